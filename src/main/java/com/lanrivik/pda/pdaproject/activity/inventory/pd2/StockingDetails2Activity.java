/*
 * Shows one stocktaking line's fields read-only and lets the operator type a counted quantity,
 * which is sent to the server and handed back to the calling screen. onCreate reads a serialized
 * LockBean and a list position from the intent extras, labels the entries by the column order
 * saved in settings, and binds them to a list. Pressing Enter or the submit button both call upDate,
 * which posts JSON and, once the reply arrives, sets result code 101 with the position, new
 * quantity and book quantity, then finishes.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmeria.locktableview.LockBean;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingKeyValue;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingNum;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.DecimalUtil;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.RunJianPanUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockingDetails2Activity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.edSpnum)
    EditText edSpnum;
    /**
     * Starts empty but is replaced in onCreate by the LockBean's own entry list, so every index
     * below refers to that passed-in list.
     */
    private ArrayList<LockBean> list = new ArrayList<>();
    private PerfectAdapter adapter;
    private String SP_ID;
    private boolean isShop;
    /**
     * Taken from the entries before relabeling and used as the existing amount in the add case of
     * the reply.
     */
    private String spNum;
    private String zmNum;
    /**
     * Read from the 架位号 cell in onCreate and sent as jwh.
     */
    private String JWH;
    /**
     * Echoed back unchanged in the result so the caller knows which row to update.
     */
    private int position;

    /**
     * The caller placed each cell at its label's position under the column order it shows, so each
     * label goes on the cell at that position; shop mode has no 账面数量 cell. Only keys (labels)
     * are set here, names stay as passed in.
     */
    private void initKey() {
        String[] labels = {"\u67b6\u4f4d\u53f7", "\u6279\u53f7", "\u5546\u54c1\u540d\u79f0", "\u8d26\u9762\u6570\u91cf", "\u5b9e\u76d8\u6570\u91cf", "\u751f\u4ea7\u5382\u5bb6", "\u5355\u4f4d", "\u5927\u5305\u88c5", "\u6279\u51c6\u6587\u53f7", "\u8d27\u4f4d", "\u6279\u6b21"};
        for (String label : labels) {
            if (isShop && label.equals("\u8d26\u9762\u6570\u91cf")) continue;
            list.get(cell(label)).setKey(label);
        }
        spNum = list.get(cell("\u5b9e\u76d8\u6570\u91cf")).getName();
        if (!isShop) zmNum = list.get(cell("\u8d26\u9762\u6570\u91cf")).getName();
    }

    /**
     * The index of a column's cell in the row, under the column order saved in settings, less the
     * 账面数量 column in shop mode.
     */
    private int cell(String label) {
        SettingNum settingNum = new SettingNum();
        ArrayList<SettingKeyValue> order = settingNum.getSortChar(SettingUtils.getZxpdZdPx());
        for (int i = order.size() - 1; i >= 0; i--) {
            if (isShop && order.get(i).getKey().equals("\u8d26\u9762\u6570\u91cf")) order.remove(i);
        }
        return settingNum.getPosition(settingNum.getListToChar(order), label);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocking_details2);
        ButterKnife.bind(this);
        setToolBar("\u76d8\u70b9");
        isShop = SPUtils.getBooleanShare("is_shop");
        Bundle bundle = getIntent().getExtras();
        LockBean lockBean = (LockBean) bundle.getSerializable("list");
        position = bundle.getInt("position");
        SP_ID = lockBean.getId();
        zmNum = lockBean.getZmnum();
        // Taken before initKey runs, but initKey only changes keys, so the name read here is the
        // same either way.
        JWH = lockBean.getLockBeans().get(cell("\u67b6\u4f4d\u53f7")).getName();
        list = lockBean.getLockBeans();
        // Must run after list is assigned and before the adapter is built so that rows show the
        // new labels.
        initKey();
        adapter = new PerfectAdapter(AppManager.activity, R.layout.item_edtext_text, list) {
            @Override
            public void setData(PerfectViewholder holder, Object item) {
                LockBean data = (LockBean) item;
                holder.setText(R.id.teName, data.getKey());
                EditText edValue = holder.getView(R.id.edValue);
                // Rows are display only; edSpnum is the single input on this screen.
                edValue.setFocusable(false);
                edValue.setText(data.getName());

            }

        };
        recycleview.setLayoutManager(new LinearLayoutManager(AppManager.activity));
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setAdapter(adapter);
        // Phone input type brings up a numeric keypad while still allowing symbols such as a
        // decimal point.
        edSpnum.setInputType(InputType.TYPE_CLASS_PHONE);
        edSpnum.setFocusable(true);
        edSpnum.setFocusableInTouchMode(true);
        edSpnum.requestFocus();
        RunJianPanUtils.showJianPan(edSpnum);
        RunJianPanListener.onEnterListener(edSpnum, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                SoundManger.playSound();
                upDate();
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        SoundManger.playSound();
        upDate();
    }

    private void upDate() {
        // Empty input sends nothing and leaves the screen open.
        if (edSpnum.getText().toString().isEmpty())
            return;
        // Input that is not a number sends nothing and leaves the screen open.
        try {
            Float.parseFloat(edSpnum.getText().toString());
        } catch (NumberFormatException e) {
            ShowUtils.mytoast("\u6570\u91cf\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
        // Location and batch are read from their columns' cells.
        String hw = list.get(cell("\u8d27\u4f4d")).getName();
        String pici = list.get(cell("\u6279\u6b21")).getName();
        // Values are joined into the JSON text as they are, then the whole string is URL-encoded
        // for the request.
        String param = "{\"type\":\"\u5b9e\u76d8\u6570\u91cf\u9010\u6761\u5f55\u5165\",\"spid\":\"" + SP_ID + "\",\"jwh\":\"" + JWH + "\",\"hw\":\"" + hw +
                "\",\"pici\":\"" + pici + "\",\"shpshl\":\"" + edSpnum.getText().toString() + "\",\"dzyid\":\"" + SPUtils.getShare("id") + "\"}";
        // The activity finishes only inside this callback, so it stays open until a reply arrives.
        HttpHelper.getUrlValue("/jk/pd2/StockingUpdateHandle.ashx", URLEncoder.encode(param), new LoadJson() {
            @Override
            public void loadJson(JSONObject data) {
                ShowUtils.mytoast("\u76d8\u70b9\u6210\u529f");
                float num = 0;
                try {
                    JSONArray jsonArray = data.getJSONArray("Msg_info");
                    JSONObject resultObject = jsonArray.getJSONArray(0).getJSONObject(0);
                    // Returning here still runs the finally block, so the caller receives num 0.
                    if (MyJsonObj.interceptChar(resultObject, "pd_tyle")) {
                        return;
                    }
                    String pdStyle = resultObject.getString("pd_tyle");
                    // stocktaking mode: overwrite the counted quantity or add to it
                    switch (pdStyle) {
                        case "\u8986\u76d6":
                            num = Float.parseFloat(edSpnum.getText().toString());
                            break;
                        // Adds the typed amount to spNum, the amount already recorded for this
                        // line.
                        case "\u7d2f\u52a0":
                            num = DecimalUtil.add(spNum, edSpnum.getText().toString());
                            break;
                        // An unknown mode only shows a toast; num stays 0 and is still returned.
                        default:
                            ShowUtils.mytoast("\u76d8\u70b9\u6a21\u5f0f\u8bf7\u8bbe\u7f6e\uff1a\u7d2f\u52a0\u3001\u8986\u76d6");
                            break;
                    }

                } catch (JSONException e) {
                    num = Float.parseFloat(edSpnum.getText().toString());
                } finally {
                    // Runs on every path through the try, so the caller always gets code 101 with
                    // the position, quantity and parsed book quantity.
                    setResult(101, new Intent().putExtra("position", position).putExtra("num", num).putExtra("zmnum", Float.parseFloat(zmNum)));
                    finish();
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard opened in onCreate.
        RunJianPanUtils.closeJianPan(edSpnum);
    }
}
