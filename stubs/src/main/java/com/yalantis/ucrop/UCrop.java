// Stand-in for uCrop's UCrop and UCrop.Options (com.yalantis.ucrop), not served here: builds the
// Intent for the crop screen (UCropActivity) and reads its result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_TITLE = "com.yalantis.ucrop.ToolbarTitle";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Crops to this width:height ratio (without it the whole picture is kept). */
    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_X, x);
        extras.putFloat(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Crop screen settings. This crop screen has no toolbar or controls to colour: only the title
     * is shown (as the screen's title); the colours and the flag travel with the Intent.
     */
    public static class Options {
        final Bundle extras = new Bundle();

        public void setToolbarTitle(String title) { extras.putString(EXTRA_TITLE, title); }

        public void b(int color) { extras.putInt("com.yalantis.ucrop.b", color); }

        public void c(int color) { extras.putInt("com.yalantis.ucrop.c", color); }

        public void d(boolean enabled) { extras.putBoolean("com.yalantis.ucrop.d", enabled); }

        public void e(int color) { extras.putInt("com.yalantis.ucrop.e", color); }

        public void f(int color) { extras.putInt("com.yalantis.ucrop.f", color); }

        public void h(int color) { extras.putInt("com.yalantis.ucrop.h", color); }
    }
}
