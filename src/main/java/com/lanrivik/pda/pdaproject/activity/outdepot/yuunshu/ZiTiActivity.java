/*
 * Handles a pickup handover keyed by a verification code. The user enters the code and presses
 * Enter or the lock button, and the server's list of packed items is shown. A non-empty result
 * reveals the finish button and asks the user to confirm starting the pickup; confirming sends a
 * start request. The finish button sends a complete request, then clears the field and the list.
 * All three requests go to the same endpoint with a URL-encoded JSON body holding a type and the
 * code. yanZhengMa is the state they share. The MultiStateView switches between the list (state 0)
 * and an image placeholder (state 2).
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.DaBaoBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZiTiActivity extends BaseActivity {

    private EditText et_yanzhengma;
    private Button btn_suodan;
    private ListView lv_dingdan;
    private ImageView iv_saoma;
    private Button btn_wancheng;
    private MultiStateView mvTaskorder;

    private List<DaBaoBean> list_data = new ArrayList<>();
    private MyAdapter myAdapter;

    /**
     * The last code submitted for lookup, starting empty. httpKaiShi and httpWanCheng reuse it
     * without reading the field again, so editing the text after a lookup does not change what
     * start or finish sends.
     */
    private String yanZhengMa = "";

    private void httpData() {
        // JSONObject.quote adds the surrounding quotes and escapes the code, so input such as ab"c
        // is sent as "ab\"c" and the body stays valid JSON. The whole body is then URL-encoded.
        HttpHelper.getUrlValue("/jk/YunShuGuanLi/YunShuGuanLi.ashx", URLEncoder.encode("{\"type\":\"获取自提货物\",\"YanZhengMa\":" + JSONObject.quote(yanZhengMa) + "}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    // optJSONArray returns null when Msg_info is absent or not an array;
                    // msg_info.length() then throws, and the catch below shows the network-error
                    // placeholder.
                    JSONArray msg_info = jsonObject.optJSONArray("Msg_info");
                    // Clearing before refilling makes each lookup replace the previous results
                    // instead of appending to them.
                    list_data.clear();
                    for (int i = 0; i < msg_info.length(); i++) {
                        JSONObject jsonObject1 = msg_info.getJSONObject(i);
                        DaBaoBean daBaoBean = new DaBaoBean();
                        daBaoBean.setSpid(jsonObject1.optString("spid").trim());
                        daBaoBean.setJwh(jsonObject1.optString("jwh").trim());
                        daBaoBean.setDwmc(jsonObject1.optString("dwmc").trim());
                        daBaoBean.setRiqi(jsonObject1.optString("riqi").trim());
                        daBaoBean.setShijian(jsonObject1.optString("shijian").trim());
                        list_data.add(daBaoBean);
                    }
                    // Only a non-empty result reveals the finish button and opens the
                    // start-confirmation dialog. An empty result switches to the "enter code"
                    // placeholder.
                    if (list_data.size() > 0) {
                        myAdapter.notifyDataSetChanged();
                        btn_wancheng.setVisibility(View.VISIBLE);

                        showDialog();
                        // State 0 shows the content view with the list. State 2, used below and in
                        // initShuJu, shows the image-and-message placeholder.
                        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        myAdapter.notifyDataSetChanged();
                        btn_wancheng.setVisibility(View.GONE);
                        mvTaskorder.setImageAndButton(R.drawable.yanzhengma, "请先输入验证码");
                        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                } catch (Exception e) {
                    // Any exception while reading the reply, including a missing Msg_info or a
                    // non-object element, lands here and shows the network-error image.
                    myAdapter.notifyDataSetChanged();
                    btn_wancheng.setVisibility(View.GONE);
                    mvTaskorder.setImageAndButton(R.drawable.no_message, "网络被大风吹跑了");
                    mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    e.printStackTrace();
                }
            }
        });
    }

    private void httpKaiShi() {
        HttpHelper.getUrlValue("/jk/YunShuGuanLi/YunShuGuanLi.ashx", URLEncoder.encode("{\"type\":\"开始自提\",\"YanZhengMa\":" + JSONObject.quote(yanZhengMa) + "}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    JSONArray msg_info = jsonObject.optJSONArray("Msg_info");
                    // Only the first Msg_info entry's msg is shown. If the array is missing or
                    // empty, the exception is only logged and the user sees no toast.
                    JSONObject jsonObject1 = msg_info.getJSONObject(0);
                    ShowUtils.mytoast(jsonObject1.optString("msg").trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void httpWanCheng() {
        HttpHelper.getUrlValue("/jk/YunShuGuanLi/YunShuGuanLi.ashx", URLEncoder.encode("{\"type\":\"完成自提\",\"YanZhengMa\":" + JSONObject.quote(yanZhengMa) + "}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    JSONArray msg_info = jsonObject.optJSONArray("Msg_info");
                    JSONObject jsonObject1 = msg_info.getJSONObject(0);
                    // The reset runs whenever the reply has at least one Msg_info entry, whatever
                    // its msg says. The server's message is only shown as a toast afterwards.
                    et_yanzhengma.setText("");
                    list_data.clear();
                    myAdapter.notifyDataSetChanged();
                    btn_wancheng.setVisibility(View.GONE);
                    ShowUtils.mytoast(jsonObject1.optString("msg").trim());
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
        // The layout's submit button is reused as the finish-pickup button; initShuJu relabels it.
        btn_wancheng = findViewById(R.id.btn_tijiao);  //完成自提
        mvTaskorder = findViewById(R.id.mvTaskorder);


    }


    private void initShuJu() {
        setTitleTextView("打包自提");
        et_yanzhengma.setHint("验证码");
        iv_saoma.setVisibility(View.GONE);    //扫码图片隐藏
        btn_wancheng.setText("完成自提");      //把那个按钮改为完成自提
        myAdapter = new MyAdapter();
        lv_dingdan.setAdapter(myAdapter);

        // The screen opens on the placeholder asking for a code, because the list is empty until a
        // lookup succeeds.
        mvTaskorder.setImageAndButton(R.drawable.yanzhengma, "请先输入验证码");
        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);

        // Pressing Enter in the code field runs the same lookup as btn_suodan. Both read and trim
        // the text into yanZhengMa before calling httpData.
        RunJianPanListener.onEnterListener(et_yanzhengma, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                yanZhengMa = et_yanzhengma.getText().toString().trim();

                httpData();
            }
        });

    }


    private void onClick() {
        btn_suodan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yanZhengMa = et_yanzhengma.getText().toString().trim();

                httpData();
            }
        });

        btn_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the stored yanZhengMa from the last lookup, not the current field text.
                httpWanCheng();
            }
        });

    }


    @Override
    public void main_back(View view) {
        AppManager.activity.finish();
    }

    @Override
    public void showDialog() {


        final ShowMessageDialog dialog = ShowMessageDialog.init(ZiTiActivity.this);
        dialog.setSubTitle("提示");
        dialog.setMessage("确定要开始提取货物吗？");
        dialog.setBtnStr("确认开始");
        dialog.setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {

            @Override
            public void onYesClick() {
                httpKaiShi();
                dialog.dismiss();
            }
        }).show();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunshuguanli);
        // init must precede initShuJu and onClick, which use the views it binds.
        init();
        initShuJu();

        onClick();
    }


    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return list_data.size();
        }

        @Override
        public Object getItem(int i) {
            return list_data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view.
            View view1 = View.inflate(AppManager.activity, R.layout.item_dabao_mx, null);
            TextView tv_message = view1.findViewById(R.id.tv_message);
            DaBaoBean daBaoBean = list_data.get(i);
            // Builds four lines from the bean. The date and time are joined by one space, so riqi
            // "X" and shijian "Y" show as "打包时间:X Y".
            tv_message.setText("打包编号：" + daBaoBean.getSpid() + "\n" + "架位号:" + daBaoBean.getJwh() + "\n" +
                    "单位名称:" + daBaoBean.getDwmc() + "\n" + "打包时间:" + daBaoBean.getRiqi() + " " + daBaoBean.getShijian());
            return view1;
        }
    }


}
