// Stand-in for the sticker library's corner icon, BitmapStickerIcon (com.xiaopo.flying.sticker),
// not served here: a drawable shown at one corner of the current sticker.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * Not a Sticker here, unlike the library's icon, which extends DrawableSticker.
 */
public class BitmapStickerIcon {
    /** Corners: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
    final Drawable drawable;
    final int gravity;
    StickerIconEvent event;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    /** What touching the icon does. */
    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }
}
