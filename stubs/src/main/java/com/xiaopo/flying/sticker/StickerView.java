// Stand-in for the sticker library's StickerView (com.xiaopo.flying.sticker), not served here: a
// FrameLayout that keeps its stickers and draws them over its background, so drawing the view (on
// screen or into a Bitmap) shows them. The current sticker is the last added or the last touched;
// unless the view is locked it gets a frame and the corner icons. Touching a sticker selects and
// drags it (kept inside the view when constrained); the icons run their events.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    /** Told what is done to the stickers. */
    public interface OnStickerOperationListener {
        /**
         * Has no onStickerAdded or onStickerTouchedDown, unlike the library's listener, so adding
         * a sticker or touching one down reports nothing here.
         */
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private Sticker current;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;
    private BitmapStickerIcon touchedIcon;
    private boolean dragging;
    private float downX;
    private float downY;
    private final Matrix downMatrix = new Matrix();
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No attributes are read and no icons are made, unlike the library, which reads its
     * show-border and show-icons attributes and starts with delete, zoom and flip corner icons;
     * here icons appear only after setIcons.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        iconRadius = 12 * dp;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dp);
        framePaint.setColor(Color.WHITE);
    }

    /** Adds a sticker in the middle of the view (scaled down to fit); it becomes the current one. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        if (getWidth() > 0 && getHeight() > 0) place(sticker);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    private void place(Sticker sticker) {
        float width = getWidth();
        float height = getHeight();
        sticker.matrix.setTranslate((width - sticker.width()) / 2f, (height - sticker.height()) / 2f);
        float scale = Math.min(1f, Math.min(width / sticker.width(), height / sticker.height()));
        sticker.matrix.postScale(scale, scale, width / 2f, height / 2f);
        sticker.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Sticker sticker : stickers) if (!sticker.placed) place(sticker);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) if (sticker.placed) sticker.draw(canvas);
        if (locked || current == null || !current.placed) return;
        float[] p = current.corners();
        canvas.drawLine(p[0], p[1], p[2], p[3], framePaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], framePaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], framePaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], framePaint);
        for (BitmapStickerIcon icon : icons) {
            if (icon.drawable == null) continue;
            float x = p[2 * icon.gravity];
            float y = p[2 * icon.gravity + 1];
            icon.drawable.setBounds(Math.round(x - iconRadius), Math.round(y - iconRadius), Math.round(x + iconRadius), Math.round(y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current == null) return null;
        float[] p = current.corners();
        for (BitmapStickerIcon icon : icons) {
            if (icon.event != null && Math.hypot(x - p[2 * icon.gravity], y - p[2 * icon.gravity + 1]) <= iconRadius) return icon;
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).placed && stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // Only one finger is handled; a second pointer falls to the default case, unlike the
        // library, which zooms and rotates the current sticker with a two-finger pinch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = iconAt(x, y);
                Sticker touched = touchedIcon != null ? current : stickerAt(x, y);
                if (touched == null) return super.onTouchEvent(event);
                current = touched;
                dragging = touchedIcon == null;
                downX = x;
                downY = y;
                downMatrix.set(current.matrix);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (touchedIcon != null) touchedIcon.event.onActionDown(this, event);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.event.onActionMove(this, event);
                } else if (dragging) {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) keepInside(current);
                    invalidate();
                } else {
                    return super.onTouchEvent(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (touchedIcon != null) {
                    BitmapStickerIcon icon = touchedIcon;
                    touchedIcon = null;
                    if (up) icon.event.onActionUp(this, event);
                    return true;
                }
                if (!dragging) return super.onTouchEvent(event);
                dragging = false;
                if (up && listener != null) {
                    if (Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        boolean twice = current == lastClicked && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout();
                        lastClicked = current;
                        lastClickTime = event.getEventTime();
                        listener.onStickerClicked(current);
                        if (twice) listener.onStickerDoubleTapped(current);
                    } else {
                        listener.onStickerDragFinished(current);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the sticker back so that its centre stays on the view. */
    private void keepInside(Sticker sticker) {
        float[] centre = sticker.centre();
        float dx = Math.max(0, Math.min(getWidth(), centre[0])) - centre[0];
        float dy = Math.max(0, Math.min(getHeight(), centre[1])) - centre[1];
        sticker.matrix.postTranslate(dx, dy);
    }

    void removeCurrentSticker() {
        if (current == null) return;
        Sticker removed = current;
        stickers.remove(removed);
        current = null;
        invalidate();
        if (listener != null) listener.onStickerDeleted(removed);
    }

    void flipCurrentSticker() {
        if (current == null) return;
        current.flipped = !current.flipped;
        invalidate();
        if (listener != null) listener.onStickerFlipped(current);
    }

    /** Scales and turns the current sticker about its centre so that the touched corner follows (x, y). */
    void zoomAndRotateCurrentSticker(float x, float y) {
        if (current == null) return;
        current.matrix.set(downMatrix);
        float[] centre = current.centre();
        double from = Math.hypot(downX - centre[0], downY - centre[1]);
        double to = Math.hypot(x - centre[0], y - centre[1]);
        if (from == 0 || to == 0) return;
        float scale = (float) (to / from);
        float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(downY - centre[1], downX - centre[0]));
        current.matrix.postScale(scale, scale, centre[0], centre[1]);
        current.matrix.postRotate(degrees, centre[0], centre[1]);
        invalidate();
    }

    void zoomFinished() {
        if (current != null && listener != null) listener.onStickerZoomFinished(current);
    }
}
