/*
 * A small replacement for the scan screen of the com.pdazxing barcode scanner library, written for
 * this project's callers: instead of the camera it shows a field where the code is typed. OK (or
 * the keyboard's done key) returns the text as the "result" extra with RESULT_OK; leaving with
 * Back returns RESULT_CANCELED and no data, as a cancelled scan does.
 */
package com.pdazxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

public class ScanActivity extends Activity {
    /** The extra the callers read the scanned text from. */
    public static final String EXTRA_RESULT = "result";

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdazxing_scan);
        input = (EditText) findViewById(R.id.pdazxing_input);
        Button ok = (Button) findViewById(R.id.pdazxing_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done key, or Enter as a hardware scanner or keyboard sends it, counts as OK.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (enter && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    returnResult();
                    return true;
                }
                return enter;
            }
        });
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, input.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
