/*
 * Shows one line of a bill stored in the local upmingxi table and lets the user step to
 * neighbouring lines, edit the reviewed quantity and save it. A line is picked by djbh plus the
 * numeric id held in mCursor. initPost loads that row into the views and into the fields (spid,
 * djsn, quantities, isDzjg, isJgmOver) that the save check and the JianGuanMaList launch rely on.
 * SaveHeShu refuses to write while isSaoJgm reports scanning still pending. onRestart rereads
 * isJgmOver after returning from the scan screen, and the helper opened in intiDate is closed in
 * onDestroy.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.JgmBean;
import com.lanrivik.pda.pdaproject.bean.TemporaryBill;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowLoginDialog;

import java.util.ArrayList;
import java.util.List;

public class FuHeDetail extends BaseActivity {
    private Context mContext;

    @BindView(R.id.fuhedetail_name)
    TextView fuhedetail_name;
    @BindView(R.id.fuhedetail_chandi)
    TextView fuhedetail_chandi;
    @BindView(R.id.fuhedetail_guige)
    TextView fuhedetail_guige;
    @BindView(R.id.fuhedetail_bianhao)
    TextView fuhedetail_bianhao;
    @BindView(R.id.fuhedetail_kuqu)
    TextView fuhedetail_kuqu;
    @BindView(R.id.fuhedetail_pihao)
    TextView fuhedetail_pihao;
    @BindView(R.id.fuhedetail_xingming)
    TextView fuhedetail_xingming;
    @BindView(R.id.fuhedetail_jianshu)
    TextView fuhedetail_jianshu;
    @BindView(R.id.fuhedetail_heshu)
    EditText fuhedetail_heshu;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.fuhedetail_tiaoshu)
    TextView fuhedetail_tiaoshu;
    @BindView(R.id.btn_jianguanma)
    Button btn_jianguanma;
    @BindView(R.id.xiugai_jianshu)
    Button xiugai_jianshu;
    @BindView(R.id.fuhedetail_ok)
    Button fuhedetail_ok;
    @BindView(R.id.fuhedetail_pre)
    Button fuhedetail_pre;
    @BindView(R.id.fuhedetail_next)
    Button fuhedetail_next;
    @BindView(R.id.tv_jgm)
    TextView tvJgm;
    @BindView(R.id.ll_jgm)
    LinearLayout ll_jgm;
    //数据库
    private MySql mySql;
    //当前条目
    private int mCursor = 0;
    //总条目数
    private int lineCount;
    private String djbh;
    private String pihao;
    private String djsn;
    private String spid;
    /**
     * Pack quantities and shl of the shown line, parsed as floats in initPost and copied into the
     * JgmBean sent to the scan screen.
     */
    private float mDbzNum;
    private float mZbzNum;
    private float mXbzNum;
    private float mNum;
    private List<TemporaryBill> mDataList = new ArrayList<>();
    /**
     * 是否是监管件数模式
     */
    boolean isJgmNum = true;
    /**
     * 是否是监管品种开
     */
    private boolean isJgmKz = false;
    /**
     * 是否是监管品种
     */
    private boolean isDzjg = false;

    /**
     * 监管品种扫码结束
     */
    private boolean isJgmOver = false;
    //监管码编码
    private String mCode;
    private ShowLoginDialog showLoginDialog;


    @Override
    public void initView() {
        super.initView();
        // The content view must be set before ButterKnife.bind, because binding looks the
        // annotated views up in it; intiDate then uses those bound fields.
        setContentView(R.layout.activity_fu_he_detail);
        ButterKnife.bind(this);
        mContext = this;
        setTitleTextView("复核明细");

        intiDate();
    }

    private void intiDate() {
        super.initDate();
        isJgmNum = getIntent().getBooleanExtra("is_jgmNumKz", true);
        isJgmKz = getIntent().getBooleanExtra("jgmkz", false);
        // The position extra minus one becomes the id looked up, e.g. position 3 loads the row
        // with id 2. Without the extra, mCursor is -1.
        mCursor = getIntent().getIntExtra("position", 0) - 1;
        djbh = getIntent().getStringExtra("djbh");
        //查询数据库中本单据的条目数
        mySql = new MySql(this);
        // All columns are fetched only to count the rows, and the cursor is closed right after.
        Cursor cursor = mySql.db.query("upmingxi", null, "djbh=?", new String[]{djbh}, null, null, null);
        lineCount = cursor.getCount();
        cursor.close();
        // Must run before the branch below, because initPost is what sets isDzjg for the current
        // line.
        initPost();

        if (isDzjg) {
            tvJgm.setText("监管品种");
            ll_jgm.setVisibility(View.VISIBLE);
        } else {
            tvJgm.setText("非监管品种");
            ll_jgm.setVisibility(View.GONE);
        }
        //回车事件
        RunJianPanListener.onEnterListener(fuhedetail_heshu, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                SaveHeShu(mCursor);
            }
        });
    }

    @Override
    public void main_back(View view) {
        finish();
    }

    @OnClick({R.id.btn_jianguanma, R.id.xiugai_jianshu, R.id.fuhedetail_ok, R.id.fuhedetail_pre, R.id.fuhedetail_next,})
    void JianGuanMa(View view) {
        switch (view.getId()) {
            case R.id.fuhedetail_next:
                //下一条
                if (mCursor >= lineCount - 1) {
                    ShowUtils.mytoast("没有下一条了");
                    return;
                }
                mCursor++;
                initPost();
                break;
            case R.id.fuhedetail_pre:
                //上一条
                if (mCursor <= 0) {
                    ShowUtils.mytoast("没有上一条了");
                    mCursor = 0;
                    return;
                }
                mCursor--;
                initPost();
                break;
            case R.id.fuhedetail_ok:
                //确定复核数量 保存到本条
                SaveHeShu(mCursor);
                break;
            case R.id.xiugai_jianshu:
                //修改件数 设置光标为可用
                Selection.selectAll(fuhedetail_heshu.getText());
                fuhedetail_heshu.setFocusable(true);
                fuhedetail_heshu.setFocusableInTouchMode(true);
                fuhedetail_heshu.requestFocus();
                break;
            case R.id.btn_jianguanma:
                // The bean carries the values loaded by the last initPost, so the scan screen
                // always gets the line currently shown, plus the isJgmNum mode.
                Intent intent = new Intent(mContext, JianGuanMaList.class);
                JgmBean bean = new JgmBean();
                bean.setDj_sn(djsn);
                bean.setDjbh(djbh);
                bean.setPihao(pihao);
                bean.setSpid(spid);
                bean.setDbzNum(mDbzNum);
                bean.setZbzNum(mZbzNum);
                bean.setXbzNum(mXbzNum);
                bean.setNum(mNum);
                bean.setType("上传监管码数据");
                bean.setVar("销售复核扫码");
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putBoolean("is_jgmnum", isJgmNum);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    //查询这条数据 显示
    private void initPost() {

        // The id is passed as a string selection argument. If no row matches, the views and fields
        // keep the values of the previously shown line.
        Cursor cursor = mySql.db.query("upmingxi", null, "djbh=? and id=?", new String[]{djbh, "" + mCursor}, null, null, null);
        if (cursor.moveToNext()) {
            // Numeric indices here are positions in the upmingxi column order; named columns are
            // looked up with getColumnIndex instead.
            spid = cursor.getString(17);
            djsn = cursor.getString(2);
            // parseFloat throws on a null or non-numeric value, so dbz, zbz, xbz and shl must hold
            // numbers for the line to load.
            mDbzNum = Float.parseFloat(cursor.getString(cursor.getColumnIndex("dbz")));
            mZbzNum = Float.parseFloat(cursor.getString(cursor.getColumnIndex("zbz")));
            mXbzNum = Float.parseFloat(cursor.getString(cursor.getColumnIndex("xbz")));
            mNum = Float.parseFloat(cursor.getString(cursor.getColumnIndex("shl")));

            fuhedetail_heshu.setText(cursor.getString(6));
            fuhedetail_name.setText(cursor.getString(5));
            fuhedetail_chandi.setText(cursor.getString(8));
            fuhedetail_guige.setText(cursor.getString(9));
            fuhedetail_bianhao.setText(cursor.getString(11));
            fuhedetail_xingming.setText(getName());
            fuhedetail_pihao.setText(cursor.getString(7));
            pihao = cursor.getString(7);
            fuhedetail_tiaoshu.setText("第" + mCursor + "条");
            tvMsg.setText(cursor.getString(cursor.getColumnIndex("o_msg")));
            fuhedetail_jianshu.setText(cursor.getString(6));
            fuhedetail_kuqu.setText(cursor.getString(cursor.getColumnIndex("jiaweihao")));
            // Both flags are exact string matches: any other value reads as false, while a null
            // column throws.
            isDzjg = cursor.getString(cursor.getColumnIndex("is_tssp")).equals("是");
            mCode = cursor.getString(21);
            isJgmOver = cursor.getString(cursor.getColumnIndex("jgm_over")).equals("y");
            tvJgm.setText(isDzjg ? "监管品种" : "非监管品种");
            ll_jgm.setVisibility(isDzjg ? View.VISIBLE : View.GONE);
        }
        cursor.close();
    }

    /**
     * 保存复核数量
     */
    private void SaveHeShu(int lineIndex) {
        // When scanning is still required, the method returns without a message and without
        // writing.
        if (isSaoJgm()) {
            return;
        }
        // Locks the field again until the modify button re-enables it.
        fuhedetail_heshu.setFocusable(false);
        String s = fuhedetail_heshu.getText().toString();
        ContentValues values = new ContentValues();
        // The typed text is stored as is in both fhshl and jian, with jwh marked and the current
        // time stamped.
        values.put("fhshl", s);
        values.put("jian", s);
        values.put("jwh", "是");
        values.put("time", TimeUtil.getStringDate());
        // update returns the number of changed rows; 0 means no row has this id and djbh.
        int i0 = mySql.db.update("upmingxi", values, "id=? and djbh=?", new String[]{"" + lineIndex, djbh});
        if (i0 > 0) {
            ShowUtils.mytoast("操作成功");
            //清除已经保存的标志位
            mySql.deletJgm("出库复核", djbh, djsn, "");
            // Success always closes the screen, so the user goes back to the caller rather than on
            // to the next line.
            finish();
        } else {
            ShowUtils.mytoast("操作失败");
        }
    }

    /**
     * 是否进行扫码
     */
    public boolean isSaoJgm() {
        // Saving is blocked only in count mode (isJgmNum) and only until isJgmOver is set. With
        // isJgmKz on, this applies to every line; otherwise it applies only to lines where isDzjg
        // is set. E.g. isJgmKz false, isDzjg true, isJgmNum true, isJgmOver false gives true and
        // the save is skipped; the same with isDzjg false gives false.
        if (isJgmKz) {
            if (isJgmNum) {
                return !isJgmOver;
            }
        } else {
            if (isDzjg) {
                if (isJgmNum) {
                    return !isJgmOver;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before intiDate created the helper.
        if (mySql != null) {
            mySql.closeDB();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mySql != null) {
            // Coming back from JianGuanMaList passes through onRestart, so the scan-finished flag
            // is reread for the current djbh and djsn, and a following save can pass isSaoJgm.
            isJgmOver = mySql.queryJgmState(djbh, djsn);
        }
    }
}
