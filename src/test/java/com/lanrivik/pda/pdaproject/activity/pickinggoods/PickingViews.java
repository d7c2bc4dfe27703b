/*
 * Helpers shared by the picking tests: the texts a view shows, a list row scrolled into view, and
 * whether the app still waits for a reply (a test must not end with a request in flight, as the
 * stand-in then cannot stop).
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public final class PickingViews {

    private PickingViews() {
    }

    /** The texts of every shown TextView under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of the row at position, scrolled into view first. */
    public static List<String> row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? new ArrayList<>() : texts(holder.itemView);
    }

    /** True when no request of the app is waiting for its reply. */
    public static boolean noRequestRunning() {
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }
}
