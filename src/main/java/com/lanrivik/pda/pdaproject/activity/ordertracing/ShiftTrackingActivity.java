/*
 * Shows a paged, pull-to-refresh list of records fetched from the server for a date range,
 * filtered by two search boxes. onCreate sets both dates, builds the adapter over mList and wires
 * refresh and load-more to getData. getData posts a JSON request, and its callback fills mList.
 * The shared fields isRefresh and mPageIndex tell that callback whether to replace or append rows
 * and which page to ask for next. Search text and date changes take effect only when a refresh
 * runs.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.ShiftBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.lanrivik.pda.pdaproject.utils.doubletime.OnSureLisener;
import com.lanrivik.pda.pdaproject.utils.doubletime.TimeDilaogUtils;
import com.lanrivik.pda.pdaproject.utils.doubletime.bean.DateType;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移位跟踪
 */
public class ShiftTrackingActivity extends BaseActivity {

    @BindView(R.id.rv_shift_tracking)
    RecyclerView rvShiftTracking;//移位跟踪列表
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv_shift_tracking)
    MultiStateView msvShiftTracking;
    @BindView(R.id.tv_shift_time)
    TextView tvShiftTime;//时间选择
    /**
     * Read into mJwh only in onRefresh, so text typed here has no effect on load-more pages until
     * the next refresh.
     */
    @BindView(R.id.ev_jwh_search)
    EditText evJwhSearch;//在刷新的时候读取赋值
    @BindView(R.id.ev_zjm_search)
    EditText evZjmSearch;//在刷新的时候进行赋值

    private PerfectAdapter mAdapter;
    private ArrayList<ShiftBean> mList = new ArrayList<>();
    /**
     * Set just before each getData call; the response callback reads it to choose between
     * replacing and appending rows, and which finish call to make.
     */
    private boolean isRefresh = true;
    /**
     * Starts at 1, goes back to 1 on refresh and is advanced only after a response parses.
     */
    private int mPageIndex = 1;//分页加载页数
    private int mPageNum = 20;//一页多少条
    private String mJwh = "";//输入的货位号
    private String mZjm = "";//输入的条码
    /**
     * Sent as qsrq and jsrq, and parsed back with TimeUtil.strToDate to seed the date picker.
     */
    private String mStime;//开始时间
    private String mEtime;//结束时间
    /**
     * Label text built in two steps by the picker callbacks: the start callback sets the prefix
     * and the end callback appends to it.
     */
    private String mTime;//展示的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_tracking);
        ButterKnife.bind(this);
        setToolBar("移位跟踪");
        // Start and end begin equal, so the first request uses the same value for both bounds.
        mStime = TimeUtil.getStringDate();
        mEtime = mStime;
        tvShiftTime.setText("时间\u3000\u3000：" + mStime + "\u2000至\u2000" + mEtime);
        //设置条目
        mAdapter = new PerfectAdapter(ShiftTrackingActivity.this, R.layout.item_shift_tracking, mList) {
            @Override
            public void setData(PerfectViewholder holder, Object item) {
                // The cast is needed because PerfectAdapter passes items as Object; every element
                // added to mList is a ShiftBean.
                ShiftBean bean = (ShiftBean) item;
                holder.setText(R.id.tv_djbh, bean.getDjbh());
                holder.setText(R.id.tv_spname, bean.getSpmch());
                // Quantity and unit are joined with no separator, e.g. "12" and "box" give
                // "12box".
                holder.setText(R.id.tv_shl, bean.getShl() + bean.getDw());
                holder.setText(R.id.tv_dcjwh, bean.getYphjwh());
                holder.setText(R.id.tv_drjwh, bean.getPhjwh());
                // Several fields are stacked into one multi-line text, ending with the user name
                // and the date-time string joined in loadJson.
                holder.setText(R.id.tv_spmsg, bean.getShengccj() + "\n批号\u3000\u3000\u3000" + bean.getPihao()
                        + "\n保质期\u3000\u3000" + bean.getBaozhiqi() + "\n生效日期\u3000" + bean.getSxrq()
                        + "\n" + bean.getUsername() + "\u3000" + bean.getTime());
            }
        };
        rvShiftTracking.setLayoutManager(new LinearLayoutManager(ShiftTrackingActivity.this));
        rvShiftTracking.addItemDecoration(new DividerItemDecoration(ShiftTrackingActivity.this, DividerItemDecoration.VERTICAL));
        rvShiftTracking.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current page index and the captured search text, so it
                // continues the last query.
                isRefresh = false;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Search text is captured only here, which fixes it for the load-more calls that
                // follow.
                mJwh = evJwhSearch.getText().toString();
                mZjm = evZjmSearch.getText().toString();
                // Clears the no-more-data flag a short last page may have set, so paging can start
                // again.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                mPageIndex = 1;
                getData();
            }
        });
        msvShiftTracking.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Triggers onRefresh, which performs the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://点击返回
                finish();
                break;
            case R.id.item_search:
                // Searching goes through autoRefresh, so onRefresh re-reads both boxes and resets
                // paging.
                refreshLayout.autoRefresh();
                break;
        }
        // Returns true for every item, including ones not matched above.
        return true;
    }

    @OnClick(R.id.tv_shift_time)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shift_time:
                // The picker is seeded by parsing mStime and mEtime. Choosing dates only updates
                // the fields and the label; the list reloads only on the next refresh.
                TimeDilaogUtils.showDatePickDialog("开始时间/结束时间"
                        , TimeUtil.strToDate(mStime), TimeUtil.strToDate(mEtime)
                        , DateType.TYPE_YMD, true, new OnSureLisener() {
                            @Override
                            public void onEndSure(Date endDate) {
                                mEtime = new SimpleDateFormat("yyyy-MM-dd").format(endDate);//设置结束时间
                                // Relies on onStartSure having run first to set mTime's prefix,
                                // giving a label shaped like the one built in onCreate.
                                mTime = mTime + "\u2000至\u2000" + mEtime;
                                tvShiftTime.setText(mTime);
                            }

                            @Override
                            public void onStartSure(Date startDate) {//第一个最先调用
                                // Stored as yyyy-MM-dd text, which is what the request sends as
                                // qsrq.
                                mStime = new SimpleDateFormat("yyyy-MM-dd").format(startDate);//设置开始时间
                                mTime = "时间\u3000\u3000：" + mStime;
                            }
                        });
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // 用户输入经过转义后再拼入请求
        String json = "{\"type\":\"货位管理\""
                + ",\"zjm\":" + JSONObject.quote(mZjm)
                + ",\"qsrq\":\"" + mStime + "\""
                + ",\"jsrq\":\"" + mEtime + "\""
                + ",\"pageindex\":\"" + mPageIndex + "\""
                + ",\"pagesize\":\"" + mPageNum + "\""
                + ",\"jwh\":" + JSONObject.quote(mJwh)
                + "}";
        // Posts with no loading dialog. JSONObject.quote escapes and wraps the two search values.
        // Dates and page numbers are placed between plain quotes, so the page fields travel as
        // strings.
        HttpHelper.init("/jk/GetHwglAndBhsj.ashx", json)
                .setShowLoadAnimation(false)//不用显示窗口
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String error) {
                        // A failed refresh replaces the list with an error image and message. A
                        // failed load-more only ends the spinner with a failure flag and keeps the
                        // rows already shown.
                        if (isRefresh) {//刷新失败
                            refreshLayout.finishRefresh(false);
                            msvShiftTracking.setImageAndButton(R.drawable.no_message, "数据获取失败，请检查后台程序");
                            msvShiftTracking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } else {//加载失败
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void loadJson(JSONObject json) {
                        if (isRefresh) {
                            // Old rows are dropped only when a refresh answer arrives, so the
                            // previous list stays visible while waiting.
                            mList.clear();
                            refreshLayout.finishRefresh();//刷新完成
                        } else {
                            refreshLayout.finishLoadMore();//加载完成
                        }
                        try {
                            // Rows sit in the first element of the Msg_info array, and that
                            // element is itself an array of row objects.
                            JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);
                            int length = jsonArray.length();
                            JSONObject js;
                            for (int i = 0; i < length; i++) {
                                js = jsonArray.getJSONObject(i);
                                ShiftBean bean = new ShiftBean();
                                bean.setDjbh(js.getString("djbh"));
                                // Some text fields are trimmed; djbh, dw, shl and the two location
                                // codes are kept as sent.
                                bean.setSpmch(js.getString("spmch").trim());
                                bean.setShengccj(js.getString("shengccj").trim());
                                bean.setDw(js.getString("dw"));
                                bean.setShl(js.getString("shl"));
                                bean.setPihao(js.getString("pihao").trim());
                                bean.setBaozhiqi(js.getString("baozhiqi").trim());
                                bean.setSxrq(js.getString("sxrq").trim());
                                bean.setYphjwh(js.getString("yphjwh"));
                                bean.setPhjwh(js.getString("phjwh"));
                                bean.setUsername(js.getString("username").trim());
                                // Date and time arrive as separate fields and are joined into one
                                // display string.
                                bean.setTime(js.getString("rq") + "\u2000" + js.getString("ontime"));
                                mList.add(bean);
                            }
                            mAdapter.notifyDataSetChanged();//数据改变
                            // A page shorter than mPageNum ends paging. For example, 45 matches
                            // give pages of 20, 20 and 5, and the third page sets no-more-data. If
                            // the total is a multiple of 20, one extra load returning 0 rows sets
                            // it.
                            if (length < mPageNum) {//是否最后一页
                                refreshLayout.setNoMoreData(true);
                            }
                            // Advanced after every parsed response, even an empty one, so the next
                            // load-more asks for the following page.
                            mPageIndex++;
                            // Checks the whole list, so an empty load-more page leaves the earlier
                            // rows on screen.
                            if (mList.size() > 0) {
                                msvShiftTracking.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            } else {
                                msvShiftTracking.setImageAndButton(R.drawable.no_message, "没有检索到数据");
                                msvShiftTracking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                        } catch (JSONException e) {
                            // A JSONException skips the page increment, so the next load-more
                            // asks for the same page again. Rows parsed before the failure stay
                            // in mList, and the adapter is told of the change.
                            mAdapter.notifyDataSetChanged();
                            ShowUtils.myLog(e.toString());
                            msvShiftTracking.setImageAndButton(R.drawable.no_message, "数据格式错误，无法显示数据");
                            msvShiftTracking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }

                    }
                });
    }
}
