// Stand-in for the Crystal range seek bar's OnRangeSeekbarFinalValueListener, not served
// here: told the selected range once it is set (values applied, or
// the finger lifted).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
