/*
 * Lets an operator scan or type a box-order code, fetch that order's current platform and goods
 * from the server, and then submit a new platform for it. A scan, by the Enter key or the search
 * icon, stores the code in mVar, clears the field and calls searchOrderData, which fills
 * tvPlatform and mOrderList. The button opens a RateDialog whose confirm callback calls
 * setExchangePlatform with the entered platform and mShownVar. RateDialog inflates its layout
 * into the activity's mView and attaches it only in show(), so the dialog and the activity share
 * that field. Both requests choose their endpoint and type from ExampleApplicatio.INTER_FACE_V2.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.spellbox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.SpellBean;
import com.lanrivik.pda.pdaproject.interfaces.IonClickRateDialog;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangePlatformActivity extends BaseActivity {

    @BindView(R.id.ev_platform_input)
    EditText evPlatformInput;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.rv_platform)
    RecyclerView rvPlatform;
    @BindView(R.id.msv_platform)
    MultiStateView msvPlatform;
    /**
     * Created on the first button press and reused afterwards, so its click listener is registered
     * only once.
     */
    private RateDialog rateDialog;
    /**
     * Content view inflated by RateDialog.setCustomDialog and set as the dialog's content on every
     * show().
     */
    private View mView;
    /**
     * Last code read from the input field; it stays set after the field is cleared and is the
     * code that searchOrderData searches for.
     */
    private String mVar;
    /**
     * Code of the order whose platform and goods are currently shown; setExchangePlatform sends
     * it as tm.
     */
    private String mShownVar;
    private PerfectAdapter mOrderAdapter;
    /**
     * Backing list shared with mOrderAdapter; it is changed in place and followed by
     * notifyDataSetChanged so the adapter keeps seeing the same instance.
     */
    private  ArrayList<SpellBean> mOrderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_platform);
        ButterKnife.bind(this);
        setToolBar("调换月台");

        // Each row shows the goods name, a two-line batch and origin text, and the quantity
        // prefixed with ×; for example shl "3" is shown as "×3".
        mOrderAdapter = new PerfectAdapter(this, R.layout.item_platform_goods, mOrderList) {
            @Override
            public void setData(PerfectViewholder holder, Object item) {
                SpellBean bean = (SpellBean) item;
                holder.setText(R.id.tv_external_review_title,bean.getSpName());
                holder.setText(R.id.tv_external_review_content,"批号："+bean.getPh()+"\n产地/厂家："+bean.getChd());
                holder.setText(R.id.tv_external_review_time,"×"+bean.getShl());
            }
        };
        rvPlatform.setLayoutManager(new LinearLayoutManager(this));
        rvPlatform.setNestedScrollingEnabled(false);
        rvPlatform.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvPlatform.setAdapter(mOrderAdapter);

        RunJianPanListener.onEnterListener(evPlatformInput, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                mVar = evPlatformInput.getText().toString();
                // Empty input sends no request; otherwise the field is cleared before the search
                // so the next scan starts empty.
                if(mVar.isEmpty()) return;
                evPlatformInput.setText("");
                searchOrderData();
            }
        });

    }

    /**
     * Posts a search for the code in mVar and, on success, shows the returned platform in
     * tvPlatform and rebuilds mOrderList from the goods rows.
     */
    private void searchOrderData() {
        String url, datatext2 ,type;
        // Without V2, type keeps the default value and only var names the action; with V2, type
        // and var both carry the action name.
        type = "二次拼箱";
        if (ExampleApplicatio.INTER_FACE_V2) {
            url = "/jk/v2/EcpxHandler.ashx";
            type = "检索拼箱单";
        } else url = "/jk/getEcpxGoods.ashx";
        // JSONObject.quote adds the surrounding quotes and escapes the value, so for mVar ABC the
        // body ends with "tm":"ABC"}.
        datatext2 = "{\"type\":\"" + type + "\",\"var\":\"检索拼箱单\",\"czy\":" +
                JSONObject.quote(String.valueOf(SPUtils.getShare("id"))) + ",\"tm\":" + JSONObject.quote(mVar) + "}";
        final String code = mVar;
        HttpHelper.init(url,datatext2).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String err) {
                // On a failed request only the status view changes, to the no_ask image with the
                // error text; the previous platform and list stay as they were.
                msvPlatform.setImageAndButton(R.drawable.no_ask, err);
                msvPlatform.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void loadJson(JSONObject dataobj) {
                try {
                    // Msg_info is an array of arrays: element 0 holds the platform row with
                    // yuetai, and element 1 holds one row per goods item.
                    JSONArray Msg_info = dataobj.getJSONArray("Msg_info");
                    JSONArray OUType = Msg_info.getJSONArray(0);
                    if(OUType.length() > 0){
                        // When MyJsonObj.interceptChar returns true for the first row, the handler
                        // stops here and leaves both the platform text and the list untouched.
                        if(MyJsonObj.interceptChar(OUType.getJSONObject(0),"yuetai")) return;
                    }

                    // If the first array is empty, getJSONObject(0) throws a JSONException, and
                    // the catch block below shows it as a parse failure.
                    JSONObject item1 = OUType.getJSONObject(0);
                    String yuetai = item1.getString("yuetai");

                    JSONArray listcd = Msg_info.getJSONArray(1);
                    if(listcd.length() > 0){
                        if(MyJsonObj.interceptChar(listcd.getJSONObject(0),"spmch","ph","shl","chd")) return;
                    }

                    // The list is cleared only after both checks have passed, so a response
                    // stopped above keeps the previous list.
                    mOrderList.clear();
                    for(int i = 0; i < listcd.length(); i ++){
                        JSONObject itemcd = listcd.getJSONObject(i);
                        SpellBean spellBean = new SpellBean();
                        spellBean.setSpName(itemcd.getString("spmch"));
                        spellBean.setPh(itemcd.getString("ph"));
                        spellBean.setShl(itemcd.getString("shl"));
                        spellBean.setChd(itemcd.getString("chd"));
                        mOrderList.add(spellBean);
                    }
                    tvPlatform.setText(yuetai);
                    mShownVar = code;

                    // Rows found: the view switches to state 0 and the adapter is refreshed. No
                    // rows: state 2 is shown with the no_message image.
                    if(mOrderList.size() > 0){
                        msvPlatform.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        mOrderAdapter.notifyDataSetChanged();
                    }else {
                        msvPlatform.setImageAndButton(R.drawable.no_message, "无数据");
                        msvPlatform.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                } catch (JSONException e) {
                    msvPlatform.setImageAndButton(R.drawable.no_message, "数据解析失败，原因：" + e.toString());
                    msvPlatform.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }

        });
    }

    /**
     * Both views are wired to this method by the binding class; the search icon repeats the
     * Enter-key path.
     */
    @OnClick({R.id.iv_platform_search, R.id.btn_platform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_platform_search:
                mVar = evPlatformInput.getText().toString();
                if(mVar.isEmpty()) return;
                evPlatformInput.setText("");
                searchOrderData();
                break;
            case R.id.btn_platform:
                if (rateDialog == null) {
                    rateDialog = new RateDialog(this);
                    rateDialog.setMyClickListener(new IonClickRateDialog() {
                        @Override
                        public void onClickLeft() {
                            rateDialog.dismiss();
                        }

                        @Override
                        public void onClickRight(EditText editext, String input) {
                            // The dialog passes its own EditText so that it can be cleared once
                            // the platform is changed.
                            setExchangePlatform(editext,input);
                        }
                    });
                }
                rateDialog.show();
                break;
        }
    }

    //调换月台
    private void setExchangePlatform(EditText editext,String input){
        // Sends the entered platform as yuetai together with the shown order's code mShownVar as tm,
        // using the same endpoint and type rules as searchOrderData.
        String url, datatext2, type;
        type = "二次拼箱";
        if (ExampleApplicatio.INTER_FACE_V2) {
            url = "/jk/v2/EcpxHandler.ashx";
            type = "调换月台";
        } else url = "/jk/getEcpxGoods.ashx";
        datatext2 = "{\"type\":\"" + type + "\",\"var\":\"调换月台\",\"czy\":" +
                JSONObject.quote(String.valueOf(SPUtils.getShare("id"))) + ",\"yuetai\":" + JSONObject.quote(input) +
                ",\"tm\":" + JSONObject.quote(mShownVar) + "}";
        HttpHelper.init(url, datatext2).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String err) {
                ShowUtils.mytoast(err);
            }

            @Override
            public void loadJson(JSONObject dataobj) {
                try {
                    // The reply is read from the msg field of the first row in the first array. On
                    // success that text is shown, the dialog field is cleared for the next order,
                    // the goods list is emptied and the dialog closes. On a parse failure the error
                    // is only logged and the dialog stays open.
                    ShowUtils.mytoast(dataobj.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("msg"));
                    editext.setText("");
                    mOrderList.clear();
                    mOrderAdapter.notifyDataSetChanged();
                    rateDialog.dismiss();
                } catch (JSONException e) {
                    ShowUtils.myLog(e.toString());
                }
            }

        });
    }

    /**
     * Inner (non-static) dialog, so it can write the enclosing activity's mView; the input rules
     * and the sizing live here.
     */
    public class RateDialog extends Dialog {

        private IonClickRateDialog onClickRateListener;

        public RateDialog(Context context) {
            this(context, 0);
            setCustomDialog();
        }

        public RateDialog(Context context, int themeResId) {
            super(context, themeResId);
            setCustomDialog();
        }

        private void setCustomDialog() {

            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tm_edit, null);
            TextView tvCancel = mView.findViewById(R.id.tv_cancle);
            TextView tvSure = mView.findViewById(R.id.tv_sure);
            EditText et_editnum = mView.findViewById(R.id.et_editnum);

            // The Enter key and the confirm button apply the same rule: an empty platform shows
            // the 月台不能为空 toast, and only non-empty input reaches onClickRight.
            RunJianPanListener.onEnterListener(et_editnum, new RunJianPanListener.edtextChangeListener() {
                @Override
                public void ChangeListener() {
                    String platform = et_editnum.getText().toString();
                    if (platform.isEmpty()) {
                        ShowUtils.mytoast("月台不能为空");
                        return;
                    }
                    if (onClickRateListener != null) {
                        onClickRateListener.onClickRight(et_editnum, platform);
                    }
                }
            });

            // Each button is wired only if the inflated layout contains it.
            if (tvCancel != null) {
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickRateListener != null) {
                            onClickRateListener.onClickLeft();
                        }
                    }
                });
            }
            if (tvSure != null) {
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String platform = et_editnum.getText().toString();
                        if (platform.isEmpty()) {
                            ShowUtils.mytoast("月台不能为空");
                            return;
                        }
                        if (onClickRateListener != null) {
                            onClickRateListener.onClickRight(et_editnum, platform);
                        }

                    }
                });
            }
            // requestWindowFeature must be called before content is added; here content is set
            // only later in show(), so this order holds.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        public void setMyClickListener(IonClickRateDialog IonClickRateDialog) {
            this.onClickRateListener = IonClickRateDialog;
        }


        @Override
        public void show() {
            // The size is applied after super.show(), and the width is 0.75 of the screen width
            // with the height 0.6 of that width; for a 720 px screen, 540 by 324 px.
            super.show();
            Window w = getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            // 得到屏幕的宽和高
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(dm);
            double screenWidth = dm.widthPixels;
            lp.width = (int) (screenWidth * 0.75); // 宽度占屏幕0.75
            lp.height = (int) (lp.width * 0.6);
            w.setAttributes(lp);
            setContentView(mView);
        }
    }


}
