// Stand-in for the sticker library's icon event type (com.xiaopo.flying.sticker), not served here:
// what touching a corner icon of the current sticker does.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * An abstract class here; the library's is an interface.
 */
public abstract class StickerIconEvent {
    void onActionDown(StickerView view, MotionEvent event) {
    }

    void onActionMove(StickerView view, MotionEvent event) {
    }

    void onActionUp(StickerView view, MotionEvent event) {
    }
}
