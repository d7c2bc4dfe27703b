/*
 * Lets the user choose a storage location for stock-taking from a table of locations loaded from
 * the server. doPost asks for the full list and saves the reply in jsonsp under "盘点货位" and in the
 * json field. rexArray then builds the table from that JSON, keeping only rows that match the
 * keyword GJC. Searches, Enter presses and scan results re-filter the stored JSON locally without
 * a new request. Tapping a row opens StartStocktakingActivity for that location's ckid.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd1;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pdazxing.ZxingBaseUtil;
import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.OnTouchButton;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockingActivity extends BaseActivity {
    @BindView(R.id.stocking)
    RelativeLayout linearLayout;
    @BindView(R.id.becausefloat)
    Button fbtn;
    @BindView(R.id.edPutaway)
    EditText edtext;
    @BindView(R.id.contentView)
    LinearLayout contentView;

    /**
     * mTableDatas holds the header at index 0 and the matching rows; mList is the scratch cell
     * list for the row being built.
     */
    private ArrayList<LockBean> mTableDatas = new ArrayList<LockBean>(), mList;
    private LockTableView mLockTableView;
    /**
     * The last server reply. It stays null until the first doPost returns, and every local filter
     * reads it.
     */
    private JSONObject json;
    /**
     * GJC is the search keyword that rexArray matches against the code, name and type of each
     * location.
     */
    private String GJC = "";

    private void doPost() {
        String url = "/PanDian/GET_PANDIAN_HUOWEI.ashx";
        // Requests all locations, so var and hwid are sent empty.
        String key = "{\"type\":\"选择货位\",\"var\":\"\",\"hwid\":\"\",\"czy\":\"" + getName() + "\"}";

        HttpHelper.getUrlValue(url, URLEncoder.encode(key), new LoadJson() {

            @Override
            public void loadJson(JSONObject json) {
                // commit writes the preference synchronously before the table is rebuilt.
                jsonsp.edit().putString("盘点货位", json.toString()).commit();
                // Clears any keyword left from an earlier search so the refreshed table is not
                // filtered by it.
                GJC="";
                StockingActivity.this.json=json;
                rexArray(json);//获取数据进表
            }
        });
    }

    //获取列名
    private void addHeaderRow() {
        mList = new ArrayList<>();
        mList.add(new LockBean("编号"));
        mList.add(new LockBean("货位名称"));
        mList.add(new LockBean("货位类型"));
        // The header becomes row 0, so rexArray must clear mTableDatas before calling this.
        mTableDatas.add(new LockBean(mList));
    }

    //填充LockTableView数据
    private void initLockTable() {
        mLockTableView = new LockTableView(AppManager.activity, contentView, mTableDatas);
        //锁定首列
        mLockTableView.setLockFristColumn(true)
                //锁定首行
                .setLockFristRow(true)
                .setMaxColumnWidth(200)
                .setMinColumnWidth(20)
                .setMinRowHeight(20)
                .setMaxRowHeight(100)
                .setTextViewSize(16)
                .setFristRowBackGroudColor(R.color.table_head)
                .setTableHeadTextColor(R.color.beijin)
                .setTableContentTextColor(R.color.border_color)
                .setCellPadding(15)
                .setNullableString("N/A")
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View v, int position) {
                        SoundManger.playSound();//声音

                        // Sends the id stored on the LockBean at the clicked position; for data
                        // rows this is the location's ckid.
                        startActivity(new Intent(AppManager.activity, StartStocktakingActivity.class).putExtra("hwid", mTableDatas.get(position).getId()));
                    }
                })
                .setOnItemSeletor(R.color.huisezhezhao)
                .show(); //显示表格
    }

    private void rexArray(JSONObject json) {
        // Clearing first keeps repeated filters from stacking extra headers and rows.
        mTableDatas.clear();
        addHeaderRow();
        try {
            JSONArray array = json.getJSONArray("Msg_info");
            JSONArray arrays = array.getJSONArray(0);
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject json1 = arrays.getJSONObject(i);
                String ckbh = json1.getString("ckbh");
                String ckname = json1.getString("ckname");
                String type = json1.getString("type");
                //按关键词过滤
                if ((GJC.indexOf(ckbh) != -1) || (ckbh.indexOf(GJC) != -1) || (GJC.indexOf(ckname) != -1) || (ckname.indexOf(GJC) != -1) || (GJC.indexOf(type) != -1) || (type.indexOf(GJC) != -1)) {
                    mList = new ArrayList<>();
                    mList.add(new LockBean(ckbh));
                    mList.add(new LockBean(ckname));
                    mList.add(new LockBean(type));

                    // The ckid kept here is what a row tap later sends as "hwid".
                    mTableDatas.add(new LockBean(json1.getString("ckid"), mList));
                }
            }
            initLockTable();
            //只有表头时没有数据
            if (mTableDatas.size() <= 1) {
                ShowUtils.mytoast("没有检索到货位");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ShowUtils.myLog(e.toString());
        }
    }

    /**
     * 刷新
     *
     * @param view
     */
    public void OrderDh(View view) {
        SoundManger.playSound();//声音
        // The only path besides onRestart that fetches from the server; until it runs, the search
        // actions report "没有数据".
        doPost();
    }

    public void cxScan(View view) {
        ZxingBaseUtil.startIntent(StockingActivity.this);

    }

    public void cxStartStocking(View view) {
        SoundManger.playSound();//声音
        // Filters the stored reply locally and makes no network call.
        if (json != null) {
            GJC = edtext.getText().toString();
            rexArray(json);

        } else {
            showToastDialog("没有数据");
        }
    }


    @Override
    public void initDate() {
        super.initDate();
        OnTouchButton touchButton = new OnTouchButton();
        touchButton.settingButton(fbtn, StockingActivity.this);
        // Pressing Enter in the input runs the same local filter as the search button.
        RunJianPanListener.onEnterListener(edtext, new RunJianPanListener.edtextChangeListener() {

            @Override
            public void ChangeListener() {
                if (json != null) {
                    GJC = edtext.getText().toString();
                    rexArray(json);
                } else {
                    showToastDialog("没有数据");
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_stocking);
        ButterKnife.bind(this);
        setTitleTextView("货位选择");
        initDisplayOpinion();
        // The scan icon is hidden unless the "scan" preference is true.
        if (SPUtils.getBooleanShare("scan")==false) {
            findViewById(R.id.ivScan).setVisibility(View.GONE);
        }
        edtext.setHint("请输入/扫描货位号");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the goods list, a scan result filters the table right away.
        if (110 == requestCode) {
            if (data != null) {
                String code = data.getStringExtra("result").toString().trim();
                edtext.setText(code);
                SoundManger.playSound();//声音
                if (json != null) {
                    GJC = edtext.getText().toString();
                    rexArray(json);
                } else {
                    showToastDialog("没有数据");
                }
            }
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the server, which also clears the keyword, so an earlier filter is lost on
        // return.
        doPost();
    }
}
