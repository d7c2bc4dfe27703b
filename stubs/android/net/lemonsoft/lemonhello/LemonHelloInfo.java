/*
 * A small replacement for the dialog description of the net.lemonsoft LemonHello dialog library,
 * written for this project's callers. show(context) puts up an android.app.AlertDialog: the title
 * as its title and the content as its message (with an empty content, the title text is the
 * message instead, so the dialog always has its text in the message). Actions become the dialog's
 * buttons in the order added, left to right: one action is the positive button, two are negative
 * and positive, three are neutral, negative and positive. A click calls the action's delegate
 * with (view, info, action) and does not close the dialog by itself; the delegate hides it.
 */
package net.lemonsoft.lemonhello;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LemonHelloInfo {
    static final int TYPE_INFORMATION = 0;
    static final int TYPE_SUCCESS = 1;

    private static final int[][] BUTTONS = {
            {AlertDialog.BUTTON_POSITIVE},
            {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE},
            {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE},
    };

    private final int type;
    private final String title;
    private final String content;
    private int contentFontSize;
    private final List<LemonHelloAction> actions = new ArrayList<>();

    LemonHelloInfo(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    /** Whether this is a success dialog (otherwise an information dialog). */
    public boolean isSuccess() {
        return type == TYPE_SUCCESS;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The message text size in sp; 0 keeps the theme's size. */
    public LemonHelloInfo setContentFontSize(int size) {
        this.contentFontSize = size;
        return this;
    }

    /** Adds a button; at most three actions are supported. */
    public LemonHelloInfo addAction(LemonHelloAction action) {
        if (actions.size() >= BUTTONS.length) {
            throw new IllegalStateException("at most " + BUTTONS.length + " actions");
        }
        actions.add(action);
        return this;
    }

    public void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (TextUtils.isEmpty(content)) {
            builder.setMessage(title);
        } else {
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(content);
        }
        int[] which = actions.isEmpty() ? new int[0] : BUTTONS[actions.size() - 1];
        for (int i = 0; i < actions.size(); i++) {
            String label = actions.get(i).getTitle();
            CharSequence text = label == null ? "" : label;
            switch (which[i]) {
                case AlertDialog.BUTTON_POSITIVE:
                    builder.setPositiveButton(text, null);
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    builder.setNegativeButton(text, null);
                    break;
                default:
                    builder.setNeutralButton(text, null);
                    break;
            }
        }
        final AlertDialog dialog = builder.create();
        final LemonHelloView helloView = new LemonHelloView(dialog);
        dialog.show();

        // Listeners are set on the shown buttons so a click does not dismiss on its own.
        for (int i = 0; i < actions.size(); i++) {
            final LemonHelloAction action = actions.get(i);
            Button button = dialog.getButton(which[i]);
            if (button == null) {
                continue;
            }
            if (action.getTitleColor() != null) {
                button.setTextColor(action.getTitleColor());
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action.getDelegate() != null) {
                        action.getDelegate().onClick(helloView, LemonHelloInfo.this, action);
                    }
                }
            });
        }
        if (contentFontSize > 0) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentFontSize);
            }
        }
    }
}
