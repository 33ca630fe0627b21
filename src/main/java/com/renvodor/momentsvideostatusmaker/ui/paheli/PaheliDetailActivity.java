/*
 * Lists the riddles of one type, named by the "paheliType" intent extra, in a vertical list with
 * ad slots mixed in, and shows an answer dialog on request. setupViews filters
 * MyHelper.paheliTextModels into the static textModels list, inserting an empty PaheliTextModel
 * where an ad belongs. It then hands that same list to PaheliTextAdapter, which binds text rows
 * and ad rows and calls back into showAnswerDialog. The dialog fills its ad area from the shuffled
 * custom ad list or through loadAdMobNative, depending on the CUSTOMADSTATUS flag.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class PaheliDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    PaheliTextAdapter adapter;
    TextView messageView;
    String type;

    /**
     * Public and static, so the list object outlives this screen; the adapter keeps the same
     * object in its own static field, which PaheliFullScreenActivity reads.
     */
    public static List<PaheliTextModel> textModels = new ArrayList<>();

    private void setupViews() {

        FrameLayout adContainer = findViewById(R.id.adLoaded);
        loadBanner(adContainer);

        messageView = findViewById(R.id.tvMsg);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The type is shown in the header and used as the filter; if the extra is absent it is
        // null, equalsIgnoreCase then matches nothing, and the empty message appears.
        type = getIntent().getStringExtra("paheliType");

        TextView tvType = findViewById(R.id.tvType);
        tvType.setText(type);

        // The list is cleared rather than replaced, so every holder of this list object sees the
        // rebuilt contents for the current type.
        textModels.clear();
        // i counts every riddle in the full list, not only this type, so ad slots fall by global
        // index. With totalView 5 and whichPostion 2, a slot goes before matching
        // riddles at 2, 7 and 12. totalView must be non-zero, or the modulo throws.
        for (int i = 0; i < MyHelper.paheliTextModels.size(); i++) {
            // Matching ignores case, so a type of "Funny" also selects riddles stored as "funny".
            if (MyHelper.paheliTextModels.get(i).getPaheli_type().equalsIgnoreCase(type)) {

                // an empty model marks a slot where the adapter shows an ad
                if (i % MyHelper.totalView == MyHelper.whichPostion) {
                    PaheliTextModel textModel = new PaheliTextModel();
                    textModels.add(textModel);
                }

                textModels.add(MyHelper.paheliTextModels.get(i));
            }
        }


        adapter = new PaheliTextAdapter(this, textModels);

        recyclerView = findViewById(R.id.rvPaheliTypeCategory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Ad slots are only added alongside a matching riddle, so the count is zero exactly when
        // no riddle matches the type.
        if (adapter.getItemCount() == 0) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

    }


    /**
     * Shows the answer in a cancelable, untitled dialog with a transparent background and an ad
     * block; list rows reach it through PaheliTextAdapter.
     */
    void showAnswerDialog(final Activity activity, String showAnswer) {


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
        // With the CUSTOMADSTATUS flag set, the adContainer frame is hidden and one custom ad
        // fills the custom layout; otherwise the custom layout is hidden and the frame goes to
        // loadAdMobNative.
        if (MyHelper.getBooleanData(MyHelper.CUSTOMADSTATUS)) {

            final FrameLayout fbView = dialog.findViewById(R.id.adContainer);
            fbView.setVisibility(View.GONE);
            // Shuffling the shared list in place makes index 0 a random pick each time, and the
            // new order stays in MyHelper for every other reader.
            Collections.shuffle(MyHelper.customeAdsModels);
            if (MyHelper.customeAdsModels.size() > 0) {

                final CustomeAdsModel model = MyHelper.customeAdsModels.get(0);
                LinearLayout fbAdLayout = dialog.findViewById(R.id.customeAdView);
                fbAdLayout.setVisibility(View.VISIBLE);

                Glide.with(PaheliDetailActivity.this)
                        .load(model.getAd_icon()).apply(new RequestOptions()).into(adIcon);

                adName.setText(model.getAd_name());

                // The slogan and company name views are hidden when the value is null or empty, so
                // neither shows as an empty row.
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

                    // An ad_type of "Web", in any case, labels the button View, and any other
                    // non-empty type labels it Install; a null or empty type keeps the layout's
                    // own label.
                    adInstall.setText(model.getAd_type().equalsIgnoreCase("Web") ? "View" : "Install");
                }


                // The whole ad card and its button open the same redirect URL with ACTION_VIEW, or
                // show a toast when the URL is null or empty.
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
                // With no custom ads loaded, both ad areas stay hidden.
                LinearLayout fbAdLayout = dialog.findViewById(R.id.customeAdView);
                fbAdLayout.setVisibility(View.GONE);
            }

        } else {

            final FrameLayout fbView = dialog.findViewById(R.id.adContainer);
            fbView.setVisibility(View.VISIBLE);
            LinearLayout fbAdLayout = dialog.findViewById(R.id.customeAdView);
            fbAdLayout.setVisibility(View.GONE);

            loadAdMobNative(dialog.findViewById(R.id.adContainer));
        }


        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes finishes this activity and every activity below it in the same task, then
                // dismisses the dialog.
                finishAffinity();
                dialog.dismiss();
            }

        });


        // Continue only closes the dialog and leaves the list as it was.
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

        setContentView(R.layout.activity_paheli_text);

        setupViews();

    }
}
