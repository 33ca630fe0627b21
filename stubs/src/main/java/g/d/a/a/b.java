// Stand-in for the Crystal range seek bar's final-value listener (OnRangeSeekbarFinalValueListener,
// minified g.d.a.a.b), not served here: told the selected range once it is set (values applied, or
// the finger lifted).
package g.d.a.a;

public interface b {
    void a(Number minValue, Number maxValue);
}
