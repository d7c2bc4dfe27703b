/*
 * Splits one stock location's quantity into new locations. It rebuilds saved rows from the local
 * "huowei" table, lets the user save or delete rows that each pair a location with a quantity, and
 * uploads them one by one. The table, dataList and remainNum must stay in step: saving inserts a
 * row and subtracts its quantity, and deleting removes the row and adds the quantity back. Upload
 * is a chain in which upMX() sends the row at index, and each success advances index and posts
 * message 0 to the handler, which sends the next row or finishes. When the chain finishes, the
 * local rows are deleted and the related screens are closed.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.MyData;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.InterfaceUtils;
import com.lanrivik.pda.pdaproject.utils.Promptdialog;
import com.lanrivik.pda.pdaproject.utils.RightDialog;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHelloView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpaceDecompositionActivity extends BaseActivity {

    /**
     * Read once from the intent's "num" extra in initView(). A value that isn't numeric makes
     * parseFloat throw there.
     */
    float totalNum;//总数量
    /**
     * Recomputed by binding. initRecycle() and addRecycle() reset it to totalNum, and each bind of
     * a saved row subtracts that row's quantity. For example, a total of 10 with saved rows of 3
     * and 4 leaves 3.
     */
    float remainNum;//拆分后剩余数量
    @BindView(R.id.teHuowei)
    TextView teHuowei;
    @BindView(R.id.teNum)
    TextView teNum;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    MyAdapter adapter;
    /**
     * goodsId + hwCode together form the ID key of the local rows. batchPc is the PC key, and hwId
     * and barcode are sent only in the upload.
     */
    String hwCode, goodsId, batchPc, hwId, cursorNum, barcode;
    StringBuffer jsonBuffer;
    /**
     * Counts down while take() walks the cursor, so the last row can close the JSON instead of
     * adding a comma.
     */
    int rowsLeft;
    String cursorHwId;

    /**
     * The position in dataList of the row currently being uploaded, set to 0 by teSpaceDecomTJ().
     */
    int index = 0;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (index < dataList.size()) {
                    // Rows with an empty location are unsaved blank rows, and rows in sentRows were
                    // accepted by an earlier submit, so both are skipped by re-posting without
                    // sending anything.
                    if (dataList.get(index).getHw().equals("") || sentRows.contains(dataList.get(index))) {
                        index++;
                        handler.sendEmptyMessage(0);
                    } else {
                        upMX();
                    }


                } else {
                    // Reached once every row has been handled. The local rows for this location
                    // and batch are deleted before the success dialog, so reopening the screen
                    // finds nothing to resend.
                    SQLiteDatabase db = new MySql(SpaceDecompositionActivity.this).getWritableDatabase();
                    if (db.delete("huowei", "ID=? and PC=?", new String[]{goodsId + hwCode, batchPc}) > 0) {
                        dataList.clear();

                        recycleview.setAdapter(new MyAdapter());
                    } else {
                        ShowUtils.mytoast("删除失败");
                    }
                    db.close();

                    new RightDialog(SpaceDecompositionActivity.this, "上传成功", new InterfaceUtils.OnZDYClicklistener() {

                        @Override
                        public void OnClickListener(LemonHelloView view) {
                            // The details screen is beneath this one; the list screen only
                            // when the details were opened from it.
                            LocationDetailsActivity.INSTANCE.finish();
                            LocationDetailsActivity.INSTANCE = null;

                            if (LocationActivity.INSTANCE != null) LocationActivity.INSTANCE.finish();
                            LocationActivity.INSTANCE = null;
                            SpaceDecompositionActivity.this.finish();

                        }
                    });
                }
            }

        }
    };

    private void addRecycle() {

        try {
            // initNum is 0, and onBindViewHolder leaves the quantity field empty for a 0 quantity,
            // so the new row appears blank and editable.
            dataList.add(new MyData("", initNum));
            // Reset here because the new adapter's bind pass subtracts every saved row again.
            remainNum = totalNum;
            adapter = new MyAdapter();
            recycleview.setLayoutManager(new LinearLayoutManager(this));
            recycleview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initRecycle() {
        try {
            dataList.clear();
            remainNum = totalNum;
            // Parses the text built by take(). If take() found no rows, the array is never closed,
            // so parsing throws, the catch prints the error, and dataList stays empty.
            JSONArray array = new JSONObject(jsonBuffer.toString()).getJSONArray("LoadJson");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json1 = array.getJSONObject(i);
                dataList.add(new MyData(json1.getString("jwh"), Float.parseFloat(json1.getString("num"))));
            }

            adapter = new MyAdapter();
            recycleview.setLayoutManager(new LinearLayoutManager(this));
            recycleview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huoweifenjie, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                MyData data = dataList.get(position);

                // A 0 quantity leaves the field unset, so a blank row shows an empty input rather
                // than "0.0".
                if (data.getNum() != 0)
                    holder.numEdit.setText(data.getNum() + "");
                holder.locationEdit.setText(dataList.get(position).getHw() + "");
                holder.numEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.numEdit.selectAll();

                    }
                });
                holder.locationEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.locationEdit.selectAll();
                    }
                });
                // A non-empty location marks a row that is already stored. It is locked, and its
                // button turns into the delete action.
                if (!dataList.get(position).getHw().equals("")) {
                    holder.locationEdit.setEnabled(false);
                    holder.numEdit.setEnabled(false);
                    holder.submitButton.setText("删除");
                    holder.submitButton.setBackgroundColor(getResources().getColor(R.color.nullcolor));
                    remainNum -= dataList.get(position).getNum();
                } else {
                    holder.locationEdit.requestFocus();
                }
                holder.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Receives the position captured at bind time, which is why any change
                            // to the list installs a new adapter to rebind every row.
                            initBtn(holder.submitButton, holder.numEdit, holder.locationEdit, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.numEdit.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                            try {
                                initBtn(holder.submitButton, holder.numEdit, holder.locationEdit, position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                        return false;
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        private void initBtn(Button submitButton, EditText numEdit, EditText locationEdit, int position) {
            // The button label doubles as the row's state: "保存" means the row is unsaved, and any
            // other label means it is stored and the click deletes it.
            if (submitButton.getText().toString().equals("保存")) {
                boolean isrepeat = false;
                // Compares the typed location with every row, including this row's own blank
                // entry. An empty location therefore always counts as a repeat and is refused.
                for (int i = 0; i < dataList.size(); i++) {
                    if (locationEdit.getText().toString().equals(dataList.get(i).getHw()))
                        isrepeat = true;
                }
                if (isrepeat) {
                    new Promptdialog(SpaceDecompositionActivity.this, "货位重复，保存失败", "我知道了");
                } else {
                    // Rejects a quantity larger than what is left. For example, with 5 left,
                    // entering 6 gives -1 and shows the prompt. A quantity that isn't numeric
                    // throws, and the caller's catch absorbs the exception.
                    if (remainNum - Float.parseFloat(numEdit.getText().toString()) < 0) {
                        new Promptdialog(SpaceDecompositionActivity.this, "数量分配已超出，仅剩" + remainNum, "我知道了");
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("ID", goodsId + hwCode);
                        values.put("PC", batchPc);
                        values.put("HWID", locationEdit.getText().toString());
                        values.put("NUM", numEdit.getText().toString());
                        insertResult(values, submitButton, numEdit, locationEdit, position);

                    }

                }


            } else {
                // A stored row is deleted by its ID, its batch and the location shown in its
                // field.
                deleteHuoWeiSQL(goodsId + hwCode, batchPc, position, locationEdit);
            }

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            EditText locationEdit, numEdit;
            Button submitButton;

            public MyViewHolder(View itemView) {
                super(itemView);
                submitButton = itemView.findViewById(R.id.btnSubMit);
                locationEdit = itemView.findViewById(R.id.edHuoweiHao);
                numEdit = itemView.findViewById(R.id.edHuoweiNum);
            }
        }
    }

    /**
     * Rows in display order. Each row's location is empty until saved, and the upload chain reads
     * them by index.
     */
    List<MyData> dataList = new ArrayList<>();
    /**
     * Rows of dataList that the server has accepted, so a submit after a refused row sends only
     * the rest.
     */
    List<MyData> sentRows = new ArrayList<>();
    private float initNum = 0;

    public void deleteHuoWeiSQL(String rowKey, String pc, int position, EditText locationEdit) {
        SQLiteDatabase db = new MySql(this).getWritableDatabase();
        // The delete count decides the outcome. Zero rows removed leaves dataList and remainNum
        // unchanged and shows a toast.
        long delete = db.delete("huowei", "ID=? and PC=? and HWID=?", new String[]{rowKey, pc, locationEdit.getText().toString()});
        if (delete > 0) {
            dataList.remove(position);
            // Reset to the total because the new adapter's bind pass subtracts every remaining
            // saved row again.
            remainNum = totalNum;

            // A new adapter rebinds every row, so the positions captured by the click listeners
            // match the shortened list.
            recycleview.setAdapter(new MyAdapter());

        } else {
            ShowUtils.mytoast("删除失败");
        }
        db.close();
    }

    @Override
    public void initDate() {
        super.initDate();
        teNum.setText("总货量" + totalNum);
        teHuowei.setText("原货位" + hwCode);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_space_decomposition);
        setTitleTextView("货位分解");
        ButterKnife.bind(this);
        // The intent must carry every extra read here. take() and initRecycle() run after them
        // because both depend on goodsId, hwCode and batchPc.
        hwCode = getIntent().getStringExtra("hw");
        goodsId = getIntent().getStringExtra("ID");
        batchPc = getIntent().getStringExtra("PC");
        hwId = getIntent().getStringExtra("hwid");
        totalNum = Float.parseFloat(getIntent().getStringExtra("num"));
        barcode = getIntent().getStringExtra("TM");
        remainNum = totalNum;
        take();
        initRecycle();
    }

    public void insertResult(ContentValues values, Button btn, EditText num, EditText hw, int position) {

        try {
            SQLiteDatabase db = new MySql(this).getWritableDatabase();
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a positive
            // id commits the change to remainNum and the row.
            long insert = db.insert("huowei", null, values);
            db.close();
            if (insert > 0) {
                remainNum -= Float.parseFloat(num.getText().toString());
                // Replaces the blank entry at this position, so later duplicate checks and the
                // upload see the saved location.
                dataList.set(position, new MyData(hw.getText().toString(), Float.parseFloat(num.getText().toString() + "")));
                btn.setText("删除");
                btn.setBackgroundColor(getResources().getColor(R.color.nullcolor));
                hw.setEnabled(false);
                num.setEnabled(false);
            } else {
                ShowUtils.mytoast("保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending upload messages so that the handler doesn't run its chain against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.teAddHuowei)
    public void onViewClicked() {
        // A new row is added only while some quantity is left to assign.
        if (remainNum <= 0) {
            ShowUtils.mytoast("数量不足，无法拆分");
        } else {
            addRecycle();
        }

    }

    public void take() {
        try {
            jsonBuffer = new StringBuffer("{\"LoadJson\":[ ");

            SQLiteDatabase db = new MySql(this).getReadableDatabase();
            Cursor cursor = null;
            try {
                // Selects the rows saved under the same concatenated ID and batch that insertResult()
                // writes.
                cursor = db.query("huowei", null, "ID =? and PC =?", new String[]{goodsId + hwCode, batchPc}, null, null, null, null);
                rowsLeft = cursor.getCount();
                while (cursor.moveToNext()) {
                    rowsLeft--;
                    cursorHwId = cursor.getString(cursor.getColumnIndex("HWID"));
                    cursorNum = cursor.getString(cursor.getColumnIndex("NUM"));

                    jsonBuffer.append("{\"jwh\":\"" + cursorHwId + "\",\"num\":\"" + cursorNum + "\"}");
                    // With two rows, rowsLeft goes from 2 to 1 on the first row, which appends ",",
                    // and to 0 on the second, which appends "]}" to close the array.
                    jsonBuffer.append(rowsLeft != 0 ? "," : "]}");
                }
            } finally {
                if (cursor != null) cursor.close();
                db.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.teSpaceDecomTJ)
    public void teSpaceDecomTJ() {
        index = 0;
        if (dataList.size() > 0) {
            // Starts the chain at the first row with a location not yet accepted; rows before it
            // are skipped.
            while (index < dataList.size() && (dataList.get(index).getHw().equals("") || sentRows.contains(dataList.get(index)))) index++;
            if (index < dataList.size()) upMX();

        }

    }

    private void upMX() {
        // The JSON is built by plain concatenation with no escaping, so a quote in any field
        // changes its structure.
        String json = "{\"type\":\"更新数据\",\"spid\":\"" + goodsId + "\"," +
                "\"hwid\":\"" + hwId + "\",\"czy\":\"" + getName() + "\"," +
                "\"pici\":\"" + batchPc + "\",\"tm\":\"" + barcode + "\"," +
                "\"num\":\"" + dataList.get(index).getNum() + "\"," +
                "\"jwh\":\"" + dataList.get(index).getHw() + "\"}";
        // The whole JSON is URL-encoded and sent to one of two endpoints, chosen by the
        // INTER_FACE_V2 flag.
        HttpHelper.getUrlValue(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/HwglHandler.ashx" : "/UPDATE/UPDATE_GOODS.ashx", (URLEncoder.encode(json)), new LoadJson() {

            @Override
            public void loadJson(JSONObject object) {
                try {
                    // Reads the first object of the first inner array of "Msg_info". A missing key
                    // throws JSONException, which ends the chain without any prompt.
                    JSONArray array = object.getJSONArray("Msg_info").getJSONArray(0);
                    JSONObject json = array.getJSONObject(0);
                    String message = "";

                    if (json.has("error")) {
                        message = json.getString("error");
                    }
                    // Checked after "error", so "Column1" wins when both keys are present.
                    if (json.has("Column1")) {
                        message = json.getString("Column1");
                    }


                    // Only "1" marks the row sent and advances the chain. Any other message is shown
                    // and the upload stops at the current index; teSpaceDecomTJ() starts again from
                    // 0 and skips the rows already sent.
                    if (message.equals("1")) {

                        sentRows.add(dataList.get(index));
                        index++;
                        handler.sendEmptyMessage(0);
                    } else {
                        new Promptdialog(SpaceDecompositionActivity.this, message, "我知道了");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


}
