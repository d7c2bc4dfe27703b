/*
 * ButterKnife binding for LoginActivity. It looks up each annotated view by resource ID and
 * assigns it to the matching field, and unbind clears those fields again. The one-argument
 * constructor searches the window's decor view, so setContentView has to be called first.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view is not of
        // the given class; the quoted field name is used in that error message.
        target.btnDL = Utils.findRequiredViewAsType(source, R.id.mainBtnDL, "field 'btnDL'", Button.class);
        target.btnGY = Utils.findRequiredViewAsType(source, R.id.mainTeGY, "field 'btnGY'", TextView.class);
        target.mainSheZhi = Utils.findRequiredViewAsType(source, R.id.mainSheZhi, "field 'mainSheZhi'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.ivBreathing = Utils.findRequiredViewAsType(source, R.id.iv_breathing, "field 'ivBreathing'", ImageView.class);


        target.mainDLMedtext = Utils.findRequiredViewAsType(source, R.id.mainDLMedtext, "field 'mainDLMedtext'", EditText.class);
        target.mainYHMedtext = Utils.findRequiredViewAsType(source, R.id.mainYHMedtext, "field 'mainYHMedtext'", EditText.class);
        target.mainMLedtext = Utils.findRequiredViewAsType(source, R.id.mainMLedtext, "field 'mainMLedtext'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target is cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDL = null;
        target.btnGY = null;
        target.mainSheZhi = null;
        target.checkbox = null;
        target.ivBreathing = null;


        target.mainDLMedtext = null;
        target.mainYHMedtext = null;
        target.mainMLedtext = null;
    }
}
