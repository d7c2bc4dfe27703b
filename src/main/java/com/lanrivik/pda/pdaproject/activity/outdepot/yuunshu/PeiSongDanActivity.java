/*
 * Lists delivery orders fetched from the server and opens TuoCheQianShouActivity for the one the
 * user taps. The query runs on create, on a button tap and when Enter is pressed in the text
 * field, each time using the field's trimmed text as the djbh filter. Each response replaces
 * list_data, which is the adapter's only source, and MultiStateView switches between showing the
 * list and showing the empty view.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.PeiSongDan;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeiSongDanActivity extends BaseActivity {
    private EditText et_yanzhengma;
    private Button btn_suodan;
    private ListView lv_dingdan;

    /**
     * httpData refills this list and MyAdapter reads from it. List-view positions index straight
     * into it, so the item click and getView stay in step with the last response.
     */
    private List<PeiSongDan> list_data = new ArrayList<>();
    private MyAdapter myAdapter;
    private ImageView iv_saoma;
    private MultiStateView mvTaskorder;


    private void init() {
        et_yanzhengma = findViewById(R.id.et_yanzhengma);
        btn_suodan = findViewById(R.id.btn_suodan);
        lv_dingdan = findViewById(R.id.lv_dingdan);
        iv_saoma = findViewById(R.id.iv_saoma);
        mvTaskorder = findViewById(R.id.mvTaskorder);
    }

    private void initShuJu() {
        setTitleTextView("配送单");
        // The scan icon is hidden, so on this screen the filter can only be typed.
        iv_saoma.setVisibility(View.GONE);
        myAdapter = new MyAdapter();
        lv_dingdan.setAdapter(myAdapter);
        RunJianPanListener.onEnterListener(et_yanzhengma, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                djbh = et_yanzhengma.getText().toString().trim();
                httpData();
            }
        });
        // The first load runs before any input, with djbh still "", so the request carries an
        // empty filter.
        httpData();
    }

    private void onClick() {
        btn_suodan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                djbh = et_yanzhengma.getText().toString().trim();
                httpData();
            }
        });
        lv_dingdan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole PeiSongDan goes along as the Serializable extra "peisongdan", and this
                // cast requires PeiSongDan to implement Serializable.
                startActivity(new Intent(AppManager.activity, TuoCheQianShouActivity.class)
                        .putExtra("peisongdan", (Serializable) list_data.get(position)));
            }
        });
    }

    @Override
    public void main_back(View view) {
        AppManager.activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunshuguanli);

        init();
        initShuJu();
        onClick();
    }

    private String userid = SPUtils.getUserId(); // the logged-in driver, whose notes are asked for
    private String djbh = "";

    /**
     * 获取配送单
     */
    private void httpData() {
        String param = "{\"type\":\"获取自己单据\",\"userid\":\"" + userid + "\"," + "\"djbh\":\"" + djbh + "\"}";
        HttpHelper.getUrlValue("/jk/YunShuGuanLi/YunShuGuanLi.ashx", URLEncoder.encode(param), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {

                try {
                    // optJSONArray returns null when Msg_info is missing or not an array. The
                    // loop's length() call then throws, and the catch below shows the empty state.
                    JSONArray jsonArray = jsonObject.optJSONArray("Msg_info");

                    list_data.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        PeiSongDan dingdan=new PeiSongDan();
                        dingdan.setDjbh(jsonObject1.optString("djbh").trim());
                        dingdan.setDwmc(jsonObject1.optString("dwmc").trim());
                        dingdan.setRiqi(jsonObject1.optString("riqi").trim());
                        dingdan.setShijian(jsonObject1.optString("shijian").trim());
                        dingdan.setSjname(jsonObject1.optString("sjname"));
                        dingdan.setTjr(jsonObject1.optString("tjr").trim());
                        dingdan.setZt(jsonObject1.optString("zt").trim());

                        list_data.add(dingdan);
                    }
                    // The adapter is notified only when rows arrived. State 0 is used with
                    // results, and state 2 with the no-message image and the text "没有数据".
                    if (list_data.size() > 0) {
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

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_data.size();
        }

        @Override
        public Object getItem(int position) {
            return list_data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, since rows have no key of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so rows are never
            // reused.
            View view = View.inflate(AppManager.activity, R.layout.item_dingdan, null);

            TextView tv_message = view.findViewById(R.id.tv_message);
            PeiSongDan dingdan = list_data.get(position);
            // Html.fromHtml renders the line breaks and the enlarged red company name. Field
            // values are inserted as they are, so any markup characters inside them are read as
            // HTML too.
            tv_message.setText(Html.fromHtml("单据编号：" + dingdan.getDjbh()
                    + "<br/>" + "<html><font color='#dc143c'><big>单位名称：" + dingdan.getDwmc() + "</big></font></html>"
                    + "<br/>下单日期：" + dingdan.getRiqi() + " " + dingdan.getShijian() + "<br/>司机姓名：" + dingdan.getSjname() + "<br/>提交人：" + dingdan.getTjr() + "<br/>状态：" + dingdan.getZt()));
            return view;
        }
    }

}
