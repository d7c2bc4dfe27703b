/*
 * Shows one goods record taken from LocationActivity.main and lets the user change its barcode and
 * location before sending an update. initView binds the views and initDate calls fillValue, which
 * fills them and keeps the loaded barcode and location as a baseline. The confirm button compares
 * the edit fields with that baseline and calls upDate only when something changed. Scan icons
 * start the scanner, and onActivityResult writes the result into whichever field isClickTm names.
 * Other buttons toggle field editing, fetch rows for DingHeActivity, or open
 * SpaceDecompositionActivity with the current record's values.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.DingheBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationDetailsActivity extends BaseActivity {
    @BindView(R.id.locationDetailsTM)
    EditText edTM;
    @BindView(R.id.locationDetailsHW)
    EditText edHW;
    @BindView(R.id.locationDetailsSure)
    Button btnSure;
    @BindView(R.id.tvDBZ)
    TextView tvDBZ;
    @BindView(R.id.ivScanTM)
    ImageView ivScanTM;
    @BindView(R.id.ivScanHW)
    ImageView ivScanHW;
    @BindView(R.id.btnDhmx)
    Button btnDhmx;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @SuppressLint("StaticFieldLeak")
    public static LocationDetailsActivity INSTANCE = null;
    @BindViews({R.id.locationDetailsMC, R.id.locationDetailsCD, R.id.locationDetailsGG, R.id.locationDetailsDW, R.id.locationDetailsWH, R.id.locationDetailsPH, R.id.locationDetailsNUM, R.id.locationDetailsKQ})
    List<TextView> textList;
    @BindViews({R.id.btnlocationG1, R.id.btnlocationG2})
    List<Button> btnList;

    /**
     * Record ids copied from LocationActivity.main in fillValue and sent with both the update and
     * detail requests. They stay empty if no record was loaded.
     */
    private String GOODS_ID = "";
    private String GOODS_HWID = "";
    /**
     * Quantity loaded for the record; it is shown and is sent back unchanged as num.
     */
    String quantity;
    /**
     * Location loaded for the record. It is the change-detection baseline and is what the split
     * screen receives, even after edHW has been edited.
     */
    String originalLocation;
    private String pici;
    /**
     * Barcode loaded for the record, the other change-detection baseline.
     */
    private String tm;
    /**
     * Set by the scan icons before the scanner starts, so onActivityResult knows whether the
     * result belongs to the barcode field or the location field.
     */
    private boolean isClickTm = false;

    @Override
    public void initDate() {
        super.initDate();
        // fillValue writes into views bound in initView, so initView must already have run.
        fillValue();
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_location_details);
        // Binding must follow setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
        INSTANCE = this;
        btnSure.setVisibility(View.VISIBLE);
        setTitleTextView("商品信息");
        // The scan icons are hidden unless the shared preference scan is true, which leaves manual
        // entry only.
        if (!SPUtils.getBooleanShare("scan")) {
            ivScanTM.setVisibility(View.GONE);
            ivScanHW.setVisibility(View.GONE);
        }
    }

    private void fillValue() {
        // When no record is loaded, only a toast appears and every field keeps its initial value.
        if (LocationActivity.main != null) {
            // The detail button is hidden when the record's flag is n, in either letter case.
            if (LocationActivity.main.getIsDinghe().equalsIgnoreCase("n")) btnDhmx.setVisibility(View.GONE);
            GOODS_ID = LocationActivity.main.getSPID();
            GOODS_HWID = LocationActivity.main.getHWID();
            textList.get(0).setText(LocationActivity.main.getGoods());
            textList.get(1).setText(LocationActivity.main.getCd());
            pici = LocationActivity.main.getPICI();
            textList.get(2).setText("规格　" + LocationActivity.main.getGuige());
            textList.get(3).setText("单位　" + LocationActivity.main.getDwmc());
            textList.get(4).setText("文号　" + LocationActivity.main.getPizhunwenhao());
            textList.get(5).setText(LocationActivity.main.getPh());
            quantity = LocationActivity.main.getNum();
            textList.get(6).setText(quantity);
            tvDBZ.setText("大包装　" + LocationActivity.main.getDBZ());
            // tm and originalLocation are kept apart from the edit fields so that
            // locationDetailsSure can tell whether the user changed anything.
            tm = LocationActivity.main.getTM();
            edTM.setText(tm);
            originalLocation = LocationActivity.main.getJwh();
            edHW.setText(originalLocation);
            textList.get(7).setText(LocationActivity.main.getHw());
            String msg = LocationActivity.main.getMsg();
            // An empty message hides the view instead of leaving a blank line.
            if (msg.isEmpty()) {
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setText(msg);
            }

        } else {
            ShowUtils.mytoast("没有查询到数据,请返回刷新重试");
        }
    }

    @OnClick(R.id.locationDetailsSure)
    public void locationDetailsSure() {
        SoundManger.playSound();
        // Submits only if the barcode or the location differs from what was loaded. For example,
        // with tm 123 and location A01, leaving both unchanged only shows a toast, while changing
        // the location to A02 calls upDate(pici, "A02").
        if (tm.equals(edTM.getText().toString()) && originalLocation.equals(edHW.getText().toString())) {
            ShowUtils.mytoast("数据未变动，请修改数据后提交！");
        } else {
            upDate(pici, edHW.getText().toString());
        }
    }
    /*******************************************************************
     * 获取条码或者获取货位并返回
     *******************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 with returned data is handled. The trimmed result extra replaces
        // the text of the field chosen by isClickTm.
        if (110 == requestCode && data != null) {
            (isClickTm ? edTM : edHW).setText(data.getStringExtra("result").trim());
        }
    }

    /*******************************************************************
     * 更新数据
     *******************************************************************/
    private void upDate(String pc, String hw) {
        String method;
        // INTER_FACE_V2 picks which server endpoint receives the same request body.
        if (ExampleApplicatio.INTER_FACE_V2) {
            method = "/jk/v2/HwglHandler.ashx";
        } else {
            method = "/UPDATE/UPDATE_GOODS.ashx";
        }
        // The request is a JSON object built by concatenation from the record ids, the operator
        // from getName, pc, the current barcode text, the unchanged quantity and the new location
        // hw.
        String key = "{\"type\":\"更新数据\",\"spid\":\"" + GOODS_ID + "\",\"hwid\":\"" + GOODS_HWID + "\",\"czy\":\"" + getName() + "\",\"pici\":\"" + pc + "\",\"tm\":\"" + edTM.getText().toString() + "\",\"num\":\"" + quantity + "\",\"jwh\":\"" + hw + "\"}";
        // The whole JSON text is URL-encoded as one value before HttpHelper sends it.
        String url = URLEncoder.encode(key);

        HttpHelper.getUrlValue(method, url, new LoadJson() {
            @Override
            public void loadJson(JSONObject json) {
                String val = "";
                try {
                    // Only the first object of the first row set under Msg_info is read.
                    JSONArray array = json.getJSONArray("Msg_info").getJSONArray(0);
                    JSONObject obj = array.getJSONObject(0);
                    if (obj.has("error")) {
                        val = obj.getString("error");
                    }
                    // Column1 is checked after error, so when both are present Column1 decides the
                    // outcome. With neither key, val stays empty and the toast below shows an
                    // empty text.
                    if (obj.has("Column1")) {
                        val = obj.getString("Column1");
                    }
                    // A value of 1 means success. Both edit fields are toggled once, the screen
                    // held in LocationActivity.INSTANCE is finished and cleared, and this screen
                    // closes. Any other value is shown to the user as it is.
                    if (val.equals("1")) {
                        ShowUtils.mytoast("修改成功");
                        edFocusable(edTM, btnList.get(0));
                        edFocusable(edHW, btnList.get(1));
                        if (LocationActivity.INSTANCE != null) LocationActivity.INSTANCE.finish();
                        LocationActivity.INSTANCE = null;
                        LocationDetailsActivity.this.finish();
                    } else {
                        ShowUtils.mytoast(val);
                    }

                } catch (JSONException e) {
                    // Parse failures are only logged, and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    /*******************************************************************
     * 编辑框或取消的点击事件
     * 设置文字、获取EDtext焦点
     *******************************************************************/

    public void edFocusable(EditText editText, Button button) {
        // Toggles an edit field between locked and editable and relabels its button to match. An
        // enabled field is disabled with its selection cleared and the button reads 改. A disabled
        // field is enabled with all its text selected and the button reads 取消. Focus is requested
        // first in both cases.
        String str = "改";
        editText.setFocusable(true);
        editText.requestFocus();
        if (editText.isEnabled()) {
            editText.setEnabled(false);
            editText.setSelectAllOnFocus(false);
            Selection.setSelection(editText.getText(), 0, 0);
            str = "改";
        } else {
            editText.setEnabled(true);
            Selection.selectAll(editText.getText());
            str = "取消";
        }
        button.setText(str);
    }

    @OnClick({R.id.btnlocationG1, R.id.btnlocationG2, R.id.ivScanTM, R.id.ivScanHW, R.id.btnDhmx, R.id.btnHuoWeiFenJie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // G1 and G2 each toggle one field, paired with the button at the same index in
            // btnList.
            case R.id.btnlocationG1:
                SoundManger.playSound();
                edFocusable(edTM, btnList.get(0));
                break;
            case R.id.btnlocationG2:
                SoundManger.playSound();
                edFocusable(edHW, btnList.get(1));
                break;
            case R.id.ivScanTM:
                // isClickTm is set before the scanner starts, and onActivityResult reads it when
                // the result comes back.
                isClickTm = true;
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.ivScanHW:
                isClickTm = false;
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.btnDhmx:
                String url, param;
                if (ExampleApplicatio.INTER_FACE_V2) {
                    url = "/jk/v2/HwglHandler.ashx";
                } else {
                    url = "/jk/GetDingHeHandler.ashx";
                }
                param = "{\"type\":\"查看钉盒明细\",\"spid\":\"" + GOODS_ID + "\"}";
                HttpHelper.init(url, param).loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String s) {
                    }

                    @Override
                    public void loadJson(JSONObject json) {
                        try {
                            List<DingheBean> list = new ArrayList<DingheBean>();
                            JSONArray array = json.getJSONArray("Msg_info").getJSONArray(0);
                            // If MyJsonObj.interceptChar returns true for the first row, parsing
                            // stops and no screen opens. An empty row set skips that check and
                            // ends in the log message below.
                            if (array.length() > 0 && MyJsonObj.interceptChar(array.getJSONObject(0), "spmch", "spmch_mx", "shpgg", "pihao", "shengccj", "shpchd", "shl", "spbh", "sxrq", "baozhiqi")) return;
                            // Every row becomes a DingheBean with each column trimmed. A missing
                            // column throws, and the catch below drops the whole list.
                            for (int i = 0; i < array.length(); i++) {
                                DingheBean bean = new DingheBean();
                                JSONObject obj = array.getJSONObject(i);
                                bean.setName(obj.getString("spmch").trim());
                                bean.setMx(obj.getString("spmch_mx").trim());
                                bean.setGg(obj.getString("shpgg").trim());
                                bean.setPh(obj.getString("pihao").trim());
                                bean.setSccj(obj.getString("shengccj").trim());
                                bean.setScdz(obj.getString("shpchd").trim());
                                bean.setShl(obj.getString("shl").trim());
                                bean.setSpbh(obj.getString("spbh").trim());
                                bean.setSxrq(obj.getString("sxrq").trim());
                                bean.setBzq(obj.getString("baozhiqi").trim());
                                list.add(bean);
                            }
                            if (list.size() > 0) {
                                Bundle bundle = new Bundle();
                                // The list travels to DingHeActivity as a Serializable extra under
                                // the key list.
                                bundle.putSerializable("list", (Serializable) list);
                                startActivity(new Intent(LocationDetailsActivity.this, DingHeActivity.class).putExtras(bundle));
                            } else {
                                ShowUtils.myLog("没有明细可以查看");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.btnHuoWeiFenJie:
                // The split screen receives originalLocation, which is the location as loaded, but
                // receives the barcode as currently typed in edTM.
                Intent intent = new Intent(this, SpaceDecompositionActivity.class).putExtra("hw", originalLocation).putExtra("num", quantity).putExtra("ID", GOODS_ID).putExtra("PC", pici).putExtra("hwid", GOODS_HWID).putExtra("TM", edTM.getText().toString());
                startActivity(intent);
                break;
        }
    }

}
