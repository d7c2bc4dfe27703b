/*
 * Asks through a LemonHello information dialog whether to place a call and, if the user agrees,
 * dials the given number directly. The state text is appended to the message, and the cancel
 * action only hides the dialog.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class TellPhoneUtils {
    Activity activity;

    public TellPhoneUtils(Activity activity){
        this.activity = activity;
    }

    public void dialogShow(String state,final String phone){
        LemonHello.getInformationHello("拨号","请求" + state).addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction action) {

                helloView.hide();
            }
        })).addAction(new LemonHelloAction("我要拨打", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                // ACTION_CALL dials without passing through the dialer, which is why the
                // CALL_PHONE runtime permission is checked just below.
                Intent telephone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
                // Without the permission the click returns silently; nothing here requests it, so
                // it must already have been granted.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                activity.startActivity(telephone);

            }
        })).show(activity);

    }

}
