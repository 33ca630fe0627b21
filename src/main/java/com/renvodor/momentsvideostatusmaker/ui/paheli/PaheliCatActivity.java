/*
 * Shows the riddle categories held in MyHelper.paheliCategory in a two-column grid, passes the
 * adLoaded container to loadBanner, and makes the back icon act like the system back key;
 * PaheliAdapter binds each category cell.
 */
package com.renvodor.momentsvideostatusmaker.ui.paheli;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

public class PaheliCatActivity extends BaseActivity {
    private RecyclerView recyclerView;

    PaheliAdapter adapter;


    private void setupViews() {

        FrameLayout adContainer = findViewById(R.id.adLoaded);
        loadBanner(adContainer);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter receives the shared category list as MyHelper holds it when this screen is
        // created.
        adapter = new PaheliAdapter(this, MyHelper.paheliCategory);

        recyclerView = findViewById(R.id.rvPaheliTypeCategory);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        onAdFlowComplete();

        // The layout must be set before setupViews, because its findViewById calls return null
        // without it.
        setContentView(R.layout.activity_paheli_cat);

        setupViews();

    }
}
