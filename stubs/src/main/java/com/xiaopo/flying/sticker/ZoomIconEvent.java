// Stand-in for the sticker library's ZoomIconEvent (com.xiaopo.flying.sticker), not served
// here: dragging the icon scales and turns the current sticker about its centre.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent extends StickerIconEvent {
    @Override
    void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event.getX(), event.getY());
    }

    @Override
    void onActionUp(StickerView view, MotionEvent event) {
        view.zoomFinished();
    }
}
