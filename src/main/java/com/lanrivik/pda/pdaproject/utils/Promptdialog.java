/*
 * Shows confirmation dialogs titled 提示 through LemonHello, with one variant per constructor: a
 * single custom button, a single 设置 button with a callback, cancel plus a confirm that also shows
 * a progress bubble, cancel and confirm each with a callback, or caller-labelled cancel and
 * confirm. Constructing the object shows the dialog at once. Every button hides the dialog before
 * running its callback. sucess shows a short success or error bubble without a dialog.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;
import android.graphics.Color;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonbubble.enums.LemonBubbleLayoutStyle;
import net.lemonsoft.lemonbubble.enums.LemonBubbleLocationStyle;
import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * 提示框
 * zdyQR      1、默认有个取消按钮，可以自定义确定按钮
 * <p>
 * zdyQR-QX     2、自定义有两个按钮
 */

public class Promptdialog {
    /**
     * Held per instance, so each dialog reads the context it was constructed with.
     */
    private Context contexts;

    public Promptdialog(Context context, String text, String zdyQR) {
        contexts = context;
        // The only button is the red zdyQR label, and it just hides the dialog; no callback is
        // offered.
        LemonHello.getInformationHello("提示", text)
                .addAction(new LemonHelloAction(zdyQR, Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                })).show(contexts);
    }


    /**
     * 一个“设置”按钮
     *
     * @param context
     * @param text
     * @param a
     */
    public Promptdialog(Context context, String text, final InterfaceUtils.OnZDYClicklistener a) {
        contexts = context;
        // A single fixed 设置 button hides the dialog, then passes the hidden view to a.
        LemonHello.getInformationHello("提示", text)
                .addAction(new LemonHelloAction("设置", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        a.OnClickListener(helloView);
                    }
                })).show(contexts);
    }

    /**
     * 默认一个按钮，一个取消按钮
     *
     * @param context
     * @param text
     * @param zdyQR
     * @param a
     */
    public Promptdialog(Context context, String text, String zdyQR, final InterfaceUtils.OnZDYClicklistener a) {
        contexts = context;
        // 二个按钮
        LemonHello.getInformationHello("提示", text)
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction(zdyQR, Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        // a runs after the dialog is hidden and before the progress bubble is
                        // shown.
                        a.OnClickListener(helloView);

                        //进度条
                        LemonBubble.getRoundProgressBubbleInfo()
                                //设置位置（上中下）
                                .setLocationStyle(LemonBubbleLocationStyle.BOTTOM)
                                //设置布局
                                .setLayoutStyle(LemonBubbleLayoutStyle.ICON_LEFT_TITLE_RIGHT)
                                //气泡的尺寸
                                .setBubbleSize(200, 50)//dp
                                .setProportionOfDeviation(0.1F)
                                //设置标题
                                .setTitle("正在请求服务器...")
                                .show(contexts);
                    }
                })).show(contexts);
    }


    /**
     * 取消按钮与自定义确定按钮各有回调
     *
     * @param context
     * @param text
     * @param zdyQR
     * @param zdyclick 确定按钮回调
     * @param a 取消按钮回调
     */
    public Promptdialog(Context context, String text, String zdyQR, final InterfaceUtils.OnZDYClicklistener zdyclick, final InterfaceUtils.OnZDYClicklistener a) {
        // Note the order: zdyclick serves the red confirm button and a serves the cancel button,
        // both called after hide.
        contexts = context;
        // 二个按钮
        LemonHello.getInformationHello("提示", text)
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        a.OnClickListener(helloView);
                    }
                }))
                .addAction(new LemonHelloAction(zdyQR, Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        zdyclick.OnClickListener(helloView);
                    }
                })).show(contexts);
    }

    /**
     * Like the cancel-and-confirm variant, but the caller labels cancel as qx, also shown in red,
     * and cancel has no callback.
     */
    public Promptdialog(Context context, String text, String qx, String zdyQR, final InterfaceUtils.OnZDYClicklistener a) {
        contexts = context;
        // 二个按钮
        LemonHello.getInformationHello("提示", text)
                .addAction(new LemonHelloAction(qx, Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction(zdyQR, Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        a.OnClickListener(helloView);
                    }
                })).show(contexts);
    }


    /**
     * 静态方法直接调用气泡
     *
     * @param context
     * @param title
     * @param successPost 判断成功或失败
     */
    public static void sucess(Context context, String title, boolean successPost) {
        // Each bubble stays for 2000 ms; true shows the success style and false the error style,
        // with title as its text.
        if (successPost) {
            //正确
            LemonBubble.showRight(context, title, 2000);
        } else {
            //失败
            LemonBubble.showError(context, title, 2000);
        }


    }

}
