/*
 * A confirmation dialog with a heading, a message and two buttons, put together with a Builder:
 * the caller sets the message, the button words and what each button does, then calls build()
 * and show(). Each button hands its click and the dialog to its listener, which decides whether to
 * dismiss it; a button without a listener just closes the dialog. The back key and a touch outside
 * also close it. The window is 80% of the screen width.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

/**
 * 类描述：确认对话框
 */
public class FancyAlertDialog extends Dialog {

    /**
     * Text fields of the builder are read once, here, but the click handlers below read the
     * builder's listeners at click time, so a listener set on the builder after build() still
     * takes effect.
     */
    private FancyAlertDialog(final Builder builder) {
        super(builder.activity, R.style.MyDialog);
        View view = LayoutInflater.from(builder.activity).inflate(R.layout.dialog_fancy_alert, null, false);
        setContentView(view);
        TextView subTitle = view.findViewById(R.id.tv_fancy_subtitle);
        Button positive = view.findViewById(R.id.btn_fancy_positive);
        Button negative = view.findViewById(R.id.btn_fancy_negative);

        if (TextUtils.isEmpty(builder.subTitle)) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setText(builder.subTitle);
        }
        // An empty or null text leaves the button with the text its layout gives it.
        if (!TextUtils.isEmpty(builder.positiveText)) {
            positive.setText(builder.positiveText);
        }
        if (!TextUtils.isEmpty(builder.negativeText)) {
            negative.setText(builder.negativeText);
        }
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets this dialog but nothing closes it here, so a listener that
                // never calls dismiss keeps the dialog open, for example to let the user correct
                // something first.
                if (builder.onPositiveClicked != null) {
                    builder.onPositiveClicked.OnClick(v, FancyAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.onNegativeClicked != null) {
                    builder.onNegativeClicked.OnClick(v, FancyAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        // A cancel from the back key or an outside touch calls neither button listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // The width is set only after super.show() and recomputed on every show from the current
        // screen width, so a dialog shown again after a rotation is sized for the new width.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // On a screen 1080 px wide this gives 864 px; the cast drops any fraction.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    /**
     * The builder checks nothing, so a builder with nothing set still gives a dialog with the
     * default button texts, a hidden message and buttons that only close it.
     */
    public static class Builder {
        private final Activity activity;
        private String subTitle;
        private String positiveText;
        private String negativeText;
        private OnPositiveClicked onPositiveClicked;
        private OnNegativeClicked onNegativeClicked;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 设置提示内容
         */
        public Builder setTextSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * 设置确定按钮文字，默认“确定”
         */
        public Builder setPositiveButtonText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * 设置取消按钮文字，默认“取消”
         */
        public Builder setNegativeButtonText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setOnPositiveClicked(OnPositiveClicked onPositiveClicked) {
            this.onPositiveClicked = onPositiveClicked;
            return this;
        }

        public Builder setOnNegativeClicked(OnNegativeClicked onNegativeClicked) {
            this.onNegativeClicked = onNegativeClicked;
            return this;
        }

        /**
         * Each call makes a new, unshown dialog; dialogs built from one builder share its
         * listeners, so a later change to them reaches all of them.
         */
        public FancyAlertDialog build() {
            return new FancyAlertDialog(this);
        }
    }
}
