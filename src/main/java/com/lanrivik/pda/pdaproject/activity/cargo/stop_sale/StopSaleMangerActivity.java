/*
 * Hosts the stop-sale and resume-sale pages in a ViewPager under a CommonTabLayout, keeping the
 * selected tab and page in step in both directions. onCreate fills mFragments and mTabEntities in
 * matching order before calling initTab. The order matters because the tab bar and MyPagerAdapter
 * both read those lists by position.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.stop_sale;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.TabEntity;

import java.util.ArrayList;

public class StopSaleMangerActivity extends BaseActivity {

    @BindView(R.id.tl_stopsale)
    CommonTabLayout tlStopsale;
    @BindView(R.id.vp_stopsale)
    ViewPager vpStopsale;
    /**
     * Index i in this list matches tab i in mTabEntities.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private void initTab() {
        tlStopsale.setTabData(mTabEntities);
        tlStopsale.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and the page listener below moves the tab back when the
                // user swipes.
                vpStopsale.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The adapter is attached only after both lists are filled, since getCount and
        // getPageTitle read them.
        vpStopsale.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        vpStopsale.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlStopsale.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpStopsale.setCurrentItem(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_sale_manger);
        // Binding must come before initTab, which uses the bound tab layout and pager.
        ButterKnife.bind(this);
        setToolBar("停售管理");
        // Fragment 0 is 停售 and fragment 1 is 复售, matching the tab order below.
        mFragments.add(StopSaleFragment.instance());
        mFragments.add(StartSaleFragment.instance());
        mTabEntities.add(new TabEntity("停售", R.drawable.ic_stop_sale_blue, R.drawable.ic_stop_sale_gray));
        mTabEntities.add(new TabEntity("复售", R.drawable.ic_start_sale_blue, R.drawable.ic_start_sale_gray));
        initTab();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in onCreate rather than a new one, so each page has a
            // single fragment object.
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabEntities.get(position).getTabTitle();
        }
    }
}
