// Stand-in for the Crystal range seek bar's CrystalRangeSeekbar
// (com.crystal.crystalrangeseekbar.widgets), not served here: a plain View with a value span
// (minimum, maximum) and a selected range inside it, drawn as a bar with two thumbs. With a fixed
// gap the selected range keeps that width. Dragging moves the nearer thumb; the change listener
// hears every change, the final-value listener the range once it is set.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0;
    private float maxValue = 100;
    private float gap;
    private float selectedMin = 0;
    private float selectedMax = 100;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        // The attributes reach only View itself; the library's own XML attributes, such as range,
        // gap and colors, are not read here.
        super(context, attrs);
    }

    /** Fixed width of the selected range (0: free). */
    public void setFixGap(float gap) {
        this.gap = gap;
    }

    /** Largest value. */
    public void setMaxValue(float max) {
        maxValue = max;
    }

    /** Smallest value. */
    public void setMinValue(float min) {
        minValue = min;
    }

    /** Applies the values set: the selection starts at the minimum and spans the gap (or everything). */
    public void apply() {
        select(minValue, maxValue, true);
        if (finalListener != null) finalListener.finalValue(selectedMin, selectedMax);
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalListener = listener;
    }

    /** Sets the selection; the thumb moved (low or high) wins, the other follows the gap. */
    private void select(float low, float high, boolean lowMoved) {
        float span = maxValue - minValue;
        float width = gap > 0 ? Math.min(gap, span) : 0;
        low = clamp(low, minValue, maxValue);
        high = clamp(high, minValue, maxValue);
        if (gap > 0) {
            if (lowMoved) {
                low = Math.min(low, maxValue - width);
                high = low + width;
            } else {
                high = Math.max(high, minValue + width);
                low = high - width;
            }
        } else if (lowMoved) {
            low = Math.min(low, high);
        } else {
            high = Math.max(high, low);
        }
        selectedMin = low;
        selectedMax = high;
        invalidate();
        if (changeListener != null) changeListener.valueChanged(selectedMin, selectedMax);
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private float left() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float length() {
        return Math.max(1, getWidth() - getPaddingRight() - getHeight() / 2f - left());
    }

    private float xOf(float value) {
        return maxValue == minValue ? left() : left() + (value - minValue) / (maxValue - minValue) * length();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = minValue + clamp((event.getX() - left()) / length(), 0, 1) * (maxValue - minValue);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(event.getX() - xOf(selectedMin)) <= Math.abs(event.getX() - xOf(selectedMax));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) select(value, selectedMax, true);
                else select(selectedMin, value, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (finalListener != null) finalListener.finalValue(selectedMin, selectedMax);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 3f;
        paint.setStrokeWidth(radius / 2);
        // Bar and thumb colors are fixed here, while the library takes them from its XML
        // attributes and setters.
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, left() + length(), y, paint);
        paint.setColor(Color.rgb(0xFA, 0x92, 0x5D));
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, paint);
        canvas.drawCircle(xOf(selectedMin), y, radius, paint);
        canvas.drawCircle(xOf(selectedMax), y, radius, paint);
    }
}
