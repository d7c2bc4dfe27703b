/*
 * Shows a refreshable list of summary rows that the GetDataHandler endpoint returns for the task
 * type and id from the launching intent and for the stored operator id, and opens a follow-up
 * screen when a row is tapped. onCreate reads the extras, picks one of two row layouts by the
 * is_error flag and binds the adapter to mSummaryDetailsList. onStart and swipe-to-refresh both
 * call getSummaryData, which refills that shared list and switches the MultiStateView. For types
 * containing TYPE_YANGHU, rows become AccepBean records and mSelectList gets three option groups
 * that travel with a tap; other types become plain name, content and time rows.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.content.Intent;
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
import com.lanrivik.pda.pdaproject.activity.cargo.replenishment.BhSummaryActivity;
import com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivityDetailsActivity;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryOrderActivity extends BaseActivity {
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.msv_summary_details)
	MultiStateView msvSummaryDetails;
	@BindView(R.id.srl_summary_details)
	SwipeRefreshLayout srlSummaryDetails;
	@BindView(R.id.tv_summary_details_tips)
	TextView tvSummaryDetailsTips;
	
	/**
	 * Built in onCreate over the same mSummaryDetailsList instance, which getSummaryData clears
	 * and refills in place rather than reassigning, so notifyDataSetChanged sees the new rows.
	 */
	private PerfectAdapter mSummaryDetailsAdapter;
	private ArrayList<MainBean> mSummaryDetailsList;
	/**
	 * Comes from the "type" extra and is matched with contains, so any type string that includes
	 * TYPE_BUHUO or TYPE_YANGHU takes that branch in parsing, in getUpType and in the click
	 * handlers.
	 */
	private String mType;
	private String id;
	private String TYPE_BUHUO = "补货";
	private String TYPE_YANGHU = "养护";
	/**
	 * Comes from the "is_error" extra; it selects the error row layout and, for types outside the
	 * two constants, the 明细 request suffix in getUpType.
	 */
	private boolean isErrorTask;
	/**
	 * Three option groups, filled by initSelectValue only for TYPE_YANGHU responses and passed as
	 * the "list" extra when such a row is tapped.
	 */
	private ArrayList<AccepBean> mSelectList=new ArrayList<>();
	
	
	/**
	 * Runs after onCreate has set mType and built the list and adapter, and again each time the
	 * screen returns to view, so coming back from a screen a row opened fetches the list again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		getSummaryData();
	}
	
	/**
	 * Sends a JSON body with the request type from getUpType, askid set to the intent id and czyid
	 * read from SPUtils; the callback either rebuilds the rows or shows the error text, and both
	 * paths stop the refresh spinner.
	 */
	private void getSummaryData() {
		HttpHelper.init("/jk/GetDataHandler.ashx",
				"{\"type\":\"" + getUpType() + "\",\"askid\":\"" + id + "\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}")
				.loadJson(new OnLoadJsonAndError() {

					@Override
					public void loadJson(JSONObject object) {
						try {
							// Clearing first makes a refresh replace the rows instead of appending
							// a second copy.
							mSummaryDetailsList.clear();
							
							if (mType.contains(TYPE_YANGHU)) {
								// Msg_info is an array of arrays: index 0 holds the rows, and for
								// this type indices 1 to 3 hold the option lists that
								// initSelectValue reads. getString throws JSONException on a
								// missing key, which sends the whole parse to the catch block.
								JSONArray array = object.getJSONArray("Msg_info").getJSONArray(0);
								for (int i = 0; i < array.length(); i++) {
									JSONObject itemData = array.getJSONObject(i);
									MainBean summaryBean = new MainBean();
									
									AccepBean accepBean = new AccepBean();
									accepBean.setNum(itemData.getString("shl").trim());
									accepBean.setCd(itemData.getString("chand").trim());
									accepBean.setDjh(itemData.getString("djbh").trim());
									accepBean.setDw(itemData.getString("dw").trim());
									accepBean.setGg(itemData.getString("gg").trim());
									accepBean.setGoodsid(itemData.getString("spid").trim());
									accepBean.setPh(itemData.getString("pihao").trim());
									accepBean.setPm(itemData.getString("spmch").trim());
									accepBean.setSxrq(itemData.getString("sxrq").trim());
									accepBean.setAreaNo(itemData.getString("areaNo").trim());
									accepBean.setHw(itemData.getString("hw").trim());
									accepBean.setHwbh(itemData.getString("hwbh").trim());
									accepBean.setHwshl(itemData.getString("hwshl").trim());
									accepBean.setId(itemData.getString("id").trim());
									accepBean.setDj_sn(itemData.getString("dj_sn").trim());
									accepBean.setBzNum(itemData.getString("blv").trim());
									accepBean.setYshl(itemData.getString("yshl").trim());
									accepBean.setYhlp(itemData.getString("yhlp").trim());
									accepBean.setScyhrp(itemData.getString("scyhrq").trim());
									accepBean.setXz(itemData.getString("xz").trim());
									// yishshl is optional, and unlike the other fields it is
									// stored without trim.
									if (itemData.has("yishshl")) {
										accepBean.setYsNum(itemData.getString("yishshl"));
									}
									
									// The full AccepBean stays on the row so a tap can pass it on;
									// name, time and content are only display text built from it.
									summaryBean.setAccepBean(accepBean);
									summaryBean.setName(accepBean.getPm());
									summaryBean.setTime("单据编号：" + accepBean.getDjh());
									summaryBean.setContent("批号：" + accepBean.getPh() + "\n数量：" + accepBean.getNum() + "\n产地：" + accepBean.getCd());
									if (itemData.has("error")) {
										summaryBean.setError(itemData.getString("error"));
									}
									mSummaryDetailsList.add(summaryBean);
								}
								// Runs after the row loop and refills mSelectList.
								initSelectValue(object);
							}else{
								JSONArray array = object.getJSONArray("Msg_info").getJSONArray(0);
								int length = array.length();
								for (int i = 0; i < length; i++) {
									JSONObject itemData = array.getJSONObject(i);
									MainBean summaryBean = new MainBean();
									summaryBean.setName(itemData.getString("name"));
									summaryBean.setDjbh(itemData.getString("djbh"));
									summaryBean.setContent(itemData.getString("content").replace("|", "\n").replaceAll("\\\\", "　"));
									summaryBean.setTime(itemData.getString("sj"));
									if (itemData.has("error")) {
										summaryBean.setError(itemData.getString("error"));
									}
									mSummaryDetailsList.add(summaryBean);
								}
							}
							// Example: mType "X" with 3 rows shows "X：3". State 0 is used only
							// when rows exist; state 2 covers empty data, parse failure and
							// network error.
							if (mSummaryDetailsList.size() > 0) {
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
							// The finally block stops the spinner on both success and
							// JSONException; loadError stops it on its own path.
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
	
	/**
	 * Builds the request type from mType. Types containing TYPE_BUHUO or TYPE_YANGHU are sent
	 * unchanged; any other type gets 明细 when isErrorTask is set and 汇总 otherwise, so "X" becomes
	 * "X汇总" on a normal launch.
	 */
	private String getUpType() {
		if (mType.contains(TYPE_BUHUO)) {
			return mType;
		}
		if (mType.contains(TYPE_YANGHU)) {
			return mType;
		} else if (isErrorTask) {
			return mType + "明细";
		} else {
			return mType + "汇总";
		}
	}
	
	/**
	 * Makes one AccepBean per option group whose list holds one bean per entry, named from zhilqk,
	 * waig and yanshjl in Msg_info arrays 1, 2 and 3. The groups go into mSelectList in that
	 * order. Any exception is only logged, so groups added before the failure are kept.
	 */
	private void initSelectValue(JSONObject object) {
		mSelectList.clear();
		try {
			
			AccepBean zhilBean = new AccepBean();
			
			JSONArray zhilArray = object.getJSONArray("Msg_info").getJSONArray(1);
			ArrayList<AccepBean> zhilList = new ArrayList<>();
			for (int i = 0; i < zhilArray.length(); i++) {
				JSONObject data = zhilArray.getJSONObject(i);
				AccepBean bean = new AccepBean();
				bean.setName(data.getString("zhilqk"));
				zhilList.add(bean);
			}
			zhilBean.setList(zhilList);
			mSelectList.add(zhilBean);
			AccepBean waigBean = new AccepBean();
			
			JSONArray waigArray = object.getJSONArray("Msg_info").getJSONArray(2);
			ArrayList<AccepBean> waigList = new ArrayList<>();
			for (int i = 0; i < waigArray.length(); i++) {
				JSONObject data = waigArray.getJSONObject(i);
				AccepBean bean = new AccepBean();
				bean.setName(data.getString("waig"));
				waigList.add(bean);
			}
			waigBean.setList(waigList);
			mSelectList.add(waigBean);
			AccepBean shouyanBean = new AccepBean();
			
			JSONArray shouyanArray = object.getJSONArray("Msg_info").getJSONArray(3);
			ArrayList<AccepBean> shouyanList = new ArrayList<>();
			for (int i = 0; i < shouyanArray.length(); i++) {
				JSONObject data = shouyanArray.getJSONObject(i);
				AccepBean bean = new AccepBean();
				bean.setName(data.getString("yanshjl"));
				shouyanList.add(bean);
			}
			shouyanBean.setList(shouyanList);
			mSelectList.add(shouyanBean);
		
		
		}catch (Exception e){
			e.printStackTrace();
			ShowUtils.myLog(e.toString());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary_details);
		
		ButterKnife.bind(this);
		// If no extras are passed, mType stays null, and getUpType and the click handlers call
		// mType.contains, so a "type" extra is required.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isErrorTask = extras.getBoolean("is_error");
			setToolBar(extras.getString("title"));
			id = extras.getString("id");
			mType = extras.getString("type");
		}
		mSummaryDetailsList = new ArrayList<>();
		// The error layout also shows the row's error text. Its click handler opens a screen only
		// for TYPE_BUHUO and TYPE_YANGHU, so taps on other types do nothing.
		mSummaryDetailsAdapter = isErrorTask ?
				new PerfectAdapter<MainBean>(this, R.layout.item_summary_details_error, mSummaryDetailsList) {
					@Override
					public void setData(PerfectViewholder viewholder, final MainBean itemData) {
						viewholder.setText(R.id.tv_external_review_title, itemData.getName());
						viewholder.setText(R.id.tv_external_review_content, itemData.getContent());
						viewholder.setText(R.id.tv_external_review_time, itemData.getTime());
						viewholder.setText(R.id.tv_external_review_error, itemData.getError());
						viewholder.itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mType.contains(TYPE_BUHUO)) {
									startActivity(new Intent(SummaryOrderActivity.this, BhSummaryActivity.class)
											.putExtra("djbh", itemData.getDjbh()));
								} else if (mType.contains(TYPE_YANGHU)) {
									// The static flag is set before launch, and the bundle carries
									// the tapped row's AccepBean together with all of mSelectList.
									AppManager.isShouYanYang = "isYang";
									Bundle bundle = new Bundle();
									bundle.putSerializable("accepBean", itemData.getAccepBean());
									bundle.putSerializable("list", mSelectList);
									startActivity(new Intent(AppManager.activity, AcceptanceCheckActivityDetailsActivity.class).putExtras(bundle));
								}
							}
						});
					}
				} :
				new PerfectAdapter<MainBean>(this, R.layout.item_summary_details, mSummaryDetailsList) {
					@Override
					public void setData(PerfectViewholder viewholder, final MainBean itemData) {
						viewholder.setText(R.id.tv_external_review_title, itemData.getName());
						viewholder.setText(R.id.tv_external_review_content, itemData.getContent());
						viewholder.setText(R.id.tv_external_review_time, itemData.getTime());
						viewholder.itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mType.contains(TYPE_BUHUO)) {
									startActivity(new Intent(SummaryOrderActivity.this, BhSummaryActivity.class)
											.putExtra("djbh", itemData.getDjbh()));
								} else if (mType.contains(TYPE_YANGHU)) {
									AppManager.isShouYanYang = "isYang";
									Bundle bundle = new Bundle();
									bundle.putSerializable("accepBean", itemData.getAccepBean());
									bundle.putSerializable("list", mSelectList);
									startActivity(new Intent(AppManager.activity, AcceptanceCheckActivityDetailsActivity.class).putExtras(bundle));
								} else {
									// For all other types, opens SummaryOrderDetailsActivity with
									// the same id, the row's djbh and the type with 明细 appended,
									// which that screen sends as its request type.
									Bundle bundle = new Bundle();
									bundle.putString("id", id);
									bundle.putString("djbh", itemData.getDjbh());
									bundle.putString("type", mType + "明细");
									startActivity(new Intent(SummaryOrderActivity.this, SummaryOrderDetailsActivity.class).putExtras(bundle));
								}
							}
						});
					}
				};
		recycleview.setLayoutManager(new LinearLayoutManager(this));
		recycleview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		recycleview.setAdapter(mSummaryDetailsAdapter);
		// Swipe-to-refresh runs the same fetch as onStart, and every result path turns the spinner
		// off again.
		srlSummaryDetails.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getSummaryData();
			}
		});
	}
}
