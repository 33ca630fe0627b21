/*
 * Shows one riddle at a time from the list built by the detail screen, with previous and next
 * buttons that wrap around, a share button and an answer dialog. setupViews takes
 * PaheliTextAdapter.textModels and a starting index from the "paheliPosition" extra. showNextText
 * and showPreviousText move position through that list. An entry without text (an ad slot) clears
 * the riddle text and calls loadAdMobNative instead. onClick dispatches every button by view id,
 * and the answer button reads the answer of whatever entry position currently points at.
 */
package com.renvodor.momentsvideostatusmaker.ui.paheli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.CustomeAdsModel;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliTextModel;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the click listener for all five buttons wired in setupViews.
 */
public class PaheliFullScreenActivity extends BaseActivity implements View.OnClickListener {

    private TextView typeView;

    List<PaheliTextModel> textModels = new ArrayList<>();
    private FrameLayout adContainer;
    int position;
    String type;

    private void setupViews() {
        // Takes the adapter's static list rather than a copy, so position indexes the same
        // entries, ad slots included, that the list screen showed.
        textModels = PaheliTextAdapter.textModels;
        // Empty when the process was restarted onto this screen; the list screen below rebuilds it.
        if (textModels.isEmpty()) {
            finish();
            return;
        }
        typeView = findViewById(R.id.tvPaheliType);

        FrameLayout bannerContainer = findViewById(R.id.adLoaded);
        loadBanner(bannerContainer);

        type = getIntent().getStringExtra("paheliType");
        // The index comes from the tapped row in the list, with ad slots counted, so it lines up
        // with this list; a missing extra starts at 0.
        position = getIntent().getIntExtra("paheliPosition", 0);

        TextView tvType = findViewById(R.id.tvType);
        tvType.setText(type);

        typeView.setText(textModels.get(position).getPaheli_text());

        // This container is visible only while an ad slot is on screen.
        adContainer = findViewById(R.id.adFullContainer);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.llPrevious).setOnClickListener(this);
        findViewById(R.id.llNext).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
        findViewById(R.id.rlAnswer).setOnClickListener(this);
    }

    /**
     * Advances to the next entry and wraps to 0 past the end: with 4 entries, position 3 becomes
     * 4, which equals the size and is reset to 0.
     */
    void showNextText() {

        if (position < textModels.size()) {
            position = position + 1;
        } else {
            position = 0;
        }

        if (position == textModels.size()) {
            position = 0;
        }

        // entries without text are ad slots
        if (textModels.get(position).getPaheli_text() != null) {
            // Hiding the container here removes the ad area left visible by a previous ad slot.
            adContainer.setVisibility(View.GONE);
            typeView.setText(textModels.get(position).getPaheli_text());

        } else {
            // On an ad slot the riddle text is cleared and loadAdMobNative is called on adLoaded1
            // each time the slot is reached.
            adContainer.setVisibility(View.VISIBLE);
            loadAdMobNative(findViewById(R.id.adLoaded1));
            typeView.setText("");
        }
    }

    /**
     * Steps back one entry and wraps to the end: with 4 entries, position 0 is first set to 4 and
     * then decremented to 3, the last index.
     */
    void showPreviousText() {
        if (position == 0) {
            position = textModels.size();
        }
        position = position - 1;
        if (textModels.get(position).getPaheli_text() != null) {
            adContainer.setVisibility(View.GONE);
            typeView.setText(textModels.get(position).getPaheli_text());

        } else {
            adContainer.setVisibility(View.VISIBLE);
            loadAdMobNative(findViewById(R.id.adLoaded1));
            typeView.setText("");
        }
    }

    /**
     * Shares the text shown (empty on an ad slot) plus a store link built from this app's package
     * name, through the system chooser.
     */
    void shareText() {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message is the shown text, a blank line, the store link, a space and a fixed
        // promotional sentence.
        String message = typeView.getText() + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + " "
                + "Ek Paheli- \u092c\u0942\u091d\u094b \u0924\u094b \u091c\u093e\u0928\u0947\u0902 Awesome Puzzle with Answers. Make Status & Enjoy Others Response & Increase knowledge INSTALL NOW\uD83D\uDC4D";
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(i, "Share Your Friends"));
    }


    /**
     * This is the same dialog as PaheliDetailActivity.showAnswerDialog, except that without the
     * custom ad flag the ad container goes to loadFbNativeBanner.
     */
    void showAnswerDialog(final Activity activity, final String showAnswer) {


        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.answer_dialog);

        TextView tvAnswer = dialog.findViewById(R.id.tvAnswer);
        tvAnswer.setText(showAnswer);

        ImageView adIcon = dialog.findViewById(R.id.adImage);
        TextView adInstall = dialog.findViewById(R.id.viewAd);
        TextView adName = dialog.findViewById(R.id.adName);
        TextView adSlogan = dialog.findViewById(R.id.adSlowgan);
        TextView adCompanyName = dialog.findViewById(R.id.adCompnyName);
        if (MyHelper.getBooleanData(MyHelper.CUSTOMADSTATUS)) {

            final FrameLayout fbView = dialog.findViewById(R.id.adContainer);
            fbView.setVisibility(View.GONE);
            // The shared custom ad list is shuffled in place, so each dialog shows a random first
            // entry and leaves the list in that order.
            Collections.shuffle(MyHelper.customeAdsModels);
            if (MyHelper.customeAdsModels.size() > 0) {

                final CustomeAdsModel model = MyHelper.customeAdsModels.get(0);
                LinearLayout fbAdLayout = dialog.findViewById(R.id.customeAdView);
                fbAdLayout.setVisibility(View.VISIBLE);

                Glide.with(PaheliFullScreenActivity.this)
                        .load(model.getAd_icon()).apply(new RequestOptions()).into(adIcon);

                adName.setText(model.getAd_name());

                if (model.getAd_slogan() != null && !TextUtils.isEmpty(model.getAd_slogan())) {
                    adSlogan.setVisibility(View.VISIBLE);
                    adSlogan.setText(model.getAd_slogan());
                } else {
                    adSlogan.setVisibility(View.GONE);
                }

                if (model.getCompany_name() != null && !TextUtils.isEmpty(model.getCompany_name())) {
                    adCompanyName.setText(model.getCompany_name());
                    adCompanyName.setVisibility(View.VISIBLE);
                } else {
                    adCompanyName.setVisibility(View.GONE);
                }

                if (model.getAd_type() != null && !TextUtils.isEmpty(model.getAd_type())) {

                    // The button reads View for an ad_type of "Web" in any case, and Install for
                    // any other non-empty type.
                    adInstall.setText(model.getAd_type().equalsIgnoreCase("Web") ? "View" : "Install");
                }


                // The card and the button both open the redirect URL through ACTION_VIEW, or show
                // a toast when it is null or empty.
                fbAdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (model.getRedirect_url() != null && !TextUtils.isEmpty(model.getRedirect_url())) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(model.getRedirect_url()));
                            startActivity(i);
                        } else {
                            Toast.makeText(getApplicationContext(), "Url Not Found...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                adInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (model.getRedirect_url() != null && !TextUtils.isEmpty(model.getRedirect_url())) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(model.getRedirect_url()));
                            startActivity(i);
                        } else {
                            Toast.makeText(getApplicationContext(), "Url Not Found...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                // With an empty custom ad list, neither ad area is shown.
                LinearLayout fbAdLayout = dialog.findViewById(R.id.customeAdView);
                fbAdLayout.setVisibility(View.GONE);
            }

        } else {

            final FrameLayout fbView = dialog.findViewById(R.id.adContainer);
            fbView.setVisibility(View.VISIBLE);
            LinearLayout fbAdLayout = dialog.findViewById(R.id.customeAdView);
            fbAdLayout.setVisibility(View.GONE);

            loadFbNativeBanner(dialog.findViewById(R.id.adContainer));
        }


        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes this activity and all activities below it in the task before closing
                // the dialog.
                finishAffinity();
                dialog.dismiss();
            }

        });


        TextView tvContinue = dialog.findViewById(R.id.tvContinue);
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });


        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        onAdFlowComplete();

        // The layout comes first, since setupViews finds every view in it and may call finish when
        // the list is empty.
        setContentView(R.layout.activity_paheli_full_screen);

        setupViews();

    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id because this one listener serves all the buttons.
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.llNext) {
            showNextText();
        } else if (id == R.id.llPrevious) {
            showPreviousText();
        } else if (id == R.id.llShare) {
            shareText();
        } else if (id == R.id.rlAnswer) {
            // Uses the answer of the entry currently shown, which changes with next and previous.
            showAnswerDialog(this, textModels.get(position).getPaheli_anser());
        }
    }

}
