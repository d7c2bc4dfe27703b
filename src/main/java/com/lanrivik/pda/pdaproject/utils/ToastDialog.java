/*
 * Builds and immediately shows an alert dialog with a custom layout holding a title and one
 * button. The button forwards clicks to the supplied listener but does not close the dialog; the
 * caller closes it with dismiss.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

/**
 * 提示框
 */

public class ToastDialog {
    AlertDialog alertDialog;
    private String Title;
    private String ButtonText;
    private Context context;
    private DialogClickListenerInterface clickListenerInterface;

    public void dismiss(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
    }

    public ToastDialog(Context context, String Title,String ButtonText,DialogClickListenerInterface clickListenerInterface ) {
        this.Title=Title;
        this.ButtonText=ButtonText;
        this.context=context;
        this.clickListenerInterface=clickListenerInterface;

        // The dialog is shown before its window content is replaced, so the dialog_text layout set
        // next is what stays on screen.
        alertDialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_text);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog 80% of the screen width: on a screen 1080 pixels wide, lp.width =
        // (int)(1080 * 0.8) = 864.
        lp.width =(int)(context.getResources().getDisplayMetrics().widthPixels*0.8);
        window.setAttributes(lp);
        final TextView teDilaog = window.findViewById(R.id.teDialogTitle);
        Button btnDialogSure = window.findViewById(R.id.btnDialogSure);
        teDilaog.setText(Title);
        btnDialogSure.setText(ButtonText);

        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only notifies the listener; the dialog stays open until dismiss is
                // called.
                ToastDialog.this.clickListenerInterface.Onclick();
            }
        });
    }

    public interface DialogClickListenerInterface {
        public void Onclick();
    }

}
