/*
 * The one Bluetooth link of the app, shared through getQueue. tryConnect opens a serial (SPP)
 * RFCOMM socket to the device stored by PrintUtil on a background thread, and disconnect closes
 * it. While the link is up the thread reads what the device sends: the electronic scale sends one
 * reading per line (ended by CR or LF), such as "ST,GS,+  1.250kg" or "1.25"; the first number of
 * the line is the weight, in kilograms unless the line says "g". Every reading is posted on
 * EventBus as a PrintMsgEvent of TYPE_WEIGHT; the link coming up or failing is posted as
 * TYPE_CONNECTED / TYPE_DISCONNECTED, and a failure is also shown as a toast.
 */
package com.lanrivik.pda.pdaproject.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintQueue {
    /**
     * The standard serial port profile id, which Bluetooth scales and printers answer on.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * A sign, a number with optional decimals, then an optional unit, e.g. "+ 0001.250 kg".
     */
    private static final Pattern WEIGHT = Pattern.compile("([-+]?)\\s*(\\d+(?:\\.\\d+)?)\\s*(kg|g)?");
    /**
     * A line longer than this without CR/LF is noise and is dropped.
     */
    private static final int MAX_LINE = 128;

    private static PrintQueue mInstance;

    private Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The thread of the current link, null when there is none; it ends when the link ends.
     */
    private LinkThread mThread;

    private PrintQueue(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 获取唯一的 queue
     */
    public static synchronized PrintQueue getQueue(Context context) {
        if (mInstance == null) {
            mInstance = new PrintQueue(context);
        } else {
            mInstance.mContext = context.getApplicationContext();
        }
        return mInstance;
    }

    /**
     * 连接已保存的设备。A link to the same address that is still being opened or still up is
     * kept; a link to another address is closed first. Nothing happens when no device is stored.
     */
    public synchronized void tryConnect() {
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(mContext);
        if (TextUtils.isEmpty(address)) return;
        if (mThread != null && mThread.isAlive() && address.equals(mThread.address)) return;
        disconnect();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            fail("蓝牙未打开，无法连接电子秤");
            return;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            fail("设备地址无效：" + address);
            return;
        }
        mThread = new LinkThread(adapter, adapter.getRemoteDevice(address), address);
        mThread.start();
    }

    /**
     * 断开连接。Closing the socket ends a pending connect or read at once; the thread then
     * stops without posting anything.
     */
    public synchronized void disconnect() {
        if (mThread != null) {
            mThread.cancel();
            mThread = null;
        }
    }

    private void fail(final String msg) {
        EventBus.getDefault().post(new PrintMsgEvent(PrintMsgEvent.TYPE_DISCONNECTED, msg));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShowUtils.mytoast(msg);
            }
        });
    }

    /**
     * 解析一行电子秤数据，得到公斤数；没有数字时返回 null
     */
    private static Float parseWeight(String line) {
        Matcher m = WEIGHT.matcher(line.toLowerCase(Locale.US));
        if (!m.find()) return null;
        float value;
        try {
            value = Float.parseFloat(m.group(2));
        } catch (NumberFormatException e) {
            return null;
        }
        if ("-".equals(m.group(1))) value = -value;
        if ("g".equals(m.group(3))) value = value / 1000f;
        return value;
    }

    private class LinkThread extends Thread {
        private final BluetoothAdapter adapter;
        private final BluetoothDevice device;
        private final String address;
        private volatile boolean cancelled;
        private BluetoothSocket socket;

        LinkThread(BluetoothAdapter adapter, BluetoothDevice device, String address) {
            super("PrintQueue-" + address);
            this.adapter = adapter;
            this.device = device;
            this.address = address;
        }

        @Override
        public void run() {
            try {
                try {
                    // A running discovery slows the connect down a lot.
                    adapter.cancelDiscovery();
                } catch (SecurityException ignored) {
                }
                BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                synchronized (this) {
                    if (cancelled) {
                        closeQuietly(s);
                        return;
                    }
                    socket = s;
                }
                s.connect();
                if (cancelled) return;
                EventBus.getDefault().post(new PrintMsgEvent(PrintMsgEvent.TYPE_CONNECTED, PrintUtil.getDefaultBluetoothDeviceName(mContext)));
                read(s.getInputStream());
                if (!cancelled) fail("电子秤连接已断开");
            } catch (IOException e) {
                if (!cancelled) fail("电子秤连接失败，请确认设备已开启");
            } catch (SecurityException e) {
                if (!cancelled) fail("没有蓝牙权限，无法连接电子秤");
            } finally {
                synchronized (this) {
                    closeQuietly(socket);
                    socket = null;
                }
            }
        }

        /**
         * Reads until the stream ends or the link is closed, posting a reading for every line
         * that holds a number.
         */
        private void read(InputStream in) throws IOException {
            byte[] buffer = new byte[256];
            StringBuilder line = new StringBuilder();
            boolean overflow = false;
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                for (int i = 0; i < n; i++) {
                    char c = (char) (buffer[i] & 0xff);
                    if (c == '\r' || c == '\n') {
                        Float weight = line.length() > 0 && !overflow ? parseWeight(line.toString()) : null;
                        line.setLength(0);
                        overflow = false;
                        if (weight != null && !cancelled) {
                            EventBus.getDefault().post(new PrintMsgEvent(weight));
                        }
                    } else if (!overflow && line.length() < MAX_LINE) {
                        line.append(c);
                    } else {
                        line.setLength(0);
                        overflow = true;
                    }
                }
            }
        }

        void cancel() {
            cancelled = true;
            synchronized (this) {
                closeQuietly(socket);
            }
            interrupt();
        }

        private void closeQuietly(BluetoothSocket s) {
            if (s == null) return;
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
