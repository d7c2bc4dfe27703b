/*
 * Shows replenishment records fetched page by page from the server, filtered by a date range and
 * two text fields, in a pull-to-refresh list. A refresh reads the filter fields, resets to page 1
 * and calls getData, while load-more calls getData again for the next page. The isRefresh flag,
 * set by the listener before each call, tells the shared response callback whether to replace or
 * append rows and which finish call to make. Parsed rows go into mList, which the adapter renders
 * directly. Picking new dates only changes mStime and mEtime, so they take effect on the next
 * refresh.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
 * 补货跟踪
 */
public class ReplenishmentTrackingActivity extends BaseActivity {


    @BindView(R.id.rv_shift_tracking)
    RecyclerView rvShiftTracking;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv_shift_tracking)
    MultiStateView msvShiftTracking;
    @BindView(R.id.tv_shift_time)
    TextView tvShiftTime;
    @BindView(R.id.ev_jwh_search)
    EditText evJwhSearch;
    @BindView(R.id.ev_zjm_search)
    EditText evZjmSearch;


    /**
     * Backing list shared by the adapter and the response callback; it is cleared only when a
     * refresh response arrives.
     */
    private ArrayList<ShiftBean> mList=new ArrayList<>();
    private PerfectAdapter mAdapter;
    /**
     * Set by the refresh and load-more listeners just before each request and read in the
     * callback, so it must match the request in flight.
     */
    private boolean isRefresh=true;
    private String mStime;
    private String mEtime;
    /**
     * One-based page number sent to the server; it is reset to 1 on refresh and increased after
     * each parsed response.
     */
    private int mPageIndex=1;
    /**
     * Page size sent as pagesize and also used to detect the last page.
     */
    private int mPageNum=20;
    /**
     * Filter values copied from the edit texts only on refresh, so load-more keeps using the
     * filters of the last refresh.
     */
    private String mJwh="";
    private String mZjm="";
    /**
     * Date label built in two steps by the picker callbacks: start date first, then end date.
     */
    private String mTime;



    private void getData() {
        // Builds the request body by string concatenation from the current filters, dates and
        // paging, e.g. pageindex "1" and pagesize "20" for the first refresh; the loading
        // animation is turned off because the refresh header already shows progress.
        HttpHelper.init("/jk/GetHwglAndBhsj.ashx","{\"type\":\"补货上架\",\"zjm\":\"" + mZjm + "\",\"qsrq\":\""+
                mStime + "\",\"jsrq\":\"" + mEtime +"\",\"pageindex\":\""+mPageIndex+"\",\"pagesize\":\""+mPageNum+
                "\",\"jwh\":\""+ mJwh +"\"}").setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String message) {
                // A failed refresh replaces the list with the error state, while a failed
                // load-more only fails the footer and keeps the rows already shown.
                if (isRefresh){
                    refreshLayout.finishRefresh(false);
                    msvShiftTracking.setImageAndButton(R.drawable.no_message,"数据获取失败，请检查后台程序");
                    msvShiftTracking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void loadJson(JSONObject json) {
                if (isRefresh){
                    // Old rows stay visible until the refresh response arrives, then are cleared
                    // before the new page is added.
                    mList.clear();
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
                try {
                    // Rows are read from the first inner array of Msg_info; a missing key or field
                    // throws JSONException and leads to the format-error state.
                    JSONArray array=json.getJSONArray("Msg_info").getJSONArray(0);
                    int length = array.length();
                    for (int x=0;x<length;x++){
                        JSONObject object=array.getJSONObject(x);
                        ShiftBean mBean=new ShiftBean();
                        mBean.setDjbh(object.getString("djbh"));
                        mBean.setSpmch(object.getString("spmch").trim());
                        mBean.setShengccj(object.getString("shengccj").trim());
                        mBean.setDw(object.getString("shpgg"));
                        mBean.setShl(object.getString("shl"));
                        mBean.setPihao(object.getString("pihao").trim());
                        mBean.setBaozhiqi(object.getString("baozhiqi").trim());
                        mBean.setSxrq(object.getString("sxrq").trim());
                        mBean.setBaoren(object.getString("baoren").trim());
                        mBean.setBgyrq(object.getString("bgyrq").trim());
                        mBean.setIs_jhwc(object.getString("is_jhwc").trim());
                        mBean.setSjy(object.getString("sjy").trim());
                        mBean.setJhwctime(object.getString("jhwctime").trim());
                        mBean.setYphjwh(object.getString("jwh"));
                        mBean.setPhjwh(object.getString("phjwh"));
                        // Date and time are joined with an en quad space into one display value.
                        mBean.setTime(object.getString("rq")+ "\u2000"+object.getString("ontime"));
                        mList.add(mBean);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A short page means the end was reached, e.g. 13 rows with a page size of 20
                    // disables further load-more.
                    if (length < mPageNum) {
                        refreshLayout.setNoMoreData(true);
                    }
                    // Incremented only after a page parses, so a failed load-more asks for the
                    // same page again.
                    mPageIndex++;
                    // The empty state is chosen from the whole list, so a load-more that returns
                    // no rows still keeps the list shown.
                    if (mList.size()>0){
                        msvShiftTracking.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }else {
                        msvShiftTracking.setImageAndButton(R.drawable.no_message,"没有检索到数据");
                        msvShiftTracking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } catch (JSONException e) {
                    ShowUtils.myLog(e.toString());
                    msvShiftTracking.setImageAndButton(R.drawable.no_message,"数据格式错误，无法显示数据");
                    msvShiftTracking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_tracking);
        ButterKnife.bind(this);
        setToolBar("补货跟踪");
        // The default range is today to today, and the label shows the same date twice.
        mStime= TimeUtil.getStringDate();
        mEtime=mStime;
        tvShiftTime.setText("时间"+"\u3000\u3000"+"："+mStime+"\u2000"+"至"+"\u2000"+mEtime);
        mAdapter=new PerfectAdapter(this,R.layout.item_shift_tracking,mList) {
            @Override
            public void setData(PerfectViewholder h, Object m) {
                ShiftBean mBean=(ShiftBean)m;
                h.setText(R.id.tv_djbh,mBean.getDjbh());
                h.setText(R.id.tv_spname,mBean.getSpmch());
                // Quantity is shown with its unit in parentheses, e.g. "10(盒)".
                h.setText(R.id.tv_shl,mBean.getShl()+"("+mBean.getDw()+")");
                h.setText(R.id.tv_dcjwh,mBean.getYphjwh());
                h.setText(R.id.tv_drjwh,mBean.getPhjwh());
                // Html.fromHtml turns the br tags into line breaks and colours the
                // picking-complete value red; the full-width spaces pad the labels so the values
                // line up.
                h.setText(R.id.tv_spmsg,Html.fromHtml("<html>"+ mBean.getShengccj()+"<br/>"
                        +"批号"+"\u3000\u3000\u3000"+mBean.getPihao()+"<br/>"
                        +"保质期"+"\u3000\u3000"+mBean.getBaozhiqi()+"<br/>"
                        +"生效日期"+"\u3000"+mBean.getSxrq()+"<br/>"
                        +"下架员"+"\u3000\u3000"+mBean.getBaoren()+"<br/>"
                        +"下架时间"+"\u3000"+mBean.getBgyrq()+"<br/>"
                        +"上架人"+"\u3000\u3000"+mBean.getSjy()+"<br/>"
                        +"拣货完成"+"\u3000<font color='#E43F3E'>"+mBean.getIs_jhwc()+"</font>"+"\u2000"+mBean.getJhwctime()+"<br/>"
                        +"单据日期："+mBean.getTime()+
                        "</html>"));
            }
        };
        rvShiftTracking.setLayoutManager(new LinearLayoutManager(this));
        rvShiftTracking.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvShiftTracking.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mJwh=evJwhSearch.getText().toString();
                mZjm=evZjmSearch.getText().toString();
                // Clears an earlier no-more-data state so load-more works again after a new
                // search.
                refreshLayout.setNoMoreData(false);
                isRefresh=true;
                mPageIndex=1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh=false;
                getData();
            }
        });
        // Starts the first load through onRefresh, so filters and page index are set the same way
        // as for a manual refresh.
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.tv_shift_time)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shift_time:
                // The start callback builds the first half of the label and the end callback
                // completes it and shows it; the new dates are used only on the next refresh.
                TimeDilaogUtils.showDatePickDialog("开始时间/结束时间", TimeUtil.strToDate(mStime),TimeUtil.strToDate(mEtime), DateType.TYPE_YMD,true, new OnSureLisener() {
                    @Override
                    public void onStartSure(Date startDate) {
                        // yyyy-MM-dd is the same format as the dates sent as qsrq and jsrq.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        mStime= format.format(startDate);
                        mTime="时间"+"\u3000\u3000"+"："+mStime;
                    }

                    @Override
                    public void onEndSure(Date endDate) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        mEtime= format.format(endDate);
                        mTime=mTime+"\u2000"+"至"+"\u2000"+mEtime;
                        tvShiftTime.setText(mTime);
                    }
                });
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            // The search menu item runs a refresh, which reads the current filter fields and
            // dates.
            case R.id.item_search:
                refreshLayout.autoRefresh();
                break;
        }
        return true;
    }
}
