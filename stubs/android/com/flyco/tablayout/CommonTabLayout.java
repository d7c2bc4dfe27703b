/*
 * Small replacement for the FlycoTabLayout library's CommonTabLayout, written for this project's
 * callers. A row of equal-width tabs, one per CustomTabEntity, each an icon above its title. The
 * selected tab shows its selected icon, a blue title and isSelected() true; the others show their
 * unselected icon and a gray title. Tapping another tab selects it and calls onTabSelect, tapping
 * the selected tab calls onTabReselect; setCurrentTab selects from code without calling the
 * listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_UNSELECTED = 0xFF757575;

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Replaces the tabs with one per entity, in list order. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        if (tabEntities != null) {
            mTabEntities.addAll(tabEntities);
        }
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            addView(buildTab(i, mTabEntities.get(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    private View buildTab(final int position, CustomTabEntity entity) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, dp(4), 0, dp(4));

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tab.addView(icon, new LayoutParams(dp(24), dp(24)));

        TextView title = new TextView(getContext());
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == mCurrentTab) {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                }
            }
        });
        return tab;
    }

    /** Shows each tab's icon and title colour for whether it is the current one. */
    private void updateTabs() {
        for (int i = 0; i < getChildCount() && i < mTabEntities.size(); i++) {
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            LinearLayout tab = (LinearLayout) getChildAt(i);
            tab.setSelected(selected);
            ((ImageView) tab.getChildAt(0)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Selects the tab at currentTab without calling the listener; out-of-range values are ignored. */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || (currentTab >= mTabEntities.size() && !mTabEntities.isEmpty())) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabs();
    }
}
