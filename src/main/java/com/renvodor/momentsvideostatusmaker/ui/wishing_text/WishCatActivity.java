package com.renvodor.momentsvideostatusmaker.ui.wishing_text;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.whising.WhishingTextModel;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a horizontal strip of categories over a vertical list of the texts for the chosen
 * category. Tapping a category reloads the list in place.
 */
public class WishCatActivity extends BaseActivity implements WishCategoryAdapter.WishCategoryListener {
    /**
     * This static list is cleared and refilled on every load. The same list object is handed to
     * each new WishTextAdapter.
     */
    public static List<WhishingTextModel> wishTexts = new ArrayList<>();
    WishCategoryAdapter categoryAdapter;

  private void setupViews() {
        loadBanner(findViewById(R.id.adLoaded));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        categoryAdapter = new WishCategoryAdapter(this, MyHelper.whisingCategory);
        RecyclerView recyclerView = findViewById(R.id.rvWhisingTypeCategory);
        recyclerView.setLayoutManager(new LinearLayoutManager(WishCatActivity.this, RecyclerView.HORIZONTAL, false));
        categoryAdapter.setListener(this);
        recyclerView.setAdapter(categoryAdapter);
        // The first list opens on the type of the first entry in MyHelper.whisingTextModels. If
        // that list is empty, get(0) throws IndexOutOfBoundsException.
        loadTexts(MyHelper.whisingTextModels.get(0).getWishtextType());
    }

    /**
     * Keeps entries whose type matches wishType, ignoring case. Ad slots are picked by index in
     * the full list, not in the filtered one. For example, with totalView 5 and a stored position
     * of 2, an empty model goes before the matching entries at full indices 2, 7 and 12. A totalView
     * of 0 makes % throw ArithmeticException.
     */
    void loadTexts(String wishType) {
        wishTexts.clear();
        for (int position = 0; position < MyHelper.whisingTextModels.size(); position++) {
            if (MyHelper.whisingTextModels.get(position).getWishtextType().equalsIgnoreCase(wishType)) {
                // An empty model marks a slot for a native ad
                if (position % MyHelper.totalView == MyHelper.whichPostion) {
                    WhishingTextModel whishingTextModel = new WhishingTextModel();
                    wishTexts.add(whishingTextModel);
                }
                    wishTexts.add(MyHelper.whisingTextModels.get(position));
            }
        }
        // A new adapter is built on each call, so the list shown always matches the latest
        // category.
        WishTextAdapter textAdapter = new WishTextAdapter(WishCatActivity.this, wishTexts);
        RecyclerView recyclerView = findViewById(R.id.rvWhisingDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(WishCatActivity.this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(textAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_whising_cat);
        setupViews();
    }

    @Override
    public void onCategoryClick(String wishType) {
        loadTexts(wishType);

    }
}
