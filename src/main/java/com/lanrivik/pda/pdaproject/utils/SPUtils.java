/*
 * Stores and reads app settings as key-value pairs in SharedPreferences, reached through the
 * static context held by AppManager, so that context must be set before any method here is called.
 * Most keys live in the "LoginUser" file; the two order values go to a separate "DJBH" file. Every
 * setter commits synchronously, and every getter falls back to a fixed default when a key is
 * missing. String lists are kept as one Gson JSON string under their tag.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrivik.pda.pdaproject.manager.AppManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
* 用于保存数据到SharePreference里面.
* 不可随意更改，会导致用户信息丢失
*/

public class SPUtils {
	public static final String TINGSHOU = "TingShow";



	/**
	 * 功能：存string文字
	 * 参数：keycontent，内容
	 */
	public static void setShare(String key, String keycontent) {
		// The string and boolean overloads write to the same file, so each key should always be
		// read with the getter matching the type it was stored with, or SharedPreferences throws
		// ClassCastException.
		SharedPreferences sharePrefer = AppManager.context.getSharedPreferences("LoginUser",
				Context.MODE_PRIVATE);
		// commit writes to disk before returning; its boolean result is ignored.
		sharePrefer.edit().putString(key, keycontent).commit();
	}

	public static void setShare(String key, boolean keyIfShow) {
		SharedPreferences sharePrefer = AppManager.context.getSharedPreferences("LoginUser",
				Context.MODE_PRIVATE);
		sharePrefer.edit().putBoolean(key, keyIfShow).commit();
	}

	/**
	 * 功能：取出string文字
	 * 参数：key，键
	 */
	public static String getShare(String key) {
		SharedPreferences sharePrefer = AppManager.context.getSharedPreferences("LoginUser",
				Context.MODE_PRIVATE);
		// A missing key yields "" rather than null, so an absent key reads the same as a stored
		// empty string.
		return sharePrefer.getString(key, "");
	}
	public static boolean getBooleanShare(String key) {
		SharedPreferences sharePrefer = AppManager.context.getSharedPreferences("LoginUser",
				Context.MODE_PRIVATE);
		// An unset flag reads as false.
		return sharePrefer.getBoolean(key, false);
	}

	public static String getPickingMode(){
		// Returns "1" until setPickingMode has stored a value.
		return AppManager.context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE).getString("picking_mode","1");
	}

	public static void setPickingMode(String mode){
		AppManager.context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE).edit().putString("picking_mode",mode).commit();
	}

	/**
	 * Only two codes map to stored values: 1000640001 returns jh_djbh and 1000640002 returns
	 * jh_msg. Any other code, or any exception (which is printed), returns "".
	 */
	static public String getDJBH (int key) {
		SharedPreferences sharePrefer = null;
		try {
			sharePrefer = AppManager. context.getSharedPreferences("DJBH", Context.MODE_PRIVATE);
			String djbh = "";
			switch (key) {
			case POSITION.UP_JH_DJBH:
				djbh = sharePrefer.getString("jh_djbh", "");
				break;
			case POSITION.UP_JH_MSG:
				return sharePrefer.getString("jh_msg", "");
			default:
				break;
			}
			return  djbh;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Both values are written in one edit and one commit, so they are always replaced together.
	 */
	static public void setDJBH (String djbh, String djbh_msg) {
		SharedPreferences sharePrefer = AppManager. context.getSharedPreferences("DJBH", Context.MODE_PRIVATE);
		sharePrefer.edit().putString("jh_djbh", djbh).putString("jh_msg", djbh_msg).commit();
	}

	/**
	 * A null or empty list writes nothing, so an earlier list under the same tag stays in place:
	 * after storing ["a"], calling setDataList(tag, empty) and then getDataList(tag) still returns
	 * ["a"].
	 */
	static public void setDataList(String tag, List<String> list) {
		if (list != null && list.size() > 0) {
			Gson gson = new Gson();
			String strJson = gson.toJson(list);
			SharedPreferences sharePrefer = AppManager. context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
			sharePrefer.edit().putString(tag, strJson).commit();
		}
	}

	static public List<String> getDataList(String tag) {
		SharedPreferences sharePrefer = AppManager. context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
		List<String> dataList = new ArrayList<>();
		String strJson = sharePrefer.getString(tag, "");
		// With nothing stored, the caller gets a new empty ArrayList rather than null.
		if (strJson == null || strJson.isEmpty()) {
			return dataList;
		}
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the List<String> element type through erasure, so
		// Gson rebuilds a list of strings.
		dataList = gson.fromJson(strJson, new TypeToken<List<String>>()
		{
		}.getType());
		return dataList;
	}

	static public void setInt(String key, int value) {
		SharedPreferences sharePrefer = AppManager. context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
		sharePrefer.edit().putInt(key, value).commit();
	}

	static public int getInt(String Key) {
		SharedPreferences sharePrefer = AppManager. context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
		// An unset int reads as 0.
		return sharePrefer.getInt(Key, 0);
	}

	static public int getTextLevel() {
		SharedPreferences sharePrefer = AppManager. context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
		// The text size level reads as 1 until setTextLevel stores another value.
		return sharePrefer.getInt("text_size_level", 1);
	}

	static public void setTextLevel(int level) {
		SharedPreferences sharePrefer = AppManager. context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
		sharePrefer.edit().putInt("text_size_level", level).commit();
	}


	/**
	 * A source-only marker annotation for guide keys; it declares no members and has no effect at
	 * runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@interface GuideType {
	}

	/**
	 * A one-shot flag: the first call for a key finds no value, returns true and stores false, so
	 * every later call for that key returns false.
	 */
	static public boolean isShowGuide(@GuideType String guide){
		SharedPreferences sharePrefer = AppManager.context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
		boolean showGuide= sharePrefer.getBoolean(guide,true);
		if(showGuide){
			sharePrefer.edit().putBoolean(guide,false).commit();
		}
		return showGuide;
	}

	/**
	 * Read the "name" and "id" keys from the same "LoginUser" file, returning "" when they are
	 * absent.
	 */
	static public String getUserName(){
		return AppManager.context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE).getString("name", "");
	}

	static public String getUserId(){
		return AppManager.context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE).getString("id", "");
	}

}
