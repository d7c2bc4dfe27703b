/*
 * Lists the purchase documents that can be shelved and hands the chosen one to
 * LandingListActivity. initDate reads the document number from the Intent and calls initPost,
 * which sends an encoded JSON query. If exactly one row comes back, it is recorded through initSQL
 * and opened at once. If several rows come back, they fill mList and initLockTable draws them, and
 * tapping a row records and opens that row. Both paths finish this activity after starting the
 * next one, and mList is shared between the response handler and the click listener, with the
 * header row always added first.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上架------V1.0
 */
public class ShelvingActivity extends BaseActivity {

    private LockTableView mLockTableView;
    @BindView(R.id.contentView)
    LinearLayout contentView;
    /**
     * Table rows. Each is a LockBean wrapping a list of cell LockBeans in the order: order number,
     * unit name, date.
     */
    private ArrayList<LockBean> mList = new ArrayList<>();
    private ArrayList<LockBean> list;
    private String dJbh = "";

    /**
     * Adds the header row. It is called right after mList.clear() in each response, so the header
     * is never duplicated and always sits at index 0.
     */
    private void addHeaderRow() {
        list = new ArrayList<LockBean>();
        list.add(new LockBean("单号"));
        list.add(new LockBean("单位名称"));
        list.add(new LockBean("日期"));
        mList.add(new LockBean(list));
    }

    private void initLockTable() {
        // contentView must already be bound by ButterKnife in initView. The table is built from
        // mList as it stands at this call.
        mLockTableView = new LockTableView(AppManager.activity, contentView, mList);
        mLockTableView
                .setLockFristColumn(false)
                .setLockFristRow(true)
                .setMaxColumnWidth(200)
                .setMaxRowHeight(100)
                .setTextViewSize(16)
                .setFristRowBackGroudColor(R.color.table_head)
                .setTableHeadTextColor(R.color.beijin)
                .setTableContentTextColor(R.color.dimgrey)
                .setCellPadding(15)
                .setNullableString("N/A")
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int position) {
                        SoundManger.playSound();
                        MainBean bean = new MainBean();
                        // position indexes mList directly. Cell 0 holds djbh and cell 1 the
                        // trimmed unit name, the same order in which initPost builds each row.
                        bean.setOrderCode(mList.get(position).getLockBeans().get(0).getName());
                        bean.setGongSi(mList.get(position).getLockBeans().get(1).getName());
                        // 记录单据到数据库
                        initSQL(bean);
                        startActivity(new Intent(ShelvingActivity.this, LandingListActivity.class)
                                .putExtra("ordercode", bean.getOrderCode()).putExtra("activity", true));
                        // Finishing removes this list from the back stack, so the user does not
                        // return to it from LandingListActivity.
                        finish();
                    }
                })
                .setOnItemSeletor(R.color.gray_btn_bg_pressed_color)
                .show();
    }

    private void initPost() {
        // The one flag picks both the endpoint and the type/var pair. The two strings swap roles
        // between the v2 and the older interface.
        String url = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx" : "/FUHE/FUHESAOMA.ashx";
        String json = ExampleApplicatio.INTER_FACE_V2 ? "采购上架" : "单据检索";
        String json_var = ExampleApplicatio.INTER_FACE_V2 ? "单据检索" : "采购上架";
        // 单号与操作员需转义，避免破坏请求 JSON
        String encode = URLEncoder.encode("{\"type\":\"" + json + "\",\"var\":\"" + json_var + "\",\"djbh\":"
                + JSONObject.quote(String.valueOf(dJbh)) + ",\"czy\":" + JSONObject.quote(String.valueOf(getName())) + "}");
        HttpHelper.getUrlValue(url, encode, new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObjs) {
                try {
                    // Clearing and re-adding the header happen before any check, so an intercepted
                    // response still leaves mList holding just the header.
                    mList.clear();
                    addHeaderRow();
                    // The rows are the first array inside Msg_info. A missing key or a wrong type
                    // throws JSONException, which is caught below, logged and reported to the user.
                    JSONArray msgInfo = jsonObjs.getJSONArray("Msg_info");
                    JSONArray rows = msgInfo.getJSONArray(0);
                    if (rows.length() > 0) {
                        // Only the first row is passed to interceptChar. When it returns true,
                        // nothing more is done with this response.
                        if (MyJsonObj.interceptChar(rows.getJSONObject(0), "dwmch", "djbh", "rq")) {
                            return;
                        }
                    }
                    // Exactly one match skips the table. For example, a single row with djbh,
                    // dwmch and rq is stored and opened straight away.
                    if (rows.length() == 1) {
                        JSONObject row = rows.getJSONObject(0);
                        MainBean bean = new MainBean();
                        bean.setGongSi(row.getString("dwmch").trim());
                        bean.setOrderCode(row.getString("djbh"));
                        // 记录单据到数据库
                        initSQL(bean);
                        startActivity(new Intent(ShelvingActivity.this, LandingListActivity.class)
                                .putExtra("ordercode", bean.getOrderCode()).putExtra("activity", true));
                        finish();
                    } else {
                        // Zero rows also land here. In that case the loop adds nothing and mList
                        // keeps only its header row.
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            list = new ArrayList<>();
                            list.add(new LockBean(row.getString("djbh")));
                            list.add(new LockBean(row.getString("dwmch").trim()));
                            list.add(new LockBean(row.getString("rq")));
                            mList.add(new LockBean(list));
                        }
                        if (mList.size() > 1) {
                            initLockTable();
                        } else {
                            ShowUtils.mytoast("为查询到数据");
                        }
                    }
                } catch (JSONException ee) {
                    ee.printStackTrace();
                    ShowUtils.myLog(ee.toString());
                    ShowUtils.mytoast("为查询到数据");
                }
            }
        });
    }

    /**
     * Stores the document through BaseActivity's insert, keyed by order code. type and var are
     * fixed whatever the interface flag says, and wc starts as 否.
     */
    private void initSQL(MainBean bean) {
        ContentValues values = new ContentValues();
        values.put("type", "单据检索");
        values.put("var", "采购上架");
        values.put("djbh", bean.getOrderCode());
        values.put("wc", "否");
        values.put("dwmc", bean.getGongSi());
        insert(bean.getOrderCode(), values);
    }

    @Override
    public void initDate() {
        super.initDate();
        // This must run before initPost, which sends dJbh in its request.
        dJbh = getIntent().getStringExtra("djbh");
        initPost();
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be set before ButterKnife.bind, which looks up contentView inside it.
        setContentView(R.layout.activity_shelving);
        ButterKnife.bind(this);

        setTitleTextView("单据列表");
    }
}
