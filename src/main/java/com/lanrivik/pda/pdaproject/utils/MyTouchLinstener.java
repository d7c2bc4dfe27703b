/*
 * Mirrors touches from one view onto a HorizontalScrollView looked up by id inside the given
 * layout, so dragging that view also scrolls it.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.lanrivik.pda.pdaproject.R;

public  class MyTouchLinstener  implements View.OnTouchListener{

    RelativeLayout layout;
    public MyTouchLinstener(RelativeLayout layout){
        this.layout=layout;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HorizontalScrollView horizontalScrollView= layout.findViewById(R.id.h_scrollView);
        horizontalScrollView.onTouchEvent(event);
        // Returning false lets the touched view still handle the event itself.
        return false;
    }

}
