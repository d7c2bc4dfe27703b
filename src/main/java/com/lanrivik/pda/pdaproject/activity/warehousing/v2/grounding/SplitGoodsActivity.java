/*
 * Shows one goods line passed in through the Intent and lets the user split it into rows of tray
 * and quantity. onCreate reads the extras, fills the header text and binds a RecyclerView adapter
 * to mList, and the floating edit button opens a RateDialog that is built once and then reused.
 * The dialog copies its two input fields into tp and num through TextWatchers. When its checks
 * pass it calls back onClickRight, which appends a MainBean to mList, refreshes the adapter,
 * clears the inputs and closes the dialog. The inflated dialog view is kept in the activity field
 * mView, which the dialog both writes and shows.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v2.grounding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.interfaces.ISpliteEdResultListener;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

public class SplitGoodsActivity extends BaseActivity {


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.msv_splite)
    MultiStateView msvSplite;
    /**
     * Created on the first edit click and reused afterwards, so its listener is attached once and
     * any unsubmitted text stays in the fields between openings.
     */
    private RateDialog rateDialog;
    private String mOrderCode;//单据编号
    private String mDjsn;//单据sn
    private String mJwh;//仓位号
    private String mPh;//批号
    private String mGoodsName;//商品名
    private String mGuige;//规格
    private String mNum;//数量

    /**
     * Backing rows for the list; it grows by one MainBean per accepted dialog entry and is never
     * cleared in this activity.
     */
    private List<MainBean> mList=new ArrayList<>();
    private PerfectAdapter adapter;
    /**
     * Root view of the dialog layout; RateDialog.setCustomDialog assigns it and RateDialog.show
     * sets it as the dialog content every time.
     */
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_goods_v2);
        ButterKnife.bind(this);
        setToolBar("上架明细分配");
        // Extras must be read before the header text below uses them; a missing extra leaves its
        // field null, which string concatenation prints as "null".
        getIntentData();
        tvName.setText(mGoodsName);
        // For guige "A", pihao "B" and num "10" this shows 规格：A, then 批号：B, a blank line, then
        // 拆分数量：0/10.
        tvContent.setText("规格："+mGuige+"\n批号："+mPh+"\n\n拆分数量：0/"+mNum);
        // Each row shows the bean's jwh, hw and num; rows added through the dialog set only hw and
        // num.
        adapter=new PerfectAdapter(this,R.layout.item_splitgoods_v2,mList) {
            @Override
            public void setData(PerfectViewholder viewholder, Object item) {
                MainBean bean= (MainBean) item;
                viewholder.setText(R.id.tv_splite_jwh,bean.getJwh());
                viewholder.setText(R.id.tv_splite_tp,bean.getHw());
                viewholder.setText(R.id.tv_splite_num,bean.getNum());
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(adapter);

    }

    /**
     * 获取Intent数据
     */
    private void getIntentData() {
        mGoodsName=getIntent().getStringExtra("name");
        mGuige=getIntent().getStringExtra("guige");
        mPh=getIntent().getStringExtra("pihao");
        mNum=getIntent().getStringExtra("num");
        mJwh=getIntent().getStringExtra("jwh");
        mOrderCode=getIntent().getStringExtra("ordercode");
        mDjsn=getIntent().getStringExtra("sn");
    }

    @OnClick(R.id.fbtn_edit)
    public void onViewClicked() {
        showEditDialog();
    }

    /**
     * Builds the dialog and its callback only when rateDialog is null, then shows it; onClickLeft
     * just closes it and leaves the typed text for the next opening.
     */
    private void showEditDialog() {
        if (rateDialog==null){
            rateDialog=new RateDialog(this);
            rateDialog.jwh=mJwh==null?"":mJwh;
            rateDialog.setMyClickListener(new ISpliteEdResultListener() {
                @Override
                public void onClickLeft() {
                    rateDialog.dismiss();
                }

                @Override
                public void onClickRight(String tp, String num) {
                    // Turns the confirmed tray and quantity into a new row. clearEdtext runs
                    // before dismiss, and because setText fires the dialog's TextWatchers it also
                    // resets tp and num to empty, so no values carry over to the next entry.
                    MainBean bean=new MainBean();
                    bean.setHw(tp);
                    bean.setNum(num);
                    mList.add(bean);
                    adapter.notifyDataSetChanged();
                    rateDialog.clearEdtext();
                    rateDialog.dismiss();
                }
            });
        }
        rateDialog.show();
    }

    /**
     * Non-static inner dialog for entering one split row. It writes the activity field mView and
     * keeps jwh, tp and num as plain strings, which its checks read instead of reading the
     * EditTexts directly.
     */
    public class RateDialog extends Dialog {
        private TextView positiveButton, negativeButton;
        private ISpliteEdResultListener onClickRateListener;
        private EditText  edTp,edNum;
        /**
         * These start as empty strings so the isEmpty checks never meet null; every text change
         * then overwrites tp and num.
         */
        private String jwh="",tp="",num="";

        public RateDialog(Context context, int themeResId) {
            super(context, themeResId);
            setCustomDialog();

        }

        /**
         * Delegates with themeResId 0, which makes Dialog use the default dialog theme of the
         * context.
         */
        public RateDialog(Context context) {
            this(context, 0);
            setCustomDialog();
        }

        /**
         * Copies the current text of edTp into tp and of edNum into num on every change, including
         * changes made by setText.
         */
        private void initEdChange() {
            edTp.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    tp=s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    num=s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * 初始化回车监听事件
         */
        private void initEnterListener() {
            // Enter on the tray field submits when jwh, tp and num are all non-empty; otherwise
            // focus moves to the quantity field so input continues there.
            RunJianPanListener.onEnterListener(edTp, new RunJianPanListener.edtextChangeListener() {
                @Override
                public void ChangeListener() {
                    if (!jwh.isEmpty()&&!tp.isEmpty()&&!num.isEmpty()){
                        if (onClickRateListener!=null) onClickRateListener.onClickRight(tp,num);
                    }else {
                        edNum.setFocusable(true);
                        edNum.requestFocus();
                    }
                }
            });
            // Enter on the quantity field submits under the same condition and otherwise does
            // nothing.
            RunJianPanListener.onEnterListener(edNum, new RunJianPanListener.edtextChangeListener() {
                @Override
                public void ChangeListener() {
                    if (!jwh.isEmpty()&&!tp.isEmpty()&&!num.isEmpty()){
                        if (onClickRateListener!=null) onClickRateListener.onClickRight(tp,num);
                    }
                }
            });
        }

        private void cxEdtextContent() {

        }

        /**
         * Inflates the dialog layout without a parent, looks up the tv_cancle and tv_sure views
         * and both inputs, and attaches the text and Enter listeners before wiring the buttons;
         * the content itself is attached later in show.
         */
        private void setCustomDialog() {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_splite_edit, null);
            positiveButton = mView.findViewById(R.id.tv_cancle);
            negativeButton = mView.findViewById(R.id.tv_sure);
            edTp=mView.findViewById(R.id.ed_tp);
            edNum=mView.findViewById(R.id.ed_num);
            initEdChange();
            initEnterListener();

            // The tv_cancle view, held as positiveButton, forwards to onClickLeft; the null checks
            // skip the wiring if the layout lacks either view.
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickRateListener != null) {
                            onClickRateListener.onClickLeft();
                        }
                    }
                });
            }
            if (negativeButton != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Checks run in sequence and only the first failing one shows a toast;
                            // onClickRight is reached only when jwh, tp and num are all non-empty,
                            // and nothing happens if no listener is set.
                            if (jwh.isEmpty()) {
                                ShowUtils.mytoast("架位号不能为空");
                            }
                            else if (tp.isEmpty()) {
                                ShowUtils.mytoast("托盘不能为空");
                            }

                            else if (num.isEmpty()) {
                                ShowUtils.mytoast("数量不能为空");
                            }
                            else {
                                if (!jwh.isEmpty()) {
                                    if(!jwh.isEmpty()&&!tp.isEmpty()&&!num.isEmpty()){
                                        if (onClickRateListener!=null) onClickRateListener.onClickRight(tp,num);
                                    }
                                }
                            }

                    }
                });

            }
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // requestWindowFeature must be called before content is added to the window, which
            // holds here because setContentView is deferred to show.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }



        /**
         * 清空文本框
         */
        public void clearEdtext() {
            // Setting empty text triggers the TextWatchers, so num and tp are reset along with the
            // visible fields.
            edNum.setText("");
            edTp.setText("");
        }


        /**
         * 设置点击事件回调
         */
        public void setMyClickListener(ISpliteEdResultListener listener) {
            onClickRateListener = listener;
        }

        @Override
        public void show() {
            // The window is sized after super.show. For a 1080-pixel-wide screen, lp.width is
            // (int)(1080*0.75)=810 and lp.height is (int)(810*0.90)=729.
            super.show();
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
            WindowManager m = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = m.getDefaultDisplay();
            display.getMetrics(d);
            lp.width = (int) (d.widthPixels * 0.75);
            lp.height = (int) (lp.width * 0.90);
            dialogWindow.setAttributes(lp);

            // Sets the same mView as content on every show, after the window attributes have been
            // applied.
            setContentView(mView);
        }
    }

}
