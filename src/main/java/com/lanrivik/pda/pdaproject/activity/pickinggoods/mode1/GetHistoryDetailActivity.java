/*
 * Shows every line of one finished picking document. onCreate reads the document number from the
 * launching intent, builds an empty outer list, then requests the document's rows from the server.
 * The response callback passes the row array to setDataHandle. It merges rows that share shelf,
 * batch and product into one AskTeskBean, with one LZInfoBean per merged row. Each outer item
 * holds two nested lists: fixed header lines for the bean, and one child row per LZInfoBean.
 * initAdapter must run before getDetail so the adapter exists when the callback refreshes it.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AskTeskBean;
import com.lanrivik.pda.pdaproject.bean.LZInfoBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHistoryDetailActivity extends BaseActivity {
    @BindView(R.id.rl_historydetail_content)
    RecyclerView rlHistorydetailContent;
    /**
     * Only adapter is used again after setup. parentAdapter is reassigned for each nested list
     * built while a row is bound.
     */
    private PerfectAdapter adapter, parentAdapter, childAdapter;
    /**
     * One AskTeskBean per shelf/batch/product group. setDataHandle rebuilds it, and the outer
     * adapter reads it by position.
     */
    private List<AskTeskBean> list = new ArrayList<>();
    /**
     * Child entries of the group being built. setDataHandle gives it a new list for every group,
     * so each bean holds its own list.
     */
    private List<LZInfoBean> lzInfoBeanList = null;
    /**
     * Not read while binding. Each bind builds its own local list of header lines, so every row's
     * header adapter keeps its own lines.
     */
    private List<String> listFirst = new ArrayList<>();
    /**
     * Document number sent with the detail request. It stays empty until onCreate reads the intent
     * extra.
     */
    private String djbh = "";

    private void initAdapter() {

        adapter = new PerfectAdapter(this, R.layout.item_two_recyclerview, list) {
            @Override
            public void setData(final PerfectViewholder holder, Object o) {
                // The holder's position indexes list directly. The o argument is not used.
                final int position = holder.getPosition();
                final List<String> listFirst = new ArrayList<>();
                // Nine header lines are built per row. Xh is the index of the group's first raw
                // row; see setDataHandle.
                listFirst.add("拣货序号：" + list.get(position).getXh());
                listFirst.add("复核台暂存位：" + list.get(position).getFhtzcw());
                listFirst.add("单据编号：" + list.get(position).getDjbh());
                listFirst.add("商品编号：" + list.get(position).getSpbh());
                listFirst.add("商品名称：" + list.get(position).getSpmc());
                // All spaces are removed from the specification text before it is shown.
                listFirst.add("商品规格：" + list.get(position).getSpgg().replace(" ", ""));
                listFirst.add("生产厂家：" + list.get(position).getSccj());
                listFirst.add("大 包 装：" + list.get(position).getDbz());
                listFirst.add("中 包 装：" + list.get(position).getZbz());
                RecyclerView rvFirst = holder.getView(R.id.rv_first);
                parentAdapter = new PerfectAdapter(AppManager.activity, R.layout.item_asktask_textview, listFirst) {
                    @Override
                    public void setData(final PerfectViewholder holder2, Object o2) {
//         设置每行数据
                        TextView tvAsktaskTextView = holder2.getView(R.id.tv_asktask_text_view);
                        // Only the first line, the picking number, gets a light grey background.
                        if (holder2.getPosition() == 0)
                            tvAsktaskTextView.setBackgroundColor(Color.LTGRAY);
                        holder2.setText(R.id.tv_asktask_text_view, listFirst.get(holder2.getPosition()));

                    }
                };
                rvFirst.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
                rvFirst.setAdapter(parentAdapter);
                rvFirst.setHasFixedSize(true);
                // Nested scrolling is off, so the inner lists move with the outer list rather than
                // scrolling on their own.
                rvFirst.setNestedScrollingEnabled(false);
                RecyclerView rvSecond = holder.getView(R.id.rv_second);
                // The child list is this bean's own LZInfoBean list, so it shows one row per raw
                // server row merged into the group.
                parentAdapter = new PerfectAdapter(AppManager.activity, R.layout.item_asktask_child_view, list.get(position).getLzInfoBeanList()) {
                    @Override
                    public void setData(final PerfectViewholder holder2, Object o2) {
//         设置每行数据
                        holder2.setText(R.id.tv_asktask_child_jwh, "架 位 号：" + list.get(position).getJwh());
                        // The shelf number comes from the parent bean. It is the same for every
                        // child because grouping matched on it. The other fields come from the
                        // LZInfoBean at the child's position.
                        holder2.setText(R.id.tv_asktask_child_sl, "数    量：" + list.get(position).getLzInfoBeanList().get(holder2.getPosition()).getSl());
                        holder2.setText(R.id.tv_asktask_child_dw, "单    位：" + list.get(position).getLzInfoBeanList().get(holder2.getPosition()).getDw());
                        holder2.setText(R.id.tv_asktask_child_ph, "批    号：" + list.get(position).getLzInfoBeanList().get(holder2.getPosition()).getPh());
                        holder2.setText(R.id.tv_asktask_child_jhkw, "篮 子 号：" + list.get(position).getLzInfoBeanList().get(holder2.getPosition()).getJhckwz());
                        holder2.setText(R.id.tv_asktask_child_dwmc, "单位名称：" + list.get(position).getLzInfoBeanList().get(holder2.getPosition()).getDwmc());
                        // Both buttons of the shared child layout are hidden, so these rows show
                        // data only.
                        holder2.setVisible(R.id.btn_asktask_child_xgsl, false);
                        holder2.setVisible(R.id.btn_asktask_child_jhwc, false);
                    }
                };
                rvSecond.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
                rvSecond.setAdapter(parentAdapter);
                rvSecond.setHasFixedSize(true);
                rvSecond.setNestedScrollingEnabled(false);
            }
        };
        rlHistorydetailContent.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rlHistorydetailContent.setAdapter(adapter);
        rlHistorydetailContent.setHasFixedSize(true);
        rlHistorydetailContent.setNestedScrollingEnabled(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_history_detail);
        ButterKnife.bind(this);
        setTitleTextView("查看任务");
        // The key matches the extra that GetHistoryTaskActivity puts when a history row is tapped.
        // If the extra is absent, djbh becomes null.
        djbh = getIntent().getStringExtra("ddjhdjbh");
        // The adapter is created first because the response callback calls
        // adapter.notifyDataSetChanged().
        initAdapter();
        getDetail();
    }

    public void getDetail() {
        HttpHelper.getHistoryDetailTask(djbh, new LoadJson() {
            @Override
            public void loadJson(JSONObject object) {
                ShowUtils.myLog(object.toString());
                try {
                    String Msg_code = object.getString("Msg_code").trim();
                    String Msg_info = object.getJSONArray("Msg_info").toString().trim();
                    // Any code other than "0" leaves list unchanged.
                    if (Msg_code.equals("0")) {
                        // Msg_info must be a JSON array. Its first element is itself the array of
                        // rows.
                        JSONArray jsonArray = (JSONArray) new JSONArray(Msg_info).get(0);
                        // An empty row array keeps the previous list and only shows a toast.
                        if (jsonArray.length() <= 0) {
                            ShowUtils.mytoast("没有历史任务呦");
                        } else {
                            setDataHandle(jsonArray);
                        }
                    }
                    // Runs for success, empty and non-zero codes alike, and redraws whatever list
                    // now holds.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A missing key or wrong element type here or in setDataHandle ends the
                    // callback at this point; the rows read so far are still shown.
                    e.printStackTrace();
                    ShowUtils.mytoast("数据解析失败");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds list from the raw rows, merging rows that share jwh, pihao and spmch into one bean.
     */
    private void setDataHandle(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() > 0) {
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            String[] stringsArr = {
                    "jwh", "pihao", "spmch", "jwh", "djbh", "spid", "ddjhdjbh", "dwmch",
                    "spmch", "shpgg", "shengccj", "fhtzcw", "jlgg", "zbz", "shl", "dw", "lanzi", "dj_sn"
            };
            // Only the first row is checked. When interceptChar returns true, the method returns
            // before clearing, so the screen keeps its old groups.
            boolean b_ZiFu = MyJsonObj.interceptChar(jsonObject1, stringsArr);
            if (b_ZiFu) {
                return;
            }
        }
        // Clearing here makes each call replace the previous groups instead of appending to them.
        list.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jb = (JSONObject) jsonArray.get(i);
            // These three values identify the group and are compared against later rows.
            String jwh1 = jb.getString("jwh").trim();
            String pihao1 = jb.getString("pihao").trim();
            String spmch1 = jb.getString("spmch").trim();
            AskTeskBean askTeskBean = new AskTeskBean();
            askTeskBean.setJwh(jwh1);
            askTeskBean.setJwh(jb.getString("jwh").trim());
            askTeskBean.setDjbh(jb.getString("djbh").trim());
            // Xh is set from i before the inner loop advances it, so it is the index of the
            // group's first row. For rows A, A, B the groups get 0 and 2.
            askTeskBean.setXh(i + "");
            askTeskBean.setSpid(jb.getString("spid").trim());
            askTeskBean.setJhdh(jb.getString("ddjhdjbh").trim());
            askTeskBean.setDwbh(jb.getString("dwmch").trim());
            askTeskBean.setDwmc(jb.getString("dwmch").trim());
            askTeskBean.setSpbh(jb.getString("spmch").trim());//spbh
            askTeskBean.setSpmc(jb.getString("spmch").trim());//spmc
            askTeskBean.setSpgg(jb.getString("shpgg").trim());//gg
            askTeskBean.setSccj(jb.getString("shengccj").trim());//ccj
            askTeskBean.setDbz(jb.getString("jlgg").trim());//dbz
            askTeskBean.setFhtzcw(jb.getString("fhtzcw").trim());//zcw
            askTeskBean.setZbz(jb.getString("zbz").trim());
            lzInfoBeanList = new ArrayList<>();
            // Collect the rows sharing shelf, batch and product; matched rows are skipped by the outer loop
            for (int j = i; j < jsonArray.length(); j++) {
                JSONObject jb2 = (JSONObject) jsonArray.get(j);
                String jwh2 = jb2.getString("jwh").trim();
                String pihao2 = jb2.getString("pihao").trim();
                String spmch2 = jb2.getString("spmch").trim();
                if (jwh1.equals(jwh2) && pihao1.equals(pihao2) && spmch1.equals(spmch2)) {
                    // Example with rows A, A, B. With i=0, j=0 matches without moving i. Then j=1
                    // matches and i becomes 1, and j=2 differs. The outer i++ moves to 2, so the
                    // second A is not read again and the bean holds two LZInfoBeans.
                    if (j != i) {
                        i++;
                        jsonArray.put(j, jsonArray.get(i));
                        jsonArray.put(i, jb2);
                    }
                    // Each child keeps its own quantity, unit, batch, basket and unit name. dj_sn
                    // and the constant "0" are passed through as given.
                    LZInfoBean lzInfoBean = new LZInfoBean(jb2.getString("shl").trim(), jb2.getString("dw").trim(), jb2.getString("pihao").trim(), jb2.getString("lanzi").trim(), jb2.getString("dwmch").trim(), jb2.getString("dj_sn").trim(), "0");
                    lzInfoBeanList.add(lzInfoBean);
                }
            }
            askTeskBean.setLzInfoBeanList(lzInfoBeanList);
            // The bean is added only after its group is complete. A missing key throws earlier and
            // skips this add.
            list.add(askTeskBean);
        }
    }
}
