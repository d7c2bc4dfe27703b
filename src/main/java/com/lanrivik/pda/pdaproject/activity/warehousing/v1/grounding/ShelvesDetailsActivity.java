/*
 * Shows one line of a putaway order at a time, lets the user page through the lines, and sends the
 * goods either to code scanning, to SplitGoodsActivity, or straight onto the shelf. initDate reads
 * the order keys and expected quantity from the intent, and getMx fetches the order detail JSON.
 * rexArray then picks the current row, and initBean copies that row into the GOODS_* fields and
 * the text views. Every button reads that shared state, so nothing valid can be sent before the
 * first fetch has been parsed. The confirm path asks rxTuoPanJwh whether the location needs a
 * pallet: if yes, showEditDialog collects pallet and quantity for execute, otherwise
 * defaultAllocation records the putaway at once. Both shelving buttons are blocked by isSaoJgm.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.outdepot.check.JianGuanMaList;
import com.lanrivik.pda.pdaproject.bean.JgmBean;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.interfaces.ISpliteEdResultListener;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.lanrivik.pda.pdaproject.utils.dialog.SplitDialog;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上架明细页面
 */
public class ShelvesDetailsActivity extends BaseActivity {

    @BindView(R.id.edSheDetails)
    EditText editText;
    @BindView(R.id.btnSheDetails2)
    Button btn2;
    @BindView(R.id.tvBig)
    TextView tvBig;
    @BindView(R.id.btnSDJgm)
    Button btnSDJgm;
    @BindView(R.id.tv_fuhe_msg)
    TextView tvFuheMsg;

    private String ORDER_CODE ="";
    /**
     * Index into the row array; -1 means rexArray must locate the row whose dj_sn equals DJ_SN
     * instead of indexing directly.
     */
    private int POSITION = -1;
    /**
     * Row count of Msg_info[0], refreshed on every parse and used as the wrap bound when paging.
     */
    private int MAX_POSITION = 0;
    private String GOODS_ID = "";
    private String GOODS_NAME = "";
    private String GOODS_GG = "";
    private String GOODS_PH = "";
    private String GOODS_NUM = "";
    private String GOODS_JWH = "";
    private String DJ_SN="";

    JSONObject detailJson;
    /**
     * Expected quantity of the row shown, from the intent and then from each row initBean shows;
     * isSaoJgm compares it with the count of codes stored locally.
     */
    private float num;
    /**
     * Set by initBean from the text after the first backslash in shl, e.g. "3\12" gives 12.0; with
     * no backslash the whole string is parsed.
     */
    private float oneNum;
    private float dbzNum;
    private float zbzNum;
    private float xbzNum;
    private SplitDialog rateDialog;

    /**
     * Indices 0 to 6 hold the row details and index 7 holds the position counter, in the order
     * listed here.
     */
    @BindViews({R.id.teSheDetails1, R.id.teSheDetails2, R.id.teSheDetails3,
            R.id.teSheDetails4, R.id.teSheDetails5, R.id.teSheDetails6, R.id.teSheDetails7
            , R.id.stockingDetailsCenter})
    List<TextView> textList;

    boolean isDzjg = false; //是否电子监管码
    /**
     * Left true unless btnSDJgm overwrites it from the is_jgmnumkz intent extra.
     */
    boolean isJgmNum = true; //判断是否验证监管码数量的开关参数

    private MySql mySql;

    /*默认的托盘*/
    private String mTuoPan = "";
    /**
     * Quantity typed in the pallet dialog; only execute sends it.
     */
    private String mNum = "";

    @OnClick(R.id.stockingDetailsTop)
    public void stockingDetailsTop() {
        SoundManger.playSound();
        if (detailJson == null) return;
        // Steps back with wraparound, e.g. POSITION 0 with MAX_POSITION 5 becomes -1 and is reset
        // to 4.
        POSITION--;
        if (detailJson == null || POSITION < 0) {
            POSITION = MAX_POSITION - 1;
        }
        rexArray(detailJson);
    }

    @OnClick(R.id.stockingDetailsBottom)
    public void stockingDetailsBottom() {
        SoundManger.playSound();
        if (detailJson == null) return;
        // Steps forward with wraparound, e.g. POSITION 4 with MAX_POSITION 5 becomes 5 and is
        // reset to 0.
        POSITION++;
        if (detailJson == null || POSITION >= MAX_POSITION) {
            POSITION = 0;
        }
        rexArray(detailJson);
    }

