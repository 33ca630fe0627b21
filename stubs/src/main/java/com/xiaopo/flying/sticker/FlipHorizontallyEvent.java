// Stand-in for the sticker library's FlipHorizontallyEvent (com.xiaopo.flying.sticker), not
// served here: mirrors the current sticker left to right.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent extends StickerIconEvent {
    @Override
    void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker();
    }
}
