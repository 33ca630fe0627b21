package com.renvodor.momentsvideostatusmaker.ui.wishing_text;

import static com.renvodor.momentsvideostatusmaker.ui.ServerContent.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.whising.WhishingTextModel;
import com.renvodor.momentsvideostatusmaker.ui.ServerContent;
import com.renvodor.momentsvideostatusmaker.ui.image_maker.ImageMakerNewActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WishTextTest {
    private String slotType; // a type with an ad slot in its list

    @Before
    public void content() throws Exception {
        ServerContent.sync();
        slotType = MyHelper.whisingTextModels.get(MyHelper.getIntData(MyHelper.WHICHPOSTION)).getWishtextType();
    }

    private static List<String> texts(List<WhishingTextModel> list, String type) {
        return list.stream().filter(m -> m.getWishingText() != null && (type == null || m.getWishtextType().equalsIgnoreCase(type)))
                .map(WhishingTextModel::getWishingText).collect(Collectors.toList());
    }

    private static void assertListOf(String type) {
        assertEquals(texts(MyHelper.whisingTextModels, type), texts(WishTextAdapter.wishTexts, null));
    }

    @Test
    public void catScreenShowsCategoriesAndTappedCategoryTextsWithAdSlots() {
        WishCatActivity a = Robolectric.setupActivity(WishCatActivity.class);
        RecyclerView cats = a.findViewById(R.id.rvWhisingTypeCategory);
        assertEquals(MyHelper.whisingCategory.size(), cats.getAdapter().getItemCount());
        assertListOf(MyHelper.whisingTextModels.get(0).getWishtextType());
        int n = 0;
        while (!MyHelper.whisingCategory.get(n).getWishtextType().equals(slotType)) n++;
        row(cats, n).findViewById(R.id.ivWhisingType).performClick();
        assertListOf(slotType); // every text is shown, the ad slot is added beside them
        assertTrue(WishTextAdapter.wishTexts.size() > texts(WishTextAdapter.wishTexts, null).size());
        assertEquals(WishTextAdapter.wishTexts.size(), ((RecyclerView) a.findViewById(R.id.rvWhisingDetail)).getAdapter().getItemCount());
    }

    @Test
    public void textRowCopiesSharesSendsToWhatsAppEditsAndOpensFullScreen() {
        WishCatActivity a = Robolectric.setupActivity(WishCatActivity.class);
        ShadowActivity s = shadowOf(a);
        View row = row(a.findViewById(R.id.rvWhisingDetail), 0);
        String text = WishTextAdapter.wishTexts.get(0).getWishingText();
        row.findViewById(R.id.rlCopy).performClick();
        assertEquals(text, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        row.findViewById(R.id.rlShare).performClick();
        Intent send = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
        row.findViewById(R.id.rlWhatsapp).performClick();
        send = s.getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
        row.findViewById(R.id.rlEdit).performClick();
        Intent edit = s.getNextStartedActivity();
        assertEquals(ImageMakerNewActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(text, edit.getStringExtra("Text"));
        row.findViewById(R.id.tvWhisingType).performClick();
        Intent full = s.getNextStartedActivity();
        assertEquals(WishFullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(0, full.getIntExtra("whisingPosition", -1));
    }

    @Test
    public void detailScreenShowsItsTypeTextsWithAdSlots() {
        Intent i = new Intent().putExtra("wishType", slotType);
        WishDetailActivity a = Robolectric.buildActivity(WishDetailActivity.class, i).setup().get();
        assertEquals(slotType, ((TextView) a.findViewById(R.id.tvType)).getText().toString());
        assertListOf(slotType);
        assertTrue(WishTextAdapter.wishTexts.size() > texts(WishTextAdapter.wishTexts, null).size());
    }

    @Test
    public void fullScreenWalksNextAndPreviousAroundTheList() {
        Robolectric.buildActivity(WishDetailActivity.class, new Intent().putExtra("wishType", slotType)).setup();
        List<WhishingTextModel> list = WishTextAdapter.wishTexts;
        int n = list.size(), p = list.get(0).getWishingText() == null ? 1 : 0;
        Intent i = new Intent().putExtra("whisingType", slotType).putExtra("whisingPosition", p);
        WishFullScreenActivity a = Robolectric.buildActivity(WishFullScreenActivity.class, i).setup().get();
        TextView text = a.findViewById(R.id.tvWhisingType);
        assertEquals(list.get(p).getWishingText(), text.getText().toString());
        for (int k = 1; k <= n; k++) {
            a.findViewById(R.id.llNext).performClick();
            assertShows(a, list.get((p + k) % n));
        }
        a.findViewById(R.id.llPrevious).performClick();
        assertShows(a, list.get((p + n - 1) % n));
    }

    private static void assertShows(WishFullScreenActivity a, WhishingTextModel m) {
        String t = m.getWishingText();
        assertEquals(t == null ? "" : t, ((TextView) a.findViewById(R.id.tvWhisingType)).getText().toString());
        assertEquals(t == null ? View.VISIBLE : View.GONE, a.findViewById(R.id.adContainer1).getVisibility());
    }
}
