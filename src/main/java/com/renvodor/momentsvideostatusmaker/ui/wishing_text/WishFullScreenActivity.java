/*
 * Shows one wish text at a time, full screen, and steps through the list the last WishTextAdapter
 * was built with, ad slots included. The intent passes the starting index and the type title. Next
 * and previous wrap around both ends of the list. When the step lands on an entry with no text,
 * the screen shows a native ad container. The edit action opens the image maker with the current
 * text. The share action sends that text together with a store link and promo text.
 */
package com.renvodor.momentsvideostatusmaker.ui.wishing_text;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.whising.WhishingTextModel;
import com.renvodor.momentsvideostatusmaker.ui.image_maker.ImageMakerNewActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WishFullScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The field starts as an empty list and setupViews replaces it with the adapter's shared list.
     * Every later index operation works on that shared list.
     */
    List<WhishingTextModel> wishTexts = new ArrayList<>();
    String wishType;
    private TextView wishText;
    int position;

    private void setupViews() {
        // This is the same list object as in the list screen, so whisingPosition lines up with the
        // row that was tapped.
        wishTexts = WishTextAdapter.wishTexts;
        // Empty when the process was restarted onto this screen; the list screen below rebuilds it.
        if (wishTexts.isEmpty()) {
            finish();
            return;
        }
        wishText = findViewById(R.id.tvWhisingType);
        loadBanner(findViewById(R.id.adLoaded));
        wishType = getIntent().getStringExtra("whisingType");
        // A missing extra falls back to index 0. The index must lie inside the list, or the get
        // call below throws.
        position = getIntent().getIntExtra("whisingPosition", 0);
        ((TextView) findViewById(R.id.tvType)).setText(wishType);
        wishText.setText(wishTexts.get(position).getWishingText());
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.llPrevious).setOnClickListener(this);
        findViewById(R.id.llEdit).setOnClickListener(this);
        findViewById(R.id.llNext).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_whising_full_screen);
        setupViews();
    }

    @Override
    public void onClick(View v) {
        // A single listener serves all five controls and picks the action from the view id.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.llEdit:
                Intent intent = new Intent(this, ImageMakerNewActivity.class);
                // The text at the current index is passed on, so after stepping it is the text on
                // display and not the one first opened.
                intent.putExtra("Text", wishTexts.get(position).getWishingText());
                startActivity(intent);
                break;
            case R.id.llNext:
                showNext();
                break;
            case R.id.llPrevious:
                showPrevious();
                break;
            case R.id.llShare:
                shareText();
                break;
        }
    }

    void showNext() {
        // Step forward and wrap. With size 5, index 3 becomes 4 and index 4 becomes 5, which the
        // next check resets to 0.
        if (position < wishTexts.size()) {
            position++;
        } else {
            position = 0;
        }
        if (position == wishTexts.size()) {
            position = 0;
        }
        // An ad slot has no text, so the native ad container is shown and the text view is left
        // empty.
        if (TextUtils.isEmpty(wishTexts.get(position).getWishingText())) {
            findViewById(R.id.adContainer1).setVisibility(View.VISIBLE);
            loadAdMobNative(findViewById(R.id.adLoaded1));
        } else {
            findViewById(R.id.adContainer1).setVisibility(View.GONE);
        }
        wishText.setText(wishTexts.get(position).getWishingText());
    }

    void showPrevious() {

        // Step back and wrap. With size 5, index 0 becomes 4 and index 3 becomes 2.
        position = (position == 0 ? wishTexts.size() : position) - 1;
        if (TextUtils.isEmpty(wishTexts.get(position).getWishingText())) {
            findViewById(R.id.adContainer1).setVisibility(View.VISIBLE);
            loadAdMobNative(findViewById(R.id.adLoaded1));
        } else {
            findViewById(R.id.adContainer1).setVisibility(View.GONE);
        }
        wishText.setText(wishTexts.get(position).getWishingText());
    }

    void shareText() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The body is the text shown (empty on an ad slot), then a store link built from this
        // app's package name, then a fixed promo line.
        String body = wishText.getText() + "\n\n" +
                "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\nEk Paheli- \u092c\u0942\u091d\u094b \u0924\u094b \u091c\u093e\u0928\u0947\u0902 Awesome Puzzle with Answers. Make Status & Enjoy Others Response & Increase knowledge INSTALL NOW\ud83d\udc4d";
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // A chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, "Share Your Friends"));
    }
}
