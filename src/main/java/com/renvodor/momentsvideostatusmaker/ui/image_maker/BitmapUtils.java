/*
 * Picks a power-of-two downsampling factor from a bitmap's reported size and decodes a drawable
 * resource with it. A bounds-only pass runs first, so the full-size pixels are never loaded.
 */
package com.renvodor.momentsvideostatusmaker.ui.image_maker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Doubles the factor while both halved dimensions, divided by it, stay at least the requested
     * size. For 4000x3000 with a 1000x750 request it goes 1, 2, 4 and returns 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight &&
                    (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(Resources resources, int resource, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resource, options);

        // Needs outWidth and outHeight, which only the preceding bounds-only decode fills.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(resources, resource, options);
    }

}
