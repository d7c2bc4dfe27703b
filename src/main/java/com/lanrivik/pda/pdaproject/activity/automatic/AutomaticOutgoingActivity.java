/*
 * Runs an automatic outbound-transfer screen. The user picks an origin slot and document through a
 * selection screen, and the activity then loads that slot's goods into a list shown by the inner
 * adapter. Pressing execute sends one outbound request per list row, in order. The fields djh, qyw
 * and sdw, together with list and upPosition, are shared by the result handler, the click handler
 * and the update() chain. Every server call goes through HttpHelper.getZDH with a command label
 * and positional string arguments, and the reply arrives in a LoadJson callback whose Msg_info
 * holds a nested array of rows.
 */
package com.lanrivik.pda.pdaproject.activity.automatic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutomaticOutgoingActivity extends BaseActivity {

    @BindView(R.id.edSongDa)
    EditText edSongDa;
    @BindView(R.id.edYunDa)
    TextView edYunDa;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * The adapter reads the list field directly, so every change to list must be followed by a
     * notify call.
     */
    private AutoAdapter autoAdapter;
    /**
     * Index of the list row that update() sends next; it is reset to 0 whenever a new origin is
     * loaded.
     */
    private int upPosition = 0;
    private String djh = "", qyw = "", sdw = "";//单据号，起运位，送到位
    private ArrayList<AccepBean> list = new ArrayList<>();//自动出库数据

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 with data is treated as a chosen origin carrying the extras djh and hw,
        // whatever the request code.
        if (resultCode == 10 && data != null) {
            djh = data.getStringExtra("djh");
            qyw = data.getStringExtra("hw");
            edYunDa.setText(qyw);
            // The list and counter are cleared before the request, so rows from an earlier origin
            // never mix with the new ones, even if this request fails.
            list.clear();
            upPosition = 0;
            autoAdapter.notifyDataSetChanged();
            //获取起运位商品
            HttpHelper.getZDH("获取起运位商品", "", qyw, "", "", "", djh, "", "", new LoadJson() {
                @Override
                public void loadJson(JSONObject json) {
                    try {
                        // Rows are read from the first inner array of Msg_info.
                        JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);
                        // Only the first row is checked against the expected keys; a true return
                        // drops the whole reply and leaves the list empty.
                        if (jsonArray.length() > 0) {
                            if (MyJsonObj.interceptChar(jsonArray.getJSONObject(0),
                                    "goodsid", "dj_sn", "beizhu", "num")) return;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            AccepBean bean = new AccepBean();
                            bean.setGoodsid(obj.getString("goodsid"));
                            bean.setDj_sn(obj.getString("dj_sn"));
                            bean.setValue(obj.getString("beizhu"));
                            bean.setNum(obj.getString("num"));
                            list.add(bean);
                        }
                        //刷新
                        autoAdapter.notifyItemRangeInserted(0, list.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // This check runs separately from the branch above: a request code of 110 fills the
        // destination field with the trimmed "result" extra.
        if (requestCode == 110 && data != null) {
            String result = data.getStringExtra("result").trim();
            edSongDa.setText(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatic_outgoing);
        ButterKnife.bind(this);
        setToolBar("自动出仓");

        autoAdapter = new AutoAdapter();
        recycleview.setLayoutManager(new LinearLayoutManager(AppManager.activity));
        recycleview.addItemDecoration(new DividerItemDecoration(AppManager.activity, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(autoAdapter);
        // The scan button stays visible only when the stored "scan" preference is true.
        if (!SPUtils.getBooleanShare("scan")) {//隐藏扫描按钮
            findViewById(R.id.ivScan).setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ivScan, R.id.imageQSEnter, R.id.btnZxxz, R.id.btnZhiXing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivScan:
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.imageQSEnter:
                // Clicks on this image are bound but have no effect.
                break;
            case R.id.btnZxxz://选择起运位
                // Only the label is set, so the reply lists every selectable origin.
                HttpHelper.getZDH("选择起运位", "", "", "", "", "", "", "", "", new LoadJson() {
                    @Override
                    public void loadJson(JSONObject json) {
                        try {
                            // This local list hides the field, so the goods on screen stay
                            // untouched until a selection comes back through onActivityResult.
                            ArrayList<AccepBean> list = new ArrayList<>();
                            JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);
                            if (jsonArray.length() > 0) {
                                if (MyJsonObj.interceptChar(jsonArray.getJSONObject(0),
                                        "hw", "djh", "beizhu")) return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                AccepBean bean = new AccepBean();
                                bean.setDjh(obj.getString("djh"));
                                bean.setHw(obj.getString("hw"));
                                bean.setValue(obj.getString("beizhu"));
                                list.add(bean);
                            }
                            if (list.size() != 0) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("list", list);
                                bundle.putString("title", "选择货位");
                                // The reply to request code 0 is handled by the result-code-10
                                // branch of onActivityResult.
                                startActivityForResult(new Intent(AppManager.activity, SelectActivity.class).putExtras(bundle), 0);
                            } else {
                                ShowUtils.mytoast("暂无可选择起运位");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.btnZhiXing:
                // The destination is read from the edit text at the moment of the press.
                sdw = edSongDa.getText().toString();
                // The press is ignored silently unless an origin, a destination and at least one
                // row are present.
                if (!qyw.isEmpty() && !sdw.isEmpty() && list.size() > 0) {
                    update();
                }
                break;
        }
    }

    /**
     * Sends the row at upPosition with the origin, destination, that row's goodsid and num, the
     * document number and the row's dj_sn. On success the callback calls update() again, so each
     * row is sent only after the previous reply arrives; with three rows the requests go out for
     * rows 0, 1 and 2 in turn.
     */
    private void update() {
        HttpHelper.getZDH("执行出库", "", qyw, sdw, list.get(upPosition).getGoodsid(),list.get(upPosition).getNum() , djh, list.get(upPosition).getDj_sn(), "", new LoadJson() {
            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Only the first object of the first inner array is read; its "result" string
                    // decides what happens next.
                    JSONObject jsonObject = json.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                    if (MyJsonObj.interceptChar(jsonObject, "result")) return;
                    String result = jsonObject.getString("result");

                    // Success is recognised only by the reply text containing 成功; any other text
                    // ends the chain and is shown as a toast.
                    if (result.contains("成功")) {//执行成功
                        upPosition++;
                        if (upPosition < list.size()) {//还需执行
                            update();
                            return;
                        } else {//执行完毕
                            // After the last row, both fields, the shared strings and the list are
                            // cleared, and the toast shows a fixed message instead of the server
                            // text.
                            edSongDa.setText("");
                            edYunDa.setText("");
                            djh = qyw = sdw = "";
                            list.clear();//清空
                            autoAdapter.notifyDataSetChanged();
                            result = "开始执行出库";
                        }
                    }
                    // Reached on a failure reply or after the final successful row.
                    ShowUtils.mytoast(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows one row per entry of the activity's list, using item_onetext_pinjie.
     */
    private class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.OutGoingViewHolder> {

        @Override
        public OutGoingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OutGoingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onetext_pinjie, parent, false));
        }

        @Override
        public void onBindViewHolder(OutGoingViewHolder holder, int position) {
            // The value and the quantity go on two lines; a value "A" with num "3" shows "A", then
            // a line with a full-width space and "×3".
            holder.text.setText(list.get(position).getValue() + "\n　×" + list.get(position).getNum());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class OutGoingViewHolder extends RecyclerView.ViewHolder {
            TextView text;

            public OutGoingViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.textView);
            }
        }
    }
}
