/*
 * Shows the lines of one picking task, lets the operator filter them and open a line to record
 * picking, and submits the task once no line is still marked incomplete. getTaskDetailsData loads
 * rows from the server, merges batch rows of the same product and location into one entry, and
 * fills both mDataList (the full set) and mTaskDetailsList (the set the adapter shows).
 * resetTaskDetailsData rebuilds the shown set from mDataList by keyword. onActivityResult patches
 * both lists when a save screen returns a finished line. savePicking posts the submission and then
 * routes to either the state screen or the basket screen.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.SavePickingActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.SavePickingPhActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket.AddBasketsActivity;
import com.lanrivik.pda.pdaproject.bean.BindGoodsBean;
import com.lanrivik.pda.pdaproject.bean.PHSBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.DecimalUtil;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickingTaskDetailsActivity extends BaseActivity {
    /**
     * Request code used when opening either save screen; onActivityResult tests the result code
     * against 0x3f3 and does not compare this value.
     */
    private static final int TO_SAVE_REQUEST_CODE = 0x3f2;
    @BindView(R.id.rl_task)
    RecyclerView rlTask;
    @BindView(R.id.et_tasksearch)
    EditText etTasksearch;
    @BindView(R.id.srl_task)
    SwipeRefreshLayout srlTask;
    @BindView(R.id.tv_pickingtask)
    TextView tvPickingtask;
    @BindView(R.id.tv_picking_task_tips)
    TextView tvPickingTaskTips;
    private PerfectAdapter mTaskDetailsAdapter;
    /**
     * The adapter is built around this exact list object, so it is always cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<BindGoodsBean> mTaskDetailsList;
    @BindView(R.id.mv_taskorder)
    MultiStateView mvTaskorder;
    /**
     * Unfiltered copy of the merged entries from the last load; keyword filtering and returned
     * results both read from it.
     */
    private ArrayList<BindGoodsBean> mDataList;
    private String mPickingId;
    /**
     * Adapter position of the line last opened, -1 until a line is clicked; onActivityResult
     * removes the entry at this position.
     */
    private int mPickingPosition = -1;
    /**
     * Whether the line last opened was already complete when it was opened; onActivityResult
     * counts it as newly completed only if it was not.
     */
    private boolean mPickingComplete;
    /**
     * Starts empty, and since every string contains the empty string, an empty keyword keeps every
     * row.
     */
    private String mSearchKeyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_task_details);
        ButterKnife.bind(this);
        // Task id from the launching intent; it is sent with both server requests and passed on to
        // the save screens.
        mPickingId = getIntent().getStringExtra("id");
        setToolBar("开始拣货");
        mTaskDetailsList = new ArrayList<>();
        mDataList = new ArrayList<>();
        srlTask.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTaskDetailsData();
            }
        });

        // Each row shows name, location, quantity and planned quantity, a tick when the line is
        // complete, and opens the matching save screen on click.
        mTaskDetailsAdapter = new PerfectAdapter(PickingTaskDetailsActivity.this, R.layout.item_basket_bindgoods, mTaskDetailsList) {
            @Override
            public void setData(final PerfectViewholder holder, Object o) {
                final BindGoodsBean bean = (BindGoodsBean) o;
                holder.setText(R.id.tv_msg, bean.getSpname() + "\n货位　　:" + bean.getJwh() + "\n数量　　:" +
                        bean.getNum() + "\n计划数量:" + bean.getJhnum());
                ImageView iv = holder.getView(R.id.iv_pickingtask_state);
                // The icon is cleared for incomplete lines because a recycled row would otherwise
                // keep the tick drawn for an earlier bean.
                if (bean.getIsComplete().equalsIgnoreCase("y")) {
                    PicassoUtils.setImage(R.drawable.ic_complete, iv);
                } else {
                    iv.setImageDrawable(null);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recorded before launching so the returned bean can replace this row.
                        mPickingPosition = holder.getPosition();
                        mPickingComplete = bean.getIsComplete().equalsIgnoreCase("y");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        bundle.putString("id", mPickingId);
                        // An is_ftph of "n" or "N" opens SavePickingPhActivity; any other value
                        // opens SavePickingActivity.
                        if (bean.isIsftph().equalsIgnoreCase("n")) {
                            startActivityForResult(new Intent(PickingTaskDetailsActivity.this, SavePickingPhActivity.class).putExtras(bundle), TO_SAVE_REQUEST_CODE);
                        } else {
                            startActivityForResult(new Intent(PickingTaskDetailsActivity.this, SavePickingActivity.class).putExtras(bundle), TO_SAVE_REQUEST_CODE);
                        }
                    }
                });
            }
        };
        rlTask.setLayoutManager(new LinearLayoutManager(this));
        rlTask.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlTask.setAdapter(mTaskDetailsAdapter);

        getTaskDetailsData();

        // Pressing Enter in the search box applies the keyword exactly as the search button does.
        RunJianPanListener.onEnterListener(etTasksearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                mSearchKeyword = etTasksearch.getText().toString();
                resetTaskDetailsData();
            }
        });
    }

    /**
     * mDataLength stays -1 until the first load finishes, so initTips writes nothing before data
     * exists; mCompleteNum counts complete entries, not raw rows.
     */
    private int mDataLength = -1;
    private int mCompleteNum = 0;

    private void getTaskDetailsData() {

        // The request body is built by string concatenation from the operator id stored in SPUtils
        // and the task id.
        HttpHelper helper = HttpHelper.init("/jk/PickingHandler.ashx", "{\"type\":\"索取任务明细\",\"czyid\":\"" + SPUtils.getShare("id") +
                "\",\"taskid\":\"" + mPickingId + "\"}");
        helper.loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Clears any typed keyword, because the list about to be shown holds every row
                    // unfiltered.
                    etTasksearch.setText("");
                    if (mTaskDetailsList == null) {
                        mTaskDetailsList = new ArrayList<>();
                    } else {
                        mTaskDetailsList.clear();
                    }
                    if (mDataList == null) {
                        mDataList = new ArrayList<>();
                    } else {
                        mDataList.clear();
                    }
                    mCompleteNum = 0;
                    // Msg_info holds two arrays: element 0 is the task rows, and the first object
                    // of element 1 carries the tips text.
                    JSONArray jsonArray = json.getJSONArray("Msg_info");

                    // Each "|" becomes a line break, and each single backslash (the regex matches
                    // one) becomes a full-width space.
                    String tips = jsonArray.getJSONArray(1).getJSONObject(0).getString("tips").replace("|", "\n")
                            .replaceAll("\\\\", "　");
                    tvPickingTaskTips.setText(tips);

                    JSONArray info = jsonArray.getJSONArray(0);
                    // When interceptChar reports true for the first row, parsing stops here; the
                    // finally block still redraws the emptied list and stops the refresh
                    // indicator.
                    if (info.length() > 0 && MyJsonObj.interceptChar(info.getJSONObject(0), "spid", "ph", "jwh", "ph_num", "jhnum", "is_complete", "num",
                            "zzm", "spname", "spec", "dw", "sccj", "is_ftph", "dj_sn")) {
                        return;
                    }
                    for (int i = 0; i < info.length(); i++) {
                        JSONObject jsonObject = info.getJSONObject(i);
                        String spid = jsonObject.getString("spid");
                        final String ph = jsonObject.getString("ph").trim();
                        final String jwh = jsonObject.getString("jwh");
                        int phNum = jsonObject.getInt("ph_num");
                        String jhNum = jsonObject.getString("jhnum");
                        String isComplete = jsonObject.getString("is_complete");
                        String num = jsonObject.getString("num");
                        // zzm is the only optional field; any other missing key makes getString or
                        // getInt throw JSONException and shows the error state.
                        String zzm = "";
                        if (jsonObject.has("zzm")) {
                            zzm = jsonObject.getString("zzm");
                        }
                        BindGoodsBean bean = new BindGoodsBean();
                        bean.setSpid(spid);
                        bean.setJwh(jwh);
                        bean.setSpname(jsonObject.getString("spname"));
                        bean.setGg(jsonObject.getString("spec"));
                        bean.setDw(jsonObject.getString("dw"));
                        bean.setCj(jsonObject.getString("sccj"));
                        bean.setNum(num);
                        bean.setJhnum(jhNum);
                        bean.setIsftph(jsonObject.getString("is_ftph"));
                        bean.setDj_sn(jsonObject.getString("dj_sn"));
                        bean.setIsComplete(isComplete);
                        // Only rows with a batch number are merged. For example, rows (S1, A-01,
                        // P1) and (S1, A-01, P2) become one entry whose phList holds P1 and P2. A
                        // row with an empty ph always gets its own entry.
                        if (!ph.isEmpty()) {
                            //同一商品同一货位的批号合并为一条明细
                            boolean has = false;
                            int length = mTaskDetailsList.size();
                            for (int j = 0; j < length; j++) {
                                BindGoodsBean task = mTaskDetailsList.get(j);
                                if (task != null) {
                                    if (task.getSpid().equals(spid) && task.getJwh().equals(jwh)) {
                                        ArrayList<PHSBean> phList = task.getPhList();
                                        // An entry added from a row with an empty ph has no
                                        // phList, so a later batch row for the same product and
                                        // location starts one here.
                                        if (phList == null) {
                                            phList = new ArrayList<>();
                                        }
                                        phList.add(new PHSBean(ph, phNum, zzm));
                                        task.setPhList(phList);
                                        // Planned and picked quantities of the merged row are
                                        // accumulated into the existing entry through
                                        // DecimalUtil.add.
                                        task.setJhnum(String.valueOf(DecimalUtil.add(task.getJhnum(), jhNum)));
                                        task.setNum(String.valueOf(DecimalUtil.add(task.getNum(), num)));
                                        if (task.getIsComplete().equalsIgnoreCase("y") && !isComplete.equalsIgnoreCase("y")) {
                                            mCompleteNum--;
                                            task.setIsComplete(isComplete);
                                        }
                                        mTaskDetailsList.set(j, task);
                                        has = true;
                                        break;
                                    }
                                }
                            }
                            if (!has) {
                                // Completion is counted only when a row creates an entry, so a
                                // merged entry counts once; a later incomplete row withdraws
                                // that count.
                                if (isComplete.equalsIgnoreCase("y")) {
                                    mCompleteNum++;
                                }
                                ArrayList<PHSBean> phs = new ArrayList<>();
                                phs.add(new PHSBean(ph, phNum, zzm));
                                bean.setPhList(phs);
                                mTaskDetailsList.add(bean);
                            }
                        } else {
                            if (isComplete.equalsIgnoreCase("y")) {
                                mCompleteNum++;
                            }
                            mTaskDetailsList.add(bean);
                        }
                    }
                    // Counts merged entries, not raw rows: three rows where two share spid and jwh
                    // and carry batch numbers give 2.
                    mDataLength = mTaskDetailsList.size();
                    // View state 0 shows the list; state 2 shows the image-and-message view set
                    // just before it.
                    if (mTaskDetailsList.size() > 0) {
                        mDataList.addAll(mTaskDetailsList);
                        initTips();
                        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        mvTaskorder.setImageAndButton(R.drawable.add_goods, "没有任务明细~");
                        mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                } catch (JSONException e) {
                    mvTaskorder.setImageAndButton(R.drawable.no_message, "JSON数据格式出现意外错误");
                    mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } finally {
                    mTaskDetailsAdapter.notifyDataSetChanged();
                    srlTask.setRefreshing(false);
                }
            }

            @Override
            public void loadError(String error) {
                srlTask.setRefreshing(false);
                mvTaskorder.setImageAndButton(R.drawable.no_message, "错误信息：" + error);
                mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        });
    }

    @OnClick(R.id.tv_tasksearch)
    public void onViewClicked() {
        // Reads the keyword before resetTaskDetailsData clears the box.
        mSearchKeyword = etTasksearch.getText().toString();
        resetTaskDetailsData();
    }

    /**
     * Writes the summary of total entries and completed count; total stays the full merged size
     * even while a filter is active.
     */
    private void initTips() {
        if (mDataLength != -1) {
            tvPickingtask.setText("共有" + mDataLength + "条明细,已完成" + mCompleteNum);
        }
    }

    private void resetTaskDetailsData() {
        try {
            // The keyword was already captured in mSearchKeyword, so clearing the box loses
            // nothing for this filter pass.
            etTasksearch.setText("");
            mTaskDetailsList.clear();
            int length = mDataList.size();
            for (int i = 0; i < length; i++) {
                BindGoodsBean bean = mDataList.get(i);
                String spid = bean.getSpid();
                String jwh = bean.getJwh();
                // Plain substring match on product id or location, case-sensitive; keyword "A1"
                // keeps spid "SPA1" and jwh "A1-03" alike.
                if (spid.contains(mSearchKeyword) || jwh.contains(mSearchKeyword)) {
                    mTaskDetailsList.add(bean);
                }
            }
            mTaskDetailsAdapter.notifyDataSetChanged();
            if (mTaskDetailsList.size() > 0) {
                mvTaskorder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                mvTaskorder.setImageAndButton(R.drawable.add_goods, "没有检索到相应信息！");
                mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } catch (Exception e) {
            mvTaskorder.setImageAndButton(R.drawable.no_message, "数据格式出现意外错误，原因：" + e);
            mvTaskorder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_updata, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu choice returns true, including ones with no case here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_updata:
                // Requests a reload, then checks mDataList as it stands at this point; only a line
                // whose is_complete is "n" in any case blocks submission.
                getTaskDetailsData();
                boolean canSubmit = true;
                for (BindGoodsBean bean : mDataList) {
                    if (bean.getIsComplete().equalsIgnoreCase("n")) {
                        canSubmit = false;
                        ShowUtils.mytoast("任务未全部完成，不能提交");
                        break;
                    }
                }
                if (canSubmit) {
                    savePicking();
                }
                break;
        }
        return true;
    }

    private void savePicking() {
        // Submits the whole task with a separate request type, using the same operator id and task
        // id as the detail request.
        HttpHelper helper = HttpHelper.init("/jk/PickingHandler.ashx", "{\"type\":\"单单拣货提交任务\",\"czyid\":\"" + SPUtils.getShare("id") +
                "\",\"taskid\":\"" + mPickingId + "\"}");
        helper.loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject json) {
                // Resets the stored bindbasket flag before leaving this screen.
                SPUtils.setShare("bindbasket", false);//是否绑定绑定篮子显示
                // The setting is written by the checkbox on PickingTaskStateActivity; when set,
                // the state screen is skipped and the basket screen opens directly.
                if (SettingUtils.isNoPickingTaskStateView()) {
                    startActivity(new Intent(PickingTaskDetailsActivity.this, AddBasketsActivity.class));
                    ShowUtils.mytoast("捡货完成");
                } else {
                    // The tips text shown here is handed on as the remark for the state screen.
                    startActivity(new Intent(PickingTaskDetailsActivity.this, PickingTaskStateActivity.class)
                            .putExtra("remark", tvPickingTaskTips.getText().toString()));
                }
                finish();
            }

            @Override
            public void loadError(String error) {
                ShowUtils.mytoast("提交失败：" + error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the save screen returned result code 0x3f3 with data, and a line was
        // opened from this screen.
        if (resultCode == AddBasketsActivity.TO_SAVE_RESULT_CODE && mPickingPosition != -1 && data != null) {
            BindGoodsBean bean = (BindGoodsBean) data.getExtras().getSerializable("bean");
            // The returned entry is removed from its old position and appended, so a finished line
            // moves to the end of the shown list.
            if (!mPickingComplete) {
                mCompleteNum++;
            }
            mTaskDetailsList.remove(mPickingPosition);
            mTaskDetailsList.add(bean);
            mTaskDetailsAdapter.notifyDataSetChanged();
            int length = mDataList.size();
            // mDataList is matched by location and product id rather than position, so the update
            // holds even while the shown list is filtered; every matching entry is replaced.
            for (int i = 0; i < length; i++) {
                BindGoodsBean goodsBean = mDataList.get(i);
                if (goodsBean.getJwh().equals(bean.getJwh()) && goodsBean.getSpid().equals(bean.getSpid())) {
                    mDataList.set(i, bean);
                }
            }
            initTips();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
