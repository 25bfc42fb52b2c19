// Stand-in for SpringForce of the Android support library's dynamic-animation (android.support.animation), not served; written from the project's calls.
package android.support.animation;

/**
 * A damped spring towards a final position: stiffness and damping ratio as in the library, whose
 * constants these are.
 */
public final class SpringForce {

    public static final float STIFFNESS_MEDIUM = 1500f;

    public static final float DAMPING_RATIO_LOW_BOUNCY = 0.75f;

    private final float finalPosition;
    private float stiffness = STIFFNESS_MEDIUM;
    private float dampingRatio = 0.5f;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0) throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) throw new IllegalArgumentException("Damping ratio must be non-negative");
        this.dampingRatio = dampingRatio;
        return this;
    }

    float getFinalPosition() {
        return finalPosition;
    }

    /**
     * Position after t seconds, starting at start with no velocity (closed form of the damped
     * oscillator).
     */
    float positionAt(float start, double t) {
        double x0 = start - finalPosition;
        double w0 = Math.sqrt(stiffness);
        double z = dampingRatio;
        double x;
        if (z < 1) {
            double wd = w0 * Math.sqrt(1 - z * z);
            x = Math.exp(-z * w0 * t) * (x0 * Math.cos(wd * t) + (z * w0 * x0 / wd) * Math.sin(wd * t));
        } else if (z == 1) {
            x = (x0 + w0 * x0 * t) * Math.exp(-w0 * t);
        } else {
            double s = Math.sqrt(z * z - 1);
            double r1 = -w0 * (z - s);
            double r2 = -w0 * (z + s);
            double c2 = -r1 * x0 / (r2 - r1);
            double c1 = x0 - c2;
            x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
        }
        return (float) (finalPosition + x);
    }

    /**
     * Time in seconds after which the motion stays within a thousandth of the start distance.
     */
    double settleTime() {
        // The library has no fixed settle time, since its spring stops at rest thresholds. Here a
        // zero ratio counts as 0.05 and the time caps at 5 s; with the defaults, ln 1000 / (0.5 ×
        // √1500 ≈ 19.4) + 0.05 ≈ 0.41 s.
        double w0 = Math.sqrt(stiffness);
        double z = Math.max(dampingRatio, 0.05);
        return Math.min(5.0, Math.log(1000) / (z * w0) + 0.05);
    }
}
