// Stand-in for the sticker library's DeleteIconEvent (com.xiaopo.flying.sticker), not served
// here: removes the current sticker.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class DeleteIconEvent extends StickerIconEvent {
    @Override
    void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
