/*
 * Runs a repeating pulse on one view: a background thread wakes every 1.5 seconds and posts
 * playHeartbeatAnimation to the activity's UI thread, since views may only be animated there. Each
 * pulse is two chained animations, a 500 ms grow and fade followed, from the first one's end
 * callback, by a 1000 ms shrink and restore. The two together last 1500 ms, matching the thread's
 * sleep, so pulses run back to back. Instances come from instance(), and startHeartBeat starts at
 * most one live thread per instance.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

public class BreathingUtils {
    //  抖动view
    private View heartbeatViews;
    private Activity activity;
    private Thread heartbeatThread = null;

    //  私有化构造方法,不让外部new对象,只能通过下面的instance方法获得实例
    private BreathingUtils(Activity activity, View heartbeatViews) {
        this.activity = activity;
        this.heartbeatViews = heartbeatViews;
    }

    //  返回实例对象
    public static BreathingUtils instance(Activity activity, View heartbeatViews) {
        return new BreathingUtils(activity, heartbeatViews);
    }

    /**
     * 抖动动画
     *
     * @param view
     */
    private void playHeartbeatAnimation(final View view) {
        AnimationSet heartbeatAnimationIn = new AnimationSet(true);
        // Scales from 1 to 1.15 on both axes about the view's centre, since both pivots are half
        // the view's own size; e.g. a 100 px wide view grows to 115 px.
        ScaleAnimation scaleAnimationIn = new ScaleAnimation(1.f, 1.15f, 1.f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        heartbeatAnimationIn.addAnimation(scaleAnimationIn);

        //透明度从0.48到0.3;
        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0.48f, 0.3f);
        heartbeatAnimationIn.addAnimation(alphaAnimationIn);

        //播放过程时长
        heartbeatAnimationIn.setDuration(500);
        //播放速度加速
        heartbeatAnimationIn.setInterpolator(new AccelerateInterpolator());
        //播放完成后不再回到放大之前
        heartbeatAnimationIn.setFillAfter(true);

        /*
         * 动画监听器，动画一个周期完成之后开始下动画，包括：开始、停止、重复
         * 动画一个周期完成之后，把之前放大的view恢复到正常大小，播放时长1秒
         * */
        heartbeatAnimationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationSet heartbeatAnimationOut = new AnimationSet(true);
                ScaleAnimation scaleAnimationOut = new ScaleAnimation(1.15f, 1.f, 1.15f, 1.f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                heartbeatAnimationOut.addAnimation(scaleAnimationOut);

                AlphaAnimation alphaAnimationOut = new AlphaAnimation(0.3f, 0.48f);
                heartbeatAnimationOut.addAnimation(alphaAnimationOut);

                heartbeatAnimationOut.setDuration(1000);
                heartbeatAnimationOut.setInterpolator(new DecelerateInterpolator());
                // Without fill-after the view drops back to its own scale and alpha when this half
                // ends, so nothing drifts from one pulse to the next.
                heartbeatAnimationOut.setFillAfter(false);
                view.startAnimation(heartbeatAnimationOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(heartbeatAnimationIn);
    }

    public void startHeartBeat() {

        // The thread is made lazily and reused; isAlive keeps start from being called on one that
        // is already running.
        if (heartbeatThread == null) {
            heartbeatThread = new HeartbeatThread();
        }

        if (!heartbeatThread.isAlive()) {
            heartbeatThread.start();
        }
    }

    public void stopHeartBeat() {
        if (heartbeatThread != null && !heartbeatThread.isInterrupted()) {
            heartbeatThread.interrupt();
            heartbeatThread = null;
            System.gc();
        }
    }

    private class HeartbeatThread extends Thread {
        @Override
        public void run() {

            try {
                // The first pulse comes 100 ms after start, then one every 1500 ms.
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            // 中断时退出循环
            while (true) {
                // The thread itself never touches the view; each tick posts the animation to the
                // UI thread through the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playHeartbeatAnimation(heartbeatViews);
                    }
                });
                try {
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
