/*
 * Shows six fixed function categories in a grid and fills each one with the entries the server
 * returns. loadData reads the stored power string and the server address, and builds the adapter
 * over mList. It calls initList only until a load has succeeded. initList's callback fills mList
 * in place and then refreshes the adapter. Tapping a category passes its NewMainBean, with both
 * sub-lists, to TwoFunctionActivity.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.NewMainBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.LazyLoadFragment;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionFragment extends LazyLoadFragment {

    @BindView(R.id.rv_main_function)
    RecyclerView rvMainFunction;
    /**
     * The adapter holds this list by reference, so entries added in the callback appear after
     * notifyDataSetChanged.
     */
    private List<NewMainBean> mList = new ArrayList<>();
    private PerfectAdapter adapter;
    /**
     * Set only after a parse that finishes without an exception, so later loadData calls skip the
     * request.
     */
    private boolean isLoadComplete = false;
    private String power, ip;
    /**
     * The three arrays line up by position, and position i of mList holds the same category.
     */
    private String[] mTitle = {"出库管理", "入库管理", "仓库管理", "拣货管理", "AGV", "业务汇总"};
    private int[] mImage = {R.mipmap.ic_main_chkgl, R.mipmap.ic_main_rkgl, R.mipmap.ic_main_ckgl, R.mipmap.ic_main_jianhuo, R.mipmap.ic_main_agv, R.mipmap.ic_main_yewu},
            mTollImage = {R.mipmap.main_chuku, R.mipmap.main_rkgl, R.mipmap.main_guanli, R.mipmap.main_jianhuo, R.mipmap.main_agv, R.mipmap.main_yewu};

    /**
     * 功能导航数据
     */
    private void initList() {
        HttpHelper.getGN(new OnLoadJsonAndError() {

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Only the first inner array of Msg_info is read, and a missing key throws
                    // into the catch below.
                    JSONArray array = json.getJSONArray("Msg_info").getJSONArray(0);
                    mList.clear();
                    for (int i = 0; i < 6; i++) {
                        mList.add(new NewMainBean(mTitle[i], String.valueOf(i), mImage[i], mTollImage[i], new ArrayList<NewMainBean>(), new ArrayList<NewMainBean>()));
                    } // 将所有类型先初始化
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = array.getJSONObject(j);
                        String type = obj.getString("leixing").trim();
                        String name = obj.getString("mc");
                        int state = obj.getInt("state");
                        // image_url is relative and gets the server address from myip put in front
                        // of it.
                        NewMainBean bean = new NewMainBean(name, ip + obj.getString("image_url"));
                        // A substring test on the whole power string: an entry is kept only if its
                        // name occurs in it.
                        if (power.contains(name)) {
                            for (int i = 0; i < mTitle.length; i++) {
                                // The trimmed leixing picks the category, and an entry whose type
                                // matches no title is dropped; a type of AGV gives i = 4, so with
                                // state 1 it goes to mList.get(4).getGzList().
                                if (type.equals(mTitle[i])) {
                                    // Any state other than 0 or 1 is ignored.
                                    if (state == 0) mList.get(i).getGnList().add(bean);
                                    else if (state == 1) mList.get(i).getGzList().add(bean);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    isLoadComplete = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("返回数据出现异常：" + e.toString());
                }
            }

            @Override
            public void loadError(String reason) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_function;
    }

    @Override
    protected void loadData() {
        power = SPUtils.getShare("power");
        ip = HttpHelper.myip();
        // The adapter is rebuilt on each call but always over the same mList, so categories that
        // were already loaded appear again.
        adapter = new PerfectAdapter(getContext(), R.layout.item_main_function, mList) {
            @Override
            public void setData(PerfectViewholder holder, Object obj) {
                final NewMainBean bean = (NewMainBean) obj;
                holder.setText(R.id.tv, bean.getName());
                PicassoUtils.setImage(bean.getDrawable(), (ImageView) holder.getView(R.id.iv));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        startActivity(new Intent(getActivity(), TwoFunctionActivity.class).putExtras(bundle));
                    }
                });
            }
        };
        // Three columns, so the six categories fill two rows.
        rvMainFunction.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvMainFunction.setAdapter(adapter);
        if (!isLoadComplete) initList();
    }

    public static FunctionFragment instance() {
        return new FunctionFragment();
    }
}
