/*
 * A row of tabs bound to a ViewPager: one tab per page, a tap on a tab shows its page, and the tab
 * of the shown page is drawn as selected. The row scrolls sideways when the tabs do not fit, and
 * keeps the selected tab in view. When the pager's adapter implements CustomTabProvider, each tab
 * holds the adapter's selected and unselected views and shows one of them; otherwise a tab is a
 * plain text of the page title, bold and in the accent colour while selected. Tabs share the
 * width equally when there are few of them.
 */
package com.lanrivik.tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Supplies the two looks of each tab. convertView is null the first time; afterwards it is the
     * view returned before for that tab, to be refreshed and returned again.
     */
    public interface CustomTabProvider {
        View getSelectTabView(int position, View convertView);

        View getDisSelectTabView(int position, View convertView);
    }

    /**
     * Up to this many tabs share the strip's width equally; more tabs keep their own width and
     * the strip scrolls.
     */
    private static final int MAX_EQUAL_TABS = 4;
    private static final int TEXT_COLOR = Color.parseColor("#616161");
    private static final int TEXT_COLOR_SELECTED = Color.parseColor("#1E88E5");

    private final LinearLayout mTabsContainer;
    private final PageListener mPageListener = new PageListener();
    private ViewPager mPager;
    private int mCurrentPosition;

    public CustomPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);
    }

    /**
     * Builds the tabs from the pager's adapter, which must already be set, and follows the pager
     * from then on. Calling it again (for example after the adapter changed) rebuilds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have an adapter instance.");
        }
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        buildTabs();
    }

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter.getCount();
        mCurrentPosition = mPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter, count <= MAX_EQUAL_TABS);
        }
        updateTabs();
    }

    private void addTab(final int position, PagerAdapter adapter, boolean equalWidth) {
        FrameLayout tab = new FrameLayout(getContext());
        if (adapter instanceof CustomTabProvider) {
            CustomTabProvider provider = (CustomTabProvider) adapter;
            tab.addView(provider.getSelectTabView(position, null), 0, tabChildParams());
            tab.addView(provider.getDisSelectTabView(position, null), 1, tabChildParams());
        } else {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setText(adapter.getPageTitle(position));
            tab.addView(title, tabChildParams());
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        LinearLayout.LayoutParams params = equalWidth
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tab, params);
    }

    private FrameLayout.LayoutParams tabChildParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /**
     * Shows the selected look on the current tab and the unselected look on all others, asking the
     * provider to refresh the view it is about to show.
     */
    private void updateTabs() {
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentPosition;
            tab.setSelected(selected);
            if (adapter instanceof CustomTabProvider && tab.getChildCount() == 2) {
                CustomTabProvider provider = (CustomTabProvider) adapter;
                View shown = selected
                        ? provider.getSelectTabView(i, tab.getChildAt(0))
                        : provider.getDisSelectTabView(i, tab.getChildAt(1));
                int index = selected ? 0 : 1;
                if (shown != tab.getChildAt(index)) {
                    tab.removeViewAt(index);
                    tab.addView(shown, index, tabChildParams());
                }
                tab.getChildAt(0).setVisibility(selected ? View.VISIBLE : View.GONE);
                tab.getChildAt(1).setVisibility(selected ? View.GONE : View.VISIBLE);
            } else if (tab.getChildAt(0) instanceof TextView) {
                TextView title = (TextView) tab.getChildAt(0);
                title.setTextColor(selected ? TEXT_COLOR_SELECTED : TEXT_COLOR);
                title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    /**
     * Scrolls so that the tab at position sits in the middle of the strip where possible.
     */
    private void scrollToTab(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            updateTabs();
            scrollToTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
