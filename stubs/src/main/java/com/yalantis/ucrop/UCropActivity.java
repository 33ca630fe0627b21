// Stand-in for uCrop's crop screen UCropActivity (com.yalantis.ucrop), not served here: crops the
// source picture to the asked aspect ratio (the largest centred rectangle; the whole picture when
// no ratio is asked), writes it as JPEG to the destination Uri and returns RESULT_OK with that Uri
// (UCrop.getOutput), or UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(UCrop.EXTRA_TITLE)) setTitle(intent.getStringExtra(UCrop.EXTRA_TITLE));
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap picture;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(in);
            }
            if (picture == null) throw new IOException("not a picture: " + source);
            Bitmap cropped = crop(picture, intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0));
            String scheme = destination.getScheme();
            try (OutputStream out = scheme == null || "file".equals(scheme)
                    ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("cannot write " + destination);
            }
            // Only the output Uri goes back, whereas uCrop's result also carries the cropped
            // image's aspect ratio and size.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        // Finishing in onCreate means no screen is ever shown, unlike uCrop, where the user sets
        // the crop before it is saved.
        finish();
    }

    private static Bitmap crop(Bitmap picture, float aspectX, float aspectY) {
        if (aspectX <= 0 || aspectY <= 0) return picture;
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (width * aspectY > height * aspectX) {
            width = Math.max(1, Math.round(height * aspectX / aspectY));
        } else {
            height = Math.max(1, Math.round(width * aspectY / aspectX));
        }
        return Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
    }
}
