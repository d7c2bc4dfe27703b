/*
 * Shows the goods to be counted at one storage location in a table with a locked first row and
 * first column. The location id comes from the "hwid" extra, and the search text is typed or
 * filled in from request 110. doPost sends the text with the location and operator name, and its
 * callback passes the reply to rexArray. rexArray rebuilds mList as a header row plus one flagged
 * row per item, then creates a new LockTableView over it. Tapping a row opens
 * StockingDetailsActivity, and returning to this screen repeats the same query.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd1;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.OnTouchButton;
import com.lanrivik.pda.pdaproject.utils.SaoyisaoUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//盘点列表
public class StartStocktakingActivity extends BaseActivity {
// ------------------------------控件-------------------------------------------------------------
    @BindView(R.id.btnStarStockingHW)
     Button btn;
    @BindView(R.id.edPutaway)
    EditText editText;
    @BindView(R.id.contentView)
     LinearLayout contentView;
    /**
     * Overwritten with the raw reply on every query; being public static, it outlives this
     * activity instance.
     */
    public static String response="";
    /**
     * mList holds the header row at index 0 followed by the data rows; list is reassigned for each
     * row, so it stays null until addHeaderRow first runs.
     */
    private ArrayList<LockBean> list, mList = new ArrayList<>();
    private LockTableView mLockTableView;
    /**
     * Filled in initDate from the "hwid" extra and sent unchanged with every query.
     */
    private String HW_ID = "";
    private String var="";//输入的值
    /**
     * isError and isOver are shared scratch values, recomputed for every row before that row is
     * built.
     */
    private boolean isError=false;
    private boolean isOver=false;
//----------------------------------------------------------------------------------------------
    //查询货位下的盘点商品
    private void doPost() {
        // Selecting all the text lets the next scan or keystroke replace the old input instead of
        // appending to it.
        editText.selectAll();//输入框内文本全选
        String url = "/PanDian/GET_PANDIAN_HUOWEI.ashx";
        // Built by concatenation, e.g. var "A1" and HW_ID "7" give
        // {"type":"查找盘点商品","var":"A1","hwid":"7","czy":"<operator>"}, which is then URL-encoded as
        // the request value.
        String key = "{\"type\":\"查找盘点商品\",\"var\":\"" + var + "\",\"hwid\":\"" + HW_ID + "\",\"czy\":\"" + getName() + "\"}";
        HttpHelper.getUrlValue(url, URLEncoder.encode(key), new LoadJson() {
            @Override
            public void loadJson(JSONObject json) {
                response=json.toString();
                rexArray(json);
            }
        });
    }

    //获取列名
    private void addHeaderRow() {
        // Appends a header row to mList, so callers must clear mList first or the header appears
        // twice.
        list = new ArrayList<LockBean>();
        list.add(new LockBean("行号"));
        list.add(new LockBean("架位号"));
        list.add(new LockBean("商品名称"));
        list.add(new LockBean("批号"));
        list.add(new LockBean("生产厂家"));
        list.add(new LockBean("产品规格"));
        list.add(new LockBean("批准文号"));
        mList.add(new LockBean(list));
    }

    //填充LockTableView数据
    private void initLockTable() {
        // A new table is built on contentView for each reply rather than an old one being updated.
        mLockTableView = new LockTableView(AppManager.activity, contentView, mList);
        //锁定首列
        mLockTableView.setLockFristColumn(true)
                //锁定首行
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
                    public void onItemClick(View v, int position) {
                        SoundManger.playSound();//声音
                        // Passes the clicked position, as text under "id", not the value of the
                        // row's ID column.
                        startActivity(new Intent(AppManager.activity,StockingDetailsActivity.class).putExtra("id",position+""));
                    }
                })
                .setOnItemSeletor(R.color.gray_btn_bg_pressed_color)
                .show(); //显示表格
    }


    /**
     * Expects Msg_info to be an array whose first element is the array of row objects.
     */
    private void rexArray(JSONObject json) {
        mList.clear();
        addHeaderRow();
        try {
            JSONArray array = json.getJSONArray("Msg_info");
            JSONArray arrays = array.getJSONArray(0);
            for (int i = 0; i < arrays.length(); i++) {
                list = new ArrayList<>();
                JSONObject json1 = arrays.getJSONObject(i);
                    // A row is marked as counted only when pdbz equals "是" exactly; any other
                    // value clears the flag.
                    if (json1.getString("pdbz").equals("是")) {
                        isOver=true;
                    } else {
                        isOver = false;
                    }
                    // is_cy works the same way and sets the discrepancy flag for this row.
                    if (json1.getString("is_cy").equals("是")) {
                        isError=true;
                    } else {
                        isError = false;
                    }
                    list.add(new LockBean(json1.getString("ID")));
                    list.add(new LockBean(json1.getString("jwh")));
                    list.add(new LockBean(json1.getString("spmch")));
                    list.add(new LockBean(json1.getString("pihao")));
                    list.add(new LockBean(json1.getString("shengccj")));
                    list.add(new LockBean(json1.getString("shpgg")));
                    list.add(new LockBean(json1.getString("pizhwh")));
                    // The flags are given to the row's LockBean in this order: error first, then
                    // counted.
                    mList.add(new LockBean(isError,isOver, list));
            }
            // Runs even when no rows came back, so the table then shows only its header.
            initLockTable();
            //只有表头时没有数据
            if (mList.size() <= 1) { ShowUtils.mytoast("没有检索到商品");}
        } catch (JSONException e) {
            e.printStackTrace();
            ShowUtils.mytoast("数据解析异常");
            ShowUtils.myLog(e.toString());
        }
    }

//点击---------------------------------------------------------------------------------------------
    /**
     * 返回
     *
     * @param view
     */
    public void StartStockHW(View view) {
        SoundManger.playSound();//声音
        finish();
    }
    /**
     * 查询
     *
     * @param view
     */
    public void cxStartStocking(View view) {
        SoundManger.playSound();//声音
        // Each search reads the current input; an empty box is sent as an empty var.
        var=editText.getText().toString();
        doPost();
    }



//----------------------------------------------------------------------------------------------

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the details screen re-runs the query with whatever the input holds, so
        // the table reflects changes made there.
        var=editText.getText().toString();
        doPost();
    }

    @Override
    public void initDate() {
        super.initDate();
        HW_ID = getIntent().getStringExtra("hwid");
        OnTouchButton touchButton=new OnTouchButton();
        // Attaches OnTouchButton behaviour to the btnStarStockingHW button.
        touchButton.settingButton(btn,this);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_start_stocktaking);
        setTitleTextView("盘点列表");
        ButterKnife.bind(this);
        SaoyisaoUtils.goSaoyisao(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 is handled. The trimmed result is put into the input, but no query
        // is sent until search is tapped.
        if (110==requestCode) {
            if (data!=null) {
                var = data.getStringExtra("result").toString().trim();
                SoundManger.playSound();
                editText.setText(var);
            }
        }
    }
}
