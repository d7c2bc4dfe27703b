/*
 * Shows the current operator's flow-check stocktaking documents and creates new ones from a chosen
 * check type, area, lane and date range. On create, four HTTP requests run as a chain: check
 * types, then areas, then lanes, then the document list. Each step starts the next from its
 * finally block or its error callback, so a failing step never stops the chain. The three option
 * lists feed lazily built popup menus, and the picks are kept in fields that createPdDj sends to
 * the server. Tapping a document opens FlowCheckDataActivity, and a RESULT_OK from it reloads the
 * list.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.CheckBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.lanrivik.pda.pdaproject.utils.doubletime.OnSureLisener;
import com.lanrivik.pda.pdaproject.utils.doubletime.TimeDilaogUtils;
import com.lanrivik.pda.pdaproject.utils.doubletime.bean.DateType;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowCheckActivity extends BaseActivity {
    @BindView(R.id.tv_flowcheck_type)
    TextView tvFlowcheckType;
    @BindView(R.id.tv_flowcheck_ck)
    TextView tvFlowcheckCk;
    @BindView(R.id.tv_flowcheck_xd)
    TextView tvFlowcheckXd;
    @BindView(R.id.tv_flowcheck_time)
    TextView tvFlowcheckTime;
    @BindView(R.id.msv_flowcheck)
    MultiStateView msvFlowcheck;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Area names from the server, used as the items of the area popup.
     */
    private ArrayList<String> mFCQyList;
    /**
     * Selected area and lane; empty until picked, and reset to empty after a document is created.
     */
    private String mCk = "",mXd = "";
    /**
     * Date range sent to the server; start and end begin with the same TimeUtil.getStringDate
     * value, and mTime builds the range label across the two picker callbacks.
     */
    private String mStime = "", mEtime = "", mTime = "";
    private ArrayList<String> mFCXdList;
    /**
     * The adapter is given this same instance, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<CheckBean> mFCList;
    private PerfectAdapter mFCDataAdapter;
    private ArrayList<String> mFCTypeList;
    /**
     * Null until a type is picked from the popup; while it is null, the search menu item refuses
     * to create a document.
     */
    private String mPdType;
    /**
     * Each popup is built on the first tap from its list as it is then, and reused on every later
     * tap.
     */
    private PopupMenu mTypePopu, mCkPopu, mXdPopu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_check);
        ButterKnife.bind(this);
        setToolBar("流程盘点");
        mStime = TimeUtil.getStringDate();
        mEtime = mStime;
        // The U+2000 spaces around the separator match the label that onEndSure builds later.
        tvFlowcheckTime.setText("时间　　：" + mStime + "\u2000至\u2000" + mEtime);
        mFCTypeList = new ArrayList<>();
        mFCQyList = new ArrayList<>();
        mFCList = new ArrayList<>();
        mFCXdList = new ArrayList<>();
        // Each row shows the document name and message; tapping it opens FlowCheckDataActivity
        // with the row's name, qy and djbh under request code 10.
        mFCDataAdapter = new PerfectAdapter(this, R.layout.item_flow_check, mFCList) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                final CheckBean bean = (CheckBean) o;
                holder.setText(R.id.tv_flow_check_title, bean.getName());
                holder.setText(R.id.tv_flow_check_msg, bean.getMsg());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(FlowCheckActivity.this, FlowCheckDataActivity.class)
                                .putExtra("name", bean.getName())
                                .putExtra("qy", bean.getQy())
                                .putExtra("djbh", bean.getDjbh()), 10);
                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mFCDataAdapter);
        // Starts the startup chain; false makes each loader hand on to the next one and stay
        // silent on empty results.
        getPdTypeData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so any child that returns RESULT_OK
        // triggers a reload of the document list.
        switch (resultCode) {
            case RESULT_OK:
                getPdDj();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the screen; every item is reported as handled.
            case android.R.id.home:
                finish();
                break;
            case R.id.item_search:
                // Creation requires a check type; area, lane and dates may still be empty strings.
                if (mPdType == null) {
                    ShowUtils.mytoast("未选择盘点类型");
                } else {
                    createPdDj();
                }
                break;
        }
        return true;
    }

    /**
     * Loads check types into mFCTypeList, appending without clearing. With isManual false, it then
     * calls getPdQyData(false) whether parsing succeeded, failed or the request errored. With
     * isManual true, it only warns when nothing came back and stops there.
     */
    private void getPdTypeData(final boolean isManual) {
        HttpHelper.init("/jk/ProcessInventoryHandler.ashx", "{\"type\":\"开票类型\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject jsonobj) {
                try {
                    // The rows are the first inner array of Msg_info; a missing key or wrong type
                    // throws JSONException, which is only logged.
                    JSONArray jsonArray = jsonobj.getJSONArray("Msg_info").getJSONArray(0);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        mFCTypeList.add(jsonObject.getString("lx"));
                    }
                    if (isManual && mFCTypeList.size() == 0) {
                        ShowUtils.mytoast("没有开票类型");
                    }
                } catch (JSONException e) {
                    ShowUtils.myLog(e.toString());
                } finally {
                    if (!isManual) {
                        getPdQyData(false);
                    }
                }
            }

            @Override
            public void loadError(String errorInfo) {
                if (!isManual) {
                    getPdQyData(false);
                }
            }
        });
    }

    /**
     * Follows the pattern of getPdTypeData for areas and sends the operator name from SPUtils; the
     * automatic path continues with getPdXdData.
     */
    private void getPdQyData(final boolean isManual) {
        HttpHelper.init("/jk/pd2/LiuChengHandler.ashx", "{\"type\":\"流程盘点区域\",\"czy\":\"" + SPUtils.getShare("name") + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject jsonObj) {
                        try {
                            JSONArray jsonArray = jsonObj.getJSONArray("Msg_info").getJSONArray(0);
                            // When interceptChar returns true for the first row, nothing is added;
                            // the return still runs the finally block, so the startup chain goes
                            // on.
                            if (jsonArray.length() > 0 && MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "qy")) {
                                return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                mFCQyList.add(jsonObject.getString("qy"));
                            }
                            if (isManual) {
                                if (mFCQyList.size() == 0) {
                                    ShowUtils.mytoast("没有可盘区域");
                                }
                            }
                        } catch (JSONException e) {
                            ShowUtils.myLog(e.toString());
                        } finally {
                            if (!isManual) {
                                getPdXdData(false);
                            }
                        }
                    }

                    @Override
                    public void loadError(String errorInfo) {
                        if (!isManual) {
                            getPdXdData(false);
                        }
                    }
                });
    }

    /**
     * Same pattern for lanes, read from the xiangdao key; the automatic path ends by loading the
     * document list.
     */
    private void getPdXdData(final boolean isManual) {
        HttpHelper.init("/jk/pd2/LiuChengHandler.ashx", "{\"type\":\"流程盘点巷道\",\"czy\":\"" + SPUtils.getShare("name") + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject jsonObj) {
                        try {
                            JSONArray jsonArray = jsonObj.getJSONArray("Msg_info").getJSONArray(0);
                            // As for areas, this early return still passes through finally and
                            // calls getPdDj on the automatic path.
                            if (jsonArray.length() > 0 && MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "xiangdao")) {
                                return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                mFCXdList.add(jsonObject.getString("xiangdao"));
                            }
                            if (isManual) {
                                if (mFCXdList.size() == 0) {
                                    ShowUtils.mytoast("没有可盘巷道");
                                }
                            }
                        } catch (JSONException e) {
                            ShowUtils.myLog(e.toString());
                        } finally {
                            if (!isManual) {
                                getPdDj();
                            }
                        }
                    }

                    @Override
                    public void loadError(String errorInfo) {
                        if (!isManual) {
                            getPdDj();
                        }
                    }
                });
    }

    /**
     * Replaces the whole document list with the operator's documents. The MultiStateView goes to
     * state 0 when there are rows, and to state 2 with the no_message image for an empty result, a
     * parse error or a failed request.
     */
    private void getPdDj() {
        HttpHelper.init("/jk/pd2/LiuChengHandler.ashx", "{\"type\":\"提取流程盘点单\",\"czy\":\"" + SPUtils.getShare("name") + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject jsonObj) {
                        try {
                            JSONArray jsonArray = jsonObj.getJSONArray("Msg_info").getJSONArray(0);
                            if (jsonArray.length() > 0 && MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "djbh", "name", "msg")) {
                                return;
                            }
                            // The list is cleared only after the interceptChar check, so a
                            // rejected response leaves the previous rows and view state in place.
                            mFCList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CheckBean bean = new CheckBean();
                                bean.setDjbh(jsonObject.getString("djbh").trim());
                                bean.setName(jsonObject.getString("name"));
                                // The message uses "|" for line breaks and backslashes for
                                // spacing, so a|b\c shows as a, then a new line with b, a
                                // full-width space and c.
                                bean.setMsg(jsonObject.getString("msg").replace("|", "\n").replaceAll("\\\\", "　"));
                                bean.setQy(jsonObject.getString("qy"));
                                // Inserting at index 0 reverses the server order: rows A, B, C are
                                // shown as C, B, A.
                                mFCList.add(0, bean);
                            }
                            if (mFCList.size() > 0) {
                                // All rows are redrawn because the whole list was rebuilt.
                                mFCDataAdapter.notifyDataSetChanged();
                                msvFlowcheck.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            } else {
                                mFCDataAdapter.notifyDataSetChanged();
                                msvFlowcheck.setImageAndButton(R.drawable.no_message, "没有数据");
                                msvFlowcheck.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                        } catch (JSONException e) {
                            msvFlowcheck.setImageAndButton(R.drawable.no_message, "意外错误：" + e.toString());
                            msvFlowcheck.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }

                    @Override
                    public void loadError(String errorInfo) {
                        msvFlowcheck.setImageAndButton(R.drawable.no_message, errorInfo);
                        msvFlowcheck.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                });
    }

    /**
     * Creates a new document from the current selections, building the request JSON by
     * concatenating the operator, area, lane, dates and type.
     */
    private void createPdDj() {
        HttpHelper.init("/jk/pd2/LiuChengHandler.ashx", "{\"type\":\"生成流程盘点单\",\"czy\":\"" + SPUtils.getShare("name")
                + "\",\"qy\":\"" + mCk + "\",\"xiangdao\":\"" + mXd
                + "\",\"stime\":\"" + mStime + "\",\"etime\":\"" + mEtime + "\",\"kplx\":\"" + mPdType + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject jsonObj) {
                        try {
                            JSONArray jsonArray = jsonObj.getJSONArray("Msg_info").getJSONArray(0);
                            if (jsonArray.length() > 0 && MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "djbh", "name", "msg")) {
                                return;
                            }
                            // New rows go in front of the existing ones without clearing, so the
                            // newest document appears at the top.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CheckBean bean = new CheckBean();
                                bean.setDjbh(jsonObject.getString("djbh").trim());
                                bean.setName(jsonObject.getString("name"));
                                bean.setMsg(jsonObject.getString("msg").replace("|", "\n").replaceAll("\\\\", "　"));
                                // The area the document was made for, which opening it sends on.
                                bean.setQy(mCk);
                                mFCList.add(0, bean);
                            }
                            if (jsonArray.length() > 0) {
                                // The labels go back to the bare prefixes that the popup listeners
                                // prepend to, and the selections are emptied, so the next document
                                // starts from nothing chosen.
                                tvFlowcheckCk.setText("区域　　　");
                                tvFlowcheckXd.setText("巷道　　　");
                                tvFlowcheckType.setText("盘点类型　");
                                mCk = "";
                                mXd = "";
                                mPdType = null;
                                ShowUtils.mytoast("生成新的单据");
                                // Scrolls to the top so that rows inserted at index 0 are visible.
                                recycleview.scrollToPosition(0);
                                mFCDataAdapter.notifyItemInserted(0);
                                msvFlowcheck.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            }
                        } catch (JSONException e) {
                            ShowUtils.myLog(e.toString());
                            ShowUtils.mytoast("意外错误：" + e.toString());
                        }
                    }

                    @Override
                    public void loadError(String errorInfo) {
                        ShowUtils.mytoast(errorInfo);
                    }
                });
    }

    /**
     * Each label tap either opens its selection popup or, when its list is still empty, reloads
     * that list in manual mode and returns without showing a menu. The time label opens a two-step
     * date picker instead.
     */
    @OnClick({R.id.tv_flowcheck_ck, R.id.tv_flowcheck_xd, R.id.tv_flowcheck_time, R.id.tv_flowcheck_type})
    public void onViewClicked(View view) {
        PopupMenu popupMenu;
        switch (view.getId()) {
            case R.id.tv_flowcheck_type:
                // An empty type list triggers a manual reload; the toast shows at once, before the
                // reload finishes, so a second tap is needed to see the menu.
                if (mFCTypeList.size() == 0) {
                    getPdTypeData(true);
                    ShowUtils.mytoast("没有可选择盘点类型");
                    return;
                }
                if (mTypePopu == null) {
                    mTypePopu = new PopupMenu(this, tvFlowcheckType);
                    Menu menu = mTypePopu.getMenu();
                    for (int i = 0; i < mFCTypeList.size(); i++) {
                        // Group, id and order are all the list index, so items keep the server
                        // order; the listener reads the title back as the selected value.
                        menu.add(i, i, i, mFCTypeList.get(i));
                    }
                    mTypePopu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            mPdType = (String) menuItem.getTitle();
                            tvFlowcheckType.setText("盘点类型　" + mPdType);
                            return true;
                        }
                    });
                }
                popupMenu = mTypePopu;
                break;
            case R.id.tv_flowcheck_ck:
                // Unlike the type case, no toast is shown here; getPdQyData(true) warns on its own
                // if the reload finds no area.
                if (mFCQyList.size() == 0) {
                    getPdQyData(true);
                    return;
                }
                if (mCkPopu == null) {
                    mCkPopu = new PopupMenu(this, tvFlowcheckCk);
                    Menu menu = mCkPopu.getMenu();
                    for (int i = 0; i < mFCQyList.size(); i++) {
                        menu.add(i, i, i, mFCQyList.get(i));
                    }
                    mCkPopu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            mCk = (String) menuItem.getTitle();
                            tvFlowcheckCk.setText("区域　　　" + mCk);
                            return true;
                        }
                    });
                }
                popupMenu = mCkPopu;
                break;
            case R.id.tv_flowcheck_xd:
                // Same as the area case, for lanes.
                if (mFCXdList.size() == 0) {
                    getPdXdData(true);
                    return;
                }
                if (mXdPopu == null) {
                    mXdPopu = new PopupMenu(this, tvFlowcheckXd);
                    Menu menu = mXdPopu.getMenu();
                    for (int i = 0; i < mFCXdList.size(); i++) {
                        menu.add(i, i, i, mFCXdList.get(i));
                    }
                    mXdPopu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            mXd = (String) menuItem.getTitle();
                            tvFlowcheckXd.setText("巷道　　　" + mXd);
                            return true;
                        }
                    });
                }
                popupMenu = mXdPopu;
                break;
            case R.id.tv_flowcheck_time:
                // The picker opens at the current range; the chosen dates are stored with the
                // yyyy-MM-dd pattern, dropping any time of day.
                TimeDilaogUtils.showDatePickDialog("开始时间/结束时间",
                        TimeUtil.strToDate(mStime),
                        TimeUtil.strToDate(mEtime), DateType.TYPE_YMD, true, new OnSureLisener() {
                            @Override
                            public void onStartSure(Date date) {
                                mStime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                // mTime is rebuilt from scratch on the start pick and completed on
                                // the end pick. The label therefore changes only once the end date
                                // is confirmed, and it relies on onStartSure running first.
                                mTime = "时间　　：" + mStime;
                            }

                            @Override
                            public void onEndSure(Date date) {
                                mEtime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                mTime += "\u2000至\u2000" + mEtime;
                                tvFlowcheckTime.setText(mTime);
                            }
                        });
                // Returns here because the date picker is its own dialog, and popupMenu has no
                // value on this path.
                return;
            default:
                return;
        }
        // Reached only from the three popup cases, each of which has assigned popupMenu.
        popupMenu.show();
    }
}
