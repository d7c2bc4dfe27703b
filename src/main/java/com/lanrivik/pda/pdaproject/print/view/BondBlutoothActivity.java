/*
 * Lets the user pick the Bluetooth device (the electronic scale) that PrintQueue connects to. The
 * list shows the paired devices first, then those found by a search; the search row at the top
 * starts or stops a discovery. Tapping a paired device stores it through PrintUtil and closes the
 * screen, so the scale screen connects to it on resume; tapping an unpaired one starts pairing
 * and stores it once the system reports it paired. On Android 12 and later the Bluetooth runtime
 * permissions are asked for before the list is read or a search starts.
 */
package com.lanrivik.pda.pdaproject.print.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.print.PrintUtil;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙设备绑定
 */
public class BondBlutoothActivity extends BaseActivity {
    private static final int REQUEST_ENABLE = 100;//打开蓝牙
    private static final int REQUEST_PERMISSION_LIST = 101;//读取已配对设备的权限
    private static final int REQUEST_PERMISSION_SEARCH = 102;//搜索设备的权限

    @BindView(R.id.img_bond_icon)
    ImageView imgBondIcon;
    @BindView(R.id.txt_bond_title)
    TextView txtBondTitle;
    @BindView(R.id.txt_bond_summary)
    TextView txtBondSummary;
    @BindView(R.id.ll_bond_search)
    LinearLayout llBondSearch;
    @BindView(R.id.list_bond_device)
    ListView listBondDevice;

    private BluetoothAdapter mAdapter;
    /**
     * Paired devices first, then the ones discovery found; positions in the list view index
     * straight into it.
     */
    private List<BluetoothDevice> mDevices = new ArrayList<>();
    private DeviceAdapter mDeviceAdapter;
    /**
     * Address of the device being paired, so its bond-state broadcast finishes the pick.
     */
    private String mPendingAddress;
    private boolean mReceiverRegistered = false;

