/*
 * Shows one stock-count record at a time from the JSON held in StartStocktakingActivity.response,
 * where the intent extra "id" is a 1-based position in the first inner array of "Msg_info".
 * initDate reads that position, and doPost parses the whole JSON again on each move to fill the
 * text views and the editable quantity. The Top and Bottom handlers step the position with
 * wrap-around and call doPost again. The record's keys and quantities stay in fields so that
 * upPost, fired by the confirm button or the quantity box's key listener, can send them with the
 * typed quantity; reply code "0" closes the screen. take, insert and setSQL keep a local "pandian"
 * table keyed by hwid, spid, jwh and the position.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd1;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MyOnKeyListener;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘点详情明细;
 */
public class StockingDetailsActivity extends BaseActivity {

    /**
     * Holds the counted quantity; doPost fills it from "shpshl", and upPost sends whatever is
     * typed here under "ypsl".
     */
    @BindView(R.id.stockingDetailsSPSL)
    EditText edSp;

    /**
     * doPost and take address these by position: 0 spmch, 1 shengccj, 2 shpgg, 3 dw, 4 pizhwh, 5
     * spbh, 6 jwh, 7 pihao, 8 ypsl, 9 the "index/total" counter; reordering the ids moves values
     * into the wrong views.
     */
    @BindViews({R.id.stockingDetailsMC, R.id.stockingDetailsCD, R.id.stockingDetailsGG,
            R.id.stockingDetailsDW, R.id.stockingDetailsPW, R.id.stockingDetailsBH,
            R.id.stockingDetailsHWH, R.id.stockingDetailsPH, R.id.stockingDetailsYPSL,
            R.id.stockingDetailsCenter})
    List<TextView> textList;

    /**
     * Shown only when the current record has an "other" key.
     */
    @BindView(R.id.tvOther)
    TextView tvOther;

    /**
     * 1-based position of the shown record; the array element read is index - 1.
     */
    int index = 1;
    /**
     * Reset from the inner array's length on every doPost, so the wrap-around in the Top and
     * Bottom handlers always uses the latest count.
     */
    int total = 1;

    /**
     * Copied from the shown record by doPost and read later by upPost and the pandian table
     * methods.
     */
    String hwid = "";
    String spid = "";
    String jwh = "";
    String ypsl = "";
    String spsl = "";
    String pici = "";

