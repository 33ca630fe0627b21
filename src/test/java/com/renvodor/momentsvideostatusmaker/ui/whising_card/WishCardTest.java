package com.renvodor.momentsvideostatusmaker.ui.whising_card;

import static com.renvodor.momentsvideostatusmaker.ui.ServerContent.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.card.WhishingCardTextModel;
import com.renvodor.momentsvideostatusmaker.ui.ServerContent;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WishCardTest {
    @Before
    public void content() throws Exception {
        ServerContent.sync();
    }

    private static List<String> urls(List<WhishingCardTextModel> list, String type) {
        return list.stream().filter(m -> m.getWishcardURL() != null && (type == null || m.getWishcardType().equalsIgnoreCase(type)))
                .map(WhishingCardTextModel::getWishcardURL).collect(Collectors.toList());
    }

    private static WishCardDetailActivity open(String type) {
        return Robolectric.buildActivity(WishCardDetailActivity.class, new Intent().putExtra("wishCardType", type)).setup().get();
    }

    @Test
    public void categoriesOpenACategoryWithAllItsCardsAndAdSlots() {
        WishCardCatActivity cat = Robolectric.setupActivity(WishCardCatActivity.class);
        RecyclerView grid = cat.findViewById(R.id.rvWhisingCardTypeCategory);
        assertEquals(MyHelper.whisingCardCategory.size(), grid.getAdapter().getItemCount());
        String type = MyHelper.whisingCardTextModels.get(MyHelper.getIntData(MyHelper.WHICHPOSTION)).getWishcardType();
        int n = 0;
        while (!MyHelper.whisingCardCategory.get(n).getWishcardType().equals(type)) n++;
        row(grid, n).findViewById(R.id.ivWhisingType).performClick();
        Intent next = shadowOf(cat).getNextStartedActivity();
        assertEquals(type, next.getStringExtra("wishCardType"));
        Robolectric.buildActivity(WishCardDetailActivity.class, next).setup();
        assertEquals(urls(MyHelper.whisingCardTextModels, type), urls(WishCardAdapter.cards, null)); // no card lost to its ad slot
        assertTrue(WishCardAdapter.cards.size() > urls(WishCardAdapter.cards, null).size());
    }

    @Test
    public void downloadSavesTheCardOnceAndShareAndWhatsAppSendTheImage() throws Exception {
        // As on a device: Pictures under external storage; FileProvider's roots read afresh for this test's dirs
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        WishCardDetailActivity a = open(MyHelper.whisingCardCategory.get(0).getWishcardType());
        View row = row(a.findViewById(R.id.rvWhisingTypeCategory), 0);
        String url = WishCardAdapter.cards.get(0).getWishcardURL();
        File file = new File(MediaFileHelper.getWishCardDirectoryPath(a), url.substring(url.lastIndexOf('/') + 1));
        row.findViewById(R.id.rlDownload).performClick();
        ServerContent.until(() -> "Card Download".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
        row.findViewById(R.id.rlDownload).performClick();
        assertEquals("Card Downloaded", ShadowToast.getTextOfLatestToast());
        for (String pkg : new String[] {null, "com.whatsapp"}) {
            row.findViewById(pkg == null ? R.id.rlShare : R.id.rlWhatsapp).performClick();
            Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(pkg, send.getPackage());
            assertEquals("image/*", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(a.getPackageName() + ".provider", uri.getAuthority());
            assertTrue(uri.getPath().endsWith(file.getName()));
        }
    }
}
