// Stand-in for HListView's MathUtils (it.sephiroth.android.library.horizontallistview), written from the project's calls.
package it.sephiroth.android.library.util;

public final class MathUtils {

    private MathUtils() {
    }

    /** amount kept within [low, high]. */
    public static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}
