// Stand-in for the sticker library's zoom icon event (com.xiaopo.flying.sticker, minified j_2), not
// served here: dragging the icon scales and turns the current sticker about its centre.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class j_2 extends StickerIconEvent {
    @Override
    void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event.getX(), event.getY());
    }

    @Override
    void onActionUp(StickerView view, MotionEvent event) {
        view.zoomFinished();
    }
}
