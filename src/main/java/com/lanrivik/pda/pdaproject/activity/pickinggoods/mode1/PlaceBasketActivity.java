/*
 * Screen where the user types one basket number per slot row fetched from the server, and each
 * number is checked remotely before the whole placement is submitted. onCreate binds the views,
 * builds the adapter over the shared list and then requests the rows. getBasketInfo refills list,
 * checkBasketNum sets one entry's exist flag and basket number, and onClick requires every entry
 * to exist with no repeated basket number. Only then does checkListSize copy the numbers into
 * mLanzi1 to mLanzi4 for pickUpGoods. Every server reply arrives through a LoadJson callback and
 * is read from a Msg_code / Msg_info envelope, where Msg_code "0" means success.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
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

public class PlaceBasketActivity extends BaseActivity {
    @BindView(R.id.teMainTitle)
    TextView teMainTitle;
    @BindView(R.id.locationDetailsSure)
    Button locationDetailsSure;
    @BindView(R.id.rv_place_basket_content)
    RecyclerView rvPlaceBasketContent;

    private PerfectAdapter adapter;
    /**
     * The same list object is handed to the adapter, so the callbacks below change it in place and
     * then only need to notify the adapter.
     */
    private List<LZInfoBean> list = new ArrayList<>();
    /**
     * Basket numbers for slots "1" to "4", filled by checkListSize just before they are sent by
     * pickUpGoods.
     */
    private String mLanzi1 = "";
    private String mLanzi2 = "";
    private String mLanzi3 = "";
    private String mLanzi4 = "";
    /**
     * Rebuilt on every tap of the finish button, so entries never carry over from an earlier tap.
     */
    private List<LZInfoBean> mSecondList = new ArrayList<>(); //未确认存在的篮子


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_basket);
        ButterKnife.bind(this);

        teMainTitle.setText("放置篮子");
        locationDetailsSure.setVisibility(View.VISIBLE);
        locationDetailsSure.setText("放置完成");
        // The adapter must exist before getBasketInfo, because that request's callback calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        getBasketInfo();
    }

    /**
     * 通过篮子号判断篮子号是否存在
     */
    private void checkBasketNum(String basketNo, final TextView resultview, final int position) {
        HttpHelper.checkBasket(basketNo, new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        String string = jsonObject.getJSONArray("Msg_info").toString().trim();
                        org.json.JSONArray jsonArray = new org.json.JSONArray(string);
                        // Msg_info is an array of result sets; the verdict is the Column1 text of
                        // the first row of the first set.
                        String value = ((org.json.JSONObject) ((org.json.JSONArray) jsonArray.get(0)).get(0)).getString("Column1").trim();
                        // The check is only a substring test: any reply text containing 不 counts
                        // as not existing, and anything else counts as existing.
                        if (value.contains("不")) {//表示篮子号不存在
                            list.get(position).setExist(false);
                        } else {//表示篮子存在
                            // Only a confirmed basket gets its number stored, and onClick later
                            // compares and submits these stored numbers, not the raw text in the
                            // rows.
                            list.get(position).setExist(true);
                            list.get(position).setLanzibh(basketNo);
                        }
                        // The server's own message is shown in the row's result view whichever way
                        // the check went.
                        resultview.setText(value);
                    } else {
                        ShowUtils.mytoast(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 放置完成前检查
     */
    private void checkListSize() {
        // Each entry's lzh picks which of the four fields receives its basket number. Entries
        // whose lzh is not "1" to "4" are skipped, and a later entry with the same lzh overwrites
        // an earlier one.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLzh().equals("1")) {
                mLanzi1 = list.get(i).getLanzibh().toString().trim();
            } else if (list.get(i).getLzh().equals("2")) {
                mLanzi2 = list.get(i).getLanzibh().toString().trim();
            } else if (list.get(i).getLzh().equals("3")) {
                mLanzi3 = list.get(i).getLanzibh().toString().trim();
            } else if (list.get(i).getLzh().equals("4")) {
                mLanzi4 = list.get(i).getLanzibh().toString().trim();
            }
        }
    }

    /**
     * 获取篮子信息
     */
    private void getBasketInfo() {
        HttpHelper.submitTask(new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        // Only the first result set in Msg_info holds the slot rows.
                        JSONArray jsonArray = (JSONArray) jsonObject.getJSONArray("Msg_info").get(0);
                        // The old rows are dropped before the early return below, so a rejected
                        // reply leaves the list empty.
                        list.clear();
                        if (jsonArray.length() > 0) {
                            JSONObject jObject = jsonArray.getJSONObject(0);
                            // When MyJsonObj.interceptChar returns true for the first row, the
                            // method returns before building beans or refreshing the adapter.
                            if (MyJsonObj.interceptChar(jObject, "lanzi", "fhtbh", "zcwbh")) return;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObje = (JSONObject) jsonArray.get(i);
                            LZInfoBean lzInfoBean = new LZInfoBean();
                            lzInfoBean.setLzh(jObje.getString("lanzi").trim());
                            lzInfoBean.setFht(jObje.getString("fhtbh").trim());
                            lzInfoBean.setZcw(jObje.getString("zcwbh").trim());
                            // Every slot starts unconfirmed, so the finish button is refused until
                            // each row has passed checkBasketNum.
                            lzInfoBean.setExist(false);
                            list.add(lzInfoBean);
                        }
                    } else {
                        ShowUtils.mytoast(jsonObject.toString());
                    }
                    // The adapter is refreshed after a failed reply too, not only after a
                    // successful one.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("篮子信息无法解析，请重新提交任务");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void initAdapter() {
        // Each row shows its slot number and the combined fht-zcw label, and owns an input box and
        // a result view that are passed to checkBasketNum with the row's adapter position.
        adapter = new PerfectAdapter(AppManager.activity, R.layout.item_asktask_placebasket, list) {
            @Override
            public void setData(final PerfectViewholder holder, Object o) {
                LZInfoBean mBean = (LZInfoBean) o;
                holder.setText(R.id.tv_asktask_placebasket_sxh, mBean.getLzh());
                holder.setText(R.id.tv_asktask_placebasket_sfhtzcw, mBean.getFht() + "-" + mBean.getZcw());
                final EditText editText = holder.getView(R.id.et_asktask_placebasket_lzh);
                final TextView resultView = holder.getView(R.id.tv_asktask_placebasket_jy);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Pressing the editor action checks the number only in the last row; the
                        // other rows are checked when they lose focus.
                        if (holder.getPosition() == list.size() - 1) {//只在最后一项回车时校验
                            String basketNo = editText.getText().toString().trim();
                            if (basketNo.isEmpty())
                                ShowUtils.mytoast("您输入的内容为空噢！");
                            else
                                checkBasketNum(basketNo, resultView, holder.getPosition());
                        }
                        // Returning false leaves the default editor action in place, such as
                        // moving focus on, which in turn triggers the focus check for the row
                        // being left.
                        return false;
                    }
                });

                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        String basketNo = editText.getText().toString().trim();
                        // The check runs only when the box loses focus, so typing in a row does
                        // not send requests.
                        if (!hasFocus) {
                            if (basketNo.isEmpty())
                                ShowUtils.mytoast("您输入的内容为空噢！");
                            else {
                                checkBasketNum(basketNo, resultView, holder.getPosition());
                            }
                        }
                    }
                });
            }
        };

        rvPlaceBasketContent.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rvPlaceBasketContent.setAdapter(adapter);
        rvPlaceBasketContent.setHasFixedSize(true);
        rvPlaceBasketContent.setNestedScrollingEnabled(false);
    }

    /**
     * 放置完成
     */
    @OnClick(R.id.locationDetailsSure)
    public void onClick() {
        mSecondList.clear();
        for (int i = 0; i < list.size(); i++) {
            // An entry counts as missing when its last check failed or it was never checked.
            if (list.get(i).isExist() == false) {
                mSecondList.add(list.get(i));
            }
        }
        if (mSecondList.size() > 0) {
            ShowUtils.mytoast("请检查篮子是否都存在");
        } else {
            // Reaching this branch means every entry passed a check, so every getLanzibh value
            // read from here on has been set.
            checkListSize();
            boolean hasDuplicate = false;
            // Each outer pass first reports a duplicate found on the previous pass, so the toast
            // can come one iteration after the match. Example with numbers A, B, A: i = 0 matches
            // j = 2, and i = 1 shows the toast and stops. With no match, reaching the last index
            // submits. A one-row list submits at once, and an empty list does nothing.
            for (int i = 0; i < list.size(); i++) {
                if (hasDuplicate) {
                    ShowUtils.mytoast("放置的篮子有重复哦");
                    break;
                } else {
                    if (i == list.size() - 1) {
                        pickUpGoods();
                    } else if (!list.get(i).getLanzibh().equals("")) {
                        // Compares this number with every later non-empty number, so each pair is
                        // checked once.
                        for (int j = i + 1; j < list.size(); j++) {
                            if (!list.get(j).getLanzibh().equals("")) {
                                if (list.get(i).getLanzibh().equals(list.get(j).getLanzibh())) {
                                    hasDuplicate = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 拣货完成
     */
    private void pickUpGoods() {
        // Sends the four slot numbers gathered by checkListSize. A slot that got no number is sent
        // as the field's starting empty string or as the value from an earlier tap.
        HttpHelper.playBasket(mLanzi1, mLanzi2, mLanzi3, mLanzi4, new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (jsonArray.length() > 0) {
                            JSONObject msgObj = jsonArray.getJSONObject(0);
                            if (MyJsonObj.interceptChar(msgObj, "zhuangtai"))
                                return;
                        }
                        JSONObject object = jsonArray.getJSONObject(0);
                        // Success is recognised only by the zhuangtai text containing 拣货完成; any
                        // other status is reported as a failed database sync.
                        if (object.getString("zhuangtai").trim().contains("拣货完成")) {
                            ShowUtils.mytoast("拣货完成");
                            // Closes the task screen through its static askActivity reference as
                            // well as this screen, so the user does not return to the task that
                            // was just finished.
                            AskingTasksActivity.askActivity.finish();
                            finish();//销毁当前界面
                        } else {
                            ShowUtils.mytoast("同步到数据库失败");
                        }
                    } else {
                        ShowUtils.mytoast(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("提交结果无法解析，请确认是否已拣货完成");
                }
            }
        });
    }
}