    /**
     * Receives discovery results and bond-state changes for as long as the screen lives, from
     * onCreate to onDestroy; it runs on the main thread, so it can change the list and the views
     * directly.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // addDevice drops nulls and addresses already listed, so a device reported several
                // times during one discovery, or one already shown as paired, appears only once.
                addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                showSearching(true);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                showSearching(false);
                // showSearching(false) leaves the summary alone, so this text replaces the
                // searching message set when discovery started.
                txtBondSummary.setText("搜索完成，点击设备即可使用");
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                // The list is refreshed for every bond change, not only the pending one, so the
                // state column of any listed device stays current.
                mDeviceAdapter.notifyDataSetChanged();
                // Changes for other devices stop here, as does any change while nothing is
                // pending, since equals(null) is false.
                if (device == null || !device.getAddress().equals(mPendingAddress)) return;
                // BOND_BONDING changes nothing here; only BOND_BONDED or BOND_NONE ends the
                // pending pick, either by storing the device or by reporting the failure.
                if (state == BluetoothDevice.BOND_BONDED) {
                    mPendingAddress = null;
                    choose(device);
                } else if (state == BluetoothDevice.BOND_NONE) {
                    mPendingAddress = null;
                    txtBondSummary.setText("配对失败，请重试");
                    ShowUtils.mytoast("配对失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bond_blutooth);
        ButterKnife.bind(this);
        setToolBar("蓝牙设备");
        // When this is null the screen finishes at once, so the later methods can use mAdapter
        // without a null check; onDestroy still checks, because it also runs after that early
        // finish.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            ShowUtils.mytoast("该设备没有蓝牙模块，无法使用本功能");
            finish();
            return;
        }
        mDeviceAdapter = new DeviceAdapter();
        listBondDevice.setAdapter(mDeviceAdapter);
        // Gives the search row its idle title, icon and summary before anything is listed.
        showSearching(false);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // These broadcasts come from the system, which also reaches a not-exported receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            // The overload that takes the export flag exists from API 33; older versions use the
            // plain registration.
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
        // Marks the receiver as registered so that onDestroy unregisters it only when onCreate got
        // this far, which it does not when the device has no Bluetooth.
        mReceiverRegistered = true;

        // With nothing missing (always the case below Android 12, where listPermissions is empty)
        // the flow goes on at once; otherwise it resumes in onRequestPermissionsResult under
        // request code 101.
        if (askPermissions(listPermissions(), REQUEST_PERMISSION_LIST)) {
            checkEnabled();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiverRegistered) {
            unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
        if (mAdapter != null) {
            // Without the scan permission this call can throw SecurityException; it is swallowed
            // so that destruction completes.
            try {
                mAdapter.cancelDiscovery();
            } catch (SecurityException ignored) {
            }
        }
    }

    /**
     * 搜索行：未在搜索时开始搜索，搜索中则停止
     */
    @OnClick(R.id.ll_bond_search)
    public void click(View view) {
        // When Bluetooth is off, a tap only asks the user to turn it on; a granted request reloads
        // the paired list in onActivityResult but starts no search, so a second tap is needed.
        if (!mAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE);
            return;
        }
        // search() toggles: a tap while a discovery runs stops it instead of starting another.
        if (askPermissions(searchPermissions(), REQUEST_PERMISSION_SEARCH)) {
            search();
        }
    }

    /**
     * 选择设备：已配对的直接使用，未配对的先配对
     */
    @OnItemClick(R.id.list_bond_device)
    public void bondDevice(int position) {
        // Ignores a position outside mDevices, so get never throws on an index the list does not
        // hold.
        if (position < 0 || position >= mDevices.size()) return;
        BluetoothDevice device = mDevices.get(position);
        try {
            // Pairing and connecting are slow while a discovery runs.
            mAdapter.cancelDiscovery();
        } catch (SecurityException ignored) {
        }
        try {
            // An already paired device is stored and the screen closes, with no new pairing.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                choose(device);
                return;
            }
            // Set before createBond, so a bond-state broadcast that arrives quickly can still be
            // matched to this device.
            mPendingAddress = device.getAddress();
            if (!device.createBond()) {
                // createBond returning false means pairing did not start; clearing the address
                // makes later broadcasts for this device go unmatched.
                mPendingAddress = null;
                ShowUtils.mytoast("配对失败");
                return;
            }
            // Some stacks report the bond at once instead of broadcasting it later.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                mPendingAddress = null;
                choose(device);
            } else {
                // Otherwise the receiver completes the pick when BOND_BONDED arrives for
                // mPendingAddress.
                txtBondSummary.setText("正在与 " + nameOf(device) + " 配对...");
            }
        } catch (SecurityException e) {
            mPendingAddress = null;
            ShowUtils.mytoast("没有蓝牙权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The enable request can come from checkEnabled or from the search row; either way a
        // granted request only reloads the paired list.
        if (requestCode == REQUEST_ENABLE) {
            if (resultCode == RESULT_OK) {
                loadBondedDevices();
            } else {
                ShowUtils.mytoast("您已拒绝使用蓝牙");
                // Refusing to turn Bluetooth on closes the screen, since nothing here works
                // without it.
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied permission, for example CONNECT refused while SCAN is granted, ends the flow
        // with a toast; the user has to act again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ShowUtils.mytoast("没有蓝牙权限，无法使用本功能");
                return;
            }
        }
        // The request code decides which step resumes: 101 continues the listing, 102 the search.
        if (requestCode == REQUEST_PERMISSION_LIST) {
            checkEnabled();
        } else if (requestCode == REQUEST_PERMISSION_SEARCH) {
            search();
        }
    }

    private void checkEnabled() {
        if (mAdapter.isEnabled()) {
            loadBondedDevices();
        } else {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE);
        }
    }

    /**
     * 读取已配对设备，放在列表最前面
     */
    private void loadBondedDevices() {
        // Clearing first drops devices found by earlier searches; the paired ones are added again
        // in the order the returned set iterates.
        mDevices.clear();
        try {
            Set<BluetoothDevice> bonded = mAdapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    addDevice(device);
                }
            }
        } catch (SecurityException e) {
            ShowUtils.mytoast("没有蓝牙权限");
        }
        mDeviceAdapter.notifyDataSetChanged();
        // The summary text tells the user whether to pick from the list or to search first.
        txtBondSummary.setText(mDevices.isEmpty() ? "没有已配对的设备，点击搜索附近的蓝牙设备" : "点击设备即可使用，或点击此处搜索新设备");
    }

    private void search() {
        try {
            // A discovery that is already running makes this call a stop rather than a restart.
            if (mAdapter.isDiscovering()) {
                mAdapter.cancelDiscovery();
                showSearching(false);
                txtBondSummary.setText("已停止搜索");
                return;
            }
            // Found devices from an earlier search are dropped; the paired ones stay.
            loadBondedDevices();
            // When startDiscovery returns true, the look switches to searching at once; the
            // DISCOVERY_STARTED broadcast sets it again, and DISCOVERY_FINISHED restores the idle
            // look.
            if (mAdapter.startDiscovery()) {
                showSearching(true);
            } else {
                ShowUtils.mytoast("搜索失败，请重试");
            }
        } catch (SecurityException e) {
            ShowUtils.mytoast("没有蓝牙权限");
        }
    }

    private void showSearching(boolean searching) {
        // Only the searching case writes the summary; with false, each caller sets its own
        // message.
        txtBondTitle.setText(searching ? "停止搜索" : "搜索设备");
        if (searching) txtBondSummary.setText("正在搜索附近的蓝牙设备...");
        imgBondIcon.setImageResource(searching ? R.drawable.loading : R.drawable.ic_lcsearch);
    }

    private void addDevice(BluetoothDevice device) {
        if (device == null) return;
        // Devices are matched by MAC address, so one found by a search that is already listed as
        // paired is skipped.
        for (BluetoothDevice d : mDevices) {
            if (d.getAddress().equals(device.getAddress())) return;
        }
        mDevices.add(device);
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * 保存选中的设备并返回
     */
    private void choose(BluetoothDevice device) {
        // nameOf supplies a fixed placeholder for a blank or unreadable name, so PrintUtil never
        // stores an empty name for a device chosen here.
        String name = nameOf(device);
        PrintUtil.setDefaultBluetoothDevice(getApplicationContext(), device.getAddress(), name);
        ShowUtils.mytoast("已选择：" + name);
        // RESULT_OK tells a caller that started this screen for a result that a device was stored.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * On Android 12 and later, getName can throw SecurityException without BLUETOOTH_CONNECT; a
     * missing, blank or unreadable name becomes the placeholder, and a real name is trimmed.
     */
    private static String nameOf(BluetoothDevice device) {
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException ignored) {
        }
        return name == null || name.trim().isEmpty() ? "未知设备" : name.trim();
    }

    /**
     * Returns BOND_NONE when the permission is missing, so getView shows such a device as unpaired
     * instead of failing.
     */
    private static int bondStateOf(BluetoothDevice device) {
        try {
            return device.getBondState();
        } catch (SecurityException e) {
            return BluetoothDevice.BOND_NONE;
        }
    }

    private static String[] listPermissions() {
        // Reading paired devices needs a runtime permission only from Android 12; below that, the
        // empty array makes askPermissions return true at once.
        if (Build.VERSION.SDK_INT >= 31) return new String[]{Manifest.permission.BLUETOOTH_CONNECT};
        return new String[0];
    }

    private static String[] searchPermissions() {
        // Discovery needs SCAN and CONNECT from Android 12, fine location on Android 6 to 11, and
        // no runtime permission before Android 6.
        if (Build.VERSION.SDK_INT >= 31) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        if (Build.VERSION.SDK_INT >= 23) return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        return new String[0];
    }

    /**
     * True when every permission is granted; otherwise asks for the missing ones and returns
     * false (the answer arrives in onRequestPermissionsResult with requestCode).
     */
    private boolean askPermissions(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        // Only the missing permissions are requested; granted ones are not asked for again.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Draws mDevices row by row; item ids are plain positions, the same indexes bondDevice reads.
     */
    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return mDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list offers one, so inflating happens only for new
            // rows.
            if (convertView == null) {
                convertView = View.inflate(BondBlutoothActivity.this, R.layout.item_bond_device, null);
            }
            BluetoothDevice device = mDevices.get(position);
            TextView tvName = convertView.findViewById(R.id.tv_bond_device_name);
            TextView tvAddress = convertView.findViewById(R.id.tv_bond_device_address);
            TextView tvState = convertView.findViewById(R.id.tv_bond_device_state);
            tvName.setText(nameOf(device));
            tvAddress.setText(device.getAddress());
            // The stored device is labelled current before its bond state is checked, so the
            // chosen scale reads as current even though it is also paired; the stored address is
            // read again each time a row is bound.
            if (device.getAddress().equals(PrintUtil.getDefaultBluethoothDeviceAddress(getApplicationContext()))) {
                tvState.setText("当前设备");
                tvState.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (bondStateOf(device) == BluetoothDevice.BOND_BONDED) {
                tvState.setText("已配对");
                tvState.setTextColor(getResources().getColor(R.color.text_secondary));
            } else if (bondStateOf(device) == BluetoothDevice.BOND_BONDING) {
                tvState.setText("配对中");
                tvState.setTextColor(getResources().getColor(R.color.darkorange));
            } else {
                tvState.setText("未配对");
                tvState.setTextColor(getResources().getColor(R.color.text_secondary));
            }
            return convertView;
        }
    }
}
