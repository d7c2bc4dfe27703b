/*
 * Passes a string or a boolean between parts of the app as a broadcast on one shared action, and
 * hands each received broadcast to whichever callbacks have been set. Both sendMsg overloads use
 * the same action, so a registered receiver sees both kinds.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanrivik.pda.pdaproject.manager.AppManager;

/**
 * 广播接收；点击广播控制消息接收
 */
public class BroadcastUtils extends BroadcastReceiver {
	//设置静态常量
	public static final String STATE_UPAPK = "显示";
	public static final String STATE_CLOSE = "关闭";
	/**
	 * 接收消息接口定义
	 */
	public interface Message {
		void getMsg(String msg);
	}
	/**
	 * 接收消息接口定义
	 */
	public interface ItemReturnMessage{
		void getMsg(boolean is);
	}
	private Message message;
	private ItemReturnMessage itemReturnMessage;

	/**
	 * 发送消息
	 * @param msg
	 */
	public static void sendMsg(String msg){
		Intent intent=new Intent("com.nangch.broadcasereceiver.MYRECEIVER");
		intent.putExtra("msg",msg);
		AppManager.activity.sendBroadcast(intent);
	}
	public static void sendMsg(boolean is){
		Intent intent=new Intent("com.nangch.broadcasereceiver.MYRECEIVER");
		intent.putExtra("is",is);
		AppManager.activity.sendBroadcast(intent);
	}
	/**
	 * 接收消息
	 * @param context
	 * @param intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast reaches both callbacks: a boolean-only broadcast gives Message a null
		// string, and a string-only one gives ItemReturnMessage the default false.
		if (message!=null) {
			message.getMsg(intent.getStringExtra("msg"));
		}
		if (itemReturnMessage!=null) {
			itemReturnMessage.getMsg(intent.getBooleanExtra("is",false));
		}
	}

	/**
	 * 注册广播接收监听
	 * @param message
	 */
	public void regist(ItemReturnMessage message){
		this.itemReturnMessage=message;
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.nangch.broadcasereceiver.MYRECEIVER");
		// Registration goes through AppManager.activity, so delivery is tied to that activity's
		// context rather than the caller's.
		AppManager.activity.registerReceiver(this,intentFilter);
	}
	/**
	 * 注册广播接收监听
	 * @param message
	 */
	public void regist(Message message){
		this.message=message;
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.nangch.broadcasereceiver.MYRECEIVER");
		AppManager.activity.registerReceiver(this,intentFilter);
	}
	/**
	 * Swaps the string callback without registering again.
	 */
	public void setMessage(Message message) {
		this.message = message;
	}
}