    private String ID = "";
    private String JSON = "";


    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_stocking_details);
        ButterKnife.bind(this);
    }

    /**
     * Uploads on whatever key events MyOnKeyListener passes through to ON_KEY.
     */
    MyOnKeyListener keyListener = new MyOnKeyListener(new MyOnKeyListener.OnKey() {
        @Override
        public void ON_KEY(View v, int keyCode, KeyEvent event) {
            upPost();
        }
    });


    @Override
    public void initDate() {
        super.initDate();
        setTitleTextView("盘点明细");
        findViewById(R.id.locationDetailsSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBtnUp();
            }
        });
        // Must be set before this screen starts; if it is null or not valid JSON, doPost's parse
        // throws, the exception is only printed, and the views stay empty.
        JSON = StartStocktakingActivity.response;
        ID = getIntent().getStringExtra("id");
        // parseInt throws NumberFormatException when the extra is missing or not a number, and
        // nothing here catches it.
        index = Integer.parseInt(ID);

        edSp.setOnKeyListener(keyListener);

        doPost();

    }


    /**
     * Takes record index - 1 of the first inner array and sets total from that array's length;
     * e.g. with 5 records and index 3 it reads element 2 and shows "3/5". A missing key or an
     * out-of-range index throws, is printed, and leaves the screen partly updated.
     */
    private void doPost() {
        try {

            JSONObject jsonObject1 = new JSONObject(JSON);
            JSONArray data_array = jsonObject1.getJSONArray("Msg_info");

            JSONArray array = data_array.getJSONArray(0);
            JSONObject new_Json = array.getJSONObject(index - 1);

            total = array.length();
            jwh = new_Json.getString("jwh");
            spid = new_Json.getString("spid");
            hwid = new_Json.getString("hwid");
            ypsl = new_Json.getString("ypshl");
            spsl = new_Json.getString("shpshl");
            pici = new_Json.getString("pici");

            textList.get(0).setText(new_Json.getString("spmch"));
            textList.get(1).setText(new_Json.getString("shengccj"));
            textList.get(2).setText("规格　" + new_Json.getString("shpgg"));
            textList.get(3).setText("单位　" + new_Json.getString("dw"));
            textList.get(4).setText("批文　" + new_Json.getString("pizhwh"));
            textList.get(5).setText("编号　" + new_Json.getString("spbh"));

            textList.get(6).setText(jwh);
            textList.get(7).setText(new_Json.getString("pihao"));
            textList.get(8).setText(ypsl);
            edSp.setText(spsl);

            textList.get(9).setText(index + "/" + total);


            // "other" is optional; checking has() first keeps getString from throwing on records
            // without it.
            if (new_Json.has("other")) {
                tvOther.setVisibility(View.VISIBLE);
                tvOther.setText(new_Json.getString("other"));
            } else {
                tvOther.setVisibility(View.GONE);
            }


            // Selecting the whole quantity lets the next typed digits replace it instead of
            // appending.
            Selection.selectAll(edSp.getText());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.stockingDetailsTop)
    public void stockingDetailsTop() {
        SoundManger.playSound();
        // Wraps backward: with 5 records, position 1 becomes 5.
        if (index > 1) {
            index--;
        } else {
            index = total;
        }
        doPost();
    }

    @OnClick(R.id.stockingDetailsBottom)
    public void stockingDetailsBottom() {
        SoundManger.playSound();
        // Wraps forward: with 5 records, position 5 becomes 1.
        if (index < total) {
            index++;
        } else {
            index = 1;
        }
        doPost();
    }

    /**
     * Inserts the shown record with its position as "hang"; it does no duplicate check itself, so
     * take calls it only after a lookup finds no row.
     */
    private void insert() {
        ContentValues values = new ContentValues();
        values.put("hwid", hwid);
        values.put("spid", spid);
        values.put("jwh", jwh);
        values.put("ypsl", ypsl);
        values.put("spsl", spsl);
        values.put("hang", index);
        SQLiteDatabase db = new MySql(this).getWritableDatabase();
        db.insert("pandian", null, values);
        db.close();
    }

    private void isBtnUp() {
        SoundManger.playSound();
        upPost();
    }


    /**
     * Looks for a cached row matching hwid, spid, jwh and the position; with none it inserts the
     * current values, otherwise it shows the cached quantities, the last matching row winning if
     * several exist.
     */
    public void take() {
        MySql mySql = new MySql(this);
        SQLiteDatabase db = mySql.getReadableDatabase();
        // The position goes in as a String because selection arguments are all strings.
        Cursor cursor = db.query("pandian", null, "hwid =? and spid=? and jwh=? and hang=?", new String[]{hwid, spid, jwh, index + ""}, null, null, null, null);
        if (cursor.getCount() == 0) {
            insert();
        } else {
            while (cursor.moveToNext()) {
                textList.get(8).setText(cursor.getString(cursor.getColumnIndex("ypsl")));
                edSp.setText(cursor.getString(cursor.getColumnIndex("spsl")));
            }
        }
        cursor.close();

    }


    /**
     * update returns the number of rows changed, so 0 means no cached row matched the four keys
     * and only a toast is shown; the views refresh only when a row changed.
     */
    private void setSQL(String ypsl, String spsl) {
        try {
            ContentValues values = new ContentValues();
            values.put("ypsl", ypsl);
            values.put("spsl", spsl);
            SQLiteDatabase db = new MySql(this).getWritableDatabase();
            long a = db.update("pandian", values, "hwid = ? and spid=? and jwh=? and hang=?", new String[]{hwid, spid, jwh, index + ""});
            if (a > 0) {
                textList.get(8).setText(ypsl);
                edSp.setText(spsl);
                Selection.selectAll(edSp.getText());
            } else {
                ShowUtils.mytoast("本地缓存失败");
            }
            db.close();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the record as URL-encoded JSON in the "param" header: the typed quantity under "ypsl",
     * the stored spsl under both "shl" and "spsl", plus the operator name from getName.
     */
    private void upPost() {
        if (!isNetworkConnected(this)) {
            ShowUtils.mytoast("您的网络不稳定");
            return;
        }
        // Both callbacks dismiss this dialog, so it closes on success, on a JSON failure, and on
        // network error.
        HttpHelper.showDialog();

        OkHttpUtils.post().url(HttpHelper.myip() + "/PanDian/UP_PANDIAN.ashx")
                .addHeader("param", URLEncoder.encode("{\"type\":\"上传盘点数据\",\"hwid\":\"" + hwid + "\",\"spid\":\"" + spid + "\",\"pici\":\"" + pici + "\",\"shl\":\"" + spsl + "\",\"ypsl\":\"" + edSp.getText().toString() + "\",\"jwh\":\"" + jwh + "\",\"spsl\":\"" + spsl + "\",\"czy\":\"" + getName() + "\"}"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        HttpHelper.dismissDialog();
                        ShowUtils.mytoast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            HttpHelper.dismissDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            // Code "0" means the upload was accepted, so the screen closes and the
                            // user returns to the previous one.
                            if (jsonObject.getString("Msg_code").equals("0")) {
                                ShowUtils.mytoast("盘点完成");
                                finish();
                            } else {
                                // Code 5001 ends with no message; any other code shows the
                                // server's message in a dialog on AppManager.activity: "error" of
                                // the first element of Msg_info, as HttpHelper reads it, or else
                                // "result" from the first element of the first inner array.
                                if (!jsonObject.getString("Msg_code").equals("5001")) {
                                    JSONArray data_array = new JSONObject(response).getJSONArray("Msg_info");
                                    JSONObject first = data_array.optJSONObject(0);
                                    String result = first != null ? first.getString("error")
                                            : data_array.getJSONArray(0).getJSONObject(0).getString("result");

                                    ShowMessageDialog.init(AppManager.activity)
                                            .setSubTitle("错误提醒")
                                            .setMessage(result)
                                            .show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
