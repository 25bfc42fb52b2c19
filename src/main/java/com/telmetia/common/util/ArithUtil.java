/*
 * Each operand is turned into a BigDecimal through its decimal string form, the operation is done
 * exactly, and rounding happens only once, at the final float conversion. For example, sub(0.3f,
 * 0.1f) computes 0.3 - 0.1 = 0.2 exactly before calling floatValue.
 */
package com.telmetia.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Float arithmetic done in decimal, so that ratios such as 9/16 and progress fractions come out
 * without binary rounding noise.
 */
public class ArithUtil {

    /** Digits kept after the point by div. */
    private static final int DIV_SCALE = 10;

    private ArithUtil() {
    }

    public static float sub(float v1, float v2) {
        return decimal(v1).subtract(decimal(v2)).floatValue();
    }

    public static float mul(float v1, float v2) {
        return decimal(v1).multiply(decimal(v2)).floatValue();
    }

    /**
     * Divides v1 by v2; a zero divisor gives 0 instead of throwing.
     */
    public static float div(double v1, double v2) {
        if (v2 == 0) {
            return 0f;
        }
        // Keeps ten digits after the point, rounding half up. So 9/16 gives 0.5625000000 and 1/3
        // gives 0.3333333333 before the float conversion.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, RoundingMode.HALF_UP)
                .floatValue();
    }

    private static BigDecimal decimal(float v) {
        // Float.toString gives the shortest decimal that reads back as the same float, so 0.1f
        // becomes 0.1 rather than its long binary expansion.
        return new BigDecimal(Float.toString(v));
    }
}
