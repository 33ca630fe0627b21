package com.renvodor.momentsvideostatusmaker.ui.paheli;

import static com.renvodor.momentsvideostatusmaker.ui.ServerContent.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliTextModel;
import com.renvodor.momentsvideostatusmaker.ui.ServerContent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaheliTest {
    private String slotType; // a type with an ad slot in its list

    @Before
    public void content() throws Exception {
        ServerContent.sync();
        slotType = MyHelper.paheliTextModels.get(MyHelper.getIntData(MyHelper.WHICHPOSTION)).getPaheli_type();
    }

    private static List<String> riddles(List<PaheliTextModel> list, String type) {
        return list.stream().filter(m -> m.getPaheli_text() != null && (type == null || m.getPaheli_type().equalsIgnoreCase(type)))
                .map(PaheliTextModel::getPaheli_text).collect(Collectors.toList());
    }

    private static PaheliDetailActivity open(String type) {
        return Robolectric.buildActivity(PaheliDetailActivity.class, new Intent().putExtra("paheliType", type)).setup().get();
    }

    private static String answerShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tvAnswer)).getText().toString();
    }

    @Test
    public void categoriesOpenATypeWithItsRiddlesAndAdSlots() {
        PaheliCatActivity cat = Robolectric.setupActivity(PaheliCatActivity.class);
        RecyclerView grid = cat.findViewById(R.id.rvPaheliTypeCategory);
        assertEquals(MyHelper.paheliCategory.size(), grid.getAdapter().getItemCount());
        int n = 0;
        while (!MyHelper.paheliCategory.get(n).getPaheli_type().equals(slotType)) n++;
        row(grid, n).findViewById(R.id.ivPaheliType).performClick();
        PaheliDetailActivity a = Robolectric.buildActivity(PaheliDetailActivity.class, shadowOf(cat).getNextStartedActivity()).setup().get();
        assertEquals(slotType, ((TextView) a.findViewById(R.id.tvType)).getText().toString());
        assertEquals(riddles(MyHelper.paheliTextModels, slotType), riddles(PaheliTextAdapter.textModels, null));
        assertTrue(PaheliTextAdapter.textModels.size() > riddles(PaheliTextAdapter.textModels, null).size());
    }

    @Test
    public void riddleRowShowsAnswerCopiesSharesSendsToWhatsAppAndOpensFullScreen() {
        PaheliDetailActivity a = open(MyHelper.paheliCategory.get(1).getPaheli_type());
        ShadowActivity s = shadowOf(a);
        int p = PaheliTextAdapter.textModels.get(0).getPaheli_text() == null ? 1 : 0;
        PaheliTextModel m = PaheliTextAdapter.textModels.get(p);
        View row = row(a.findViewById(R.id.rvPaheliTypeCategory), p);
        row.findViewById(R.id.rlAnswer).performClick();
        assertEquals(m.getPaheli_anser(), answerShown());
        row.findViewById(R.id.rlCopy).performClick();
        assertEquals(m.getPaheli_text(), a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        row.findViewById(R.id.rlShare).performClick();
        Intent send = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(m.getPaheli_text()));
        row.findViewById(R.id.rlWhatsapp).performClick();
        send = s.getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(m.getPaheli_text()));
        row.findViewById(R.id.tvPaheliType).performClick();
        assertEquals(p, s.getNextStartedActivity().getIntExtra("paheliPosition", -1));
    }

    @Test
    public void fullScreenWalksNextAndPreviousAndShowsTheAnswer() {
        open(slotType);
        List<PaheliTextModel> list = PaheliTextAdapter.textModels;
        int n = list.size(), p = list.get(0).getPaheli_text() == null ? 1 : 0;
        Intent i = new Intent().putExtra("paheliType", slotType).putExtra("paheliPosition", p);
        PaheliFullScreenActivity a = Robolectric.buildActivity(PaheliFullScreenActivity.class, i).setup().get();
        for (int k = 1; k <= n + 1; k++) {
            a.findViewById(k <= n ? R.id.llNext : R.id.llPrevious).performClick();
            String t = list.get(k <= n ? (p + k) % n : (p + n - 1) % n).getPaheli_text();
            assertEquals(t == null ? "" : t, ((TextView) a.findViewById(R.id.tvPaheliType)).getText().toString());
            assertEquals(t == null ? View.VISIBLE : View.GONE, a.findViewById(R.id.adFullContainer).getVisibility());
        }
        a.findViewById(R.id.llNext).performClick();
        a.findViewById(R.id.rlAnswer).performClick();
        assertEquals(list.get(p).getPaheli_anser(), answerShown());
    }
}
