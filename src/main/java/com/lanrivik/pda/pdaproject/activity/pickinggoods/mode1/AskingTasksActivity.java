/*
 * Fetches the picking tasks, groups the returned rows into tasks that each carry a list of
 * baskets, and lets the picker step through the tasks one at a time. The server reply goes through
 * getAskTaskData into processData, which fills list and shows a task through setListData;
 * setListData rebuilds the header strings and both adapters through initActivityData. mCurrent is
 * the shared index into list that the adapters, the navigation buttons, JHOver and submit all read
 * and move. A basket's status is "0" until it is marked picked ("1"), a task becomes "1" once
 * isCurrentOver finds no unpicked basket, and submit opens PlaceBasketActivity only when every
 * task is "1".
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AskTeskBean;
import com.lanrivik.pda.pdaproject.bean.LZInfoBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;
import com.lanrivik.pda.pdaproject.utils.dialog.UpdateNumDialog;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//模式1拣货的第一个界面
public class AskingTasksActivity extends BaseActivity {

    @BindView(R.id.locationDetailsSure)
    Button locationDetailsSure;
    @BindView(R.id.btn_asktask_up)
    Button btnAsktaskUp;
    @BindView(R.id.btn_asktask_down)
    Button btnAsktaskDown;
    @BindView(R.id.btn_asktask_submit)
    Button btnAsktaskSubmit;
    //数据源
    private List<AskTeskBean> list = new ArrayList<>();
    /**
     * Header lines for the shown task, one label-and-value string per row of the upper list,
     * refilled by setListData.
     */
    private List<String> listFirst = new ArrayList<>();
    @BindView(R.id.rv_asktask_parent_content)
    RecyclerView rvAsktaskParentContent;
    @BindView(R.id.rv_asktask_child_content)
    RecyclerView rvAsktaskChildContent;
    //当前集合索引
    private int mCurrent = 0;
    //对应的适配器
    private PerfectAdapter mFirstAdapter;
    private PerfectAdapter mSecondAdapter;

    /**
     * Scratch lists that are cleared and refilled on every call: unfinished tasks for submit, and
     * unpicked baskets of the current task for isCurrentOver.
     */
    private List<AskTeskBean> noFirstList = new ArrayList<>();
    private List<LZInfoBean> noSecondList = new ArrayList<>();

    /**
     * Static handle to the most recent instance, assigned in onCreate.
     */
    public static AskingTasksActivity askActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asking_tasks);
        ButterKnife.bind(this);
        askActivity = this;
        setTitleTextView("索取任务");
        // Parsing and display happen in the request callback, so both lists stay empty until the
        // reply arrives.
        getAskTaskData();
    }

    //获取索取任务的数据
    private void getAskTaskData() {
        HttpHelper.askTask(new LoadJson() {
            @Override
            public void loadJson(JSONObject obj) {
                try {
                    // Msg_info is an array whose first element is itself the array of rows; it is
                    // serialised, parsed again, and element 0 is taken. A JSONException here is
                    // logged and reported to the picker with a toast.
                    String msg_info = obj.getJSONArray("Msg_info").toString().trim();
                    JSONArray jsonArray = (JSONArray) new JSONArray(msg_info).get(0);
                    processData(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("任务数据解析失败");
                }

            }
        });
    }

    /**
     * Builds fresh adapters for both lists on every call. The upper list shows listFirst; the
     * lower list binds the baskets of list.get(mCurrent), so list must be non-empty and mCurrent
     * in range before this runs.
     */
    private void initActivityData() {

        mFirstAdapter = new PerfectAdapter(AppManager.activity,R.layout.item_asktask_textview,listFirst) {
            @Override
            public void setData(PerfectViewholder viewholder, Object obj) {
                //设置各个TextView的数据内容
                viewholder.setText(R.id.tv_asktask_text_view,listFirst.get(viewholder.getPosition()));
            }
        };
        //初始化一个线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false);
        //添加
        rvAsktaskParentContent.setLayoutManager(manager);
        rvAsktaskParentContent.setAdapter(mFirstAdapter);
        rvAsktaskParentContent.setHasFixedSize(true);
        rvAsktaskParentContent.setNestedScrollingEnabled(false);
        mFirstAdapter.notifyDataSetChanged();

        // Every row of the lower list repeats the task's shelf number and shows one basket's
        // quantity, unit, batch, basket number and unit name, looked up by holder position rather
        // than through obj.
        mSecondAdapter = new PerfectAdapter(AppManager.activity,R.layout.item_asktask_child_view,list.get(mCurrent).getLzInfoBeanList()) {
            @Override
            public void setData(PerfectViewholder viewholder, Object obj) {
                viewholder.setText(R.id.tv_asktask_child_jwh,"架 位 号："+list.get(mCurrent).getJwh());
                viewholder.setText(R.id.tv_asktask_child_sl,"数    量："+list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getSl());
                viewholder.setText(R.id.tv_asktask_child_dw,"单    位："+list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getDw());
                viewholder.setText(R.id.tv_asktask_child_ph,"批    号："+list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getPh());
                viewholder.setText(R.id.tv_asktask_child_jhkw,"篮 子 号："+list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getJhckwz());
                viewholder.setText(R.id.tv_asktask_child_dwmc,"单位名称："+list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getDwmc());

                //拣货完成/取消拣货按钮
                Button btnFinish = viewholder.getView(R.id.btn_asktask_child_jhwc);
                //判断状态
                if(list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getStatus().equals("0")){
                    btnFinish.setText("拣货完成");
                    btnFinish.setBackgroundResource(R.drawable.bk_shixin_danlan);
                }else{
                    btnFinish.setText("取消拣货");
                    btnFinish.setBackgroundResource(R.drawable.bk_shixin_danfen);
                }
                // The quantity button opens UpdateNumDialog prefilled with the basket's current
                // quantity; on confirm, updateNum sends the task's spid and djbh, the basket's
                // djsn, the old and new quantity, and the row position so the reply can patch that
                // basket.
                viewholder.setOnCLickListener(R.id.btn_asktask_child_xgsl, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UpdateNumDialog
                                .init(AppManager.activity)
                                .setEverNum(list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getSl())
                                .setYesOnclickListener(new UpdateNumDialog.OnYesOnclickListener() {
                                    @Override
                                    public void onYesClick(String newNum) {
                                        updateNum(
                                                list.get(mCurrent).getSpid(),
                                                list.get(mCurrent).getDjbh(),
                                                list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getDjsn(),
                                                list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getSl(),
                                                newNum,
                                                viewholder.getPosition()
                                        );
                                    }
                                })
                                .show();
                    }
                });


                //完成按钮
                viewholder.setOnCLickListener(R.id.btn_asktask_child_jhwc, new View.OnClickListener() {
                    // Toggles the basket between "0" and "1", redraws the lower list, then lets
                    // JHOver decide whether to stay, move on to the next task or submit.
                    @Override
                    public void onClick(View v) {

                        //判断状态
                        if(list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).getStatus().equals("0")){
                            btnFinish.setText("取消拣货");
                            btnFinish.setBackgroundResource(R.drawable.bk_shixin_danlan);
                            list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).setStatus("1");
                        }else{
                            btnFinish.setText("拣货完成");
                            btnFinish.setBackgroundResource(R.drawable.bk_shixin_danfen);
                            list.get(mCurrent).getLzInfoBeanList().get(viewholder.getPosition()).setStatus("0");
                        }
                        mSecondAdapter.notifyDataSetChanged();
                        //当前任务是否拣完
                        JHOver();
                    }
                });
            }
        };

        //初始化一个线性布局管理器
        LinearLayoutManager manager1 = new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false);
        //添加
        rvAsktaskChildContent.setLayoutManager(manager1);
        rvAsktaskChildContent.setAdapter(mSecondAdapter);
        rvAsktaskChildContent.setHasFixedSize(true);
        rvAsktaskChildContent.setNestedScrollingEnabled(false);
        mSecondAdapter.notifyDataSetChanged();

    }

    //当前任务是否完成 设置status为0   1为已完成
    private boolean isCurrentOver() {
        // Collects the current task's unpicked baskets and writes the task status from the result:
        // no basket left at "0" gives "1" and true, otherwise "0" and false. Unpicking a basket
        // therefore reopens the task, and an empty basket list counts as finished.
        noSecondList.clear();
        for (LZInfoBean legInfoBean : list.get(mCurrent).getLzInfoBeanList()) {
            if(legInfoBean.getStatus().equals("0")){
                noSecondList.add(legInfoBean);
            }
        }
        if(noSecondList.size() <= 0){
            list.get(mCurrent).setStatus("1");
            return true;
        }else{
            list.get(mCurrent).setStatus("0");
            return false;
        }
    }

    //处理请求返回的数据
    private void processData(JSONArray jsonArray) throws JSONException {
        // Earlier tasks are dropped before the new rows are read.
        list.clear();
        if (jsonArray.length() > 0) {
            JSONObject obj0 = jsonArray.getJSONObject(0);
            // If MyJsonObj.interceptChar reports true for the first row, parsing stops here with
            // list empty, showing neither a task nor the no-task dialog.
            if (MyJsonObj.interceptChar(obj0, "jwh", "pihao", "spmch", "jwh", "djbh",
                    "spid", "ddjhdjbh", "dwmch", "spmch", "shpgg", "shengccj",
                    "fhtzcw", "jlgg", "zbz", "shl", "dw", "lanzi", "dj_sn")) {
                return;
            }
        }
        // Rows sharing shelf number, batch and product name fold into one task built from the
        // first such row, whose baskets are all matching rows from n onward. Each match marks
        // its row as taken so later passes skip it, so for rows A, B, A the pass at n=0 takes
        // rows 0 and 2, and the result is two tasks: A with two baskets and B with one.
        boolean[] taken = new boolean[jsonArray.length()];
        for (int n = 0; n < jsonArray.length(); n++) {
            if (taken[n]) {
                continue;
            }
            JSONObject objX = (JSONObject) jsonArray.get(n);
            String jwh = objX.getString("jwh").trim();
            String pihao = objX.getString("pihao").trim();
            String spmch = objX.getString("spmch").trim();
            //创建一个商品对象
            AskTeskBean bean = new AskTeskBean();
            bean.setJwh(jwh);
            bean.setDjbh(objX.getString("djbh").trim());
            bean.setSpid(objX.getString("spid").trim());
            //拣货单单号
            bean.setJhdh(objX.getString("ddjhdjbh").trim());

            // Unit code and unit name both come from dwmch, and product code and name both come
            // from spmch.
            bean.setDwbh(objX.getString("dwmch").trim());
            bean.setDwmc(objX.getString("dwmch").trim());

            bean.setSpbh(objX.getString("spmch").trim());
            bean.setSpmc(objX.getString("spmch").trim());
            bean.setSpgg(objX.getString("shpgg").trim());

            bean.setSccj(objX.getString("shengccj").trim());
            bean.setFhtzcw(objX.getString("fhtzcw").trim());
            bean.setDbz(objX.getString("jlgg").trim());
            bean.setZbz(objX.getString("zbz").trim());
            //设置状态值
            bean.setStatus("0");
            //将拣货单号存放到本地
            SPUtils.setShare("ddjhdjbh",objX.getString("ddjhdjbh").trim());
            //创建一个装载篮子的集合
            List<LZInfoBean> itemList = new ArrayList<>();
            for (int m = n; m < jsonArray.length(); m++) {
                JSONObject objY = (JSONObject) jsonArray.get(m);
                String jwhY = objY.getString("jwh").trim();
                String pihaoY = objY.getString("pihao").trim();
                String spmchY = objY.getString("spmch").trim();
                if (jwh.equals(jwhY) && pihao.equals(pihaoY) && spmch.equals(spmchY)) {
                    taken[m] = true;
                    //创建一个装载篮子的对象
                    LZInfoBean lgBean = new LZInfoBean(objY.getString("shl").trim(),
                            objY.getString("dw").trim(),
                            objY.getString("pihao").trim(),
                            objY.getString("lanzi").trim(),
                            objY.getString("dwmch").trim(),
                            objY.getString("dj_sn").trim(),
                            "0");
                    itemList.add(lgBean);
                }
            }
            //将篮子集合装载到商品对象
            bean.setLzInfoBeanList(itemList);
            //将商品对象装载到原始数据
            list.add(bean);
        }
        //设置序号
        for (int i = 0; i < list.size(); i++) {
            // Xh is the task's index as a string; submit parses it back to jump to a task, so it
            // must equal the task's position in list.
            list.get(i).setXh("" + i);
        }
        if (list.size() > 0) {
            // Shows the first task; the lower list follows mCurrent, which starts at 0.
            setListData(0);
        } else {
            ShowMessageDialog
                    .init(this)
                    .setSubTitle("提示")
                    .setMessage("没有拣货任务")
                    .show();
        }
    }

    //传第几个的数据
    private void setListData(int x) {
        // Callers pass mCurrent, or 0 while mCurrent is 0, so the header and the basket list
        // describe the same task. Spaces are stripped from the specification text.
        listFirst.clear();
        //设置拣货序号
        listFirst.add("拣货序号：" + list.get(x).getXh());
        //复核台暂存位
        listFirst.add("复核台暂存位：" + list.get(x).getFhtzcw());
        //单据编号
        listFirst.add("单据编号：" + list.get(x).getDjbh());
        //商品编号
        listFirst.add("商品编号：" + list.get(x).getSpbh());
        //商品名称
        listFirst.add("商品名称：" + list.get(x).getSpmc());
        //商品规格
        listFirst.add("商品规格：" + list.get(x).getSpgg().replace(" ",""));
        //生产厂家
        listFirst.add("生产厂家：" + list.get(x).getSccj());
        //大包装
        listFirst.add("大 包 装：" + list.get(x).getDbz());
        //中包装
        listFirst.add("中 包 装：" + list.get(x).getZbz());
        //初始化及更新适配器
        initActivityData();
    }

    /**
     * Up and down keep mCurrent within 0 to list.size()-1 and return without redrawing at either
     * end.
     */
    @OnClick({R.id.locationDetailsSure, R.id.btn_asktask_up, R.id.btn_asktask_down, R.id.btn_asktask_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locationDetailsSure:

                break;
            case R.id.btn_asktask_up://上一个
                if (mCurrent >= 1) {
                    mCurrent--;
                } else {
                    return;
                }
                setListData(mCurrent);
                break;
            case R.id.btn_asktask_down://下一个
                // With an empty list, list.size()-1 is -1, so the index never moves.
                if (mCurrent < list.size() - 1) {
                    mCurrent++;
                } else {
                    return;
                }
                setListData(mCurrent);
                break;
            case R.id.btn_asktask_submit://提交
                submit();
                break;
        }
    }

    //拣货完成
    private void JHOver(){
        // When the current task is finished, advances to the next one and recurses, so consecutive
        // tasks whose baskets are all picked are skipped; the last finished task leads to submit,
        // and an unfinished task is redrawn in place. With three tasks where 0 and 1 are finished
        // and the picker is on 0, it moves to 1, then 2, and stops there if 2 still has an
        // unpicked basket.
        if(isCurrentOver()){
            if(mCurrent < list.size() - 1){
                mCurrent++ ;
                JHOver();
            }else{
                submit();
            }
        }else{
            setListData(mCurrent);
        }
    }

    //提交
    private void submit() {
        //监测有没有还没拣货的
        noFirstList.clear();
        if (list.isEmpty()) {
            ShowUtils.mytoast("没有拣货任务");
            return;
        }
        // Any task still at "0" blocks PlaceBasketActivity, and the picker is sent to the first
        // such task through its Xh. Tasks never finished through isCurrentOver keep the "0" set at
        // parse time.
        for (AskTeskBean AskTeskBean : list) {
            if(AskTeskBean.getStatus().equals("0")){
                noFirstList.add(AskTeskBean);
            }
        }
        if(noFirstList.size() <= 0){
            toActivity(PlaceBasketActivity.class);
        }else{
            mCurrent = Integer.parseInt(noFirstList.get(0).getXh());
            setListData(mCurrent);
            mFirstAdapter.notifyDataSetChanged();
            mSecondAdapter.notifyDataSetChanged();
        }
    }

    //修改数量
    private void updateNum(String spid, String djbh, String djsn, String sl, String newNum, int position) {
        // Msg_code "0" counts as success and writes the new quantity into the basket at position
        // in the task that was current when the request was sent; any other code shows the raw
        // response. Either way the lower list is redrawn.
        final AskTeskBean task = list.get(mCurrent);
        HttpHelper.updateNum(spid, djbh, djsn, sl, newNum, new LoadJson() {

            @Override
            public void loadJson(JSONObject obj) {
                try {
                    String s = "";
                    String msg_code = obj.getString("Msg_code").trim();
                    if (msg_code.equals("0")) {
                        s = "修改成功";
                        task.getLzInfoBeanList().get(position).setSl(newNum);
                    } else {
                        s = obj.toString();
                    }
                    ShowUtils.mytoast(s);
                    mSecondAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
