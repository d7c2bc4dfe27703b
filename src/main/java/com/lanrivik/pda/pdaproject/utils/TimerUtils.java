/*
 * Counts seconds on the creating thread's Handler and calls the listener every finalTime seconds,
 * repeating until TimerDestroy removes the runnable stored by the latest startTiming call.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.os.Handler;

import com.lanrivik.pda.pdaproject.interfaces.OnTiming;

public class TimerUtils {
    private Handler handler=new Handler();
    private int recLen=0;
    private Runnable runnable;
    public void TimerDestroy(){
        if(handler!=null&&runnable!=null) handler.removeCallbacks(runnable);
    }
    public void setRecLen(int recLen){
        this.recLen=recLen;
    }
    public void startTiming(final int finalTime,final OnTiming listener){
        TimerDestroy();
        runnable=new Runnable() {
            @Override
            public void run() {
                // With finalTime 3, recLen goes 1, 2, 3; on the third tick TimeArrival fires and
                // the count resets to 0, so the listener runs every 3 seconds. setRecLen shifts
                // the count.
                recLen++;
                if(recLen>=finalTime){
                    listener.TimeArrival();
                    recLen=0;
                }
                handler.postDelayed(this,1000);
            }
        };

        handler.postDelayed(runnable,1000);

    }
}
