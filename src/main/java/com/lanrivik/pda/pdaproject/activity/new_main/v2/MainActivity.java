/*
 * Hosts a two-page main screen: a ViewPager of two fragments and a tab bar kept in step with it.
 * onCreate binds the views and then calls initVp, which fills the fragment and tab lists, makes
 * tab taps change the page and page changes select the tab, and sets a pager adapter that reads
 * the same lists. Pressing back sends the user to the home screen.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.content.Intent;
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

public class MainActivity extends BaseActivity {
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.tl_stopsale)
    CommonTabLayout tlStopsale;

    /**
     * Index i here must match tab i in mTabEntities, since both listeners pass positions across
     * unchanged.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public void initVp() {
        // Both lists are cleared first, so a second initVp call rebuilds two pages instead of
        // growing to four.
        mFragments.clear();
        mFragments.add(FunctionFragment.instance());
        mFragments.add(SummaryFragment.instance());

        mTabEntities.clear();
        mTabEntities.add(new TabEntity("作业", R.drawable.ic_person_green_a400_24dp, R.drawable.ic_person_black_24dp));
        mTabEntities.add(new TabEntity("个人", R.drawable.ic_subject_green_a400_24dp, R.drawable.ic_subject_black_24dp));

        // The tab bar gets its entries before the listener is set; the listener maps a tab
        // position straight to the same page position.
        tlStopsale.setTabData(mTabEntities);
        tlStopsale.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpMain.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpMain.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        //页面切换时同步选中对应的tab
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // Opens on the first page, the same index as the first tab entry.
        vpMain.setCurrentItem(0);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages, one per fragment added in initVp.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the tab list, so a position without a tab entry would throw.
            return mTabEntities.get(position).getTabTitle();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the home-screen intent without calling super, so this activity is not finished by
        // the back key and stays in its task.
        Intent home = new Intent();
        home.setAction(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        initVp();
    }
}
