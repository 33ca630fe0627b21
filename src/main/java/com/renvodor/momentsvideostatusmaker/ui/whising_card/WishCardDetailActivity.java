package com.renvodor.momentsvideostatusmaker.ui.whising_card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.card.WhishingCardTextModel;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cards whose type matches the "wishCardType" extra. Ad rows are inserted among
 * them.
 */
public class WishCardDetailActivity extends BaseActivity {
    public static List<WhishingCardTextModel> cardModels = new ArrayList<>();
    WishCardAdapter adapter;
    TextView messageView;
    String cardType;
    private RecyclerView recyclerView;

    private void initViews() {
        loadBanner(findViewById(R.id.adLoaded));
        messageView = findViewById(R.id.tvMsg);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cardType = getIntent().getStringExtra("wishCardType");

        ((TextView) findViewById(R.id.tvType)).setText(cardType);
        // cardModels is static, so clearing it first drops whatever an earlier instance of this
        // screen put there.
        cardModels.clear();
        for (int i = 0; i < MyHelper.whisingCardTextModels.size(); i++) {
            // If the extra is missing, equalsIgnoreCase gets null and returns false, so nothing
            // matches and the empty message is shown.
            if (MyHelper.whisingCardTextModels.get(i).getWishcardType().equalsIgnoreCase(cardType)) {
                // The test uses i, the index in the full list, not the position within this
                // category. For example, with totalView 5 and a stored value of 2, an ad row goes
                // before the matching items at indexes 2, 7 and 12.
                if (i % MyHelper.totalView == MyHelper.whichPostion) {
                    // an empty model has no URL and is shown as an ad row
                    WhishingCardTextModel model = new WhishingCardTextModel();
                    cardModels.add(model);
                }
                    cardModels.add(MyHelper.whisingCardTextModels.get(i));
            }
        }
        adapter = new WishCardAdapter(this, cardModels);
        recyclerView = findViewById(R.id.rvWhisingTypeCategory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Ad rows count as items, so the message stays hidden whenever at least one slot matched.
        if (adapter.getItemCount() == 0) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_whising_text);
        initViews();
    }

}
