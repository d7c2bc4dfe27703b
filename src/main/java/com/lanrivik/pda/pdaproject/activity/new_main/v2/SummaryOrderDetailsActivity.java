/*
 * Shows the detail rows for one document, fetched from the GetDataHandler endpoint with the id,
 * type and djbh extras plus the stored operator id, as SummaryOrderActivity sends for types
 * outside TYPE_BUHUO and TYPE_YANGHU. onCreate reads the extras, hides the count line and builds a
 * name and content adapter over mSummaryDetailsList. onStart and swipe-to-refresh call
 * getSummaryData, which refills that list in place and switches the MultiStateView. Rows have no
 * click handling.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryOrderDetailsActivity extends BaseActivity {
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.msv_summary_details)
	MultiStateView msvSummaryDetails;
	@BindView(R.id.srl_summary_details)
	SwipeRefreshLayout srlSummaryDetails;
	@BindView(R.id.tv_summary_details_tips)
	TextView tvSummaryDetailsTips;
	
	private PerfectAdapter mSummaryDetailsAdapter;
	private ArrayList<MainBean> mSummaryDetailsList;
	private String mType;
	private String mDjbh;
	private String id;
	
	
	@Override
	protected void onStart() {
		super.onStart();
		getSummaryData();
	}
	
	/**
	 * The type is sent as received, already carrying the caller's 明细 suffix, along with the
	 * document number in djbh.
	 */
	private void getSummaryData() {
		HttpHelper.init("/jk/GetDataHandler.ashx",
				"{\"type\":\"" + mType + "\",\"askid\":\"" + id + "\",\"djbh\":\"" + mDjbh + "\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}")
				.loadJson(new OnLoadJsonAndError() {
					@Override
					public void loadJson(JSONObject object) {
						try {
							mSummaryDetailsList.clear();
							// Only array 0 is read. Each item must have name and content, or the
							// JSONException path shows the error state.
							JSONArray array = object.getJSONArray("Msg_info").getJSONArray(0);
							int length = array.length();
							for (int i = 0; i < length; i++) {
								JSONObject itemData = array.getJSONObject(i);
								MainBean summaryBean = new MainBean();
								summaryBean.setName(itemData.getString("name"));
								// Same rewrite as the summary screen: "|" becomes a line break and
								// a backslash becomes a full-width space.
								summaryBean.setContent(itemData.getString("content").replace("|", "\n").replaceAll("\\\\", "　"));
								mSummaryDetailsList.add(summaryBean);
							}
							if (mSummaryDetailsList.size() > 0) {
								// The count text is still set, but the view was hidden in
								// onCreate, so it never shows.
								tvSummaryDetailsTips.setText(mType + "：" + mSummaryDetailsList.size());
								msvSummaryDetails.setViewState(MultiStateView.VIEW_STATE_CONTENT);
								mSummaryDetailsAdapter.notifyDataSetChanged();
							} else {
								msvSummaryDetails.setImageAndButton(R.drawable.no_message, "没有数据");
								msvSummaryDetails.setViewState(MultiStateView.VIEW_STATE_EMPTY);
							}
						} catch (JSONException e) {
							msvSummaryDetails.setImageAndButton(R.drawable.no_message, "意外错误：" + e.toString());
							msvSummaryDetails.setViewState(MultiStateView.VIEW_STATE_EMPTY);
						} finally {
							// The finally block stops the spinner whether parsing succeeds or
							// throws; loadError stops it itself.
							srlSummaryDetails.setRefreshing(false);
						}
					}

					@Override
					public void loadError(String text) {
						msvSummaryDetails.setImageAndButton(R.drawable.no_message, text);
						msvSummaryDetails.setViewState(MultiStateView.VIEW_STATE_EMPTY);
						srlSummaryDetails.setRefreshing(false);
					}

				});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary_details);
		
		ButterKnife.bind(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id = extras.getString("id");
			mType = extras.getString("type");
			mDjbh = extras.getString("djbh");
			// The toolbar title is the type string itself, because this screen gets no "title"
			// extra.
			setToolBar(mType);
		}
		tvSummaryDetailsTips.setVisibility(View.GONE);
		mSummaryDetailsList = new ArrayList<>();
		mSummaryDetailsAdapter = new PerfectAdapter<MainBean>(this, R.layout.item_summary_details, mSummaryDetailsList) {
			@Override
			public void setData(PerfectViewholder viewholder, MainBean itemData) {
				viewholder.setText(R.id.tv_external_review_title, itemData.getName());
				viewholder.setText(R.id.tv_external_review_content, itemData.getContent());
				// Detail rows carry no time, so the time field of the shared item layout is
				// hidden.
				viewholder.getView(R.id.tv_external_review_time).setVisibility(View.GONE);
			}
		};
		recycleview.setLayoutManager(new LinearLayoutManager(this));
		recycleview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		recycleview.setAdapter(mSummaryDetailsAdapter);
		srlSummaryDetails.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getSummaryData();
			}
		});
	}
}
