// Stand-in for the Crystal range seek bar's change listener (OnRangeSeekbarChangeListener, minified
// g.d.a.a.a), not served here: told the selected range whenever it changes.
package g.d.a.a;

public interface a {
    void a(Number minValue, Number maxValue);
}
