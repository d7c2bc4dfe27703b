/*
 * Weighs a parcel on a Bluetooth scale and submits the weight with its shipment codes. onResume
 * calls initBlutooth, which either asks for Bluetooth to be enabled or, when a device address is
 * stored, makes the shared PrintQueue try to connect. Scale readings arrive as PrintMsgEvent
 * through EventBus; they mark the scale connected and update mWeight. Entering a code runs
 * getData, which fills mKpdh, mBqtm and mDzmd. Picking from kdList sets mKdgs. save sends all of
 * these with the current weight. onDestroy undoes the EventBus registration made in onCreate and
 * disconnects the queue.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.print.PrintMsgEvent;
import com.lanrivik.pda.pdaproject.print.PrintQueue;
import com.lanrivik.pda.pdaproject.print.PrintUtil;
import com.lanrivik.pda.pdaproject.print.view.BondBlutoothActivity;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.custom.CustomPopuUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.OnItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递称重 Activity
 */
public class ElectronicScaleActivity extends BaseActivity {
    /**
     * These three states decide what a tap on the Bluetooth status row does. Only initBlutooth and
     * the scale-event handler change mBlutoothState.
     */
    private static final int BLUTOOTH_CLOSE = 0;//当前蓝牙为关闭状态
    private static final int BLUTOOTH_NOCONNECT = 1;//当前蓝牙打开了，没有连接
    private static final int BLUTOOTH_CONNECT = 2;//当前蓝牙连接了
    public BluetoothAdapter mAdapter;//蓝牙适配器
    /**
     * Obtained lazily in initBlutooth, and only once a bound device address exists. It stays null
     * otherwise, which is why onDestroy checks it.
     */
    private PrintQueue printQueue;//本类创建的queue
    private int mBlutoothState = BLUTOOTH_CLOSE;//当前蓝牙的状态
    private String mDzcname;//当前连接的电子秤的名称
    @BindView(R.id.tv_blutooth_state)
    TextView tvBlutoothState;
    @BindView(R.id.tv_blutooth_loading)
    TextView tvLoading;
    @BindView(R.id.iv_blutooth_state)
    ImageView ivBlutoothState;
    @BindView(R.id.tv_electronic_kg)
    TextView tvWeight;
    @BindView(R.id.ev_search)
    EditText evSearch;
    @BindView(R.id.tv_electronic_dw)
    TextView tvElectronicDw;
    @BindView(R.id.tv_electronic_bqtm)
    TextView tvElectronicBqtm;
    @BindView(R.id.tv_electronic_dzmdh)
    TextView tvElectronicDzmdh;
    @BindView(R.id.tv_electronic_ywy)
    TextView tvElectronicYwy;
    @BindView(R.id.tv_electronic_kpdh)
    TextView tvElectronicKpdh;
    @BindView(R.id.tv_electronic_kdfs)
    TextView tvElectronicKdfs;
    /**
     * Holds the latest scale reading, and stays 0 until the first type-3 event. getData and save
     * send whatever value it holds by string concatenation, so 1.25f goes out as "1.25" and the
     * initial value as "0.0".
     */
    private float mWeight = 0f;//电子秤当前称的重量
    /**
     * These start empty rather than null, so quote sends "" for any of them before the first scan
     * or company pick.
     */
    private String mKpdh = "";//开票单号
    private String mDzmd = "";//快递单号
    private String mBqtm = "";//标签条码
    private String mKdgs = "";//快递公司
    /**
     * Filled once by getKdDatas. The popup positions index straight into this list.
     */
    private ArrayList<AccepBean> kdList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_scale);
        ButterKnife.bind(this);
        // Registered before any connection attempt, so the first scale reading, which can arrive
        // once onResume starts connecting, is not missed.
        EventBus.getDefault().register(this);
        setToolBar("快递称重");
        // Pressing Enter in the search box runs the same lookup as the search icon.
        RunJianPanListener.onEnterListener(evSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                getData();
            }
        });
        // Runs once per creation, while mDzmd is still "" and mWeight is 0, so those are the
        // values this request carries.
        getKdDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (printQueue != null) {
            printQueue.disconnect();
        }
    }

    /**
     * 获取快递单号联动信息
     */
    private void getData() {
        // The code is read before the box is cleared, leaving the field empty for the next scan.
        // mDzmd is later replaced by the dzmd value the server returns.
        mDzmd = evSearch.getText().toString();
        evSearch.setText("");
        // This lookup sends the shared-preference value stored under "name" as dzycode. save sends
        // the value stored under "id".
        HttpHelper.init("/jk/YunShuGuanLi/YunShuWeight.ashx", "{\"type\":\"快递称重扫码\",\"tm\":" + quote(mDzmd) + "," +
                "\"dzycode\":" + quote(SPUtils.getShare("name")) + ",\"weight\":\"" + mWeight + "\"}").loadJson(new OnLoadJsonAndError() {
            @SuppressLint("SetTextI18n")
            @Override
            public void loadError(String msg) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void loadJson(JSONObject json) {
                try {
                    JSONObject dataObj = json.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                    // When MyJsonObj.interceptChar returns true for these keys, the callback
                    // returns early, and neither the stored codes nor the labels change.
                    if (MyJsonObj.interceptChar(dataObj, "kpdh", "bqtm", "dzmd", "dw", "ywy")) return;
                    mKpdh = dataObj.getString("kpdh");
                    mBqtm = dataObj.getString("bqtm");
                    mDzmd = dataObj.getString("dzmd");
                    tvElectronicDzmdh.setText("快递单号：" + mDzmd);
                    tvElectronicBqtm.setText("标签条码：" + mBqtm);
                    tvElectronicDw.setText("单位：" + dataObj.getString("dw"));
                    tvElectronicDzmdh.setText("快递单号："+mDzmd);
                    tvElectronicYwy.setText("业务员："+dataObj.getString("ywy"));
                    tvElectronicKpdh.setText("开票单号："+mKpdh);
                } catch (JSONException e) {
                    ShowUtils.errorLog(e);
                }
            }
        });
    }

    /**
     * 获取快递公司名称
     */
    private void getKdDatas() {
        HttpHelper.init("/jk/YunShuGuanLi/YunShuWeight.ashx", "{\"type\":\"快递公司\",\"tm\":" + quote(mDzmd) + "," +
                "\"dzycode\":" + quote(SPUtils.getShare("name")) + ",\"weight\":\"" + mWeight + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String msg) {

            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Each row's kdfs becomes one AccepBean appended to kdList. The list is never
                    // cleared, so it is built only by the single call in onCreate.
                    JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AccepBean bean = new AccepBean();
                        bean.setName(jsonArray.getJSONObject(i).getString("kdfs"));
                        kdList.add(bean);
                    }
                } catch (JSONException e) {
                    ShowUtils.errorLog(e);
                }
            }
        });
    }
    @OnClick({R.id.iv_search, R.id.ll_blutooth_state, R.id.btn_electornic_submit,R.id.tv_electronic_kdfs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search://查找联动信息
                getData();
                break;
            case R.id.tv_electronic_kdfs://选择快递公司
                // The popup is anchored to the company label. The chosen position is mapped back
                // through kdList, the same list the popup was given.
                CustomPopuUtils.init(AppManager.activity,tvElectronicKdfs).showPopMenu(kdList,new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(ViewGroup parent, View view, Object obj, int position) {
                                        mKdgs = kdList.get(position).getName();
                                        tvElectronicKdfs.setText("快递公司："+mKdgs);
                                    }

                                    @Override
                                    public boolean onItemLongClick(ViewGroup parent, View view, Object obj, int position) {
                                        return false;
                                    }
                                });
                break;
            case R.id.ll_blutooth_state:
                // The closed state asks the system to enable Bluetooth with request code 100,
                // which onActivityResult handles. Both other states open BondBlutoothActivity to
                // pick or change the scale.
                switch (mBlutoothState) {
                    case BLUTOOTH_CLOSE://当前蓝牙关闭，将要打开蓝牙
                        Intent intent2 = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent2, 100);
                        break;
                    case BLUTOOTH_NOCONNECT://之前蓝牙已经打开了，但是没有连接，就跳转到查找蓝牙页面
                        Intent intent = new Intent(getApplicationContext(), BondBlutoothActivity.class);
                        startActivity(intent);
                        break;
                    case BLUTOOTH_CONNECT://蓝牙连接了,点击进入设置页面，可以更换电子秤
                        Intent intent1 = new Intent(getApplicationContext(), BondBlutoothActivity.class);
                        startActivity(intent1);
                        break;
                }
                break;
            case R.id.btn_electornic_submit:
                save();
                break;
        }
    }

    /**
     * 提交
     */
    private void save() {
        // The body carries both codes, the company and the current weight. A company that was
        // never picked goes out as "".
        HttpHelper.init("/jk/YunShuGuanLi/YunShuWeight.ashx", "{\"type\":\"快递称重提交\",\"bqtm\":" + quote(mBqtm) + "," +
                "\"dzycode\":" + quote(SPUtils.getShare("id")) + ",\"kpdh\":" + quote(mKpdh) + ",\"kdfs\":" + quote(mKdgs) + ",\"dzmd\":" + quote(mDzmd) + ",\"weight\":\"" + mWeight + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String msg) {

            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Only the msg of the first result object is shown. Afterwards the labels
                    // return to their captions, but the stored codes and company keep their values
                    // until the next scan or pick.
                    ShowUtils.mytoast(json.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("msg"));
                    tvElectronicBqtm.setText("标签条码");
                    tvElectronicDw.setText("单位");
                    tvElectronicDzmdh.setText("快递单号");
                    tvElectronicKdfs.setText("快递公司");
                    tvElectronicYwy.setText("业务员");
                    tvElectronicKpdh.setText("开票单号");
                } catch (JSONException e) {
                    ShowUtils.errorLog(e);
                }
            }
        });
    }

    /**
     * For example, a code containing a double quote is sent with that quote escaped, and a null
     * value is sent as the string "null".
     */
    private static String quote(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEventMainThread(PrintMsgEvent event) {//接收电子称重量消息
        // Only type 3 events are scale data; every other type is ignored. The first reading after
        // a reconnect switches the status row to connected. Later readings only refresh the
        // weight.
        if (event.type==3) {//收到电子秤数据
            if (mBlutoothState != BLUTOOTH_CONNECT) {
                mBlutoothState = BLUTOOTH_CONNECT;
                tvLoading.setVisibility(View.GONE);
                tvBlutoothState.setText(mDzcname.isEmpty() ? "已连接电子秤" : mDzcname);
                PicassoUtils.setImage(R.drawable.ic_green_spot, ivBlutoothState);
            }
            mWeight = event.weight;
            // A reading of 2.5 shows as "重量：2.5kg".
            tvWeight.setText("重量：" + mWeight + "kg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both enable requests use code 100. A result of -1 (RESULT_OK) rechecks Bluetooth and
        // connects, and 0 (RESULT_CANCELED) closes the screen. Any other result code changes
        // nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK)
                initBlutooth();
            else if (resultCode == RESULT_CANCELED) {
                ShowUtils.mytoast("您已拒绝使用蓝牙");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume makes the screen pick up a device newly bound in
        // BondBlutoothActivity when the user comes back from it.
        initBlutooth();
    }

    /**
     * 初始化蓝牙 以及电子秤连接
     */
    private void initBlutooth() {
        // The default adapter is fetched once and cached. null means the device has no Bluetooth,
        // and the screen closes.
        if (mAdapter == null)
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            ShowUtils.mytoast("该设备没有蓝牙模块，无法使用本功能");
            finish();
            return;
        }
        if (!mAdapter.isEnabled()) {
            Intent intent2 = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent2, 100);
            // After the enable request the state is closed, so a tap on the status row asks again.
            mBlutoothState = BLUTOOTH_CLOSE;
        } else {//蓝牙已经打开，则查找之前绑定的设备，有则连接
            // The stored address and name are read on every call, so a change made on the binding
            // screen takes effect here.
            String bondAddress = PrintUtil.getDefaultBluethoothDeviceAddress(getApplicationContext());
            mDzcname = PrintUtil.getDefaultBluetoothDeviceName(getApplicationContext());
            if (TextUtils.isEmpty(bondAddress)) {//尚未绑定设备
                tvBlutoothState.setText("尚未连接");
                mBlutoothState = BLUTOOTH_NOCONNECT;
                PicassoUtils.setImage(R.drawable.ic_red_spot, ivBlutoothState);
            } else {//已经绑定了设备
                PicassoUtils.setImage(R.drawable.ic_red_spot, ivBlutoothState);
                tvLoading.setVisibility(View.VISIBLE);
                // Even with a bound device the state stays not-connected. Only the first scale
                // event proves the link and switches it to connected.
                mBlutoothState = BLUTOOTH_NOCONNECT;
                tvLoading.setText("正在连接设备...");
                // The queue is fetched and disconnected only the first time, which drops any
                // connection it already held. Later calls reuse the same queue and just try to
                // connect again.
                if (printQueue == null) {
                    printQueue = PrintQueue.getQueue(getApplicationContext());
                    printQueue.disconnect();
                }
                printQueue.tryConnect();
            }
        }
    }
}
