/*
 * Checks the wish text, wish card and riddle screens, using content the app downloads from the
 * ApiServer during its start-up sync. The tests compare the app's static lists, such as
 * MyHelper.whisingTextModels and WishTextAdapter.wishTexts, where a null text or URL marks an ad
 * slot. They also drive rows, full screens, sharing and card downloads. Helpers lay out
 * RecyclerViews so that rows exist, and filter ad slots out of the lists. walk() steps a full
 * screen once round its list, and shareOnSlot() shares while an ad slot is shown. Each test relies
 * on the MyHelper content loaded in sync(), and later screens read static lists filled by earlier
 * ones in the same test.
 */
package com.renvodor.momentsvideostatusmaker.ui;

import static com.renvodor.momentsvideostatusmaker.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.TestServer;
import com.renvodor.momentsvideostatusmaker.network.card.WhishingCardTextModel;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliTextModel;
import com.renvodor.momentsvideostatusmaker.network.whising.WhishingTextModel;
import com.renvodor.momentsvideostatusmaker.ui.image_maker.ImageMakerNewActivity;
import com.renvodor.momentsvideostatusmaker.ui.paheli.*;
import com.renvodor.momentsvideostatusmaker.ui.whising_card.*;
import com.renvodor.momentsvideostatusmaker.ui.wishing_text.*;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import java.io.File;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** Wish texts, wish cards and riddles, with content the app syncs from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WishesTest {
    /**
     * The default rule points the app at the server, so the app's own start-up requests fill
     * MyHelper.
     */
    @ClassRule public static TestServer server = new TestServer();

    @Before
    public void sync() throws Exception { // the app's own login and content calls at its start
        // A stored value of "0" is treated as not yet written. The test waits for NATIVEVIEWITEM
        // and for all three offline content paths.
        await(() -> MyHelper.getIntData(MyHelper.NATIVEVIEWITEM) != 0 && !MyHelper.getString("path_file_offline_paheli").equals("0")
                && !MyHelper.getString("path_file_offline_wishes").equals("0") && !MyHelper.getString("path_file_offline_wishes_card").equals("0"));
    }

    /** Lays the list out so its rows exist; returns row n. */
    private static View row(RecyclerView list, int n) {
        // With an exact 1080x9000 size, the RecyclerView binds every row that fits.
        // findViewHolderForAdapterPosition returns null for a row beyond that height, and the next
        // line then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    /** The items (of one type, or all if null), ad slots (no item) left out. */
    private static <T> List<String> items(List<T> list, Function<T, String> item, Function<T, String> typeOf, String type) {
        // Entries whose item is null are ad slots and are dropped. When type is null, typeOf is
        // never called and may itself be null. For example, with types A, A, B, texts x, null, y,
        // and type A, the result is [x].
        return list.stream().filter(m -> item.apply(m) != null && (type == null || typeOf.apply(m).equalsIgnoreCase(type)))
                .map(item).collect(Collectors.toList());
    }

    /** Asserts the shown list holds every item of the type (none lost to an ad slot) and at least one ad slot. */
    private static <T> void assertListWithSlot(List<T> all, List<T> shown, Function<T, String> item, Function<T, String> typeOf, String type) {
        // The two lists must match in order, so the shown list may neither lose nor reorder an
        // item of the type.
        assertEquals(items(all, item, typeOf, type), items(shown, item, typeOf, null));
        // The shown list is longer than its non-null items only when it holds at least one ad
        // slot.
        assertTrue(shown.size() > items(shown, item, typeOf, null).size());
    }

    /** Full screen from p: round the list with next, then one step back; ad slots show the ad panel. */
    private static void walk(Activity a, List<String> texts, int p, int text, int adPanel) {
        int n = texts.size();
        // Clicks for k from 1 to n go round the whole list back to p, and the last click steps
        // back. For example, with n 5 and p 1, the expected indexes are 2, 3, 4, 0, 1, and then 0.
        for (int k = 1; k <= n + 1; k++) {
            a.findViewById(k <= n ? R.id.llNext : R.id.llPrevious).performClick();
            String t = texts.get(k <= n ? (p + k) % n : (p + n - 1) % n);
            // On an ad slot (a null text), the text view must be empty and the ad panel visible.
            // On a text entry, the panel must be GONE.
            assertEquals(t == null ? "" : t, ((TextView) a.findViewById(text)).getText().toString());
            assertEquals(t == null ? View.VISIBLE : View.GONE, a.findViewById(adPanel).getVisibility());
        }
    }

    /** Copy, Share and WhatsApp of a text row. */
    private static void assertCopySendAndWhatsApp(Activity a, View row, String text) {
        ShadowActivity s = shadowOf(a);
        row.findViewById(R.id.rlCopy).performClick();
        // The first clip item must hold exactly the row text.
        assertEquals(text, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        row.findViewById(R.id.rlShare).performClick();
        // The share intent is wrapped as EXTRA_INTENT of the started activity, while WhatsApp is
        // started directly with its package. Both need only start with the text, so something may
        // be appended after it.
        Intent send = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(Intent.ACTION_SEND.equals(send.getAction()) && send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
        row.findViewById(R.id.rlWhatsapp).performClick();
        send = s.getNextStartedActivity();
        assertTrue("com.whatsapp".equals(send.getPackage()) && send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
    }

    private static <A extends Activity> A start(Class<A> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
    }

    private static String wishSlotType() {
        // The type is taken from the model at the stored WHICHPOSTION index; the slot tests expect
        // this type's list to contain an ad slot.
        return MyHelper.whisingTextModels.get(MyHelper.getIntData(MyHelper.WHICHPOSTION)).getWishtextType();
    }

    @Test
    public void wishCategoriesAndTheTappedCategoryTexts() {
        WishCatActivity a = Robolectric.setupActivity(WishCatActivity.class);
        RecyclerView cats = a.findViewById(R.id.rvWhisingTypeCategory);
        assertEquals(MyHelper.whisingCategory.size(), cats.getAdapter().getItemCount());
        // Before any tap, the screen shows the type of the first model, and the texts of that type
        // must match WishTextAdapter.wishTexts.
        String first = MyHelper.whisingTextModels.get(0).getWishtextType(), type = wishSlotType();
        assertEquals(items(MyHelper.whisingTextModels, WhishingTextModel::getWishingText, WhishingTextModel::getWishtextType, first),
                items(WishTextAdapter.wishTexts, WhishingTextModel::getWishingText, null, null));
        int n = 0;
        while (!MyHelper.whisingCategory.get(n).getWishtextType().equals(type)) n++;
        row(cats, n).findViewById(R.id.ivWhisingType).performClick();
        assertListWithSlot(MyHelper.whisingTextModels, WishTextAdapter.wishTexts, WhishingTextModel::getWishingText, WhishingTextModel::getWishtextType, type);
    }

    @Test
    public void wishTextRowCopiesSendsEditsAndOpensFullScreen() {
        WishCatActivity a = Robolectric.setupActivity(WishCatActivity.class);
        View row = row(a.findViewById(R.id.rvWhisingDetail), 0);
        String text = WishTextAdapter.wishTexts.get(0).getWishingText();
        assertCopySendAndWhatsApp(a, row, text);
        row.findViewById(R.id.rlEdit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageMakerNewActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(text, edit.getStringExtra("Text"));
        row.findViewById(R.id.tvWhisingType).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(WishFullScreenActivity.class.getName(), full.getComponent().getClassName());
        // Tapping the text of row 0 must send its adapter position.
        assertEquals(0, full.getIntExtra("whisingPosition", -1));
    }

    @Test
    public void wishDetailShowsItsTypeTexts() {
        WishDetailActivity a = start(WishDetailActivity.class, "wishType", wishSlotType());
        assertEquals(wishSlotType(), ((TextView) a.findViewById(R.id.tvType)).getText().toString());
        assertListWithSlot(MyHelper.whisingTextModels, WishTextAdapter.wishTexts, WhishingTextModel::getWishingText, WhishingTextModel::getWishtextType, wishSlotType());
    }

    @Test
    public void wishFullScreenWalksNextAndPrevious() {
        start(WishDetailActivity.class, "wishType", wishSlotType());
        List<String> texts = WishTextAdapter.wishTexts.stream().map(WhishingTextModel::getWishingText).collect(Collectors.toList());
        // If row 0 is an ad slot, the full screen opens on row 1, so the walk starts on a text.
        int p = texts.get(0) == null ? 1 : 0;
        Intent i = new Intent().putExtra("whisingType", wishSlotType()).putExtra("whisingPosition", p);
        WishFullScreenActivity a = Robolectric.buildActivity(WishFullScreenActivity.class, i).setup().get();
        walk(a, texts, p, R.id.tvWhisingType, R.id.adContainer1);
    }

    /** Opens the full screen on the text before the first ad slot, steps onto the slot and shares. */
    private static String shareOnSlot(Class<? extends Activity> screen, String typeKey, String type, String posKey, List<String> texts) {
        // At least one entry must be null, because the arithmetic assumes slot is a real index.
        // For example, with n 6 and slot 3, the screen opens at 2; with slot 0, it opens at 5, and
        // Next wraps onto the slot.
        int n = texts.size(), slot = texts.indexOf(null);
        Intent i = new Intent().putExtra(typeKey, type).putExtra(posKey, (slot + n - 1) % n);
        Activity a = Robolectric.buildActivity(screen, i).setup().get();
        a.findViewById(R.id.llNext).performClick();
        a.findViewById(R.id.llShare).performClick();
        // The text is read from the intent wrapped as EXTRA_INTENT, as in
        // assertCopySendAndWhatsApp.
        return shadowOf(a).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareOnAnAdSlotSharesNoNullText() {
        start(WishDetailActivity.class, "wishType", wishSlotType());
        List<String> wishes = WishTextAdapter.wishTexts.stream().map(WhishingTextModel::getWishingText).collect(Collectors.toList());
        // On an ad slot, the shared text is expected to hold nothing before the two line breaks
        // and the link.
        assertTrue(shareOnSlot(WishFullScreenActivity.class, "whisingType", wishSlotType(), "whisingPosition", wishes).startsWith("\n\nhttps://")); // fault: "null\n\n..."
        start(PaheliDetailActivity.class, "paheliType", paheliSlotType());
        List<String> riddles = PaheliTextAdapter.textModels.stream().map(PaheliTextModel::getPaheli_text).collect(Collectors.toList());
        assertTrue(shareOnSlot(PaheliFullScreenActivity.class, "paheliType", paheliSlotType(), "paheliPosition", riddles).startsWith("\n\nhttps://"));
    }

    @Test
    public void fullScreensRestoredBeforeAnyListWasBuiltClose() {
        // Empty lists stand for a full screen created again before any list screen has filled the
        // static lists, so position 2 has no entry.
        WishTextAdapter.wishTexts = new java.util.ArrayList<>();
        PaheliTextAdapter.textModels = new java.util.ArrayList<>();
        Intent wish = new Intent().putExtra("whisingType", "Love").putExtra("whisingPosition", 2);
        // The screen is expected to finish itself at once.
        assertTrue(Robolectric.buildActivity(WishFullScreenActivity.class, wish).setup().get().isFinishing()); // fault: index 2 of an empty list
        Intent riddle = new Intent().putExtra("paheliType", "Maths").putExtra("paheliPosition", 2);
        assertTrue(Robolectric.buildActivity(PaheliFullScreenActivity.class, riddle).setup().get().isFinishing());
    }

    @Test
    public void cardCategoriesOpenACategoryWithAllItsCards() {
        WishCardCatActivity cat = Robolectric.setupActivity(WishCardCatActivity.class);
        RecyclerView grid = cat.findViewById(R.id.rvWhisingCardTypeCategory);
        assertEquals(MyHelper.whisingCardCategory.size(), grid.getAdapter().getItemCount());
        String type = MyHelper.whisingCardTextModels.get(MyHelper.getIntData(MyHelper.WHICHPOSTION)).getWishcardType();
        int n = 0;
        while (!MyHelper.whisingCardCategory.get(n).getWishcardType().equals(type)) n++;
        row(grid, n).findViewById(R.id.ivWhisingType).performClick();
        Intent next = shadowOf(cat).getNextStartedActivity();
        // The category row must hand its type on as wishCardType. The detail screen built from
        // that same intent fills WishCardAdapter.cards.
        assertEquals(type, next.getStringExtra("wishCardType"));
        Robolectric.buildActivity(WishCardDetailActivity.class, next).setup();
        assertListWithSlot(MyHelper.whisingCardTextModels, WishCardAdapter.cards, WhishingCardTextModel::getWishcardURL, WhishingCardTextModel::getWishcardType, type);
    }

    @Test
    public void cardDownloadSavesItOnceAndShareAndWhatsAppSendTheImage() throws Exception {
        // Cards are saved under Pictures, which must lie inside external storage and under
        // FileProvider's freshly read roots for the share URIs below.
        usePublicStorage();
        WishCardDetailActivity a = start(WishCardDetailActivity.class, "wishCardType", MyHelper.whisingCardCategory.get(0).getWishcardType());
        View row = row(a.findViewById(R.id.rvWhisingTypeCategory), 0);
        String url = WishCardAdapter.cards.get(0).getWishcardURL();
        File file = new File(MediaFileHelper.getWishCardDirectoryPath(a), url.substring(url.lastIndexOf('/') + 1));
        row.findViewById(R.id.rlDownload).performClick();
        // The download finishes on another thread, so the test waits for the toast before checking
        // the file.
        await(() -> "Card Download".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
        // With the file present, a second tap must report it as already downloaded.
        row.findViewById(R.id.rlDownload).performClick();
        assertEquals("Card Downloaded", ShadowToast.getTextOfLatestToast());
        for (String pkg : new String[] {null, "com.whatsapp"}) {
            row.findViewById(pkg == null ? R.id.rlShare : R.id.rlWhatsapp).performClick();
            Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(pkg, send.getPackage());
            assertEquals(a.getPackageName() + ".provider", uri.getAuthority());
            assertTrue("image/*".equals(send.getType()) && uri.getPath().endsWith(file.getName()));
        }
    }

    private static String paheliSlotType() {
        return MyHelper.paheliTextModels.get(MyHelper.getIntData(MyHelper.WHICHPOSTION)).getPaheli_type();
    }

    private static String answerShown() {
        // The answer is read from the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAnswer)).getText().toString();
    }

    @Test
    public void riddleCategoriesOpenATypeWithItsRiddles() {
        PaheliCatActivity cat = Robolectric.setupActivity(PaheliCatActivity.class);
        RecyclerView grid = cat.findViewById(R.id.rvPaheliTypeCategory);
        assertEquals(MyHelper.paheliCategory.size(), grid.getAdapter().getItemCount());
        String type = paheliSlotType();
        int n = 0;
        while (!MyHelper.paheliCategory.get(n).getPaheli_type().equals(type)) n++;
        row(grid, n).findViewById(R.id.ivPaheliType).performClick();
        PaheliDetailActivity a = Robolectric.buildActivity(PaheliDetailActivity.class, shadowOf(cat).getNextStartedActivity()).setup().get();
        assertEquals(type, ((TextView) a.findViewById(R.id.tvType)).getText().toString());
        assertListWithSlot(MyHelper.paheliTextModels, PaheliTextAdapter.textModels, PaheliTextModel::getPaheli_text, PaheliTextModel::getPaheli_type, type);
    }

    @Test
    public void riddleRowShowsItsAnswerCopiesSendsAndOpensFullScreen() {
        // Category 1 is used, so this test needs at least two riddle categories.
        PaheliDetailActivity a = start(PaheliDetailActivity.class, "paheliType", MyHelper.paheliCategory.get(1).getPaheli_type());
        // If row 0 is an ad slot, row 1 is used, so the row has an answer and text to copy.
        int p = PaheliTextAdapter.textModels.get(0).getPaheli_text() == null ? 1 : 0;
        PaheliTextModel m = PaheliTextAdapter.textModels.get(p);
        View row = row(a.findViewById(R.id.rvPaheliTypeCategory), p);
        row.findViewById(R.id.rlAnswer).performClick();
        assertEquals(m.getPaheli_anser(), answerShown());
        assertCopySendAndWhatsApp(a, row, m.getPaheli_text());
        row.findViewById(R.id.tvPaheliType).performClick();
        assertEquals(p, shadowOf(a).getNextStartedActivity().getIntExtra("paheliPosition", -1));
    }

    @Test
    public void riddleFullScreenWalksNextAndPreviousAndShowsTheAnswer() {
        start(PaheliDetailActivity.class, "paheliType", paheliSlotType());
        List<PaheliTextModel> list = PaheliTextAdapter.textModels;
        int p = list.get(0).getPaheli_text() == null ? 1 : 0;
        Intent i = new Intent().putExtra("paheliType", paheliSlotType()).putExtra("paheliPosition", p);
        PaheliFullScreenActivity a = Robolectric.buildActivity(PaheliFullScreenActivity.class, i).setup().get();
        walk(a, list.stream().map(PaheliTextModel::getPaheli_text).collect(Collectors.toList()), p, R.id.tvPaheliType, R.id.adFullContainer);
        // The walk ends one step back, at (p + n - 1) % n, so one Next returns to p, and the
        // answer shown must be the one of list.get(p).
        a.findViewById(R.id.llNext).performClick();
        a.findViewById(R.id.rlAnswer).performClick();
        assertEquals(list.get(p).getPaheli_anser(), answerShown());
    }
}
