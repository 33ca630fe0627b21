// Stand-in for the sticker library's horizontal flip icon event (com.xiaopo.flying.sticker,
// minified d), not served here: mirrors the current sticker left to right.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class d extends StickerIconEvent {
    @Override
    void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker();
    }
}
