/*
 * Shows a success-style LemonHello dialog as soon as it is constructed, with text as the title,
 * empty content at font size 14, and one 我知道了 button.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class RightDialog {

    public RightDialog(final Context context, String text, final InterfaceUtils.OnZDYClicklistener a) {
        try {
            LemonHello.getSuccessHello(text, "")
                    .setContentFontSize(14)
                    .addAction(new LemonHelloAction("我知道了", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo,
                                            LemonHelloAction helloAction) {
                            helloView.hide();
                            // Runs only after the dialog hides, receiving the hidden view.
                            a.OnClickListener(helloView);
                        }
                    }))
                    .show(context);
        }catch (Exception e){
              // If building or showing throws, the error is printed, no dialog appears and a is
              // never called.
              e.printStackTrace();
        }

    }
}
