// Stand-in for the sticker library's delete icon event (com.xiaopo.flying.sticker, minified b), not
// served here: removes the current sticker.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class b extends StickerIconEvent {
    @Override
    void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
