/*
 * Builds the loading dialog that BaseActivity and HttpHelper show while a request is running: a
 * spinner with an optional message on a dark rounded panel, on the dimmed MyDialog window. The
 * static factory builds a new dialog on each call; the callers keep it and decide when to show and
 * dismiss it. An empty or null message shows the spinner alone.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

/**
 * 加载进度框
 */

public class CustomProgressDialog {

    public CustomProgressDialog() {
    }

    /**
     * 创建加载框
     *
     * @param context the activity the dialog belongs to
     * @param msg     text shown under the spinner; empty shows the spinner only
     */
    public static Dialog CustomProgressDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_custom_progress, null, false);
        TextView tvMsg = view.findViewById(R.id.tv_custom_progress_msg);
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(view);
        // The back key may close it so a stalled request does not lock the screen; a touch
        // outside does not, so a stray tap cannot hide the spinner.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
