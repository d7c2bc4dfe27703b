/*
 * Runs the automatic warehouse-entry screen: the user picks a delivery spot, either from the
 * server's default or from a list, then adds goods one query or scan at a time, and finally
 * submits every goods row to the server. Server queries go through HttpHelper.getZDH with a
 * query-type string, and the replies arrive in LoadJson callbacks. List replies are passed to
 * SelectActivity, and its pick comes back through onActivityResult, which fills djh or the visible
 * delivery spot, or prepends a goods row to list. AutoAdapter shows list and writes edited
 * quantities back into it. update() then sends the rows one at a time, each request started from
 * the previous reply.
 */
package com.lanrivik.pda.pdaproject.activity.automatic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutomaticWarehouseActivity extends BaseActivity {

    @BindView(R.id.edQiShi)
    EditText edQiShi;//启始编号
    @BindView(R.id.edYunDa)
    TextView edYunDa;//选择送达位
    @BindView(R.id.edShangpin)
    EditText edShangpin;//商品编号
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private AutoAdapter autoAdapter;
    /**
     * djh is filled by either delivery-spot path and is sent with every row in update(); qishi and
     * sdw are read from the fields only when a run starts, so edits made during a run do not reach
     * later requests.
     */
    private String djh, qishi, sdw;
    /**
     * Rows are inserted at index 0 by onActivityResult; each row leaves the list once it is stored.
     */
    private ArrayList<AccepBean> list = new ArrayList<AccepBean>();//商品list

    /**
     * Index of the row whose request is in flight; reset to 0 at the start of each run. A stored
     * row leaves the list, so the next row takes its index.
     */
    private int upPosition = 0;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the delivery-spot picker started from the btnZxxz reply; result code
        // 10 with data carries the chosen djh and hw.
        if (requestCode == 0 && resultCode == 10) {
            if (data != null) {
                djh = data.getStringExtra("djh");
                edYunDa.setText(data.getStringExtra("hw"));
            }
        }

        // Request code 1 is the goods picker started by getSp(); the chosen AccepBean is put at
        // the top, so the newest goods appear first.
        if (requestCode == 1 && resultCode == 10) {
            if (data != null) {
                ShowUtils.myLog("after" + list.size());
                Bundle bundle = data.getExtras();
                AccepBean accepBean = (AccepBean) bundle.getSerializable("accep");
                list.add(0, accepBean);
                ShowUtils.myLog("last" + list.size());
                autoAdapter.notifyItemRangeChanged(0, list.size());
            }

        }

        // Request code 111 is the scan started from ivScanStart.
        if (requestCode == 111 && data != null) {
            String saomiaoResult = data.getStringExtra("result").toString().trim();
            edQiShi.setText(saomiaoResult);
            getSp();//获取商品
        }

        // Request code 112 is the scan started from ivScanGood; the query is only sent when the
        // scan produced non-empty text.
        if (requestCode == 112 && data != null) {
            String saomiaoResult = data.getStringExtra("result").toString().trim();
            edShangpin.setText(saomiaoResult);
            if (!edShangpin.getText().toString().isEmpty()) {
                getSp();//获取商品
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatic_warehouse);
        ButterKnife.bind(this);
        setToolBar("自动入仓");
        autoAdapter = new AutoAdapter();
        // AppManager.activity is used as the context for the layout manager and the divider.
        recycleview.setLayoutManager(new LinearLayoutManager(AppManager.activity));
        recycleview.addItemDecoration(new DividerItemDecoration(AppManager.activity, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(autoAdapter);
        //监听键盘的改变
        RunJianPanListener.onEnterListener(edShangpin, new RunJianPanListener.edtextChangeListener() {
            // Callback registered with RunJianPanListener on the goods field; it calls getSp()
            // without the empty-text check that the imageSpEnter button makes.
            @Override
            public void ChangeListener() {
                //获取商品
                getSp();
            }
        });

        // When the shared preference "scan" is false, both scan icons are hidden, and goods can
        // then only be entered by typing.
        if (!SPUtils.getBooleanShare("scan")) {
            findViewById(R.id.ivScanStart).setVisibility(View.GONE);
            findViewById(R.id.ivScanGood).setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.btnZxxz, R.id.imageSpEnter, R.id.btnZhiXing, R.id.ivScanStart, R.id.ivScanGood, R.id.btnFenPei,
            R.id.imageQSEnter})
    public void onViewClicked(View view) {

        // queryType and loadJson are only assigned by the btnFenPei and btnZxxz cases; every other
        // case returns before the shared request at the end of the method.
        LoadJson loadJson;
        String queryType;
        switch (view.getId()) {
            case R.id.btnFenPei://获取默认分配送达位
                queryType = "获取默认分配送达位";
                loadJson = new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        try {
                            // Replies are read as Msg_info → first inner array → first row; a
                            // missing key throws and is only printed, so the screen stays
                            // unchanged.
                            JSONObject json = jsonObject.getJSONArray("Msg_info").getJSONArray(0)
                                    .getJSONObject(0);
                            // When MyJsonObj.interceptChar returns true for these keys, the reply
                            // is dropped, and the delivery spot and djh keep their previous
                            // values.
                            if (MyJsonObj.interceptChar(json, "hw", "djh")) {
                                return;
                            }
                            edYunDa.setText(json.getString("hw"));
                            djh = json.getString("djh");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                break;
            case R.id.btnZhiXing://执行自动入仓
                qishi = edQiShi.getText().toString();
                sdw = edYunDa.getText().toString();
                // The run needs a start number, a chosen delivery spot and at least one goods row;
                // otherwise the click does nothing and shows no message.
                if (qishi.isEmpty() || sdw.isEmpty() || list.size() <= 0) {
                    return;
                }
                // Every run starts from the first row still in the list.
                upPosition = 0;
                update();
                return;

            case R.id.btnZxxz://执行选择
                queryType = "获取所有送达位";
                loadJson = new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        try {
                            // This local list hides the field of the same name, so the
                            // delivery-spot choices never mix with the goods rows.
                            ArrayList<AccepBean> list = new ArrayList<AccepBean>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Msg_info")
                                    .getJSONArray(0);
                            if (jsonArray.length() > 0) {
                                if (MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "hw", "djh", "beizhu")) {
                                    return;
                                }
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonTemp = jsonArray.getJSONObject(i);
                                AccepBean accepBeans = new AccepBean();
                                accepBeans.setDjh(jsonTemp.getString("djh"));
                                accepBeans.setHw(jsonTemp.getString("hw"));
                                accepBeans.setValue(jsonTemp.getString("beizhu"));
                                list.add(accepBeans);
                            }

                            // An empty reply only shows a toast; otherwise the picker opens and
                            // its choice returns as request code 0.
                            if (list.size() != 0) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("list", list);
                                bundle.putString("title", "选择货位");
                                startActivityForResult(new Intent(AppManager.activity, SelectActivity.class)
                                        .putExtras(bundle), 0);
                            } else {
                                ShowUtils.mytoast("暂无可选择送达位");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                break;
            case R.id.imageSpEnter://查询商品
                if (!edShangpin.getText().toString().isEmpty()) {
                    getSp();
                }
                return;


            case R.id.ivScanStart:
                ZxingBaseUtil.startIntent(this, 111);
                return;
            case R.id.ivScanGood:
                ZxingBaseUtil.startIntent(this, 112);
                return;

            default:
                return;
        }
        // Both list queries send only the query type, with every other argument empty.
        HttpHelper.getZDH(queryType, "", "", "", "", "", "", "", "", loadJson);
    }

    /**
     * Queries the server with the text of the goods field and, when rows come back, opens
     * SelectActivity with them under request code 1; the goods field is read at call time, so the
     * scan of the start field also queries whatever goods text is present.
     */
    private void getSp() {
        HttpHelper.getZDH("查询商品", edShangpin.getText().toString(), "", "", "", "", "", "", "",
                new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {

                        try {
                            // A local list again, so the goods rows already on screen are only
                            // changed when a pick comes back.
                            ArrayList<AccepBean> list = new ArrayList<AccepBean>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Msg_info")
                                    .getJSONArray(0);
                            if (jsonArray.length() > 0) {
                                if (MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "goodsid", "dj_sn", "beizhu")) {
                                    return;
                                }
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonTemp = jsonArray.getJSONObject(i);
                                AccepBean accepBeans = new AccepBean();
                                accepBeans.setGoodsid(jsonTemp.getString("goodsid"));
                                accepBeans.setValue(jsonTemp.getString("beizhu"));
                                accepBeans.setDj_sn(jsonTemp.getString("dj_sn"));
                                // Each candidate starts with quantity "1", which AutoAdapter shows
                                // and lets the user change before submitting.
                                accepBeans.setNum("1");
                                list.add(accepBeans);
                            }

                            // Zero rows shows a toast and opens no picker.
                            if (list.size() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("list", list);
                                bundle.putString("title", "选择商品");
                                startActivityForResult(new Intent(AppManager.activity, SelectActivity.class)
                                        .putExtras(bundle), 1);
                            } else {
                                ShowUtils.mytoast("未查询到商品");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //执行入仓
    private void update() {
        // Sends the row at upPosition together with qishi, sdw and djh. Each successful reply
        // removes the stored row and calls update() again. Example with 3 rows: the rows are
        // sent one after another; after the third success the list is empty, so the form is
        // cleared.
        final AccepBean row = list.get(upPosition);
        HttpHelper.getZDH("执行入库", "", qishi, sdw, list.get(upPosition).getGoodsid(), list.get(upPosition).getNum(), djh,
                list.get(upPosition).getDj_sn(), "", new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        try {
                            JSONObject json = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                            // A reply without a usable result key ends the run silently, with
                            // upPosition unchanged.
                            if (MyJsonObj.interceptChar(json, "result")) {
                                return;
                            }
                            String result = json.getString("result");
                            // Only a stored row leaves the list, so a later run never sends it
                            // again; the row that failed and those after it stay.
                            if (result.equals("成功")) {
                                list.remove(row);
                                autoAdapter.notifyDataSetChanged();
                                //如果循环没结束的话.则
                                if (upPosition < list.size()) {
                                    update();
                                    return;
                                }
                                //执行成功则清空数据.并改变提示状态
                                edQiShi.setText("");
                                edShangpin.setText("");
                                edYunDa.setText("");
                                list.clear();
                                autoAdapter.notifyDataSetChanged();
                                // On full success the toast shows this fixed text rather than the
                                // server's result.
                                result = "开始执行入库";
                                ShowUtils.mytoast(result);
                            } else {
                                // Any result other than the exact success text stops the chain and
                                // shows the server's text; rows already stored have left the list.
                                ShowUtils.mytoast(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Shows each row of list with its value as the name and its num as an editable quantity with
     * minus and plus buttons.
     */
    private class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.AutoViewHolder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(final AutoViewHolder holder, final int position) {
            holder.nameText.setText(list.get(position).getValue());


            if (holder.watcher != null) {
                holder.quantityEdit.removeTextChangedListener(holder.watcher);
            }
            holder.quantityEdit.setText(list.get(position).getNum());

            // A quantity that is not an integer shows a toast and sets the row's i to 0, after which
            // both buttons do nothing.
            try {
                holder.i = Integer.parseInt(holder.quantityEdit.getText().toString());
            } catch (Exception e) {
                ShowUtils.mytoast("数量异常");
                holder.i = 0;
            }
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The minus button stops at 1, so a quantity of 2 goes to 1 and then stays
                    // there.
                    if (holder.i == 1 || holder.i == 0) {
                        return;
                    }
                    --holder.i;
                    holder.quantityEdit.setText("" + holder.i);
                }
            });

            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.i == 0) {
                        return;
                    }
                    ++holder.i;
                    holder.quantityEdit.setText("" + holder.i);
                }
            });

            // Each edit that parses as an integer is written back into the row's num, which is the
            // value update() sends, and into the row's i; text that does not parse shows a toast
            // and leaves both as they were.
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        holder.i = Integer.parseInt(charSequence.toString());
                        list.get(position).setNum(charSequence.toString());
                    } catch (Exception e) {
                        ShowUtils.mytoast("数量异常");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            holder.quantityEdit.addTextChangedListener(holder.watcher);

        }

        @Override
        public AutoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            return new AutoViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_goods, parent, false));
        }


        /**
         * Caches the four item views so that binding does not look them up again.
         */
        public class AutoViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            EditText quantityEdit;
            ImageView deleteImage, addImage;
            /**
             * This row's quantity, read and changed by its own minus and plus buttons.
             */
            int i = 1;
            TextWatcher watcher;


            public AutoViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.teName);
                quantityEdit = view.findViewById(R.id.edit);
                deleteImage = view.findViewById(R.id.imageDele);
                addImage = view.findViewById(R.id.imageAdd);
            }
        }
    }

}
