/*
 * Pops a view in by scaling both axes from 0 to 1 over 230 ms.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ListViewAnima {


    private static int animTime = 230;

    public ListViewAnima() {
    }

    public static void startAnim(View view) {
        view.setPivotX(0.0F);
        // Pivot values are in pixels, so the growth starts at the left edge, one pixel below the
        // top.
        view.setPivotY(1.0F);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{0.0F, 1.0F}), PropertyValuesHolder.ofFloat("scaleY", new float[]{0.0F, 1.0F})});
        anim.setDuration(animTime);
        anim.start();
    }
}
