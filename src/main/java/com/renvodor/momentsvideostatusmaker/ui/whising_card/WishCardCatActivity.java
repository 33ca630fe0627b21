/*
 * Shows the wish card categories from MyHelper.whisingCardCategory in a two-column grid, with a
 * banner ad and a back button. onCreate sets the layout before initViews, since initViews looks up
 * its views in that layout.
 */
package com.renvodor.momentsvideostatusmaker.ui.whising_card;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

public class WishCardCatActivity extends BaseActivity {
    WishCardCatAdapter adapter;
    private RecyclerView recyclerView;

    private void initViews() {
        loadBanner(findViewById(R.id.adLoaded));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter reads the shared category list directly; tapping a category opens
        // WishCardDetailActivity for that type.
        adapter = new WishCardCatAdapter(this, MyHelper.whisingCardCategory);
        recyclerView = findViewById(R.id.rvWhisingCardTypeCategory);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_whising_card_cat);
        initViews();
    }
}
