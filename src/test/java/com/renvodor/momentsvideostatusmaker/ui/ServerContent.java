package com.renvodor.momentsvideostatusmaker.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.renvodor.momentsvideostatusmaker.MyHelper;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

/** Content as the app gets it: its login and sync calls against the server stand-in. */
public final class ServerContent {
    private static ApiServer server;

    public static void sync() throws Exception {
        if (server == null) server = ApiServer.start(0, new File("stubs/server/data"));
        MyHelper app = (MyHelper) RuntimeEnvironment.getApplication();
        MyHelper.baseUrl = server.url();
        app.getLogin(app);
        until(() -> MyHelper.getIntData(MyHelper.NATIVEVIEWITEM) != 0
                && !MyHelper.getString("path_file_offline_paheli").equals("0")
                && !MyHelper.getString("path_file_offline_wishes").equals("0")
                && !MyHelper.getString("path_file_offline_wishes_card").equals("0"));
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays the list out so its rows exist; returns row n. */
    public static View row(RecyclerView list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }
}
