/*
 * One tab's detail page: four line charts, each with a preview strip, for the id the activity
 * passed in. onCreateView binds the views, reads the id and starts a refresh. Each refresh calls
 * getCharDatas, whose callback rebuilds mCharList from the response and calls initChar to draw.
 * The first four series in the response map in order to the four chart pairs. Bindings are
 * released in onDestroyView.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.util.ArrayList;

import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PreviewLineChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//近期汇总详情
public class RecentSummaryFragment extends Fragment {

    @BindView(R.id.lcv_rk)
    LineChartView lcvRk;
    @BindView(R.id.plcv_rk)
    PreviewLineChartView plcvRk;
    @BindView(R.id.lcv_jh)
    LineChartView lcvJh;
    @BindView(R.id.plcv_jh)
    PreviewLineChartView plcvJh;
    @BindView(R.id.lcv_fh)
    LineChartView lcvFh;
    @BindView(R.id.plcv_fh)
    PreviewLineChartView plcvFh;
    @BindView(R.id.lcv_bh)
    LineChartView lcvBh;
    @BindView(R.id.plcv_bh)
    PreviewLineChartView plcvBh;
    @BindView(R.id.srl_report)
    SmartRefreshLayout srlReport;

    /**
     * Returned by ButterKnife.bind; onDestroyView uses it to null the view fields.
     */
    Unbinder unbinder;
    private String mDataId;
    /**
     * Holds one CharBean per series (title, color, points in charList). The same list object is
     * reused across refreshes.
     */
    private ArrayList<CharBean> mCharList = new ArrayList<>();

    public static RecentSummaryFragment instance() {
        return new RecentSummaryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_summary, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This is the id that the activity's adapter put in the arguments in getItem.
        mDataId = getArguments().getString("id");
        srlReport.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getCharDatas();
            }
        });
        // autoRefresh fires the listener above, so the first load happens without a pull gesture.
        srlReport.autoRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取折线图数据
     */
    private void getCharDatas() {
        // date_id carries this tab's id, so each tab requests data for its own entry.
        String params = "{\"type\":\"近期汇总\",\"czyid\":\"" + SPUtils.getShare("id")
                + "\",\"date_id\":\"" + mDataId + "\",\"var\":\"获取汇总\"}";

        HttpHelper helper = HttpHelper.init("/jk/BusinessReport.ashx", params);
        helper.loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject response) {
                if (srlReport == null) {
                    return;
                }
                try {
                    JSONArray array = response.getJSONArray("Msg_info");
                    // 刷新时丢弃上一次的数据
                    mCharList.clear();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonObject = array.getJSONObject(j);
                        CharBean bean = new CharBean();
                        bean.setTitle(jsonObject.getString("title"));
                        JSONArray dataList = jsonObject.getJSONArray("datas");
                        int length = dataList.length();
                        ArrayList<CharBean> mdataList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            CharBean charBean = new CharBean();
                            JSONObject jObj = dataList.getJSONObject(i);
                            String date = jObj.getString("date");
                            // Keeps the characters at indexes 5 through 9; for yyyy-MM-dd text
                            // that is the MM-dd part. Strings shorter than ten characters are used
                            // whole.
                            if (date.length() >= 10) {
                                date = date.substring(5, 10);
                            }
                            charBean.setxValue(date);
                            // The long from num is widened to float; above 16777216, not every
                            // whole number is exactly representable.
                            charBean.setyValue(jObj.getLong("num"));
                            mdataList.add(charBean);
                        }
                        bean.setCharList(mdataList);
                        bean.setColor(ChartUtils.pickColor());
                        mCharList.add(bean);
                    }
                    // Closes the refresh indicator before drawing. On a parse error,
                    // finishRefresh(false) marks the refresh as failed, and the charts are not
                    // redrawn.
                    srlReport.finishRefresh();
                    initChar();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("数据解析错误");
                    srlReport.finishRefresh(false);
                }
            }

            @Override
            public void loadError(String error) {
                // srlReport is null after onDestroyView has unbound the views, so a late callback
                // must check it first.
                if (srlReport != null) {
                    srlReport.finishRefresh(false);
                }
            }

        });
    }

    private void initChar() {
        // Series 0 to 3 go to the Rk, Jh, Fh and Bh chart pairs in that order, each with a fixed
        // color and its own new LineCharUtils.
        LineCharUtils.instance().setData(mCharList.get(0).getCharList(), lcvRk, ChartUtils.COLOR_BLUE, "", "　　", plcvRk).initLineChar();
        LineCharUtils.instance().setData(mCharList.get(1).getCharList(), lcvJh, ChartUtils.COLOR_VIOLET, "", "　　", plcvJh).initLineChar();
        LineCharUtils.instance().setData(mCharList.get(2).getCharList(), lcvFh, ChartUtils.COLOR_ORANGE, "", "　　", plcvFh).initLineChar();
        LineCharUtils.instance().setData(mCharList.get(3).getCharList(), lcvBh, ChartUtils.COLOR_GREEN, "", "　　", plcvBh).initLineChar();
    }
}
