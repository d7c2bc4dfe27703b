/*
 * Collects search criteria in six edit fields and opens LocationActivity with them. Pressing Enter
 * in any field, choosing the search menu item, or returning from a scan all call toNextClass.
 * toNextClass rereads every field through getAllEdtext and starts the next screen only when at
 * least one value is non-empty. Two scan icons share the scanner, and isClickTm records whether
 * the result is a barcode for field 0 or a location for field 5. onRestart clears the form, so
 * coming back from the results shows empty fields.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.util.List;

public class LocationManagementActivity extends BaseActivity {


    /**
     * getAllEdtext and onActivityResult address the fields by position, with index 0 feeding TM
     * and index 5 feeding HW, so the id order here must stay in step.
     */
    @BindViews({R.id.edHwglTJ, R.id.edHwglMC, R.id.edHwglCD, R.id.edHwglPW, R.id.edHwglPH, R.id.edHwglHW})
    List<EditText> edList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.ivScanHW)
    ImageView ivScanHW;

    private String TM = "", MC = "", CD = "", PW = "", PH = "", HW = "";
    private boolean isClickTm = false;
    private boolean openedResults = false;

    @Override
    public void initDate() {
        super.initDate();
        // 当键盘转成文字界面时按下enter将进入下个界面
        for (int i = 0; i < edList.size(); i++) edList.get(i).setOnKeyListener(enterKeyListener);
    }

    /**
     * Created with the instance, so it already exists when initDate attaches it to every field.
     */
    View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acting on ACTION_DOWN only means one Enter press starts one search. Returning true
            // consumes the event, so the key does nothing else.
            if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
                toNextClass();
                return true;
            }
            return false;
        }
    };

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_location_management);
        setToolBar("查询商品");
        ButterKnife.bind(this);
        onCliked();
        // The scan icons are hidden unless the shared preference scan is true.
        if (!SPUtils.getBooleanShare("scan")) {
            ivScan.setVisibility(View.GONE);
            ivScanHW.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivScanHW)
    public void ivScanHW() {
        isClickTm = false;
        ZxingBaseUtil.startIntent(this);
    }

    private void onCliked() {
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickTm = true;
                ZxingBaseUtil.startIntent(LocationManagementActivity.this);
            }
        });
    }


    /*******************************************************************
     * 获取条码或者获取货位并返回
     *******************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 with returned data is handled.
        if (110 == requestCode && data != null) {
            if (isClickTm) {
                TM = data.getStringExtra("result").trim();
                edList.get(0).setText(TM);
                ShowUtils.mytoast("扫到条码：" + TM);
            } else {
                HW = data.getStringExtra("result").trim();
                edList.get(5).setText(HW);
                ShowUtils.mytoast("扫到货位：" + HW);
            }
            SoundManger.playSound();
            // The scanned text is written into its field and the search runs at once, so a scan
            // needs no further press.
            toNextClass();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_search:
                SoundManger.playSound();
                toNextClass();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, including unhandled ones.
        return true;
    }

    private void toNextClass() {
        getAllEdtext();
        // The six values are joined only to test for emptiness. For example, PH set to B1 with the
        // rest empty gives B1 and opens the next screen with five empty extras, while all-empty
        // fields open nothing.
        String s = TM + MC + CD + PW + PH + HW;
        if (!s.equals("")) {
            openedResults = true;
            startActivity(new Intent(LocationManagementActivity.this, LocationActivity.class).putExtra("TM", TM).putExtra("MC", MC).putExtra("CD", CD).putExtra("PW", PW).putExtra("PH", PH).putExtra("HW", HW));
        }
    }

    public void getAllEdtext() {
        TM = getEdValue(edList.get(0));
        MC = getEdValue(edList.get(1));
        CD = getEdValue(edList.get(2));
        PW = getEdValue(edList.get(3));
        PH = getEdValue(edList.get(4));
        HW = getEdValue(edList.get(5));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user returns from LocationActivity, leaving the form blank for the next
        // search.
        if (openedResults) {
            openedResults = false;
            for (int i = 0; i < edList.size(); i++) edList.get(i).setText("");
        }
    }
}
