/*
 * Looks up replenishment documents by a number that is typed, scanned or submitted with the search
 * icon, then either opens BhSummaryActivity directly or lists the matches. All three entry paths
 * first reject empty text with a toast and then call getDjValue, which posts a JSON query and
 * handles the reply in a callback. The reply fills the shared mList, which the inner Adapter reads
 * for every row, and tapping a row passes that row's djbh to the summary screen. onResume empties
 * the list each time the screen returns, so results never carry over from one visit to the next.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.replenishment;

import android.content.Intent;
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
import com.lanrivik.pda.pdaproject.bean.FuHeSaoMaBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.ClickUtils;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BhManagerActivity extends BaseActivity {

    @BindView(R.id.edBhDjjs)
    EditText edBhDjjs;
    @BindView(R.id.recycleviewBh)
    RecyclerView recycleviewBh;
    /**
     * Rows shown by the adapter. The list is cleared on every resume and before each reply is
     * parsed, so it only ever holds the latest search result.
     */
    private ArrayList<FuHeSaoMaBean> mList = new ArrayList<>();
    @BindView(R.id.msv_bhmanager)
    MultiStateView msvBhmanager;
    private Adapter adapter;

    /**
     * The adapter is created here because both onResume and the reply handler call
     * notifyDataSetChanged on it.
     */
    @Override
    public void initDate() {
        super.initDate();
        setTitleTextView("补货上架");
        adapter = new Adapter();
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the current view tree.
        setContentView(R.layout.activity_bh_manager);
        ButterKnife.bind(this);
        // Pressing enter in the number field runs the same empty-input check as the search icon.
        RunJianPanListener.onEnterListener(this.edBhDjjs, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                if (!BhManagerActivity.this.edBhDjjs.getText().toString().equals(""))
                    getDjValue();
                else
                    ShowUtils.mytoast("输入不能为空");
            }
        });
        // Unless the "scan" shared preference is true, the scan icon is hidden and typing is the
        // only way to enter a number.
        if (!SPUtils.getBooleanShare("scan")) {
            findViewById(R.id.imageScan).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110: request code used by the barcode scanner
        if (110 == requestCode && data != null) {
            // The scanned text is trimmed and written into the field so the search can read it
            // from there, just like typed input; getDjValue takes no argument.
            String result = data.getStringExtra("result").toString()
                    .trim();
            edBhDjjs.setText(result);
            if (!edBhDjjs.getText().toString().equals(""))
                getDjValue();
            else
                ShowUtils.mytoast("输入不能为空");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus returns to the number field so the next scan or keystroke lands there without a
        // tap.
        edBhDjjs.setFocusable(true);
        edBhDjjs.requestFocus();
        // Because the list is cleared here, coming back from the summary shows an empty list
        // instead of the previous matches.
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    /*
    * 通过单据检索到相应数据
    * */
    private void getDjValue() {
        // JSONObject.quote escapes and wraps the document number and the operator name, so a quote
        // inside them cannot break the hand-built JSON; for example, input ab"c is sent as
        // "ab\"c".
        String geShi = "{\"type\":\"单据检索\",\"var\":\"补货上架\",\"djbh\":" + JSONObject.quote(edBhDjjs.getText().toString()) + ",\"czy\":" + JSONObject.quote(getName()) + "}";
        // The endpoint depends on the application-wide INTER_FACE_V2 flag; the request body is the
        // same for both.
        String url = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/BhsjHandler.ashx" : "/FUHE/FUHESAOMA.ashx";
        HttpHelper.init(url, geShi).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String msg) {
                // The field is emptied on both error and success, so the next scan starts from a
                // blank field.
                edBhDjjs.setText("");
                msvBhmanager.setImageAndButton(R.drawable.no_message, msg);
                msvBhmanager.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    edBhDjjs.setText("");
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    // Rows are read from the first inner array of Msg_info, so Msg_info[0] is
                    // itself the row list.
                    JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);
                    if (jsonArray.length() > 0) {
                        String[] strings = {"djbh", "spmch", "rq"};
                        // Only the first row is checked against the expected keys. When
                        // interceptChar returns true the handler stops with the list already
                        // cleared and the view state unchanged.
                        if (MyJsonObj.interceptChar(jsonArray.getJSONObject(0), strings))
                            return;
                    }
                    // Exactly one match skips the list and opens the summary straight away; the
                    // list stays empty and the view state is not changed.
                    if (jsonArray.length() == 1) {
                        String djbh = jsonArray.getJSONObject(0).getString("djbh");
                        startActivity(new Intent(BhManagerActivity.this, BhSummaryActivity.class).putExtra("djbh", djbh));
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FuHeSaoMaBean bean = new FuHeSaoMaBean();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            bean.setGoodsName(jsonObject.getString("spmch"));
                            bean.setContent("单号：" + jsonObject.getString("djbh") + "\n日期：" + jsonObject.getString("rq"));
                            bean.setDjbh((jsonObject.getString("djbh")));
                            // Sn is a 1-based display index, so the third row shows "3".
                            bean.setSn((i + 1) + "");
                            mList.add(bean);
                        }
                        if (mList.size() > 0) {
                            // The layout manager and adapter are attached again on every non-empty
                            // reply; an empty array falls through to the no-data branch.
                            recycleviewBh.setLayoutManager(new LinearLayoutManager(BhManagerActivity.this));
                            recycleviewBh.setAdapter(adapter);
                            msvBhmanager.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else {
                            msvBhmanager.setImageAndButton(R.drawable.no_message, "未检索到相关数据");
                            msvBhmanager.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                        adapter.notifyDataSetChanged();
                        // The adapter receives its click listener only here, after the rows exist,
                        // and each view holder takes it when it is created.
                        adapter.setOnItemClickListener(itemClickListener);
                    }
                } catch (Exception e) {
                    // Any mismatch in the reply's shape, such as a missing Msg_info or a row
                    // without spmch, ends up here and is shown with the exception text.
                    msvBhmanager.setImageAndButton(R.drawable.no_message, "数据格式错误，错误原因：" + e.toString());
                    msvBhmanager.setViewState(MultiStateView.VIEW_STATE_EMPTY);

                }
            }
        });
    }

    /**
     * Opens the summary for the tapped row; position indexes mList, which the adapter mirrors one
     * to one.
     */
    ClickUtils.OnItemClickListener itemClickListener = new ClickUtils.OnItemClickListener() {
        @Override
        public void OnItemClickListener(View view, int position) {
            startActivity(new Intent(BhManagerActivity.this, BhSummaryActivity.class).putExtra("djbh", mList.get(position).getDjbh()));
        }
    };

    /**
     * Holds no data of its own; the item count and row contents come straight from the outer
     * mList.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        ClickUtils.OnItemClickListener itemClickListener;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder stores the listener value that the field has at the moment the holder is
            // created.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buhuo_danjujiansuo, parent, false), itemClickListener);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FuHeSaoMaBean bean = mList.get(position);
            holder.titleView.setText(bean.getGoodsName());
            holder.snView.setText(bean.getSn());
            holder.contentView.setText(bean.getContent());

        }

        public void setOnItemClickListener(ClickUtils.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView contentView;
            TextView snView;
            TextView titleView;

            public ViewHolder(View itemView, final ClickUtils.OnItemClickListener listener) {
                super(itemView);
                contentView = itemView.findViewById(R.id.itemTeBhContent);
                snView = itemView.findViewById(R.id.itemTeBhSn);
                titleView = itemView.findViewById(R.id.itemTeBhTitle);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the holder's position so the listener can look the row up in
                        // mList.
                        listener.OnItemClickListener(v, getPosition());
                    }
                });
            }
        }
    }

    /**
     * Both icons share one handler and are told apart by view id.
     */
    @OnClick({R.id.imageSearch, R.id.imageScan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageSearch:
                if (!edBhDjjs.getText().toString().equals(""))
                    getDjValue();
                else
                    ShowUtils.mytoast("输入不能为空");
                break;
            case R.id.imageScan:
                // Starts the scanner; its result comes back through onActivityResult.
                ZxingBaseUtil.startIntent(this);
                break;
        }
    }
}
