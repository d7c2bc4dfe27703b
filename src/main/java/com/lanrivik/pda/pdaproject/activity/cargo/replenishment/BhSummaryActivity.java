/*
 * Shows the lines of one replenishment document and uploads a quantity for each line. The document
 * number arrives in the "djbh" extra. A summary request sets the heading from its Tips value, and
 * only when that succeeds does a detail request fill the shared bills list. Each row's button
 * sends the document number, the operator, the line's dj_sn and the typed quantity. A reply of "1"
 * removes that row, and the screen closes once no rows remain.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.replenishment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.TemporaryBill;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.utils.ClickUtils;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.Promptdialog;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BhSummaryActivity extends BaseActivity {

    @BindView(R.id.teBhSummaryTitle)
    TextView teBhSummaryTitle;
    @BindView(R.id.recycleview_BhMX)
    RecyclerView recycleviewBhMX;
    /**
     * Rows for the adapter. getUrlPostMX fills the list, and each successful upload removes one
     * row.
     */
    ArrayList<TemporaryBill> bills = new ArrayList<>();
    private String dJbh;
    private Adapter adapter;


    @Override
    public void initDate() {
        super.initDate();
        setTitleTextView("补货上架汇总");
        // Document number passed in by BhManagerActivity; every request made by this screen uses
        // it.
        dJbh = getIntent().getStringExtra("djbh");
        // Starts the summary request, whose reply in turn starts the detail request.
        getUrlPostHZ();
        adapter = new Adapter();
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_bh_summary);
        ButterKnife.bind(this);
    }


    private void getUrlPostHZ() {
        HttpHelper.getDJJS("补货上架", "汇总", dJbh, getName(), new LoadJson() {
            @Override
            public void loadJson(JSONObject JsonData) {
                try {
                    // The summary result is the first row of Msg_info[0], and its Tips text
                    // becomes the heading.
                    JSONObject jsonObjectMsginfo = JsonData.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                    teBhSummaryTitle.setText(jsonObjectMsginfo.getString("Tips"));
                    // Loading the details is chained here, so it never runs if the summary reply
                    // fails to parse.
                    getUrlPostMX();
                } catch (Exception ex) {
                    // On a parse failure the stack trace is printed and a dialog is shown; the
                    // heading and the list stay empty.
                    ex.printStackTrace();
                    new Promptdialog(BhSummaryActivity.this, "汇总数据解析失败", "我知道了");
                }
            }
        });
    }

    private void getUrlPostMX() {
        HttpHelper.getDJJS("补货上架", "明细", dJbh, getName(), new LoadJson() {
            @Override
            public void loadJson(JSONObject JsonData) {
                try {
                    JSONArray jsonObjectMsginfo = JsonData.getJSONArray("Msg_info");
                    JSONArray jsonArray = jsonObjectMsginfo.getJSONArray(0);
                    if (jsonArray.length() > 0) {
                        String[] strings = {"ID", "spmch", "shl", "pihao", "shengccj", "shpgg", "drjwh", "spbh", "pizhwh", "baozhshl", "dcjwh", "baoren", "sptm", "dj_sn"};
                        // Only the first row is checked against these keys. When interceptChar
                        // returns true, nothing is added and no dialog is shown.
                        if (MyJsonObj.interceptChar(jsonArray.getJSONObject(0), strings))
                            return;
                    }
                    // bills is not cleared first. It is filled once per screen, because
                    // getUrlPostMX runs only from the summary reply.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TemporaryBill bill = new TemporaryBill();
                        JSONObject jsonObjectMX = jsonArray.getJSONObject(i);
                        bill.setID(jsonObjectMX.getString("ID"));
                        bill.setGOODSName(jsonObjectMX.getString("spmch"));
                        bill.setNum(jsonObjectMX.getString("shl"));
                        bill.setPihao(jsonObjectMX.getString("pihao"));
                        bill.setChandi(jsonObjectMX.getString("shengccj"));
                        bill.setGuige(jsonObjectMX.getString("shpgg"));
                        // drjwh goes into KuQu and dcjwh into Jiaweihao; the adapter labels them
                        // as the into-shelf and out-of-shelf positions.
                        bill.setKuQu(jsonObjectMX.getString("drjwh"));
                        bill.setBianhao(jsonObjectMX.getString("spbh"));
                        bill.setPzwh(jsonObjectMX.getString("pizhwh"));
                        bill.setJian(jsonObjectMX.getString("baozhshl"));
                        bill.setJiaweihao(jsonObjectMX.getString("dcjwh"));
                        bill.setBH_XJR(jsonObjectMX.getString("baoren"));
                        bill.setTm(jsonObjectMX.getString("sptm"));
                        // dj_sn is the line serial sent with each upload. ID is separate from it
                        // and in this screen is only displayed.
                        bill.setDjsn(jsonObjectMX.getString("dj_sn"));
                        bills.add(bill);
                    }
                    if (bills.size() > 0) {
                        recycleviewBhMX.setLayoutManager(new LinearLayoutManager(BhSummaryActivity.this));
                        recycleviewBhMX.setAdapter(adapter);
                    } else
                        new Promptdialog(BhSummaryActivity.this, "暂无数据", "我知道了");
                    adapter.notifyDataSetChanged();
                    // The listener is given to the adapter after the rows are loaded; each bound
                    // row's button calls it.
                    adapter.setOnclickListener(editTextClickListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowUtils.myLog(e.toString());
                    new Promptdialog(BhSummaryActivity.this, "明细数据解析失败", "我知道了");
                }
            }
        });
    }

    ClickUtils.OnEditTextItemClickListener editTextClickListener = new ClickUtils.OnEditTextItemClickListener() {
        @Override
        public void OnItemClickListener(View view, final int position, String ednum) {
            // The quantity string is sent exactly as typed, including an empty one, and the reply
            // decides whether it is accepted.
            final TemporaryBill bill = bills.get(position);
            HttpHelper.getDJJS_UP("上传数据明细", "补货上架", dJbh, getName(), bill.getDjsn(), ednum, new LoadJson() {
                @Override
                public void loadJson(JSONObject jsonObject) {
                    try {
                        JSONObject jsonObjectMsginfo = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                        // The status comes from "error" or "Column1". If both keys exist, a non-empty Column1
                        // wins because it is read last. If neither exists, json stays "" and is
                        // shown in the toast as it is.
                        String json = "";
                        if (jsonObjectMsginfo.has("error")) {
                            json = jsonObjectMsginfo.getString("error");
                        }
                        if (jsonObjectMsginfo.has("Column1") && !jsonObjectMsginfo.getString("Column1").isEmpty()) {
                            json = jsonObjectMsginfo.getString("Column1");
                        }
                        if (json.equals("1")) {
                            ShowUtils.mytoast("上传成功");
                            // The confirmed row is removed from the list, and removing the last
                            // row closes the screen.
                            bills.remove(bill);
                            adapter.notifyDataSetChanged();
                            if (bills.size() == 0)
                                finish();
                        } else
                            ShowUtils.mytoast(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShowUtils.mytoast("上传结果解析失败：" + e.toString());
                    }
                }
            });
        }
    };

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        ClickUtils.OnEditTextItemClickListener editTextClickListener;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the search screen's row layout; the extra input field and button are made
            // visible in onBindViewHolder.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buhuo_danjujiansuo, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            TemporaryBill bill = bills.get(position);

            holder.inputEditText.setVisibility(View.VISIBLE);
            // ID fills the number slot that the search list uses for its running index.
            holder.snView.setText(bill.getID());
            holder.titleView.setText(bill.getGOODSName());
            String str = "数量：" + bill.getNum() + "\u3000\u3000件：" + bill.getJian() + "\n规格：" + bill.getGuige() + "\u3000\u3000编号：" + bill.getBianhao() + "\n批号：" + bill.getPihao()
                    + "\n调出架位号：" + bill.getJiaweihao()
                    + "\n调入架位号：" + bill.getKuQu() + "\n补货下架人：" + bill.getBH_XJR()
                    + "\n产地：" + bill.getChandi() + "\n批准文号：" + bill.getPzwh() + "\n条码：" + bill.getTm();
            holder.contentView.setText(str);
            holder.buttonView.setVisibility(View.VISIBLE);
            holder.buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the quantity typed in this row's own field at the moment of the click.
                    editTextClickListener.OnItemClickListener(v, position, holder.inputEditText.getText().toString());
                }
            });
        }

        /**
         * Must be called before a row button is clicked, since the click handler calls this
         * listener directly.
         */
        public void setOnclickListener(ClickUtils.OnEditTextItemClickListener editTextClickListener) {
            this.editTextClickListener = editTextClickListener;
        }

        @Override
        public int getItemCount() {
            return bills.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView contentView;
            TextView snView;
            TextView titleView;
            EditText inputEditText;
            Button buttonView;

            public ViewHolder(View itemView) {
                super(itemView);
                inputEditText = itemView.findViewById(R.id.edInput);
                contentView = itemView.findViewById(R.id.itemTeBhContent);
                snView = itemView.findViewById(R.id.itemTeBhSn);
                titleView = itemView.findViewById(R.id.itemTeBhTitle);
                buttonView = itemView.findViewById(R.id.btnItemBuHuo);
            }
        }
    }
}
