/*
 * Drives the app's start in Robolectric with native graphics, with the TestServer class rule
 * serving the API. Robolectric records started intents instead of launching them, so the test
 * builds each next screen itself from the intent the previous screen started. show forces a fixed
 * 480 by 800 layout before reading text and drawing, so every run produces comparable output.
 */
package com.renvodor.momentsvideostatusmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodor.momentsvideostatusmaker.ui.home.ContinueActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example (not a test): starts the API server stand-in, points the app at it, launches
 * the launcher SplashScreen with the app's MyHelper, lets the 3 s delay pass, follows the started
 * intent to ContinueActivity, taps clickView and opens the home screen. For each screen it prints
 * the visible text and writes a PNG to target/screens/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @ClassRule public static TestServer server = new TestServer();

    @Test
    public void start() throws Exception {
        TestServer.idle(2000); // the start's content sync, on OkHttp's threads
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash);
        // Advances the main looper's clock by 3 s so the splash's delayed start runs; without it
        // getNextStartedActivity finds no intent.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // The recorded intent is passed to buildActivity so its extras reach ContinueActivity.
        Activity cont = Robolectric.buildActivity(ContinueActivity.class, next).setup().get();
        show(cont);
        cont.findViewById(R.id.clickView).performClick();
        Intent home = Shadows.shadowOf(cont).getNextStartedActivity();
        // The home class is resolved by name from the intent's component, so the test does not
        // name it.
        Activity main = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        // Drains the main looper so work posted during setup runs before the screen is captured.
        ShadowLooper.idleMainLooper();
        show(main);
    }

    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 480 by 800 whatever its content asks for; measure
        // and layout must both run before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collect(View view, StringBuilder text) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are joined as " | first | second" in depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) text.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
