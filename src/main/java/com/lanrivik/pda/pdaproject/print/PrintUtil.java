/*
 * Remembers the Bluetooth device (the electronic scale) the user picked on BondBlutoothActivity:
 * its MAC address and its name, in the private "BluetoothDevice" preferences. PrintQueue connects
 * to the stored address and ElectronicScaleActivity shows the stored name. Getters return "" when
 * nothing has been picked yet.
 */
package com.lanrivik.pda.pdaproject.print;

import android.content.Context;
import android.content.SharedPreferences;

public class PrintUtil {
    private static final String FILE_NAME = "BluetoothDevice";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_NAME = "name";

    private static SharedPreferences getShare(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存选中的蓝牙设备；address 为 null 或空时清除记录
     */
    public static void setDefaultBluetoothDevice(Context context, String address, String name) {
        SharedPreferences.Editor editor = getShare(context).edit();
        if (address == null || address.isEmpty()) {
            editor.remove(KEY_ADDRESS).remove(KEY_NAME);
        } else {
            editor.putString(KEY_ADDRESS, address).putString(KEY_NAME, name == null ? "" : name);
        }
        editor.commit();
    }

    /**
     * 获取已绑定设备的地址，例如 "00:11:22:33:44:55"，没有时为 ""
     */
    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return getShare(context).getString(KEY_ADDRESS, "");
    }

    /**
     * 获取已绑定设备的名称，没有时为 ""
     */
    public static String getDefaultBluetoothDeviceName(Context context) {
        return getShare(context).getString(KEY_NAME, "");
    }
}
