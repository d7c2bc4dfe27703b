/*
 * Picks a random color resource id from a fixed palette of 28 ids; the constructor fills the
 * static list and the static nextColor draws from it.
 */
package com.lanrivik.pda.pdaproject.utils;

import com.lanrivik.pda.pdaproject.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 随机选取一种背景颜色
 */

public class RandomColor {
    /**
     * Shared by all instances; each construction appends the same 28 ids again, so the list grows
     * but every color keeps an equal chance.
     */
    private static ArrayList<Integer> color = new ArrayList<Integer>();
    private static Random random = new Random();

    public RandomColor() {
        color.add(R.color.lightyellow);
        color.add(R.color.blanchedalmond);
        color.add(R.color.bisque);
        color.add(R.color.moccasin);
        color.add(R.color.lightsalmon);
        color.add(R.color.salmon);
        color.add(R.color.wheat);
        color.add(R.color.honeydew);
        color.add(R.color.palegoldenrod);
        color.add(R.color.darksalmon);
        color.add(R.color.plum);
        color.add(R.color.gainsboro);
        color.add(R.color.palevioletred);
        color.add(R.color.goldenrod);
        color.add(R.color.thistle);
        color.add(R.color.tan);
        color.add(R.color.peru);
        color.add(R.color.darkkhaki);
        color.add(R.color.rosybrown);
        color.add(R.color.powderblue);
        color.add(R.color.lightsteelblue);
        color.add(R.color.paleturquoise);
        color.add(R.color.lightblue);
        color.add(R.color.darkgray);
        color.add(R.color.steelblue);
        color.add(R.color.darkseagreen);
        color.add(R.color.lightseagreen);
        color.add(R.color.darkturquoise);
    }

    /**
     * 随机背景颜色
     */
    public static Integer nextColor() {
        // Needs at least one constructed instance first: with an empty list, nextInt(0) throws
        // IllegalArgumentException.
        return color.get(random.nextInt(color.size()));
    }
}
