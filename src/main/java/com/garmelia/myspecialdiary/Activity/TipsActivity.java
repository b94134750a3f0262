/*
 * Shows a fixed tips layout under the action-bar title "Time Management Tips", with no logic of
 * its own.
 */
package com.garmelia.myspecialdiary.Activity;

import android.os.Bundle;

import com.garmelia.myspecialdiary.R;

public class TipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        getSupportActionBar().setTitle("Time Management Tips");
    }
}
