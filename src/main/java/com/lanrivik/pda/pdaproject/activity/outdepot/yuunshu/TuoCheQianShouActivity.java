/*
 * Shows the packages of one delivery note, which arrives as a PeiSongDan under "peisongdan", and
 * lets the user cancel an upload or open the photo-upload screen for each. httpData loads the
 * note's detail rows, filtered by var, into list1. It runs once on creation with var empty, and
 * again on Enter, search or scan. A row's left button calls httpQuXiao for that package, and the
 * right button opens PaiZhaoShangChuanActivity with request code 64. In both cases the matching
 * row's zt is then updated locally instead of reloading the list. var is shared: it holds either
 * the search text or the spid of the row being cancelled.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.DaBaoBean;
import com.lanrivik.pda.pdaproject.bean.PeiSongDan;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TuoCheQianShouActivity extends BaseActivity {
    private EditText et_yanzhengma;
    private Button btn_suodan;
    private ListView lv_dingdan;
    private MyAdapter myAdapter;
    private ImageView iv_saoma;
    private MultiStateView mvTaskorder;

    /**
     * Read from the intent in initShuJu; every request uses its djbh, so it must be set before
     * httpData runs.
     */
    private PeiSongDan peiSongDan;
    /**
     * Each httpData reply replaces this list completely; the cancel and photo results change only
     * the zt of single entries.
     */
    private List<DaBaoBean> list1 = new ArrayList<>();
    private String var = "";// 扫描、输入或选中的打包编号

    //获取单据明细
    private void httpData() {
        // Sends the note's djbh together with var as spid; on the first call var is still empty.
        HttpHelper.getUrlValue("/jk/YunShuGuanLi/YunShuGuanLi.ashx", URLEncoder.encode("{\"type\":\"获取单据明细\",\"djbh\":\"" + peiSongDan.getDjbh() + "\",\"spid\":\"" + var + "\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    JSONArray array = jsonObject.optJSONArray("Msg_info");
                    // Cleared before parsing, so the reply replaces the earlier rows instead of
                    // being appended to them.
                    list1.clear();
                    // If Msg_info is missing, array is null and this loop throws, which ends in
                    // the no-data state of the catch below.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject msghead = array.getJSONObject(i);
                        DaBaoBean daBaoBean = new DaBaoBean();
                        daBaoBean.setSpid(msghead.optString("spid").trim());
                        daBaoBean.setJwh(msghead.optString("jwh").trim());
                        daBaoBean.setDwmc(msghead.optString("dwmc").trim());
                        daBaoBean.setRiqi(msghead.optString("riqi").trim());
                        daBaoBean.setShijian(msghead.optString("shijian").trim());
                        daBaoBean.setZt(msghead.optString("zt").trim());
                        list1.add(daBaoBean);
                    }
                    // A reply with an empty array shows the no-data image instead of the list.
                    if (list1.size() > 0) {
                        myAdapter.notifyDataSetChanged();
                        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        mvTaskorder.setImageAndButton(R.drawable.no_message, "没有数据");
                        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } catch (Exception e) {
                    mvTaskorder.setImageAndButton(R.drawable.no_message, "没有数据");
                    mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    e.printStackTrace();
                }
            }
        });
    }

    //取消上传
    private void httpQuXiao() {
        // var holds the spid of the tapped row, set by the left button just before this call.
        HttpHelper.getUrlValue("/jk/YunShuGuanLi/YunShuGuanLi.ashx", URLEncoder.encode("{\"type\":\"取消上传\",\"djbh\":\"" + peiSongDan.getDjbh() + "\",\"spid\":\"" + var + "\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    // msghead is read first so its msg can be shown once the matching row is
                    // found.
                    JSONObject msghead = jsonObject.optJSONArray("Msg_info").getJSONObject(0);
                    for (int i = 0; i < list1.size(); i++) {
                        // The row is found by spid, not by position. Only the first match is set
                        // to 未发货, and the loop then returns; with no match, no toast is shown.
                        if (var.equals(list1.get(i).getSpid())) {
                            list1.get(i).setZt("未发货");
                            myAdapter.notifyDataSetChanged();
                            ShowUtils.mytoast(msghead.optString("msg").trim());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init() {
        et_yanzhengma = findViewById(R.id.et_yanzhengma);
        btn_suodan = findViewById(R.id.btn_suodan);
        lv_dingdan = findViewById(R.id.lv_dingdan);
        iv_saoma = findViewById(R.id.iv_saoma);
        mvTaskorder = findViewById(R.id.mvTaskorder);
    }

    private void initShuJu() {
        setTitleTextView("配送单明细");
        // The cast expects a PeiSongDan under "peisongdan"; getSerializableExtra returns null if
        // the extra is absent.
        peiSongDan = (PeiSongDan) getIntent().getSerializableExtra("peisongdan");
        myAdapter = new MyAdapter();
        lv_dingdan.setAdapter(myAdapter);
        // Loads the full list with an empty var before any input listener is attached.
        httpData();
        RunJianPanListener.onEnterListener(et_yanzhengma, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                var = et_yanzhengma.getText().toString().trim();
                httpData();
            }
        });
    }

    private void onClick() {
        btn_suodan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                var = et_yanzhengma.getText().toString().trim();
                httpData();
            }
        });
        iv_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZxingBaseUtil.startIntent(AppManager.activity);
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return list1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored.
            convertView = View.inflate(AppManager.activity, R.layout.item_dabao_mx, null);
            TextView tv_message = convertView.findViewById(R.id.tv_message);
            LinearLayout ll_anniu = convertView.findViewById(R.id.ll_anniu);
            // Here the button bar is always visible, with no tap needed to reveal it.
            ll_anniu.setVisibility(View.VISIBLE);
            TextView tv_left = convertView.findViewById(R.id.tv_left);
            TextView tv_right = convertView.findViewById(R.id.tv_right);
            tv_left.setText("取消上传");
            tv_right.setText("拍照上传");
            final DaBaoBean bean = list1.get(position);
            tv_message.setText("打包编号：" + bean.getSpid() + "\n" + "架位号:" + bean.getJwh() + "\n" + "单位名称:" + bean.getDwmc() + "\n" + "打包时间:" + bean.getRiqi() + " " + bean.getShijian() + "\n" + "打包状态:" + bean.getZt());
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row already marked 未发货 is refused with a toast and no request is sent.
                    if (bean.getZt().equals("未发货")) {
                        ShowUtils.mytoast("暂未发货，不能执行取消上传");
                    } else {
                        // Puts this row's spid into var for httpQuXiao to read; this replaces any
                        // search text kept there.
                        var = list1.get(position).getSpid();
                        httpQuXiao();
                    }
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppManager.activity, PaiZhaoShangChuanActivity.class);
                    intent.putExtra("peisongdan", peiSongDan);
                    intent.putExtra("dabaobean", (Serializable) list1.get(position));
                    // The photo screen gets the note and this row's bean, and request code 64
                    // routes its result back to onActivityResult.
                    startActivityForResult(intent, 64);
                }
            });
            return convertView;
        }
    }

    @Override
    public void main_back(View view) {
        AppManager.activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 110 is handled as a scan and 64 as a photo upload; results with any other code are
        // ignored.
        if (110 == requestCode) {
            if (data != null) {
                var = data.getStringExtra("result");// 获取扫描内容
                var = var.toString().trim();
                httpData();
            } else {
                ShowUtils.mytoast("扫描失败，请重新扫描");
            }
        } else if (64 == requestCode) {
            if (data != null) {
                // The photo screen returns the package number as a String under "dabaobean". It is
                // matched against spid to mark that row 已发货; a null intent leaves every status
                // unchanged.
                String spid = data.getStringExtra("dabaobean");
                for (int i = 0; i < list1.size(); i++) {
                    if (spid.equals(list1.get(i).getSpid())) {
                        list1.get(i).setZt("已发货");
                        myAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunshuguanli);
        // Views must be bound first, then the note is read and loaded, then the click handlers are
        // attached.
        init();
        initShuJu();
        onClick();
    }
}
