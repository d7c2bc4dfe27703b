/*
 * Builds a list of packages for one tow-truck batch and submits it in a single request. A lookup
 * can come from Enter in the input field, the search button, or a scan returned through
 * onActivityResult. Each stores the package number in var and calls httpData, which queries the
 * YunShuGuanLi handler and opens a confirmation dialog. Only confirming the dialog adds the
 * package to list_data. The submit button joins every listed spid into the spid field and sends it
 * through httpTiJiao, whose reply clears the list and resets the view. list_data is shared by the
 * adapter, the dialog, the row delete buttons and submit, and each change to it is followed by
 * notifyDataSetChanged.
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

import org.json.JSONObject;

public class TuoCheActivity extends BaseActivity {
    private EditText et_yanzhengma;
    private Button btn_suodan;
    private ListView lv_dingdan;
    private MyAdapter myAdapter;
    private ImageView iv_saoma;
    private Button btn_tijiao;

    private MultiStateView mvTaskorder;
    /**
     * Holds the comma-joined package numbers built just before submit, and is emptied after the
     * reply; only httpTiJiao reads it.
     */
    private String spid = "";

    /**
     * Holds the packages confirmed in the dialog, in the order they were added. MyAdapter reads it
     * directly, and it is the only source of the ids sent on submit.
     */
    private List<DaBaoBean> list_data = new ArrayList<>();
    private String var = "";//扫描或输入的打包编号

    //查询货物
    private void httpData() {
        // Sends type 查询货物 with the current var as spid. The JSON is built by string concatenation
        // and then URL-encoded as a whole.
        HttpHelper.getUrlValue("/jk/YunShuGuanLi/YunShuGuanLi.ashx", URLEncoder.encode("{\"type\":\"查询货物\",\"spid\":\"" + var + "\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    // Only the first element of Msg_info is read. If the array is missing or
                    // empty, the exception is caught and printed and no dialog opens.
                    JSONObject msghead = jsonObject.optJSONArray("Msg_info").getJSONObject(0);
                    DaBaoBean daBaoBean = new DaBaoBean();
                    daBaoBean.setSpid(msghead.optString("spid").trim());
                    daBaoBean.setJwh(msghead.optString("jwh").trim());
                    daBaoBean.setDwmc(msghead.optString("dwmc").trim());
                    daBaoBean.setRiqi(msghead.optString("riqi").trim());
                    daBaoBean.setShijian(msghead.optString("shijian").trim());
                    // Nothing is added to the list here; the bean reaches list_data only if the
                    // user confirms the dialog.
                    showDialog(daBaoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //提交订单
    private void httpTiJiao() {
        // By this point spid already holds the joined list built by the submit button, for example
        // ",A,B", so all packages go out in one request.
        HttpHelper.getUrlValue("/jk/YunShuGuanLi/YunShuGuanLi.ashx", URLEncoder.encode("{\"type\":\"提交订单\",\"spid\":\"" + spid + "\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    // Any reply that has a Msg_info[0] shows its msg and then clears the list,
                    // whatever that msg says.
                    ShowUtils.mytoast(jsonObject.optJSONArray("Msg_info").getJSONObject(0).optString("msg").trim());
                    // The list and spid are cleared before notifyDataSetChanged, so the adapter
                    // count matches the data when the ListView redraws.
                    list_data.clear();
                    spid = "";
                    myAdapter.notifyDataSetChanged();
                    btn_tijiao.setVisibility(View.GONE);
                    mvTaskorder.setImageAndButton(R.drawable.add_goods, "请搜索商品");
                    mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the view fields. It must run after setContentView and before initShuJu and onClick,
     * which use these fields.
     */
    private void init() {
        et_yanzhengma = findViewById(R.id.et_yanzhengma);
        btn_suodan = findViewById(R.id.btn_suodan);
        lv_dingdan = findViewById(R.id.lv_dingdan);
        iv_saoma = findViewById(R.id.iv_saoma);
        btn_tijiao = findViewById(R.id.btn_tijiao);
        mvTaskorder = findViewById(R.id.mvTaskorder);
    }

    private void initShuJu() {
        setTitleTextView("打包拖车");
        btn_suodan.setText("搜索");
        // The adapter must exist before any network callback or dialog calls notifyDataSetChanged
        // on it.
        myAdapter = new MyAdapter();
        lv_dingdan.setAdapter(myAdapter);
        mvTaskorder.setImageAndButton(R.drawable.add_goods, "请搜索商品");
        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        // Pressing Enter in the input field does the same as the search button: it puts the
        // trimmed text in var and runs the query.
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
                // Opens the scanner; its result comes back through onActivityResult.
                ZxingBaseUtil.startIntent(AppManager.activity);
            }
        });
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an empty list only a toast is shown and no request is sent.
                if (list_data.size() > 0) {
                    // Resetting spid before the loop stops a second submit from appending to the
                    // earlier join.
                    spid = "";
                    for (int i = 0; i < list_data.size(); i++) {
                        // Each id gets a comma in front, so packages A and B give ",A,B", starting
                        // with a comma.
                        spid += "," + list_data.get(i).getSpid();
                    }
                    httpTiJiao();
                } else {
                    ShowUtils.mytoast("没有订单可提交");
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. Each row therefore
            // starts with the layout's default ll_anniu visibility and its own listeners.
            convertView = View.inflate(AppManager.activity, R.layout.item_dabao_mx, null);
            TextView tv_message = convertView.findViewById(R.id.tv_message);
            final LinearLayout ll_anniu = convertView.findViewById(R.id.ll_anniu);
            TextView tv_left = convertView.findViewById(R.id.tv_left);
            TextView tv_right = convertView.findViewById(R.id.tv_right);
            tv_left.setText("取消");
            tv_right.setText("删除");
            final DaBaoBean bean = list_data.get(position);
            tv_message.setText("打包编号：" + bean.getSpid() + "\n" + "架位号:" + bean.getJwh() + "\n" + "单位名称:" + bean.getDwmc() + "\n" + "打包时间:" + bean.getRiqi() + " " + bean.getShijian());
            tv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the text shows the row's button bar, and 取消 hides it again.
                    ll_anniu.setVisibility(View.VISIBLE);
                }
            });
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_anniu.setVisibility(View.GONE);
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured when this row was built. After the removal, the redraw
                    // rebuilds every row, so the remaining rows get their new positions.
                    list_data.remove(position);
                    myAdapter.notifyDataSetChanged();
                    // Removing the last row restores the empty prompt and hides submit, which
                    // reverses what the dialog's confirm does.
                    if (list_data.size() == 0) {
                        mvTaskorder.setImageAndButton(R.drawable.add_goods, "请搜索商品");
                        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        btn_tijiao.setVisibility(View.GONE);
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    public void main_back(View view) {
        // Finishes the activity held by AppManager.activity rather than calling finish on this
        // instance.
        AppManager.activity.finish();
    }

    //显示货物打包信息
    private void showDialog(final DaBaoBean bean) {
        String str = "";
        str = "打包编号：" + bean.getSpid() + "\n" + "架位号:" + bean.getJwh() + "\n" + "单位名称:" + bean.getDwmc() + "\n" + "打包时间:" + bean.getRiqi() + " " + bean.getShijian();
        ShowMessageDialog.init(AppManager.activity)
                .setTitle("打包信息").setMessage(str).setBtnStr("添加")
                .setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Nothing checks for an entry with the same spid, so confirming the same
                        // package twice lists it twice.
                        list_data.add(bean);
                        myAdapter.notifyDataSetChanged();
                        // Adding shows the submit button and puts the state view in state 0, so
                        // the list is shown instead of the prompt.
                        btn_tijiao.setVisibility(View.VISIBLE);
                        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is handled as a scan only when it has request code 110 and a non-null intent.
        // Any other request code, or a null intent, shows the scan-failed toast.
        if (110 == requestCode && data != null) {
            var = data.getStringExtra("result");//获取扫描内容
            // The scanned text is trimmed like typed input, so both paths send the same form.
            var = var.toString().trim();
            httpData();
        } else {
            ShowUtils.mytoast("扫描失败，请重新扫描");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunshuguanli);

        // Views must be bound first, then data and listeners set up, then click handlers attached.
        init();
        initShuJu();
        onClick();
    }
}
