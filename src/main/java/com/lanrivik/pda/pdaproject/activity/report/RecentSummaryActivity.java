/*
 * Shows the recent-summary screen as tabs, one per entry the server returns. onCreate sets up the
 * layout and bindings, then getTitleData posts the request. Its callback fills mHomeList with one
 * new RecentSummaryFragment per entry, and only then attaches FragmentAdapter to the pager and the
 * pager to the tab strip. The adapter takes page count, titles and fragments from mHomeList and
 * passes each entry's id on to its fragment, which loads its own charts.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.HomeFragmentBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.APSTSViewPager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.tabs.CustomPagerSlidingTabStrip;
import com.lanrivik.tabs.ViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//近期汇总
public class RecentSummaryActivity extends BaseActivity {
    @BindView(R.id.tab_transaction)
    CustomPagerSlidingTabStrip tabTransaction;
    @BindView(R.id.avp_transaction)
    APSTSViewPager avpTransaction;
    private ArrayList<HomeFragmentBean> mHomeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_summary);
        // Binding must follow setContentView so the views exist; the bound fields are null until
        // then.
        ButterKnife.bind(this);
        setToolBar("近期汇总");
        getTitleData();
    }


    private void getTitleData() {
        // Requests the recent-date list for the current operator, whose id comes from shared
        // preferences.
        String params = "{\"type\":\"近期汇总\",\"czyid\":\"" + SPUtils.getShare("id")
                + "\",\"var\":\"最近日期\"}";

        HttpHelper helper = HttpHelper.init("/jk/BusinessReport.ashx", params);
        helper.loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject response) {
                try {
                    JSONArray Msg_info = response.getJSONArray("Msg_info");
                    mHomeList = new ArrayList<>();
                    if (Msg_info.length() > 0) {
                        // If interceptChar returns true for the first entry's id and name, the
                        // callback returns before the pager is set up, so no tabs appear.
                        if (MyJsonObj.interceptChar(Msg_info.getJSONObject(0), "id", "name")) {
                            return;
                        }
                    }
                    for (int i = 0; i < Msg_info.length(); i++) {
                        JSONObject jsonObj = Msg_info.getJSONObject(i);
                        HomeFragmentBean fragmentBean = new HomeFragmentBean();
                        // Each tab gets its own fragment object, created here and stored with its
                        // entry; getItem later returns that same object.
                        fragmentBean.setFragment(RecentSummaryFragment.instance());
                        fragmentBean.setId(jsonObj.getString("id"));
                        fragmentBean.setName(jsonObj.getString("name"));
                        mHomeList.add(fragmentBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a JSONException, since only the interceptChar check returns
                // early.
                avpTransaction.setOffscreenPageLimit(0);
                FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
                avpTransaction.setAdapter(adapter);
                tabTransaction.setViewPager(avpTransaction);
            }

            @Override
            public void loadError(String error) {
            }

        });

    }

    /**
     * A pager adapter that also supplies the selected and unselected tab views for the tab strip.
     * All its data comes from mHomeList, so it must be created only after that list is filled.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter
            implements CustomPagerSlidingTabStrip.CustomTabProvider {
        private LayoutInflater mInflater;

        private FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            mInflater = LayoutInflater.from(RecentSummaryActivity.this);
        }

        @Override
        public int getCount() {
            return mHomeList.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The entry's id goes in as the "id" argument, which RecentSummaryFragment reads in
            // onCreateView to request its charts.
            bundle.putString("id", mHomeList.get(position).getId());
            RecentSummaryFragment fragment = (RecentSummaryFragment) mHomeList.get(position).getFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mHomeList.get(position).getName();
        }

        /**
         * Reuses convertView when one is passed. The underline view takes the text view's
         * layout-param width, so it follows whatever width the layout gives the text.
         */
        @Override
        public View getSelectTabView(int position, View convertView) {
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.custom_select_tab_white, null);
            }
            TextView textView = ViewHolder.get(convertView, R.id.tvTab);
            textView.setText(getPageTitle(position));
            final View viewCus = ViewHolder.get(convertView, R.id.viewCus);
            ViewGroup.LayoutParams layoutParams = viewCus.getLayoutParams();
            layoutParams.width = textView.getLayoutParams().width;
            viewCus.setLayoutParams(layoutParams);

            return convertView;
        }

        @Override
        public View getDisSelectTabView(int position, View convertView) {
            if (convertView == null) {
                convertView = mInflater
                        .inflate(R.layout.custom_disselect_tab, null);
            }
            TextView textView = ViewHolder.get(convertView, R.id.tvTab);
            textView.setText(getPageTitle(position));
            return convertView;
        }
    }
}
