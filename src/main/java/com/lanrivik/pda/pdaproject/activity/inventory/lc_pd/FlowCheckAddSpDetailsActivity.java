/*
 * Shows one stock item for a shelf position as a list of label/value rows and submits a counted
 * quantity for it to the server. onCreate builds the adapter, sets up the numeric entry box, and
 * then fills mList from the intent's StockBean. The row at index 1 opens a popup of the item's
 * batch entries (oneList), and a choice there rewrites the batch, counted-quantity, 货位 and 批次
 * rows.
 * Submission goes through upDate, from either the button or the keyboard's enter key. upDate reads
 * fixed indices out of mList, so the row order built in setData and those indices must change
 * together.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmeria.locktableview.LockBean;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.bean.StockBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.BroadcastUtils;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.RunJianPanUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.custom.CustomPopuUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.OnItemClickListener;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowCheckAddSpDetailsActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.edSpnum)
    EditText edSpnum;
    @BindView(R.id.msv_stocking_add)
    MultiStateView msvStockingAdd;
    /**
     * Row positions depend on isShop, which decides whether an extra row exists at index 3 and so
     * shifts every later row by one.
     */
    private ArrayList<LockBean> mList = new ArrayList<>();
    /**
     * Batch choices for the popup, replaced from the bean's getPhList each time setData runs.
     */
    private List<AccepBean> oneList = new ArrayList<>();
    private PerfectAdapter adapter;
    /**
     * Only mQy starts as an empty string; the other three stay null until setData reads them, and
     * stay null if the intent carries no bean.
     */
    private String mDjbh, mSpid, mJwh, mQy = "";
    private boolean isShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocking_add);
        ButterKnife.bind(this);
        setToolBar("架位添加品种");
        // Read once here; setData, the popup handler and upDate all derive row indices from it, so
        // it must not change while this screen is open.
        isShop = SPUtils.getBooleanShare("is_shop");
        adapter = new PerfectAdapter<LockBean>(AppManager.activity, R.layout.item_stock_details, mList) {
            @Override
            public void setData(PerfectViewholder holder, LockBean bean) {
                holder.setText(R.id.teName, bean.getKey());
                holder.setText(R.id.tvValue, bean.getName());
                // Only the second row, filled from getPihao, shows the arrow and gets a click
                // listener that opens the batch popup anchored on that arrow.
                if (holder.getPosition() == 1) {
                    ImageView image = holder.getView(R.id.image);
                    image.setVisibility(View.VISIBLE);
                    PicassoUtils.setImage(R.drawable.ic_keyboard_arrow_right_grey_500_24dp, image);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomPopuUtils.init(AppManager.activity, image).showPopMenu(oneList, new OnItemClickListener<AccepBean>() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, AccepBean bean, int position) {
                                    // The counted-quantity row sits one place earlier when the book quantity row is hidden
                                    int countIndex = isShop ? 3 : 4;
                                    // For example, with isShop false, picking popup entry 2 writes
                                    // oneList[2]'s name into row 1, its getShpshl value into row 4
                                    // and its getHw and getPici into rows 9 and 10, then refreshes
                                    // only those four rows; the entry box text is left unchanged
                                    // and only regains focus.
                                    mList.get(1).setName(oneList.get(position).getName());
                                    mList.get(countIndex).setName(oneList.get(position).getShpshl() + "");
                                    mList.get(isShop ? 8 : 9).setName(oneList.get(position).getHw());
                                    mList.get(isShop ? 9 : 10).setName(oneList.get(position).getPici());
                                    adapter.notifyItemChanged(1);
                                    adapter.notifyItemChanged(countIndex);
                                    adapter.notifyItemRangeChanged(isShop ? 8 : 9, 2);
                                    edSpnum.setFocusable(true);
                                    edSpnum.requestFocus();
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup parent, View view, AccepBean bean, int position) {
                                    return false;
                                }
                            });
                        }
                    });
                }
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(AppManager.activity));
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setAdapter(adapter);
        // Keyboard setup runs before setData, so the entry box is ready even when setData returns
        // early for missing data.
        initInputNum();
        setData();
        edSpnum.setFocusable(true);
        edSpnum.requestFocus();
    }

    private void initInputNum() {
        RunJianPanUtils.showJianPan(edSpnum);
        // The phone input type brings up a dial-pad style keyboard for typing the quantity.
        edSpnum.setInputType(InputType.TYPE_CLASS_PHONE);
        // The enter key follows the same path as the submit button: a sound, then upDate.
        RunJianPanListener.onEnterListener(edSpnum, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                SoundManger.playSound();
                upDate();
            }
        });
    }

    private void setData() {
        Bundle mBundle = getIntent().getExtras();
        // Missing extras, or a missing bean below, switch the MultiStateView to state 2 with a
        // message and leave both lists untouched.
        if (mBundle == null) {
            msvStockingAdd.setImageAndButton(R.drawable.no_message, "未接收到品种相关信息");
            msvStockingAdd.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }
        mDjbh = mBundle.getString("djbh");
        StockBean bean = (StockBean) mBundle.getSerializable("bean");
        mQy = mBundle.getString("qy");
        if (bean == null) {
            msvStockingAdd.setImageAndButton(R.drawable.no_message, "无品种相关信息");
            msvStockingAdd.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }
        msvStockingAdd.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Both lists are cleared before filling, so a repeated call replaces the rows instead of
        // appending to them.
        mList.clear();
        mSpid = bean.getSpid();
        mJwh = mBundle.getString("jwh");
        mList.add(new LockBean(mJwh, "架位号"));
        mList.add(new LockBean(bean.getPihao(), "批号"));
        mList.add(new LockBean(bean.getSpmch(), "商品名称"));
        // With isShop true the rows are 0 shelf, 1 batch, 2 name, 3 counted, and so on to 8 getHw
        // and 9 getPici. With isShop false, getZhmshl takes index 3, which moves counted to 4,
        // getHw to 9 and getPici to 10; these are the indices upDate reads.
        if (!isShop) {
            mList.add(new LockBean(bean.getZhmshl(), "账面数量"));
        }
        // The counted row starts from the same getZhmshl value as the book row.
        mList.add(new LockBean(bean.getZhmshl(), "实盘数量"));
        mList.add(new LockBean(bean.getShengccj(), "生产厂家"));
        mList.add(new LockBean(bean.getDw(), "单位"));
        mList.add(new LockBean(bean.getJlgg(), "大包装"));
        mList.add(new LockBean(bean.getPizhwh(), "批准文号"));
        mList.add(new LockBean(bean.getHw(), "货位"));
        mList.add(new LockBean(bean.getPici(), "批次"));
        oneList.clear();
        oneList.addAll(bean.getPhList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_sp, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that initInputNum opened for edSpnum.
        RunJianPanUtils.closeJianPan(edSpnum);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_add) {
            // Opens FlowCheckAddSpsActivity for the same shelf position, document and area and
            // closes this screen; super still runs afterwards for every item.
            startActivity(new Intent(this, FlowCheckAddSpsActivity.class).putExtra("jwh", mJwh)
                    .putExtra("djbh", mDjbh).putExtra("qy", mQy));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                SoundManger.playSound();
                upDate();
                break;
        }
    }

    private void upDate() {
        // An empty entry box makes submission a silent no-op, and whitespace-only text still
        // passes this check.
        if (edSpnum.getText().toString().isEmpty()) {
            return;
        }
        // The request JSON is built by string concatenation and URL-encoded as a whole. Batch,
        // getHw and getPici come from the current mList rows, so a popup choice changes the
        // submitted batch, while the quantity always comes from the entry box and not from the
        // counted row.
        HttpHelper.getUrlValue("/jk/pd2/LiuChengHandler.ashx", URLEncoder.encode("{\"type\":\"货位新增品种\",\"spid\":\"" + mSpid + "\",\"djbh\":\"" + mDjbh + "\",\"czy\":\"" + SPUtils.getUserName() + "\",\"pihao\":\"" + mList.get(1).getName() + "\",\"qy\":\"" + mQy + "\",\"jwh\":\"" + mJwh + "\",\"hw\":\"" + mList.get(isShop ? 8 : 9).getName() + "\",\"pici\":\"" + mList.get(isShop ? 9 : 10).getName() + "\",\"shpshl\":\"" + edSpnum.getText().toString() + "\",\"dzyid\":\"" + SPUtils.getUserId() + "\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    // Shows the server's msg from the first object of the first inner array of
                    // Msg_info; if that path is missing, the JSONException branch shows a fixed
                    // message instead.
                    ShowUtils.mytoast(jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("msg"));
                } catch (JSONException e) {
                    ShowUtils.mytoast("添加成功");
                } finally {
                    // Runs after either branch, so every response broadcasts true and closes the
                    // screen.
                    BroadcastUtils.sendMsg(true);
                    finish();
                }
            }
        });
    }
}
