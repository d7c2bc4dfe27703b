/*
 * Displays a screen that only inflates the activity_libraryquery layout when created, adding no
 * behaviour of its own beyond BaseActivity.
 */
package com.lanrivik.pda.pdaproject.activity.taskquery;

import android.os.Bundle;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;

public class LibraryqueryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libraryquery);
    }
}
