/*
 * Shows short messages to the user as a Snackbar or a custom-layout Toast, and writes debug and
 * error text to Logcat under one tag. The toast uses the application context from AppManager and
 * reuses a single static Toast.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.manager.AppManager;

/**
* 展示信息
*/

public class ShowUtils {

    /**
     * Shared across all calls, so a newer message reuses the same Toast object as the one already
     * showing.
     */
    private static Toast toast;

    /**
     * to show snackbar
     *
     * @param view    father layout
     * @param content show content
     */
    public static void showSnackbar(View view, String content) {
        Snackbar.make(view, content, Snackbar.LENGTH_SHORT)
                .setAction("Action", null).show();
    }

    public static void  myLog(String value){
        Log.e("yang", value);
    }
    public static void  errorLog(Exception e){
        Log.e("yang", Log.getStackTraceString(e));
    }
    public static void  mytoast(String toast_msg){
        Context applicationContext = AppManager.context;
        // Created lazily on first use; its view is replaced on every call.
        if(toast==null){
            toast= new Toast(applicationContext);
        }
        // A fresh toast_textview layout is inflated each time and the message is put into its tv
        // field; a null or empty message is shown as blank text.
        View inflate = LayoutInflater.from(applicationContext).inflate(R.layout.toast_textview, null);
        TextView tv = inflate.findViewById(R.id.tv);
        if(TextUtils.isEmpty(toast_msg)){
            toast_msg="";
        }
        tv.setText(toast_msg);
        tv.setText(toast_msg);
        toast.setView(inflate);
        toast.setGravity(Gravity.BOTTOM,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
