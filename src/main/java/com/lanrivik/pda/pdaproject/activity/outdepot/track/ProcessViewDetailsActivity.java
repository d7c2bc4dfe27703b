/*
 * Shows the detail lines of one document, whose number arrives in the "djbh" intent extra.
 * onCreate binds the views, builds a PerfectAdapter over mList and then calls getData. getData
 * posts a "流程跟踪明细" request for that number and the current operator. Its callback turns each
 * returned row into a MainBean, refreshes the adapter once, and sets msvProcessDetails to state 0
 * when there are rows. It sets state 2 with a message when there are none, or on a network or
 * parse error.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.track;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessViewDetailsActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.msv_process_details)
    MultiStateView msvProcessDetails;
    private String mDjbh;
    /**
     * The adapter was given this same list. Rows appended in loadJson therefore appear after
     * notifyDataSetChanged, without handing the adapter a new list.
     */
    private ArrayList<MainBean> mList;
    private PerfectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_view_details);
        ButterKnife.bind(this);
        setToolBar("出库单明细");
        mDjbh = this.getIntent().getStringExtra("djbh");
        mList = new ArrayList<>();
        // Each row shows a fixed drawable as its icon, spmch as its title, the HTML block built in
        // loadJson as its content, and the reviewer line as its time text.
        mAdapter = new PerfectAdapter(this, R.layout.item_summary_details, mList) {
            @Override
            public void setData(PerfectViewholder myViewholder, Object obj) {
                MainBean mainBean = (MainBean) obj;
                PicassoUtils.setImage(R.drawable.ic_sale_sp, (ImageView) myViewholder.getView(R.id.iv_external_review_help));
                myViewholder.setText(R.id.tv_external_review_title, mainBean.getName());
                // Html.fromHtml is needed because the content holds font-colour and br tags. As
                // plain text those tags would show literally.
                myViewholder.setText(R.id.tv_external_review_content, Html.fromHtml(mainBean.getContent()));
                myViewholder.setText(R.id.tv_external_review_time, mainBean.getTime());
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycleview.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the later notifyDataSetChanged reaches the
        // adapter the RecyclerView actually uses.
        getData();
    }

    /**
     * 获取流程跟踪明细数据
     */
    private void getData() {
        String url;
        // The same request body goes to one of two server paths. ExampleApplicatio.INTER_FACE_V2
        // selects which one.
        if (ExampleApplicatio.INTER_FACE_V2) {
            url = "/jk/v2/CkSearchHandler.ashx";
        } else {
            url = "/FUHE/FUHESAOMA.ashx";
        }
        // quote wraps each value as a JSON string literal, so quotes or backslashes in the
        // document number or operator name cannot break the body. A null djbh is sent as the text
        // "null".
        HttpHelper.init(url, "{\"type\":\"流程跟踪明细\",\"var\":\"\",\"djbh\":" + quote(mDjbh) + ",\"czy\":" + quote(getName()) + "}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String msg) {
                        msvProcessDetails.setImageAndButton(R.drawable.no_message, msg);
                        msvProcessDetails.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                    @Override
                    public void loadJson(JSONObject json) {
                        try {
                            // Only the first inner array of Msg_info is read. Any further arrays
                            // are ignored.
                            JSONArray array = json.getJSONArray("Msg_info").getJSONArray(0);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataObj = array.getJSONObject(i);
                                MainBean mainBean = new MainBean();
                                mainBean.setName(dataObj.getString("spmch"));
                                // The labels are padded with full-width spaces so that the five
                                // values line up in the rendered HTML. Only the quantity line is
                                // coloured.
                                mainBean.setContent("<html><font color='#9370db'>数量　　　" + dataObj.getString("shl") + "</font><br/>" +
                                        "批号　　　" + dataObj.getString("pihao") + "<br/>" +
                                        "保质期　　" + dataObj.getString("baozhiqi") + "<br/>" +
                                        "生效日期　" + dataObj.getString("sxrq") + "<br/>" +
                                        "保人　　　" + dataObj.getString("baoren") + "</html>");
                                mainBean.setTime("复核人：" + dataObj.getString("fuhr"));
                                mList.add(mainBean);
                            }
                            // A single refresh after the loop, rather than one per row.
                            mAdapter.notifyDataSetChanged();
                            // An empty array is not an error here. It shows the "暂无数据" message in
                            // state 2.
                            if (mList.size() > 0) {
                                msvProcessDetails.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            } else {
                                msvProcessDetails.setImageAndButton(R.drawable.no_message, "暂无数据");
                                msvProcessDetails.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                        } catch (JSONException e) {
                            // Any missing key in any row lands here. Rows added before that row
                            // stay in mList, but the adapter is not refreshed and the view shows
                            // the format-error message.
                            msvProcessDetails.setImageAndButton(R.drawable.no_message, "数据格式错误，无法解析");
                            msvProcessDetails.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }
                });
    }

    /**
     * String.valueOf turns null into "null" before quoting. For example, quote(null) produces
     * "null" with quote marks, never a bare JSON null.
     */
    private static String quote(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }
}
