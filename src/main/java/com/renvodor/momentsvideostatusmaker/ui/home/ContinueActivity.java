/*
 * Shows the activity_continue screen with a native ad, and opens NewVideoListActivity each time
 * the clickView element is tapped. Nothing finishes this activity, so it stays beneath the opened
 * screen.
 */
package com.renvodor.momentsvideostatusmaker.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

public class ContinueActivity extends BaseActivity {

    void setupViews() {
        findViewById(R.id.clickView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(ContinueActivity.this, NewVideoListActivity.class);
                startActivity(mainIntent);
            }
        });

        // The native ad is loaded into adContainer once, when onCreate sets up the views.
        loadAdMobNative(findViewById(R.id.adContainer));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue);
        setupViews();
    }


}
