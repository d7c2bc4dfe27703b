/*
 * Lets the user split one product line's quantity across shelf numbers for a given order and
 * position, storing each split as a row in the local shalfsql table. initView reads the product,
 * quantity and unit data from the Intent. initDate loads the saved rows: take serialises them into
 * JSON text, and fillRecycle parses that text into detailList for the list. getNum keeps the
 * allocated and unallocated totals in step after every load, add or delete. TitleUpdate submits
 * only once nothing is left unallocated.
 */
package com.lanrivik.pda.pdaproject.activity.test;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.ClickUtils;
import com.lanrivik.pda.pdaproject.utils.Promptdialog;
import com.lanrivik.pda.pdaproject.utils.RunJianPanUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfAllocationDetailsActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.btnShelfADD)
    Button btnAdd;
    @BindView(R.id.linearShelfDetails)
    LinearLayout linearLayout;
    @BindViews({R.id.teShelfAll1, R.id.teShelfAll2, R.id.teShelfAll3, R.id.teShelfAll4})
    List<TextView> textList;
    @BindViews({R.id.edShelfDetailsJWH, R.id.edShelfDetailsHS})
    List<EditText> edList;
    List<MainBean> detailList;

    ShelfDetailsAdapter detailAdapter;
    String productName = "";
    String productSpec = "";
    String batchNo = "";
    String inputNum = "";
    String inputJwh = "";
    String orderCode = "";
    String position = "";
    String recordOrderCode, recordJwh, recordNum;

    /**
     * Parsed from the "num" extra; stays 0 when that extra is empty.
     */
    int totalNum = 0;        //记录传入数值
    /**
     * Read from the "onenum" extra, 0 when absent; imageZH multiplies or divides the typed count
     * by it.
     */
    private int oneNum;      //一级单位转换几个小单位
    int allocatedNum = 0;
    int unallocatedNum = 0;
    int remainingRecords;   //剩余记录数
    /**
     * Index into detailList of the tapped row, or -1 when nothing is selected; delete uses it and
     * then resets it.
     */
    int selectedIndex = -1;
    /**
     * JSON text built by take and read by fillRecycle, so take must run first.
     */
    StringBuffer loadJsonBuffer;

    /**
     * True means the next imageZH tap multiplies by oneNum; false means it divides.
     */
    private boolean isZH = true;

    @Override
    public void initDate() {
        super.initDate();
        textList.get(0).setText("名称：" + productName);
        textList.get(1).setText("规格：" + productSpec);
        textList.get(2).setText("批号：" + batchNo);
        take();
        fillRecycle();
        getNum();
        textList.get(3).setText("数量分配：" + allocatedNum + "/" + totalNum);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_shelf_allocation_details);
        ButterKnife.bind(this);
        setTitleTextView("上架明细分配");
        oneNum = getIntent().getIntExtra("onenum", 0);
        position = getIntent().getStringExtra("sn");  //获取传过来的位置
        productName = getIntent().getStringExtra("name");
        productSpec = getIntent().getStringExtra("guige");
        batchNo = getIntent().getStringExtra("pihao");
        inputNum = getIntent().getStringExtra("num");
        inputJwh = getIntent().getStringExtra("jwh");
        orderCode = getIntent().getStringExtra("ordercode");

        // The "num" extra must be present. An empty string leaves totalNum at 0, and a non-numeric
        // value throws NumberFormatException here.
        if (!inputNum.equals(""))
            totalNum = Integer.parseInt(inputNum);
        detailList = new ArrayList<>();


    }

    /**
     * 提交：全部分配后标记完成并返回
     */
    public void TitleUpdate(View view) {
        SoundManger.playSound();
        // Example: totalNum 10 with rows of 6 and 4 gives unallocatedNum 0 and enters this branch;
        // rows of 6 and 3 leave 1 and open the dialog instead.
        if (unallocatedNum == 0) {
            // When isWC_Sucess reports the order and position as not complete, the record is
            // updated with wc "是" and the current time. Only the other branch sets result code 10
            // and finishes.
            if (!isWC_Sucess(orderCode, position)) {
                ContentValues values = new ContentValues();
                values.put("wc", "是");
                values.put("time", TimeUtil.getStringDate());
                updateResult(values, "入库上架", orderCode, position);
            } else {
                ShowUtils.mytoast("修改成功");
                setResult(10);
                finish();
            }
        } else {
            Promptdialog promptdialog = new Promptdialog(ShelfAllocationDetailsActivity.this,
                    "\n剩余" + unallocatedNum + "个单位尚未分配","关闭");
        }
    }

    @OnClick(R.id.btnShelfADD)
    public void btnShelfADD() {
        SoundManger.playSound();
        isAdd();

    }

    @OnClick(R.id.btnShelfDelete)
    public void btnShelfDelete() {
        SoundManger.playSound();
        if (selectedIndex >= 0) {
            // The shelf number is read before the row leaves detailList, since removal shifts
            // later indices. The database row and the list entry are both dropped, then totals are
            // recomputed and the selection cleared.
            deleteShalfSQL(orderCode, detailList.get(selectedIndex).getJWH(), position);
            detailList.remove(selectedIndex);
            getNum();
            detailAdapter.notifyDataSetChanged();
            selectedIndex = -1;
        } else {
            ShowUtils.mytoast("请选择操作对象");
        }
    }


    @OnClick(R.id.imageZH)
    public void imageZH() {
        // The mode flips only after a successful parse, so a non-numeric entry leaves it unchanged
        // and shows a toast.
        try {
            // Example with oneNum 12: "2" becomes "24" on one tap and "2" on the next; integer
            // division truncates, so "25" also becomes "2".
            if (isZH) {
                edList.get(1).setText("" + (Integer.parseInt(edList.get(1).getText().toString()) * oneNum));
                isZH = !isZH;
            } else {
                // The dividing branch needs a non-zero oneNum; ArithmeticException is not caught
                // here.
                edList.get(1).setText("" + (Integer.parseInt(edList.get(1).getText().toString()) / oneNum));
                isZH = !isZH;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ShowUtils.mytoast("数据类型转换错误");
        }
    }

    /**
     * 架位明细Adapter
     */
    private class ShelfDetailsAdapter extends RecyclerView.Adapter<ShelfDetailsAdapter.ShelfDetailsViewHolder> {

        /**
         * Row drawn with the highlight colour; it is set together with the activity's
         * selectedIndex in the click listener.
         */
        int selectedPosition = -1;
        /**
         * Each holder captures this listener when it is created, so it must be set before the
         * first layout; fillRecycle sets it in the same call that attaches the adapter.
         */
        ClickUtils.OnItemClickListener itemClickListener;

        @Override
        public ShelfDetailsAdapter.ShelfDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShelfDetailsAdapter.ShelfDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shalf_datails,
                    parent, false), itemClickListener);
        }

        @Override
        public void onBindViewHolder(ShelfDetailsAdapter.ShelfDetailsViewHolder holder, int position) {
            MainBean bean = detailList.get(position);
            holder.jwhText.setText(bean.getJWH());
            holder.numText.setText(bean.getNum());
            // Holders are reused, so the background is set on every bind to clear a highlight left
            // from another row.
            holder.itemView.setBackgroundResource((selectedPosition == position)
                    ? R.color.qiantianlan : R.color.white);
        }

        public void setItemPosition(int position) {
            selectedPosition = position;
        }

        public void setOnItemClickListener(ClickUtils.OnItemClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return detailList.size();
        }

        public class ShelfDetailsViewHolder extends RecyclerView.ViewHolder {
            ClickUtils.OnItemClickListener clickListener;
            TextView jwhText, numText;

            public ShelfDetailsViewHolder(View itemView, ClickUtils.OnItemClickListener listener) {
                super(itemView);
                clickListener = listener;
                jwhText = itemView.findViewById(R.id.teItemShalfJWH);
                numText = itemView.findViewById(R.id.teItemShalfNUM);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClickListener(itemView, getPosition());
                    }
                });


            }
        }

    }


    /**
     * 方法：fillRecycle
     * 接收Load后对RecycleView进行填充
     */
    private void fillRecycle() {
        detailList.clear();
        try {
            // If take found no rows, the text lacks its closing "]}". Parsing then throws, and the
            // catch leaves detailList empty.
            JSONObject jsonObject = new JSONObject(loadJsonBuffer.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("LoadJson");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject smallJsonObject = jsonArray.getJSONObject(i);
                MainBean bean = new MainBean();
                bean.setJWH(smallJsonObject.getString("jwh"));
                bean.setNum(smallJsonObject.getString("num"));
                detailList.add(bean);
            }
            // A new layout manager and adapter are attached on every non-empty load, which also
            // resets the highlight; an empty load leaves any existing adapter in place.
            if (detailList.size() > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(ShelfAllocationDetailsActivity.this));
                detailAdapter = new ShelfDetailsAdapter();
                recyclerView.setAdapter(detailAdapter);
                detailAdapter.notifyDataSetChanged();
                detailAdapter.setOnItemClickListener(new ClickUtils.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(View v, int position) {
                        SoundManger.playSound();
                        selectedIndex = position;
                        detailAdapter.setItemPosition(position);
                        detailAdapter.notifyDataSetChanged();
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     *方法名：getNum
     * 过程：进行数量的统计
     */
    private void getNum() {
        int i;
        allocatedNum = 0;
        for (i = 0; i < detailList.size(); i++) {
            // Every row's num must be a numeric string. Example: totalNum 10 with rows 3 and 4
            // gives allocatedNum 7 and unallocatedNum 3.
            allocatedNum += Integer.parseInt(detailList.get(i).getNum());
        }
        if (detailList.size() == 0) {
            allocatedNum = 0;
        }
        unallocatedNum = totalNum - allocatedNum;
        textList.get(3).setText("数量分配：" + allocatedNum + "/" + totalNum);
    }

    /**
     * Saves the pending inputJwh and inputNum, just taken from the edit boxes by isAdd, for the
     * current order and position. On success it reloads the list from the database so the list
     * matches what was stored.
     */
    private void initInsert() {
        //创建存放数据的ContentValues对象，也类似于HashMap
        ContentValues values = new ContentValues();
        values.put("djbh", orderCode);
        values.put("position", position);
        values.put("jwh", inputJwh);
        values.put("num", inputNum);
        if (insertShalf(values)) {
            take();
            fillRecycle();
        } else {
            ShowUtils.mytoast("数据记录失败，请重新操作！");
        }
    }


    /**
     * 方法名：isAdd
     * 过程：1)判断剩余数量是大于0；且不小于输入数量
     * 2）判断架位号存在
     */
    private void isAdd() {
        // The button works in two presses: the first reveals the input panel and relabels the
        // button, and the second validates and saves. With nothing left to allocate, neither press
        // does anything.
        if (unallocatedNum == 0) {
            showToastDialog("可分配数量不足");
        } else if (linearLayout.getVisibility() != View.VISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
            edList.get(0).requestFocus();
            edList.get(0).selectAll();
            RunJianPanUtils.showJianPan(edList.get(0));
            RunJianPanUtils.showJianPan(edList.get(1));
            btnAdd.setText("确定");
        } else {
            RunJianPanUtils.closeJianPan(edList.get(0));
            RunJianPanUtils.closeJianPan(edList.get(1));
            inputJwh = edList.get(0).getText().toString();
            inputNum = edList.get(1).getText().toString();
            if (inputJwh.equals("") || inputNum.equals("")) {
                showToastDialog("未输入架位号或者核数");
                return;
            } else if (unallocatedNum < Integer.parseInt(inputNum)) {
                showToastDialog("可分配数量不足");
            } else {
                // 数据库查询架位号
                SQLiteDatabase db = new MySql(ShelfAllocationDetailsActivity.this).getReadableDatabase();
                // A shelf number may appear only once per order and position, so an existing match
                // blocks the insert.
                Cursor cursor = db.query("shalfsql", null, "djbh=? and position=? and jwh=?",
                        new String[]{orderCode, position, inputJwh}, null, null, null, null);
                if (cursor.getCount() > 0) {
                    ShowUtils.mytoast("架位号已存在");
                } else {
                    // initInsert reloads detailList, so getNum runs afterwards to recount. The
                    // panel closes and the label is restored only on success, so a rejected entry
                    // can be corrected in place.
                    initInsert();
                    getNum();
                    linearLayout.setVisibility(View.GONE);
                    btnAdd.setText("添加");
                }
            }
        }
    }

    /**
     * 方法名；take
     * 将当前单据、位置的记录取出并拼成Json
     */
    public void take() {
        loadJsonBuffer = new StringBuffer("{\"LoadJson\":[ ");
        MySql database = new MySql(ShelfAllocationDetailsActivity.this);
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.query("shalfsql", null, "djbh =? and position=?", new String[]{orderCode,
                position}, null, null, null, null);
        // remainingRecords starts at the row count and drops by one per row, so it reaches 0 on
        // the last row. The last row gets the closing "]}" and every other row a comma; for
        // example, two rows give {...},{...}]}.
        remainingRecords = cursor.getCount();
        while (cursor.moveToNext()) {
            remainingRecords--;
            recordOrderCode = cursor.getString(cursor.getColumnIndex("djbh"));
            recordJwh = cursor.getString(cursor.getColumnIndex("jwh"));
            recordNum = cursor.getString(cursor.getColumnIndex("num"));
            loadJsonBuffer.append("{\"djbh\":\"" + recordOrderCode + "\",\"jwh\":\"" + recordJwh + "\",\"num\":\"" + recordNum + "\"}");
            loadJsonBuffer.append((remainingRecords != 0) ? "," : "]}");
        }
        cursor.close();
        db.close();
    }
}
