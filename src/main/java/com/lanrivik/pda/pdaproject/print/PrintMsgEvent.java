/*
 * EventBus message sent by PrintQueue about the Bluetooth device it talks to. type tells what
 * happened: TYPE_CONNECTED when the link is up, TYPE_DISCONNECTED when connecting failed or the
 * link was lost (msg says why), TYPE_WEIGHT for one reading of the electronic scale, whose value
 * in kilograms is in weight. ElectronicScaleActivity subscribes and reads type and weight.
 */
package com.lanrivik.pda.pdaproject.print;

public class PrintMsgEvent {
    public static final int TYPE_CONNECTED = 1;//设备已连接
    public static final int TYPE_DISCONNECTED = 2;//连接失败或断开
    public static final int TYPE_WEIGHT = 3;//电子秤数据

    public int type;
    /**
     * Only set for TYPE_WEIGHT, in kilograms; 0 for the other types.
     */
    public float weight;
    /**
     * A short text for the user (device name or failure reason); "" when there is none.
     */
    public String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg == null ? "" : msg;
    }

    public PrintMsgEvent(float weight) {
        this.type = TYPE_WEIGHT;
        this.weight = weight;
        this.msg = "";
    }
}
