/*
 * Lists the wish texts of one type, taken from the "wishType" intent extra, under a title that
 * shows that type. It keeps the entries of MyHelper.whisingTextModels whose type matches without
 * regard to case. Before each match whose index in the full list fits the ad rule, it adds an
 * empty model. WishTextAdapter then shows the list and draws each empty model as a native ad. When
 * nothing matches, a message view appears instead.
 */
package com.renvodor.momentsvideostatusmaker.ui.wishing_text;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.whising.WhishingTextModel;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WishDetailActivity extends BaseActivity {
    /**
     * This static list outlives the screen and is handed to the adapter by reference, so clearing
     * it also empties what any earlier adapter holds.
     */
    public static List<WhishingTextModel> wishTexts = new ArrayList<>();
    String wishType;
    TextView emptyMessage;
    WishTextAdapter adapter;
    private RecyclerView recyclerView;


    private void setupViews() {
        loadBanner(findViewById(R.id.adLoaded));
        emptyMessage=findViewById(R.id.tvMsg);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        wishType = getIntent().getStringExtra("wishType");
        ((TextView) findViewById(R.id.tvType)).setText(wishType);
        // Clearing first means a second visit does not add to the results of the previous type.
        wishTexts.clear();
        for (int position = 0; position < MyHelper.whisingTextModels.size(); position++) {
            // The ad test uses the index in the full list. With totalView 4 and whichPostion 1,
            // matches at full indices 1, 5 and 9 each get an ad slot before them.
            if (MyHelper.whisingTextModels.get(position).getWishtextType().equalsIgnoreCase(wishType)) {
                // An empty model marks a slot for a native ad
                if (position % MyHelper.totalView == MyHelper.whichPostion) {
                    WhishingTextModel whishingTextModel = new WhishingTextModel();
                    wishTexts.add(whishingTextModel);
                }
                    wishTexts.add(MyHelper.whisingTextModels.get(position));
            }
        }
        adapter = new WishTextAdapter(WishDetailActivity.this, wishTexts);
        recyclerView = findViewById(R.id.rvWhisingTypeCategory);
        recyclerView.setLayoutManager(new LinearLayoutManager(WishDetailActivity.this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // A count of zero means no entry matched, because ad slots are only added next to a
        // matching entry.
        if(adapter.getItemCount() == 0)
        {
            emptyMessage.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_whising_text);
        setupViews();
    }
}
