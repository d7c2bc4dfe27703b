/*
 * The paged function menu of the main screens: a row of category titles that scrolls sideways,
 * above a ViewPager that holds one page per category. A BaseAdapter gives the titles and the
 * pages. Tapping a title shows its page; every page change, by tap or by swipe, marks that title,
 * scrolls it into view and calls the adapter's onPageChanged. setSwiped turns finger swiping
 * between the pages on or off (off leaves horizontal swipes to an outer pager).
 */
package com.lanrivik.pda.pdaproject.utils.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollMenu extends LinearLayout {
    private HorizontalScrollView mScrollView;
    /**
     * Holds one title view per page, in page order.
     */
    private LinearLayout mMenuLayout;
    private MenuPager mPager;
    private BaseAdapter mAdapter;
    private final List<TextView> mTitleViews = new ArrayList<>();
    /**
     * Index of the marked title and shown page; -1 while the menu has no pages.
     */
    private int mCurrent = -1;

    public HorizontalScrollMenu(Context context) {
        super(context);
        init(context);
    }

    public HorizontalScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalScrollMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
        mMenuLayout = new LinearLayout(context);
        mMenuLayout.setOrientation(HORIZONTAL);
        mScrollView.addView(mMenuLayout, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPager = new MenuPager(context);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, false);
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * 是否可以左右滑动切换页面
     */
    public void setSwiped(boolean swiped) {
        mPager.swiped = swiped;
    }

    /**
     * Takes the titles and pages from adapter and shows the first page.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null && mAdapter != adapter) {
            mAdapter.setMenu(null);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setMenu(this);
        }
        rebuild();
    }

    /**
     * Asks the adapter for titles and pages again and goes back to the first page. A title without
     * a page (or a page without a title) is left out.
     */
    void rebuild() {
        mTitleViews.clear();
        mMenuLayout.removeAllViews();
        mCurrent = -1;
        List<View> pages = new ArrayList<>();
        if (mAdapter != null) {
            List<String> titles = mAdapter.getMenuItems();
            List<View> views = mAdapter.getContentViews();
            int count = Math.min(titles == null ? 0 : titles.size(), views == null ? 0 : views.size());
            for (int i = 0; i < count; i++) {
                mTitleViews.add(addTitle(titles.get(i), i));
                pages.add(views.get(i));
            }
        }
        mPager.setAdapter(new PagesAdapter(pages));
        if (!pages.isEmpty()) {
            mPager.setCurrentItem(0, false);
            select(0, true);
        }
    }

    private TextView addTitle(String title, final int position) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int h = dp(16), v = dp(10);
        tv.setPadding(h, v, h, v);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager's page listener does the rest (select with fromStart false).
                mPager.setCurrentItem(position, false);
            }
        });
        mMenuLayout.addView(tv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        markTitle(tv, false);
        return tv;
    }

    /**
     * Marks the title at position and reports the page to the adapter, once per change.
     */
    private void select(int position, boolean fromStart) {
        if (position < 0 || position >= mTitleViews.size() || position == mCurrent) {
            return;
        }
        if (mCurrent >= 0 && mCurrent < mTitleViews.size()) {
            markTitle(mTitleViews.get(mCurrent), false);
        }
        mCurrent = position;
        final TextView selected = mTitleViews.get(position);
        markTitle(selected, true);
        // Centres the chosen title in the row once it has been laid out.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int x = selected.getLeft() - (mScrollView.getWidth() - selected.getWidth()) / 2;
                mScrollView.smoothScrollTo(Math.max(0, x), 0);
            }
        });
        if (mAdapter != null) {
            mAdapter.onPageChanged(position, fromStart);
        }
    }

    private void markTitle(TextView tv, boolean selected) {
        tv.setSelected(selected);
        if (selected) {
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv.setTextColor(getResources().getColor(R.color.text_dark));
            tv.setBackgroundColor(getResources().getColor(R.color.white));
            tv.setTypeface(Typeface.DEFAULT);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A ViewPager whose finger swiping can be switched off.
     */
    private static class MenuPager extends ViewPager {
        boolean swiped = true;

        MenuPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return swiped && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return swiped && super.onTouchEvent(ev);
        }
    }

    /**
     * Shows the given page views; each rebuild makes a new one.
     */
    private static class PagesAdapter extends PagerAdapter {
        private final List<View> pages;

        PagesAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