    @OnClick(R.id.btnSDJgm)
    public void btnSDJgm() {
        // Packs the current row and the package counts into a JgmBean for the code list screen.
        Intent intent = new Intent(this, JianGuanMaList.class);
        JgmBean bean = new JgmBean();
        bean.setDj_sn(DJ_SN);
        bean.setDjbh(ORDER_CODE);
        bean.setPihao(GOODS_PH);
        bean.setSpid(GOODS_ID);
        bean.setNum( num);
        bean.setDbzNum(dbzNum);
        bean.setZbzNum(zbzNum);
        bean.setXbzNum(xbzNum);
        bean.setType("上传监管码数据");
        bean.setVar("采购上架扫码");

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);

        // Reads the is_jgmnumkz switch here and keeps it in isJgmNum, so later isSaoJgm calls use
        // the same setting.
        isJgmNum = getIntent().getBooleanExtra("is_jgmnumkz",true);
        bundle.putBoolean("is_jgmnum",isJgmNum);

        intent.putExtras(bundle);

        startActivity(intent);
    }

    @OnClick(R.id.btnSheDetails2)
    public void btnSheDetails2() {
        SoundManger.playSound();
        // A regulated line must have all its codes scanned before allocation is allowed.
        if (isSaoJgm()){
            ShowUtils.mytoast("请扫描【电子监管码】提交之后，再【分配货位】");
            return;
        }
        GOODS_NUM = editText.getText().toString();
        // Request code 10 makes onActivityResult close this screen on any result.
        startActivityForResult(
                new Intent(ShelvesDetailsActivity.this,
                        SplitGoodsActivity.class)
                        .putExtra("name", GOODS_NAME)
                        .putExtra("guige", GOODS_GG)
                        .putExtra("pihao", GOODS_PH)
                        .putExtra("num", GOODS_NUM)
                        .putExtra("jwh",GOODS_JWH)
                        .putExtra("ordercode",ORDER_CODE)
                        .putExtra("position",POSITION)
                        .putExtra("onenum", oneNum)
                        .putExtra("is_dzjg",isDzjg)
                        .putExtra("sn",DJ_SN)
                        .putExtra("spid",GOODS_ID)
                ,10);
    }

    /*默认托盘的上架*/
    @OnClick(R.id.btnSheDetailsSure)
    public void btnSheDetailsSure(View view) {
        // Same code-count guard as btnSheDetails2, applied before the pallet check.
        if (isSaoJgm()){
            ShowUtils.mytoast("请扫描【电子监管码】提交之后，再【分配货位】");
            return;
        }

        rxTuoPanJwh();
    }

    /*是否需要扫监管码*/
    public boolean isSaoJgm() {
        // Created lazily because both buttons can reach it before anything else has opened the
        // database; onDestroy closes it.
        if (mySql == null) mySql = new MySql(this);

        if (btnSDJgm.getVisibility() == View.GONE) {
            return false;
        }

        if (!isJgmNum) {
            return false;
        }

        /*验证是否扫完监管码*/
        float realNum = mySql.queryIsJgmNum("出库复核", ORDER_CODE, DJ_SN);
        if (realNum != num) {
            return true;
        }

        return false;
    }

    /*默认托盘的上架*/
    private void defaultAllocation() {
        /*默认托盘，不需要再【分配货位】这里直接相当于上架了*/
        GOODS_NUM = editText.getText().toString();
        ContentValues values = new ContentValues();
        values.put("djbh", ORDER_CODE);
        // The line's sn is stored under the "position" key.
        values.put("position", DJ_SN);
        values.put("jwh", GOODS_JWH);
        values.put("tuopan", mTuoPan);
        values.put("num", GOODS_NUM);

        // If isWC_Sucess reports true for this order and sn, old rows are deleted first and the
        // screen closes after the insert. Otherwise the row is inserted, marked "是" with a time in
        // "入库上架", and the screen stays open.
        if (isWC_Sucess(ORDER_CODE, DJ_SN)) {
            deleteShalfSQL(ORDER_CODE, DJ_SN);
            if (insertShalf(values)) {
                /*清空已输入的监管码*/
                mySql.deletJgm("出库复核", ORDER_CODE, DJ_SN,"");
                finish();
            }
        } else {
            if (insertShalf(values)) {
                ContentValues values1 = new ContentValues();
                values1.put("wc", "是");
                values1.put("time", TimeUtil.getStringDate());
                updateResult(values1, "入库上架", ORDER_CODE, DJ_SN);

                /*清空已输入的监管码*/
                mySql.deletJgm("出库复核", ORDER_CODE, DJ_SN,"");

            } else {
                ShowUtils.mytoast("数据记录失败，请重新操作！");
            }
        }
    }

    /**
     * Sends the pallet and quantity chosen in the dialog and, on a successful response, continues
     * with defaultAllocation.
     */
    private void execute() {
        /*2.0接口*/
        String interFace = "/jk/SplitGoods.ashx";
        // INTER_FACE_V2 selects which endpoint both request variants go to.
        if (ExampleApplicatio.INTER_FACE_V2) interFace = "/jk/v2/CgsjHandler.ashx";

        HttpHelper.init(interFace, "{\"type\":\"上架分配货位\",\"var\":\"扫描托盘\",\"djbh\":\"" + ORDER_CODE
                + "\",\"djsn\":\"" + DJ_SN + "\",\"spid\":\"" + GOODS_ID + "\",\"ph\":\"" + GOODS_PH
                + "\",\"fp_jwh\":\"" + GOODS_JWH + "\",\"tph\":\"" + mTuoPan + "\",\"shl\":\"" + mNum
                +"\",\"czyid\":\""+ SPUtils.getUserId()+"\""
                + "}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject json) {
                        defaultAllocation();
                    }

                    @Override
                    public void loadError(String error) {
                    }
                });
    }

    /**
     * Loads every row of the order and keeps the JSON in detailJson, so paging re-parses it
     * without another request.
     */
    private void getMx() {
        /*2.0接口*/
        String interFaceV2 = "/FUHE/FUHESAOMA.ashx";
        if (ExampleApplicatio.INTER_FACE_V2) {
            interFaceV2 = "/jk/v2/CgsjHandler.ashx";
        }
        // The operator name from getName is sent along with the order code.
        String param = "{\"type\":\"采购上架\",\"var\":\"明细\",\"djbh\":\""
                + ORDER_CODE + "\",\"czy\":\""+getName()+"\"" + "}";
        HttpHelper.getUrlValue(interFaceV2, URLEncoder.encode(param), new LoadJson() {
            @Override
            public void loadJson(JSONObject json) {
                detailJson = json;
                rexArray(json);
            }
        });
    }

    /**
     * Any missing key throws JSONException, which rexArray catches and reports as a toast.
     */
    private void initBean(JSONObject jsonOBJ) throws JSONException {
        // Shows the current row as one-based, e.g. POSITION 2 of 5 shows "3/5".
        textList.get(7).setText((POSITION + 1) + "/" + MAX_POSITION);

        GOODS_NAME = jsonOBJ.getString("spmch");
        GOODS_ID = jsonOBJ.getString("spid");
        GOODS_PH = jsonOBJ.getString("pihao");
        GOODS_GG = jsonOBJ.getString("shpgg");
        GOODS_JWH = jsonOBJ.getString("jwh");

        textList.get(0).setText("名称：" + GOODS_NAME);
        textList.get(1).setText("厂家／产地：" + jsonOBJ.getString("shengccj"));
        textList.get(2).setText("规格：" + GOODS_GG);
        textList.get(3).setText("编号：" + jsonOBJ.getString("spbh"));
        textList.get(4).setText("架位号：" + jsonOBJ.getString("hw"));
        textList.get(5).setText("批号：" + GOODS_PH);
        textList.get(6).setText("件数：" + jsonOBJ.getString("jianshu"));
        tvBig.setText("大包装：" + jsonOBJ.getString("jlgg"));
        String shl = jsonOBJ.getString("shl");
        oneNum = Float.parseFloat(shl.substring(shl.indexOf("\\") + 1, shl.length()));
        // The row's own quantity and package sizes, read as LandingListActivity reads them for the
        // row it opens, so a row paged to is checked and scanned against its own values.
        num = Float.parseFloat(shl);
        dbzNum = jsonOBJ.has("zbz") ? Float.parseFloat(jsonOBJ.getString("jlgg")) : 0;
        zbzNum = jsonOBJ.has("zbz") ? Float.parseFloat(jsonOBJ.getString("zbz")) : 0;
        xbzNum = jsonOBJ.has("zbz") ? Float.parseFloat(jsonOBJ.getString("xbz")) : 0;
        btn2.setText("上架明细分配");

        // The edit text is disabled in initDate, so the quantity read by both buttons is always
        // the server value.
        editText.setText(jsonOBJ.getString("shl"));
        DJ_SN=jsonOBJ.getString("dj_sn");
        // This visibility is what isSaoJgm checks to decide whether codes are needed.
        isDzjg = (jsonOBJ.getString("is_dzjg").equals("是"));
        btnSDJgm.setVisibility(isDzjg ? View.VISIBLE : View.GONE);
        // Each "|" in other_msg becomes a line break.
        String otherMsg = jsonOBJ.getString("other_msg").replace("|", "\n");
        tvFuheMsg.setText(otherMsg);
    }

    /**
     * Rows live in the first inner array of Msg_info.
     */
    private void rexArray(JSONObject jsonOBJ) {
        JSONArray jsonArray;
        try {
            jsonArray = jsonOBJ.getJSONArray("Msg_info");
            JSONArray array0 = jsonArray.getJSONArray(0);
            MAX_POSITION = array0.length();
            // The first parse searches by DJ_SN. If no row matches, POSITION stays -1 and no
            // fields are filled. If several rows match, initBean runs for each and the last one
            // wins.
            if (POSITION == -1){
                for (int i = 0; i < MAX_POSITION; i++) {
                    JSONObject obj = array0.getJSONObject(i);
                    if (DJ_SN.equals(obj.getString("dj_sn"))){
                        POSITION = i;
                        initBean(obj);
                    }
                }
            }else{
                JSONObject obj = array0.getJSONObject(POSITION);
                initBean(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ShowUtils.mytoast("数据解析错误");
        }
    }

    /**
     * 得到托盘是否虚拟
     */
    private void rxTuoPanJwh() {
        /*2.0接口*/
        String interFace = "/jk/SplitGoods.ashx";
        if (ExampleApplicatio.INTER_FACE_V2) interFace = "/jk/v2/CgsjHandler.ashx";

        HttpHelper.init(interFace, "{\"type\":\"上架分配货位\",\"var\":\"分配货位\",\"fp_jwh\":\""
                + GOODS_JWH + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject json) {
                try {
                    JSONArray jsonArray = json.getJSONArray("Msg_info");
                    JSONArray array0 = jsonArray.getJSONArray(0);
                    JSONObject jsonOBJ = array0.getJSONObject(0);
                    // Returns early when interceptChar reports true for is_liku, so neither the
                    // dialog nor defaultAllocation runs.
                    if(MyJsonObj.interceptChar(jsonOBJ,"is_liku")){
                        return;
                    }
                    String isLiKu = jsonOBJ.getString("is_liku");
                    // A "y" answer (any case) asks for a pallet; any other value clears mTuoPan
                    // and shelves directly without execute.
                    if (isLiKu.equalsIgnoreCase("y")) {
                        showEditDialog();
                    } else {
                        mTuoPan = "";
                        defaultAllocation();
                    }
                } catch (JSONException e) {
                    ShowUtils.mytoast("后台数据格式异常");
                }
            }

            @Override
            public void loadError(String error) {

            }
        });
    }

    /**
     * The dialog is built once and reused on later clicks.
     */
    private void showEditDialog() {
        if (rateDialog == null) {
            rateDialog = new SplitDialog(this);
            rateDialog.setMyClickListener(new ISpliteEdResultListener() {
                @Override
                public void onClickLeft() {
                    rateDialog.dismiss();
                }

                @Override
                public void onClickRight(String tuoPan, String shelfNum) {
                    mTuoPan = tuoPan;

                    // Pallet and quantity are stored before execute runs, because execute builds
                    // its request from mTuoPan and mNum.
                    rateDialog.clearEdtext();
                    rateDialog.dismiss();
                    mNum = shelfNum;

                    execute();
                }
            });
        }
        rateDialog.show();
        try {
            // The dialog is already showing, so a non-numeric quantity only raises a toast and
            // leaves the dialog open.
            float nowNum = Float.parseFloat(editText.getText().toString());
            rateDialog.setNowNum(nowNum);
        } catch (NumberFormatException e) {
            ShowUtils.mytoast("核数不是正确的数字");
        }
    }

    @Override
    public void initDate() {
        super.initDate();
        DJ_SN = getIntent().getStringExtra("sn");
        ORDER_CODE = getIntent().getStringExtra("ordercode");
        // A missing or non-numeric num extra makes Float.parseFloat throw, so the screen cannot
        // start without it.
        num = Float.parseFloat(getIntent().getStringExtra("num"));

        // Package counts default to 0 when absent and are only passed on to the code list.
        dbzNum = getIntent().getFloatExtra("dbz",0);
        zbzNum = getIntent().getFloatExtra("zbz",0);
        xbzNum = getIntent().getFloatExtra("xbz",0);

        editText.setEnabled(false);
        getMx();
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be set before ButterKnife.bind so the bound views can be found.
        setContentView(R.layout.activity_shelves_details);
        ButterKnife.bind(this);
        setTitleTextView("上架商品明细");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database is closed only if isSaoJgm ever created it.
        if (mySql!=null)mySql.closeDB();
    }

}
