/*
 * Shows and submits one goods line for receiving ("isShou"), inspection ("isYan") or routine
 * upkeep ("isYang"), chosen by AppManager.isShouYanYang. onCreate builds the adapters, then
 * initRecycle reads the Intent extras, fills the detail rows in `list` and sets the labels for
 * that mode. The user edits rows, picks from three popup menus and, when receiving, may open a
 * "more" panel and a rejection list. subMit then turns the row values, the labels and the edit
 * boxes into one hand-built JSON string and posts it. The receiving fields YSDW, FHDD, QYSJ, ZTSX
 * and DHWD are static fields on AcceptanceCheckActivity, so their values persist between visits to
 * this screen.
 */
package com.lanrivik.pda.pdaproject.activity.shou_yan_yang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.bean.RejectionBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.RunJianPanUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.custom.CustomPopuUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.OnItemClickListener;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;
import com.lanrivik.pda.pdaproject.utils.widget.CustomDatePicker;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen serves all three modes. Every mode-dependent step (row layout, which labels show,
 * submit URL and payload) switches on the same AppManager.isShouYanYang string, so a new mode
 * needs a case in initRecycle, onViewClicked and subMit.
 */
public class AcceptanceCheckActivityDetailsActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.te1)
    TextView te1;
    @BindView(R.id.teWG)
    TextView teWG;
    @BindView(R.id.te2)
    TextView te2;
    @BindView(R.id.teSCJL)
    TextView teSCJL;
    @BindView(R.id.teCLJG)
    TextView teCLJG;
    @BindView(R.id.edSHQR)
    EditText edSHQR;
    @BindView(R.id.teGG)
    TextView teGG;
    @BindView(R.id.teBZ)
    TextView teBZ;
    @BindView(R.id.teDW)
    TextView teDW;
    @BindView(R.id.edWd)
    EditText edWd;
    @BindView(R.id.edNum)
    EditText edNum;
    @BindView(R.id.iVAllSel)
    ImageView iVAllSel;
    @BindView(R.id.edJnum)
    EditText edJnum;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.linearJS)
    LinearLayout linearJS;
    @BindView(R.id.tvYS)
    TextView tvYS;

    /**
     * The three option lists for the teWG, teSCJL and teCLJG popups. initRecycle fills them in
     * order from the sub-lists of the first three entries of the "list" extra.
     */
    private List<AccepBean> oneList = new ArrayList<>();
    private List<AccepBean> twoList = new ArrayList<>();
    private List<AccepBean> thereList = new ArrayList<>();
    /**
     * Detail rows for the main RecyclerView. The row order set in initRecycle is positional:
     * subMit and the barcode callback read and write rows by index, so reordering or inserting
     * rows changes what gets sent.
     */
    private List<AccepBean> list = new ArrayList<>();

    /**
     * adapter shows `list`, mShadapter shows mReceivinglist (receiving only) and mRejectionadapter
     * shows mRejectionlist. The last one is created lazily, the first time the 拒收 result is
     * picked.
     */
    private PerfectAdapter adapter, mShadapter, mRejectionadapter;//更多界面的适配器
    /**
     * Label prefixes for teWG, teSCJL and teCLJG, set per mode in initRecycle. In "isYan"
     * seleString_3 is never assigned, but teCLJG is hidden in that mode.
     */
    private String seleString_1;
    private String seleString_2;
    private String seleString_3;
    @BindView(R.id.rvSH)
    RecyclerView rvSH;
    @BindView(R.id.rvAcceptanceJS)
    RecyclerView rvAcceptanceJS;
    @BindView(R.id.linearEdtext)
    LinearLayout linearEdtext;
    @BindView(R.id.ev_ali_zsm)
    EditText evAliZsm;
    @BindView(R.id.tvAcceptenceMore)
    TextView tvAcceptenceMore;
    @BindView(R.id.etAcceptenceWSNUM)
    EditText etAcceptenceWSNUM;
    @BindView(R.id.llayoutWSNUM)
    LinearLayout llayoutWSNUM;

    /**
     * Read from the "accepBean" extra in initRecycle. Most rows, labels and the submit payload
     * read from it, so it must be present for every mode.
     */
    private AccepBean accepBean;//当前选择的act---bean
    /**
     * In the "isShou" mode this holds either 3 rows (collapsed) or 8 rows (expanded). The
     * more/less toggle uses that size to decide its next state.
     */
    private List<AccepBean> mReceivinglist = new ArrayList<>();//到货列表数据集合
    /**
     * Each entry is one rejected batch with a batch text and a count. subMit joins the non-empty
     * entries into refusal_content.
     */
    private List<RejectionBean> mRejectionlist = new ArrayList<>();//拒收列表数据集合
    /**
     * Replaced with a new picker on every initDatePicker call. Only the picker that is currently
     * showing is used.
     */
    private CustomDatePicker customDatePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_check_details);
        ButterKnife.bind(this);
        // Both list adapters bind rows through initAdapter, so rows in the main list and the
        // receiving list edit and pick dates the same way.
        adapter = new PerfectAdapter(AppManager.activity, R.layout.item_edtext_text, list) {
            @Override
            public void setData(PerfectViewholder holder, Object data) {
                initAdapter(holder, data);
            }
        };

        recycleview.setLayoutManager(new LinearLayoutManager(AppManager.activity));
        // Nested scrolling is turned off, presumably so the list scrolls with its parent layout
        // rather than on its own.
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setAdapter(adapter);
        /*
         * 设置更多界面的数量编辑框--全选，获取键盘
         * */
        iVAllSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The select-all icon makes edNum focusable, selects its whole text and opens the
                // soft keyboard, so a new number replaces the old one.
                edNum.setFocusable(true);
                edNum.selectAll();
                edNum.setFocusableInTouchMode(true);
                edNum.requestFocus();
                RunJianPanUtils.showJianPan(edNum);
            }
        });

        // Besides the shared binding, this adapter copies edits on rows 4–7 into the static
        // receiving fields. Those positions match the expanded layout built by
        // setReceivingData(true).
        mShadapter = new PerfectAdapter(AppManager.activity, R.layout.item_edtext_text, mReceivinglist) {
            @Override
            public void setData(final PerfectViewholder holder, Object data) {
                initAdapter(holder, data);
                ((EditText) holder.getView(R.id.edValue)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Example: typing in the row at position 5 (the 发货地点 row when expanded)
                        // stores the text in AcceptanceCheckActivity.FHDD. Positions 0–3 are
                        // read-only rows, so they are not mapped.
                        switch (holder.getPosition()) {

                            case 4:
                                AcceptanceCheckActivity.YSDW = s.toString();
                                break;
                            case 5:
                                AcceptanceCheckActivity.FHDD = s.toString();
                                break;
                            case 6:
                                AcceptanceCheckActivity.QYSJ = s.toString();
                                break;
                            case 7:
                                AcceptanceCheckActivity.ZTSX = s.toString();
                                break;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        };
        // The receiving list, the more/less toggle and the not-received count field only appear
        // when receiving; the other modes leave them hidden.
        if (AppManager.isShouYanYang.equals("isShou")) {
            rvSH.setLayoutManager(new LinearLayoutManager(this));
            rvSH.setAdapter(mShadapter);
            tvAcceptenceMore.setVisibility(View.VISIBLE);//显示更多
            llayoutWSNUM.setVisibility(View.VISIBLE);//显示未收数量
        }
        // Must run after the adapters exist. initRecycle fills `list` and may call
        // setReceivingData, which calls mShadapter.notifyDataSetChanged.
        initRecycle();//添加数据

    }

    /*
     * 初始化他及列表
     * */
    private void initAdapter(final PerfectViewholder holder, final Object data) {
        // Binds one AccepBean row. The bean's isEdtext and isSelect flags decide whether the value
        // can be typed, picked from a date picker, or only read.
        final AccepBean bean = (AccepBean) data;
        holder.setText(R.id.teName, bean.getName());
        holder.setEdText(R.id.edValue, bean.getValue());
        final EditText edValue = holder.getView(R.id.edValue);
        final ImageView imageView = holder.getView(R.id.image);

        // Each change is written straight back into the bound AccepBean. That is how subMit later
        // reads typed values through list.get(i).getValue().
        edValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((AccepBean) data).setValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Read-only rows hide the edit icon and lose focusability, so tapping them neither raises
        // the keyboard nor changes the value.
        if (bean.isEdtext()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            edValue.setFocusable(false);
        }

        // Date rows show a drop-down arrow instead of the edit icon. The arrow and the field
        // itself both open the date picker.
        if (bean.isSelect()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_keyboard_arrow_down_red_a700_24dp);
        }

        // Tapping the text field only opens the picker for date rows. Editable rows get focus
        // through the icon handler below.
        edValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.isSelect()) {
                    initDatePicker(edValue);
                }
            }
        });

        // For editable rows the icon gives the field focus, selects all its text and shows the
        // keyboard. For date rows it opens the picker. A row with both flags does both.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.isEdtext()) {
                    edValue.setFocusable(true);
                    edValue.requestFocus();
                    edValue.setFocusableInTouchMode(true);
                    edValue.selectAll();
                    RunJianPanUtils.showJianPan(edValue);
                }
                if (bean.isSelect()) {
                    initDatePicker(edValue);
                }
            }
        });
    }


    /**
     * 根据界面Activity接收的值，初始化数据，设置编辑框隐藏显示
     **/
    private void initRecycle() {
        // The extras must carry "list" and "accepBean". A missing bundle or missing accepBean
        // stops the mode branches below.
        Bundle bundle = getIntent().getExtras();
        List<AccepBean> selectList = (List<AccepBean>) bundle.getSerializable("list");
        accepBean = (AccepBean) bundle.getSerializable("accepBean");
        // A non-empty selectList needs at least three entries, because indices 0, 1 and 2 are
        // read. An empty or missing list only logs, and the popups then open with no options.
        if (selectList != null && selectList.size() > 0) {
            oneList.addAll(selectList.get(0).getList());
            twoList.addAll(selectList.get(1).getList());
            thereList.addAll(selectList.get(2).getList());
        } else {
            ShowUtils.myLog("selectList为null或者size==0");
        }

        // Each branch sets the toolbar title, the label prefixes, the rows in `list` and which
        // input widgets are visible. The shared label texts are applied after the switch.
        switch (AppManager.isShouYanYang) {
            case "isYan":
                teCLJG.setVisibility(View.GONE);
                seleString_1 = "验收结论";
                seleString_2 = "处理意见";

                setToolBar("验货作业");
                // Inspection row order: 0 document, 1 approval, 2 name, 3 origin, 4 unit, 5 batch,
                // 6 production date, 7 expiry, 8 price. subMit reads indices 5, 6, 7 and 8 from
                // this order.
                list.add(new AccepBean("单据编号", accepBean.getDanjbh(), false, false));
                list.add(new AccepBean("批准文号", accepBean.getPzwh(), false, false));
                list.add(new AccepBean("品名/规格", accepBean.getPm(), false, false));
                list.add(new AccepBean("产地/厂家", accepBean.getCd(), false, false));
                list.add(new AccepBean("单位", accepBean.getDw(), false, false));
                // Only the last four inspection rows are editable; the descriptive rows above them
                // are fixed.
                list.add(new AccepBean("批号", accepBean.getPh(), true, false));
                list.add(new AccepBean("生产日期", accepBean.getSxrq(), true, true));
                list.add(new AccepBean("效期", accepBean.getBzq(), true, true));
                list.add(new AccepBean("单价", accepBean.getPrice(), true, false));

                // In this mode edWd carries the accepted quantity and edNum the sampled quantity;
                // both accept digits only. edNum starts empty, so the submit check forces the user
                // to fill it.
                teGG.setText("收货数量：" + accepBean.getWc_num());
                teBZ.setText("包装：" + accepBean.getDw());
                teDW.setText("总数：" + accepBean.getNum());
                te1.setText("验收数量：\u3000");
                te2.setText("抽验：\u3000");
                edSHQR.setHint("拒收原因");

                // edWd is prefilled from getYansshl, so a previously recorded quantity shows up
                // again.
                edWd.setText(accepBean.getYansshl());
                edWd.setInputType(InputType.TYPE_CLASS_NUMBER);
                edNum.setInputType(InputType.TYPE_CLASS_NUMBER);
                edNum.setText("");
                break;
            case "isShou":
                //主页收货进入的时候
                if (ExampleApplicatio.isAli) {
                    // The trace-code box only shows when ExampleApplicatio.isAli is set. Pressing
                    // enter in it looks the code up and fills the batch and date rows.
                    evAliZsm.setVisibility(View.VISIBLE);
                    // RunJianPanListener fires ChangeListener on the enter key. Lookup errors are
                    // shown as a toast in loadError, and exceptions from starting the request are
                    // only logged.
                    RunJianPanListener.onEnterListener(evAliZsm, new RunJianPanListener.edtextChangeListener() {
                        @Override
                        public void ChangeListener() {
                            try {
                                AliBytraccodeUtils.requestData(evAliZsm.getText().toString(), new OnLoadJsonAndError() {
                                    @Override
                                    public void loadError(String error) {
                                        ShowUtils.mytoast(error);
                                    }

                                    @Override
                                    public void loadJson(JSONObject res) {
                                        try {
                                            // Reads result.model, which comes as a JSON string
                                            // that is parsed again, then takes batchNo, expireDate
                                            // and produceDate from it.
                                            JSONObject alibaba_alihealth_drug_getbarcode_bytraccode_response = res.getJSONObject("alibaba_alihealth_drug_getbarcode_bytraccode_response");
                                            JSONObject result = alibaba_alihealth_drug_getbarcode_bytraccode_response.getJSONObject("result");
                                            JSONObject model = new JSONObject(result.getString("model"));
                                            String batchNo = model.getString("batchNo");
                                            String expireDate = model.getString("expireDate");
                                            String produceDate = model.getString("produceDate");

                                            // expireDate arrives as yyyyMMdd and is rewritten as
                                            // yyyy-MM-dd, the format the date picker writes. If
                                            // parsing fails the raw value is kept. produceDate is
                                            // used as received.
                                            SimpleDateFormat formaterExpire = new SimpleDateFormat("yyyyMMdd");
                                            try {
                                                Date expireDates = formaterExpire.parse(expireDate);
                                                SimpleDateFormat formaterExpire2 = new SimpleDateFormat("yyyy-MM-dd");
                                                expireDate = formaterExpire2.format(expireDates);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            // Rows 0–2 are batch, production date and expiry in
                                            // the receiving layout added below, so this callback
                                            // assumes it runs after those rows exist. Only those
                                            // three positions are refreshed.
                                            list.get(0).setValue(batchNo);
                                            list.get(1).setValue(produceDate);
                                            list.get(2).setValue(expireDate);
                                            adapter.notifyItemRangeChanged(0, 3);

                                        } catch (JSONException e) {
                                            ShowUtils.errorLog(e);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                ShowUtils.myLog(e.toString());
                            }
                        }
                    });

                }
                // Receiving shows the box-count row (edJnum) and uses three popups, including the
                // processing result that can open the rejection list.
                linearJS.setVisibility(View.VISIBLE);
                seleString_1 = "外观";
                seleString_2 = "收货结论";
                seleString_3 = "处理结果";
                setToolBar("收货作业");
                /**初始化更多界面的数据**/
                //如果YSDW、FHDD、QYSJ、ZTSX有值那么他们就不是默认值，否则使用默认值
                if (!AcceptanceCheckActivity.YSDW.isEmpty() && !AcceptanceCheckActivity.FHDD.isEmpty() && !AcceptanceCheckActivity.QYSJ.isEmpty() && !AcceptanceCheckActivity.ZTSX.isEmpty()) {
                    setReceivingData(false);
                } else {
                    setReceivingData(true);
                }
                // Receiving row order: 0 batch, 1 production date, 2 expiry, 3 shelf position.
                // subMit and the barcode callback depend on these indices.
                list.add(new AccepBean("批号", accepBean.getPh(), true, false));
                list.add(new AccepBean("生产日期", accepBean.getBzq(), true, true));
                list.add(new AccepBean("有效期至", accepBean.getSxrq(), true, true));
                list.add(new AccepBean("架位号", accepBean.getHw(), true, false));

                teGG.setText("单位：" + accepBean.getDw());
                teBZ.setText("包装：" + accepBean.getBz());
                teDW.setText("计划数量：" + accepBean.getJhsl());
                // A DHWD value left from an earlier visit takes priority over the bean's value.
                // The watcher below keeps DHWD in step with every edit.
                if (AcceptanceCheckActivity.DHWD.isEmpty()) {
                    edWd.setText(accepBean.getDhwd());
                } else {
                    edWd.setText(AcceptanceCheckActivity.DHWD);
                }

                // edNum starts as the bean's quantity. When edJnum is edited, edNum is recomputed
                // from it.
                edNum.setText(accepBean.getNum());
                edSHQR.setHint("拒收原因");
                edNum.setInputType(InputType.TYPE_CLASS_NUMBER);
                edJnum.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvYS.setVisibility(View.VISIBLE);
                tvYS.setText("已收数量：" + accepBean.getYsNum());

                // Copies every edit of edWd into the static DHWD, so the value is still there the
                // next time this screen opens for receiving.
                edWd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        AcceptanceCheckActivity.DHWD = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Quantity equals box count times the package size from getBz. Example: typing 3
                // with a package size of 10 sets edNum to 30.
                edJnum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // An empty box count resets edNum to "0". Non-numeric input or package
                            // text makes parseInt throw, which the catch below reports with a
                            // toast.
                            if (!s.toString().isEmpty() && s.toString() != null) {
                                int jbz = Integer.parseInt(s.toString());
                                if (!accepBean.getBz().isEmpty() && accepBean.getBz() != null) {
                                    int tbz = (Integer.parseInt(accepBean.getBz()));
                                    // Multiplication is done in int, so very large inputs can
                                    // overflow. Setting edNum here does not feed back into edJnum.
                                    edNum.setText("" + jbz * tbz);
                                } else {
                                    ShowUtils.mytoast("包装单位有误，无法计算数量");
                                }
                            } else {
                                // Clearing the box count clears the quantity too, so an old
                                // computed total is not submitted.
                                edNum.setText("0");
                            }
                        } catch (Exception e) {
                            ShowUtils.mytoast("数量计算异常，请检查“数量”是否有误");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                break;
            case "isYang":
                // Upkeep uses all three popups as quality, appearance and conclusion; their label
                // texts go into zhilqk, waig and yanshjl on submit.
                seleString_1 = "质量";
                seleString_2 = "外观";
                seleString_3 = "结论";

                setToolBar("日常养护");
                // Upkeep row order: 0 area, 1 location, 2 name, 3 spec, 4 origin, 5 unit, 6 batch,
                // 7 property, 8 key-protection flag, 9 expiry, 10 last upkeep, 11 quantity. subMit
                // reads 6, 7, 8, 10 and 11.
                list.add(new AccepBean("区域", accepBean.getAreaNo(), false, false));
                list.add(new AccepBean("货位", accepBean.getHw(), false, false));
                list.add(new AccepBean("品名", accepBean.getPm(), false, false));
                list.add(new AccepBean("规格", accepBean.getGg(), false, false));
                list.add(new AccepBean("产地", accepBean.getCd(), false, false));
                list.add(new AccepBean("单位", accepBean.getDw(), false, false));
                list.add(new AccepBean("批号", accepBean.getPh(), false, false));
                list.add(new AccepBean("性状", accepBean.getXz(), false, false));
                list.add(new AccepBean("是否重点保护品种", accepBean.getYhlp(), false, false));
                list.add(new AccepBean("有效期至", accepBean.getSxrq(), false, false));
                list.add(new AccepBean("上次养护", accepBean.getScyhrp(), false, false));
                // The quantity row is the only editable upkeep row.
                list.add(new AccepBean("数量", accepBean.getNum(), true, false));

                teGG.setText("包装：" + accepBean.getDw());
                teBZ.setText("总数：" + accepBean.getNum());

                edSHQR.setHint("养护确认");
                teDW.setVisibility(View.GONE);
                tvYS.setVisibility(View.GONE);
                // Upkeep hides the quantity inputs and shows edSHQR as the confirm field. subMit
                // compares that field's text with the bean's location.
                linearEdtext.setVisibility(View.GONE);
                edSHQR.setVisibility(View.VISIBLE);
                break;
        }
        // Popup choices are later written as prefix + "：" + option, and subMit sends those full
        // label texts, not just the option names.
        teWG.setText(seleString_1 + "：");
        teSCJL.setText(seleString_2 + "：");
        teCLJG.setText(seleString_3 + "：");
    }

    /*
     * 日期选择弹出框
     * */
    private void initDatePicker(final EditText ed) {
        // The picker returns "date time". Only the part before the first space is kept, so the
        // field ends up holding just the date.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                ed.setText(time.split(" ")[0]);
            }
        }, "2000-01-01 00:00", "2100-01-01 00:00");
        // Only the date can be picked and the wheels stop at the range ends.
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        // An empty field opens the picker at a fixed default date. Otherwise the current text is
        // passed, so it must be in a format the picker accepts.
        if (ed.getText().toString().isEmpty()) {
            customDatePicker.show("2018-01-01");
        } else {
            customDatePicker.show(ed.getText().toString());
        }
    }

    /*
    * 收货状态下点击更多的时候，初始化到货列表数据
    * */
    private void setReceivingData(boolean isClose) {

        // Both states rebuild the list from scratch, so toggling repeatedly never stacks duplicate
        // rows.
        mReceivinglist.clear();//先清空到货列表数据

        // Expanded: 8 rows, with four editable transport rows at positions 4–7, matching the
        // mShadapter watcher. Collapsed: the first 3 rows only.
        if (isClose) {
            mReceivinglist.add(new AccepBean("单据编号", accepBean.getDanjbh(), false, false));
            mReceivinglist.add(new AccepBean("单位名称", accepBean.getDwmc(), false, false));
            mReceivinglist.add(new AccepBean("品名/规格", accepBean.getPm().trim(), false, false));
            mReceivinglist.add(new AccepBean("产地/厂家", accepBean.getCd(), false, false));

            // Each transport row prefers the value typed in an earlier visit (held in the static
            // field) over the bean's value. Example: if FHDD is empty, the 发货地点 row shows getFhd.
            if (AcceptanceCheckActivity.YSDW.isEmpty()) {
                mReceivinglist.add(new AccepBean("运输单位", accepBean.getYsdw(), true, false));
            } else {
                mReceivinglist.add(new AccepBean("运输单位", AcceptanceCheckActivity.YSDW, true, false));
            }
            if (AcceptanceCheckActivity.FHDD.isEmpty()) {
                mReceivinglist.add(new AccepBean("发货地点", accepBean.getFhd(), true, false));
            } else {
                mReceivinglist.add(new AccepBean("发货地点", AcceptanceCheckActivity.FHDD, true, false));
            }

            if (AcceptanceCheckActivity.QYSJ.isEmpty()) {
                mReceivinglist.add(new AccepBean("起运时间", accepBean.getQy_time(), true, false));
            } else {
                mReceivinglist.add(new AccepBean("起运时间", AcceptanceCheckActivity.QYSJ, true, false));
            }

            if (AcceptanceCheckActivity.ZTSX.isEmpty()) {
                mReceivinglist.add(new AccepBean("在途时限", accepBean.getZt_time(), true, false));
            } else {
                mReceivinglist.add(new AccepBean("在途时限", AcceptanceCheckActivity.ZTSX, true, false));
            }
            // The toggle text shows the action the next tap performs.
            tvAcceptenceMore.setText("收起");
        } else {
            mReceivinglist.add(new AccepBean("单据编号", accepBean.getDanjbh(), false, false));
            mReceivinglist.add(new AccepBean("单位名称", accepBean.getDwmc(), false, false));
            mReceivinglist.add(new AccepBean("品名/规格", accepBean.getPm().trim(), false, false));
            tvAcceptenceMore.setText("查看更多");
        }


        // One notify for the whole rebuild, because the row count changes between 3 and 8.
        mShadapter.notifyDataSetChanged();//收货待货
    }

    /**
     * ButterKnife routes taps on the three label views, the submit button and the more/less toggle
     * here.
     */
    @OnClick({R.id.teWG, R.id.teSCJL, R.id.teCLJG, R.id.btnSubmit, R.id.tvAcceptenceMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.teWG://外观：
                // Each popup lists the matching option list. The chosen option's name replaces the
                // label text after its prefix.
                CustomPopuUtils.init(AppManager.activity, teWG).showPopMenu(oneList, new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                        // The label is rewritten from the prefix each time, so repeated picks
                        // replace the old choice instead of appending to it.
                        teWG.setText(seleString_1 + "：" + oneList.get(position).getName());
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                        return false;
                    }
                });

                break;
            case R.id.teSCJL://收货结论：
                CustomPopuUtils.init(AppManager.activity, teSCJL).showPopMenu(twoList, new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                        teSCJL.setText(seleString_2 + "：" + twoList.get(position).getName());
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                        return false;
                    }
                });
                break;
            case R.id.teCLJG://处理结果：
                CustomPopuUtils.init(AppManager.activity, teCLJG).showPopMenu(thereList, new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                        // Choosing 拒收 shows the rejection list and appends a blank row each time
                        // it is chosen. Any other result only hides the list; rows already entered
                        // stay in mRejectionlist.
                        String ps = thereList.get(position).getName();
                        teCLJG.setText(seleString_3 + "：" + ps);
                        if (ps.equals("拒收")) {//如果结论是拒收的时候，显示拒收列表按钮
                            rvAcceptanceJS.setVisibility(View.VISIBLE);
                            // The rejection adapter is created on first use. After that, only a
                            // refresh is needed for the new blank row.
                            mRejectionlist.add(new RejectionBean("", ""));
                            if (mRejectionadapter == null) {
                                initRejectionAdapter();
                            } else {
                                mRejectionadapter.notifyDataSetChanged();
                            }
                        } else {
                            rvAcceptanceJS.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                        return false;
                    }
                });
                break;
            case R.id.btnSubmit://提交
                // Per-mode checks run before subMit. Inspection needs both the sampled and the
                // accepted quantity, receiving needs edNum, and upkeep checks its location inside
                // subMit.
                switch (AppManager.isShouYanYang) {
                    case "isYan":
                        // Only emptiness is checked. The input type limits both fields to digits,
                        // but a zero quantity still passes.
                        if (edNum.getText().toString().isEmpty() || edWd.getText().toString().isEmpty()) {
                            ShowUtils.mytoast("未输入数量或抽验数量");
                        } else {
                            subMit();
                        }
                        break;
                    case "isShou":
                        //收货提交
                        if (edNum.getText().toString().isEmpty()) {
                            // The break leaves the inner switch without calling subMit.
                            ShowUtils.mytoast("未输入数量");
                            break;
                        }
                        subMit();
                        break;
                    default:
                        subMit();
                        break;

                }
                break;
            case R.id.tvAcceptenceMore:
                //判断mReceivinglist的数量，如果是==的3那么就是收起状态，那么当点击的时候就显示更多，否者相反
                if (mReceivinglist.size() == 3) {
                    // Size 3 means the collapsed state, so the tap expands it. Any other size
                    // collapses it.
                    setReceivingData(true);
                } else {
                    setReceivingData(false);
                }

                break;
        }
    }

    /*
     * 提交数据
     * */
    private void subMit() {
        // Each mode sets url and requestJson. Typed values are escaped with HttpHelper.jsonText, so
        // a quote in one of them stays inside its JSON string.
        String requestJson = "";
        String url = "";
        // A missing or empty stored login name stops the submit before any request is built.
        String name = SPUtils.getShare("name");
        if (name == null || name.isEmpty()) {
            ShowUtils.mytoast("未知登录人，请重新登录");
            return;
        }
        switch (AppManager.isShouYanYang) {
            // Batch, expiry, production date and price come from rows 5, 7, 6 and 8 of the
            // inspection layout. yanshjl and chulyj carry the full teWG and teSCJL label texts.
            case "isYan":
                url = "/jk/setys.ashx";
                requestJson = "{" +
                        "\"dj_sn\":\"" + accepBean.getDj_sn() + "\"," +
                        "\"djbh\":\"" + accepBean.getDjh() + "\"," +
                        "\"spid\":\"" + accepBean.getGoodsid() + "\"," +
                        "\"shl\":\"" + HttpHelper.jsonText(edWd.getText().toString()) + "\"," +
                        "\"pihao\":\"" + HttpHelper.jsonText(list.get(5).getValue()) + "\"," +
                        "\"xq\":\"" + HttpHelper.jsonText(list.get(7).getValue()) + "\"," +
                        "\"scrq\":\"" + HttpHelper.jsonText(list.get(6).getValue()) + "\"," +
                        "\"yanshjl\":\"" + teWG.getText().toString() + "\"," +
                        "\"chulyj\":\"" + teSCJL.getText().toString() + "\"," +
                        "\"cjshl\":\"" + HttpHelper.jsonText(edNum.getText().toString()) + "\"," +
                        "\"hshj\":\"" + HttpHelper.jsonText(list.get(8).getValue()) + "\"," +
                        "\"jsyy\":\"" + HttpHelper.jsonText(edSHQR.getText().toString()) + "\"," +
                        "\"username\":\"" + name + "\"" +
                        "}";
                break;
            case "isYang":
                // The upkeep confirm field must exactly equal the item's location. Example:
                // location A-01 needs A-01 typed into edSHQR, otherwise the request is not sent.
                if (!accepBean.getHw().equals(edSHQR.getText().toString())) {
                    ShowUtils.mytoast("货位不匹配！,请在【养护确认】处输入架位号");
                    return;
                }
                url = "/jk/setyh.ashx";
                // Quantity comes from row 11, batch from row 6, property from 7, key-protection
                // flag from 8 and last upkeep from 10, while sxrq and hw come straight from the
                // bean.
                requestJson = "{" +
                        "\"dj_sn\":\"" + accepBean.getDj_sn() + "\"," +
                        "\"djbh\":\"" + accepBean.getDjh() + "\"," +
                        "\"spid\":\"" + accepBean.getGoodsid() + "\"," +
                        "\"shl\":\"" + HttpHelper.jsonText(list.get(11).getValue()) + "\"," +
                        "\"pihao\":\"" + list.get(6).getValue() + "\"," +
                        "\"sxrq\":\"" + accepBean.getSxrq() + "\"," +
                        "\"zhilqk\":\"" + teWG.getText().toString() + "\"," +
                        "\"waig\":\"" + teSCJL.getText().toString() + "\"," +
                        "\"yanshjl\":\"" + teCLJG.getText().toString() + "\"," +
                        "\"xz\":\"" + list.get(7).getValue() + "\"," +
                        "\"yhlp\":\"" + list.get(8).getValue() + "\"," +
                        "\"scyhrq\":\"" + list.get(10).getValue() + "\"," +
                        "\"hw\":\"" + accepBean.getHw() + "\"," +
                        "\"username\":\"" + name + "\"" +
                        "}";
                break;
            case "isShou":
                // Receiving sends the row values, the three label texts, the four static transport
                // fields, the not-received count, the rejection summary and the temperature from
                // edWd.
                url = "/jk/setsh.ashx";
                StringBuffer sb = new StringBuffer();
                // Builds refusal_content as batch|count pairs joined by commas. Example: rows (A1,
                // 2) and (B2, 5) give A1|2,B2|5.
                for (int i = 0; rvAcceptanceJS.getVisibility() == View.VISIBLE && i < mRejectionlist.size(); i++) {
                    RejectionBean bean = mRejectionlist.get(i);
                    // A row with both fields empty is skipped. A row with only one field filled is
                    // still sent, with the other side empty.
                    if (bean.getJsnum().isEmpty() && bean.getJsph().isEmpty()) {
                        continue;
                    }
                    sb.append(sb.length() == 0 ? "" : ",").append(bean.getJsph()).append("|").append(bean.getJsnum());
                }
                // Batch, expiry, production date and shelf position come from rows 0, 2, 1 and 3
                // of the receiving layout. ysgj is always sent empty.
                requestJson = "{" +
                        "\"dj_sn\":\"" + accepBean.getDj_sn() + "\"," +
                        "\"djbh\":\"" + accepBean.getDjh() + "\"," +
                        "\"spid\":\"" + accepBean.getGoodsid() + "\"," +
                        "\"shl\":\"" + HttpHelper.jsonText(edNum.getText().toString()) + "\"," +
                        "\"pihao\":\"" + HttpHelper.jsonText(list.get(0).getValue()) + "\"," +
                        "\"xq\":\"" + HttpHelper.jsonText(list.get(2).getValue()) + "\"," +
                        "\"scrq\":\"" + HttpHelper.jsonText(list.get(1).getValue()) + "\"," +
                        "\"zlzk\":\"" + teWG.getText().toString() + "\"," +
                        "\"shjl\":\"" + teSCJL.getText().toString() + "\"," +
                        "\"chljg\":\"" + teCLJG.getText().toString() + "\"," +
                        "\"fydd\":\"" + HttpHelper.jsonText(AcceptanceCheckActivity.FHDD) + "\"," +
                        "\"qytime\":\"" + HttpHelper.jsonText(AcceptanceCheckActivity.QYSJ) + "\"," +
                        "\"ysdw\":\"" + HttpHelper.jsonText(AcceptanceCheckActivity.YSDW) + "\"," +
                        "\"ysgj\":\"" + "" + "\"," +
                        "\"jsyy\":\"" + HttpHelper.jsonText(edSHQR.getText().toString()) + "\"," +
                        "\"ztsx\":\"" + HttpHelper.jsonText(AcceptanceCheckActivity.ZTSX) + "\"," +
                        "\"jwh\":\"" + HttpHelper.jsonText(list.get(3).getValue()) + "\"," +
                        "\"not_arrived_num\":\"" + HttpHelper.jsonText(etAcceptenceWSNUM.getText().toString()) + "\"," +
                        "\"refusal_content\":\"" + HttpHelper.jsonText(sb.toString()) + "\"," +
                        "\"username\":\"" + name + "\"," +
                        "\"dhwd\":\"" + HttpHelper.jsonText(edWd.getText().toString()) + "\"" +
                        "}";
                break;
        }

        // The whole JSON text is URL-encoded with the one-argument URLEncoder.encode, which uses
        // the platform default charset, and passed to HttpHelper with the endpoint path.
        HttpHelper.getUrlValue(url, URLEncoder.encode(requestJson), new LoadJson() {
            @Override
            public void loadJson(JSONObject res) {
                try {
                    // The reply is expected to hold Msg_info[0].ts. That message is always shown,
                    // and any parsing exception is only printed.
                    String ts = res.getJSONArray("Msg_info").getJSONObject(0).getString("ts");
                    ShowUtils.mytoast(ts);
                    // The screen closes only when the message contains 成功. Any other reply keeps
                    // the user here with their input intact.
                    if (ts.indexOf("成功") != -1) {
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /*
     * 初始化拒收列表
     * */
    private void initRejectionAdapter() {
        // Binds one rejection row. Typed text is stored into the RejectionBean at the holder's
        // current position, which subMit later joins into refusal_content.
        mRejectionadapter = new PerfectAdapter(this, R.layout.item_input_rejection, mRejectionlist) {
            @Override
            public void setData(final PerfectViewholder holder, Object data) {
                final EditText etPh = holder.getView(R.id.etRejectionPH);//批号
                final EditText etNum = holder.getView(R.id.etRejectionNUM);//数量
                final ImageView ivAdd = holder.getView(R.id.ivRejectionAdd);//加减号
                final RejectionBean bean = (RejectionBean) data;
                etPh.setText(bean.getJsph());
                etNum.setText(bean.getJsnum());
                // The last row shows an add icon and gets focus. Every other row shows a remove
                // icon. Example: with 3 rows, positions 0 and 1 show remove and position 2 shows
                // add.
                int position = holder.getPosition();
                int imageId;
                // Because the icon depends on the list size, the whole adapter is refreshed after
                // every add or remove so older rows change from add to remove.
                if (position != mRejectionlist.size() - 1) {
                    imageId = R.drawable.ic_indeterminate_check_box_red_a200_24dp;
                } else {
                    imageId = R.drawable.ic_add_box_red_a200_48dp;
                    etPh.setFocusable(true);
                    etPh.requestFocus();
                }
                ivAdd.setImageResource(imageId);

                // The holder's position is looked up when the text changes, not when the row is
                // bound, so the edit goes to whatever entry the holder shows at that moment.
                etPh.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The bean is changed in place, so the set call puts the same object back
                        // at its position.
                        RejectionBean string = mRejectionlist.get(holder.getPosition());
                        string.setJsph(s.toString());
                        mRejectionlist.set(holder.getPosition(), string);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                etNum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        RejectionBean string = mRejectionlist.get(holder.getPosition());
                        string.setJsnum(s.toString());
                        mRejectionlist.set(holder.getPosition(), string);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                // The icon either adds a blank row after the last one or removes the row it
                // belongs to, with a click sound first.
                holder.getView(R.id.ivRejectionAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManger.playSound();
                        // A tap on the last row appends a new blank row, so the list never empties
                        // through this control. Other rows are removed by their current position.
                        int position = holder.getPosition();
                        if (position == mRejectionlist.size() - 1) {
                            mRejectionlist.add(new RejectionBean("", ""));
                        } else {
                            // After removal the main detail list's adapter is attached again
                            // before the rejection list is refreshed.
                            mRejectionlist.remove(position);
                            recycleview.setAdapter(adapter);
                        }
                        mRejectionadapter.notifyDataSetChanged();//refresh
                    }
                });
            }
        };

        // Unlike the main list, nested scrolling stays on for the rejection list.
        rvAcceptanceJS.setLayoutManager(new LinearLayoutManager(this));
        rvAcceptanceJS.setAdapter(mRejectionadapter);
        rvAcceptanceJS.setNestedScrollingEnabled(true);
    }

}
