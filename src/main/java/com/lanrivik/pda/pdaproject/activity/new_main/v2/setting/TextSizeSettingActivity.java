/*
 * Lets the user pick one of four text size levels, either on a seekbar or with left and right
 * arrows, and previews the choice on three sample lines. mVolume holds the level from 0 to 3,
 * matching the four seekbar labels. Each change applies a theme and the sample sizes through
 * setVolume, and the saved level is loaded from SPUtils when the screen opens.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2.setting;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.alrabex.uilibrary.CustomSeekbar;
import com.alrabex.uilibrary.ResponseOnTouch;

import java.util.ArrayList;

public class TextSizeSettingActivity extends BaseActivity {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.seekBar)
    CustomSeekbar seekBar;

    private ArrayList<String> list = new ArrayList<>();
    /**
     * Index into list; the arrow handlers keep it between 0 and list.size() - 1.
     */
    private int mVolume = 0;

    /**
     * Each level raises all three sample sizes by 2 dp: level 0 gives 18, 16 and 14, and level 3
     * gives 24, 22 and 20. A level outside 0 to 3 matches no case and changes nothing.
     */
    private void setVolume() {
        switch (mVolume) {
            case 0:
                setTheme(R.style.Theme_TextSize_Small);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                break;
            case 1:
                setTheme(R.style.Theme_TextSize_Medium);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                break;
            case 2:
                setTheme(R.style.Theme_TextSize_Large);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                break;
            case 3:
                setTheme(R.style.Theme_TextSize_Sup_Large);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_size_setting);
        ButterKnife.bind(this);
        setToolBar("字体大小设置");
        list.add("小");
        list.add("标准");
        list.add("大");
        list.add("超大");
        seekBar.initData(list);
        seekBar.setResponseOnTouch(new ResponseOnTouch() {
            @Override
            public void onTouchResponse(int level) {
                // A seekbar touch saves the level, as the arrow buttons below do.
                SPUtils.setTextLevel(level);
                mVolume = level;
                setVolume();
            }
        });
        // Restores the saved level, moves the seekbar to it and applies its sizes at once.
        mVolume = SPUtils.getTextLevel();
        seekBar.setProgress(mVolume);
        setVolume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Stops at the first and last level so mVolume stays within 0 to list.size() - 1;
                // pressing right at level 3 does nothing.
                if (mVolume > 0) {
                    mVolume--;
                    seekBar.setProgress(mVolume);
                    SPUtils.setTextLevel(mVolume);
                    setVolume();
                }
                break;
            case R.id.tv_right:
                if (mVolume < list.size() - 1) {
                    mVolume++;
                    seekBar.setProgress(mVolume);
                    SPUtils.setTextLevel(mVolume);
                    setVolume();
                }
                break;
        }
    }
}
