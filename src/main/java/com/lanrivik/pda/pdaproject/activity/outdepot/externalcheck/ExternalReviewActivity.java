/*
 * Runs an outbound review scan screen: the operator picks a route and a vehicle, then scans
 * barcodes that the server resolves into goods rows. Each resolved row is stored in local table
 * TABLE_0012 under the current mGzid batch id and shown newest-first in a list. At startup, silent
 * loads run in a fixed chain: routes, then vehicles, then the status summary. Every request goes
 * to one handler endpoint, with INTER_FACE_V2 choosing the path and the "type" title. Uploading
 * confirms the whole batch on the server, wipes its local rows and starts a new mGzid, so scans
 * kept from earlier sessions reappear until they are uploaded.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外复-扫码
 */

public class ExternalReviewActivity extends BaseActivity {

    @BindView(R.id.tv_external_review_hz)
    TextView tvExternalReviewHz;
    @BindView(R.id.tv_external_review_xl)
    TextView tvExternalReviewXl;
    @BindView(R.id.tv_external_review_cl)
    TextView tvExternalReviewCl;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.iv_saoyisao)
    ImageView ivSaoyiSao;
    @BindView(R.id.msv_external_review)
    MultiStateView msvExternalReview;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Passed as the "style" extra to ReviewChoiceActivity so the chooser knows whether it lists
     * routes or vehicles.
     */
    public static final int STYLE_LINE = 0;
    public static final int STYLE_CAR = 1;
    /**
     * The three request codes route chooser and history results through onActivityResult.
     */
    private static final int REQUEST_CODE_LINE = 17;
    private static final int REQUEST_CODE_HISTORY = 18;
    private static final int REQUEST_CODE_CAR = 19;

    /**
     * Stays null until a route is returned by the chooser, and is sent with scan, delete and
     * refresh requests.
     */
    private String mRdLine;// 线路名称
    /**
     * Set only from the vehicle chooser and sent only with scan requests, as "Chph".
     */
    private String mRdCar;
    /**
     * Cached choices filled by getLineData and getCarData; an empty cache makes the matching
     * header tap fetch data instead of opening the chooser.
     */
    private ArrayList<LINE> mLineList;
    private ArrayList<LINE> mCarList;
    private MySql mSql;
    /**
     * Backing list for the adapter, always loaded from TABLE_0012 by mGzid, so it holds rows of
     * every route in the batch.
     */
    private ArrayList<LINE> mReviewDataList;
    private PerfectAdapter mReviewDataAdapter;
    /**
     * Batch id stored under "external_review_gzid"; it tags local rows and server requests until a
     * successful upload replaces it.
     */
    private String mGzid;
    /**
     * Read once at creation and compared in getReviewData to decide whether each scan also
     * refreshes the summary.
     */
    private String mWfhSx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_review);
        ButterKnife.bind(this);

        // The camera scan icon appears only when the "scan" preference is on; otherwise input
        // comes from the text field.
        if (SPUtils.getBooleanShare("scan")) {
            ivSaoyiSao.setVisibility(View.VISIBLE);
        } else {
            ivSaoyiSao.setVisibility(View.GONE);
        }

        setToolBar("外复扫码");// 标题
        etSearch.setHint("扫码");
        // The batch id must exist before the local query below, because rows are selected by
        // mGzid.
        createGzid();
        mSql = new MySql(this);
        mLineList = new ArrayList<>();// 线路
        mCarList = new ArrayList<>();// 车辆
        mReviewDataList = new ArrayList<>();
        mReviewDataList.addAll(mSql.queryTABLE_0012(mGzid));
        // Starts the silent startup chain: getLineData finishes by calling getCarData(true), which
        // finishes by calling refreshReviewTips(true).
        getLineData(true);
        // With no stored rows the state view shows the empty page with a route prompt instead of
        // the list.
        if (mReviewDataList.size() == 0) {
            msvExternalReview.setImageAndButton(R.drawable.no_ask, "请选择线路");
            msvExternalReview.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
        // 是否实时显示工作状况：Y或为空时显示
        mWfhSx = SPUtils.getShare("is_wfh_sx");

        // Binds each LINE into an item view; tapping the row opens the detail screen with the LINE
        // as the serializable "bean" extra, and the clear icon deletes that row.
        mReviewDataAdapter = new PerfectAdapter(this, R.layout.item_external_review_task, mReviewDataList) {
            @Override
            public void setData(final PerfectViewholder viewholder, Object item) {
                final LINE line = (LINE) item;
                viewholder.setText(R.id.tv_external_review_title, line.getName());
                viewholder.setText(R.id.tv_external_review_ph, "条码：" + line.getTm());
                viewholder.setText(R.id.tv_external_review_gg, "客户：" + line.getCustomer());
                viewholder.setText(R.id.tv_external_review_cj, line.getLocation());
                viewholder.setText(R.id.tv_external_review_line, line.getRdLine());
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", line);
                        startActivity(new Intent(ExternalReviewActivity.this, ExternalReviewDetailsActivity.class).putExtras(bundle));
                    }
                });
                viewholder.getView(R.id.iv_external_review_clear).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the icon is tapped, not at bind time, so it
                        // follows earlier removals.
                        clearReviewData(viewholder.getPosition());
                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mReviewDataAdapter);

        //回车监听
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                if (mRdLine == null) {
                    ShowUtils.mytoast("操作流程错误，请先选择线路");
                    return;
                }
                getReviewData(etSearch.getText().toString());
                etSearch.setText("");
            }
        });
    }

    /**
     * 删除复核记录
     */
    private void clearReviewData(final int position) {
        final LINE row = mReviewDataList.get(position);
        final String tm = row.getTm();
        // The v2 path carries the action name in "type"; the older path uses the generic screen
        // title there, and both send the action in "var".
        String interFace = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/ExternalReviewHandler.ashx" : "/jk/ExternalReviewHandler.ashx";
        String interTitle = ExampleApplicatio.INTER_FACE_V2 ? "删除缓存" : "外复扫码";
        String json = "{\"type\":\"" + interTitle + "\",\"czy\":\"" + SPUtils.getShare("id")
                + "\",\"rdline\":\"" + row.getRdLine() + "\",\"wfhtm\":\"" + tm + "\",\"gzid\":\"" + mGzid + "\",\"var\":\"删除缓存\"}";
        // Local removal waits for server success; on error nothing changes, so the row stays
        // visible and stored.
        HttpHelper.init(interFace, json).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject jsonObj) {
                ShowUtils.mytoast("删除成功");
                // The local delete uses the row's own route and barcode, so rows scanned under
                // another route are removed as well.
                mSql.deleTABLE_0012(row.getRdLine(), tm);
                int index = mReviewDataList.indexOf(row);
                if (index >= 0) {
                    mReviewDataList.remove(index);
                    // notifyItemRemoved only animates the one removed row instead of rebinding the
                    // whole list.
                    mReviewDataAdapter.notifyItemRemoved(index);
                }
            }

            @Override
            public void loadError(String error) {
            }
        });
    }

    /**
     * 获取gzid
     */
    private void createGzid() {
        mGzid = SPUtils.getShare("external_review_gzid");
        // An empty stored value means no batch is open, so a new id is made and persisted.
        if (mGzid.isEmpty()) {
            initGzid();
        }
    }

    /**
     * 获取线路数据
     */
    private void getLineData(final boolean silent) {
        // Cleared before the request, so the cache stays empty while loading and after any
        // failure.
        mLineList.clear();
        String interFace = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/ExternalReviewHandler.ashx" : "/jk/ExternalReviewHandler.ashx";
        String interTitle = ExampleApplicatio.INTER_FACE_V2 ? "获取外复核线路" : "外复扫码";
        String json = "{\"type\":\"" + interTitle + "\",\"czy\":\"" + SPUtils.getShare("id") + "\",\"var\":\"获取外复核线路\"}";
        HttpHelper.init(interFace, json).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject jsonObj) {
                try {
                    // Rows are read from the first inner array of "Msg_info"; each becomes a LINE
                    // of route name and "xlh".
                    JSONArray array = jsonObj.getJSONArray("Msg_info").getJSONArray(0);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        mLineList.add(new LINE(obj.getString("rdline"), obj.getString("xlh")));
                    }
                    // The empty-list toast appears only on user-triggered loads, so startup stays
                    // quiet.
                    if (!silent && mLineList.size() == 0) {
                        ShowUtils.mytoast("没有线路");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the chain goes on to vehicles even when parsing throws;
                    // loadError does the same for network failure.
                    if (silent) {
                        getCarData(true);
                    }
                }
            }

            @Override
            public void loadError(String error) {
                if (silent) {
                    getCarData(true);
                }
            }
        });
    }

    /**
     * 获取车辆数据
     */
    private void getCarData(final boolean silent) {
        // Same pattern as getLineData, with "Chph" as the name, and the chain's next step is the
        // summary refresh.
        mCarList.clear();
        String interFace = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/ExternalReviewHandler.ashx" : "/jk/ExternalReviewHandler.ashx";
        String interTitle = ExampleApplicatio.INTER_FACE_V2 ? "获取车牌号" : "外复扫码";
        String json = "{\"type\":\"" + interTitle + "\",\"czy\":\"" + SPUtils.getShare("id") + "\",\"var\":\"获取车牌号\"}";
        HttpHelper.init(interFace, json).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject jsonObj) {
                try {
                    JSONArray array = jsonObj.getJSONArray("Msg_info").getJSONArray(0);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        mCarList.add(new LINE(obj.getString("Chph"), obj.getString("xlh")));
                    }
                    if (!silent && mCarList.size() == 0) {
                        ShowUtils.mytoast("没有车辆信息");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (silent) {
                        refreshReviewTips(true);
                    }
                }
            }

            @Override
            public void loadError(String error) {
                if (silent) {
                    refreshReviewTips(true);
                }
            }
        });
    }

    /**
     * 获取复核数据
     */
    private void getReviewData(String tm) {
        // Empty input is ignored, so pressing Enter on an empty field sends nothing.
        if (tm.isEmpty()) return;
        String interFace = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/ExternalReviewHandler.ashx" : "/jk/ExternalReviewHandler.ashx";
        String interTitle = ExampleApplicatio.INTER_FACE_V2 ? "新增外复明细条码" : "外复扫码";
        // Before a route is chosen mRdLine is null, and string concatenation writes the word null
        // into "rdline"; the same happens for mRdCar in "Chph".
        String json = "{\"type\":\"" + interTitle + "\",\"var\":\"新增外复明细条码\",\"rdline\":\"" + mRdLine + "\",\"czy\":\"" + SPUtils.getShare("id")
                + "\",\"Chph\":\"" + mRdCar + "\",\"gzid\":\"" + mGzid + "\",\"wfhtm\":\"" + tm + "\"}";
        HttpHelper.init(interFace, json).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject jsonObj) {
                try {
                    JSONArray array = jsonObj.getJSONArray("Msg_info").getJSONArray(0);
                    int length = array.length();
                    // Only the first row is passed to MyJsonObj.interceptChar with the field names
                    // read below; when it returns true, the whole response is dropped and nothing
                    // is stored.
                    if (array.length() > 0) {
                        JSONObject obj = array.getJSONObject(0);
                        if (MyJsonObj.interceptChar(obj, "spmch", "bqtm", "kaipiaodjbh", "dzhdh", "dwmch", "rdline", "shpgg", "shengccj", "baozhshl", "pihao"))
                            return;
                    }
                    // Each row is saved to TABLE_0012 and inserted at index 0. For a response with
                    // rows A then B, A goes to the top and B then goes above it, so the list reads
                    // B, A, then the older scans.
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        LINE line = new LINE();
                        line.setName(obj.getString("spmch").trim());
                        line.setTm(obj.getString("bqtm"));
                        line.setDjbh(obj.getString("kaipiaodjbh"));
                        line.setLocation(obj.getString("dzhdh"));
                        line.setCustomer(obj.getString("dwmch"));
                        line.setRdLine(obj.getString("rdline").trim());
                        line.setShpgg(obj.getString("shpgg").trim());
                        line.setShengccj(obj.getString("shengccj"));
                        line.setBaozhshl(obj.getString("baozhshl"));
                        line.setPihao(obj.getString("pihao"));
                        line.setGzid(mGzid);
                        mSql.insertTABLE_0012(line);
                        mReviewDataList.add(0, line);
                    }
                    // Shows the list when it has any rows, otherwise the empty "no data" page.
                    if (mReviewDataList.size() > 0) {
                        msvExternalReview.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        mReviewDataAdapter.notifyDataSetChanged();
                    } else {
                        msvExternalReview.setImageAndButton(R.drawable.no_message, "没有数据");
                        msvExternalReview.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    // 是否实时显示工作状况：Y或为空时显示
                    if (mWfhSx.equalsIgnoreCase("y") || mWfhSx.isEmpty()) {
                        refreshReviewTips(true);
                    }
                } catch (Exception e) {
                    // On any failure an existing list is kept on screen and the error is shown
                    // only when there is nothing else to show; loadError follows the same rule.
                    if (mReviewDataList.size() > 0) return;
                    msvExternalReview.setImageAndButton(R.drawable.no_message, "意外错误：" + e.toString());
                    msvExternalReview.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }

            @Override
            public void loadError(String error) {
                if (mReviewDataList.size() > 0) return;
                msvExternalReview.setImageAndButton(R.drawable.no_message, error);
                msvExternalReview.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        });
    }

    /**
     * 刷新提示
     */
    private void refreshReviewTips(final boolean silent) {
        String interFace = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/ExternalReviewHandler.ashx" : "/jk/ExternalReviewHandler.ashx";
        String interTitle = ExampleApplicatio.INTER_FACE_V2 ? "外复核刷新显示" : "外复扫码";
        String json = "{\"type\":\"" + interTitle + "\",\"gzid\":\"" + mGzid
                + "\",\"czy\":\"" + SPUtils.getShare("id") + "\",\"rdline\":\"" + mRdLine + "\",\"var\":\"外复核刷新显示\"}";
        HttpHelper.init(interFace, json).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject jsonObj) {
                try {
                    // The summary is the "mes" field of the first row, shown in the header text
                    // view.
                    JSONObject obj = jsonObj.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                    tvExternalReviewHz.setText(obj.getString("mes"));
                    // Silent calls from startup, scans and chooser results skip the toasts; only
                    // the refresh button shows them.
                    if (!silent) {
                        ShowUtils.mytoast("已刷新");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (!silent) {
                        ShowUtils.mytoast("信息拉取失败");
                    }
                }
            }

            @Override
            public void loadError(String error) {
            }
        });
    }

    /**
     * 上传复核数据
     */
    private void saveReviewData(final int count) {
        String interFace = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/ExternalReviewHandler.ashx" : "/jk/ExternalReviewHandler.ashx";
        String interTitle = ExampleApplicatio.INTER_FACE_V2 ? "外复核确认上传" : "外复扫码";
        String json = "{\"type\":\"" + interTitle + "\",\"czy\":\"" + SPUtils.getShare("id") + "\",\"gzid\":\"" + mGzid + "\",\"var\":\"外复核确认上传\"}";
        HttpHelper.init(interFace, json).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject jsonObj) {
                ShowUtils.mytoast("成功上传\u2000" + count + "\u2000条数据");
                // Local rows are deleted by batch id before a new id is made; the order matters,
                // since after initGzid the old rows could no longer be found.
                mSql.deleTABLE_0012(mGzid);
                mReviewDataList.clear();
                msvExternalReview.setImageAndButton(R.drawable.no_ask, "请扫码");
                msvExternalReview.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                // A fresh batch id is stored, so later scans start a new batch.
                initGzid();
            }

            @Override
            public void loadError(String error) {
                ShowUtils.mytoast(error);
            }
        });
    }

    private void initGzid() {
        // The id is "GZID" plus the short current date from TimeUtil plus a random suffix from 0
        // to 99, and it is persisted at once so it survives a restart.
        mGzid = "GZID" + TimeUtil.getNowDateShort() + new Random().nextInt(100);
        SPUtils.setShare("external_review_gzid", mGzid);
    }

    @OnClick({R.id.ivSearch, R.id.tv_external_review_refresh, R.id.tv_external_review_xl, R.id.tv_external_review_cl, R.id.iv_saoyisao})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            // The camera scanner returns its barcode through onActivityResult.
            case R.id.iv_saoyisao:
                ZxingBaseUtil.startIntent(this);
                break;
            // With no cached vehicles the first tap only fetches them, loudly; the chooser opens
            // on a later tap once the list is filled.
            case R.id.tv_external_review_cl:
                if (mCarList.size() == 0) {
                    getCarData(false);
                    return;
                }
                bundle = new Bundle();
                bundle.putString("title", "选择车辆");
                bundle.putSerializable("list", mCarList);
                bundle.putInt("style", STYLE_CAR);
                intent = new Intent(this, ReviewChoiceActivity.class).putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_CAR);
                break;
            case R.id.tv_external_review_xl:
                if (mLineList.size() == 0) {
                    getLineData(false);
                    return;
                }
                bundle = new Bundle();
                bundle.putString("title", "选择线路");
                bundle.putSerializable("list", mLineList);
                bundle.putInt("style", STYLE_LINE);
                intent = new Intent(this, ReviewChoiceActivity.class).putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_LINE);
                break;
            // Returns instead of breaking; the flow is the same, since nothing follows the switch.
            case R.id.tv_external_review_refresh:
                refreshReviewTips(false);
                return;
            case R.id.ivSearch:
                if (mRdLine == null) {
                    ShowUtils.mytoast("操作流程错误，请先选择线路");
                    return;
                }
                getReviewData(etSearch.getText().toString());
                etSearch.setText("");
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_extrnal_review, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String msg;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_updata:
                // The upload count comes from the database for the current batch, not from the
                // list size, and upload is refused when it is zero.
                int size = mSql.queryTABLE_0012Size(mGzid);
                if (size > 0) {
                    saveReviewData(size);
                } else {
                    msg = "没有数据可以上传";
                    ShowUtils.mytoast(msg);
                }
                break;
            case R.id.item_history:
                // The unfinished-task screen needs a chosen route, and gets the route and batch
                // id; a barcode picked there returns as "tm" and is scanned again.
                if (mRdLine != null) {
                    Intent intent = new Intent(this, ERIncompleteTasksActivity.class)
                            .putExtra("line", mRdLine)
                            .putExtra("gzid", mGzid);
                    startActivityForResult(intent, REQUEST_CODE_HISTORY);
                } else {
                    msg = "选择流程之后才能查看未完成任务";
                    ShowUtils.mytoast(msg);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen with no data returns early, which also skips the summary refresh at
        // the end.
        if (data == null) return;
        String line;
        switch (requestCode) {
            // The result for request code 110 is read from the "result" extra, trimmed and
            // submitted as a scanned barcode.
            case 110:
                if (mRdLine == null) {
                    ShowUtils.mytoast("操作流程错误，请先选择线路");
                    break;
                }
                line = data.getStringExtra("result").trim();
                getReviewData(line);
                break;
            case REQUEST_CODE_LINE:
                mRdLine = data.getStringExtra("name");
                tvExternalReviewXl.setText("线路：" + mRdLine);
                // Choosing a route reloads the whole batch from the database, so the list is not
                // filtered by the new route.
                mReviewDataList.clear();
                mReviewDataList.addAll(mSql.queryTABLE_0012(mGzid));
                if (mReviewDataList.size() > 0) {
                    msvExternalReview.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    mReviewDataAdapter.notifyDataSetChanged();
                } else {
                    msvExternalReview.setImageAndButton(R.drawable.no_ask, "请扫码");
                    msvExternalReview.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
                break;
            case REQUEST_CODE_HISTORY:
                line = data.getStringExtra("tm");
                getReviewData(line);
                break;
            case REQUEST_CODE_CAR:
                mRdCar = data.getStringExtra("name");
                tvExternalReviewCl.setText("车辆：" + mRdCar);
                break;
        }
        // Every returned result, including a route or vehicle change, ends with a silent summary
        // refresh for the current route.
        refreshReviewTips(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database helper is opened in onCreate and closed here, so callbacks that arrive
        // after destruction should not use mSql.
        mSql.closeDB();
    }
}
