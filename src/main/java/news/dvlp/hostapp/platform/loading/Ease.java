/*
 * Supplies a cubic Bézier interpolator with control points (0.42, 0) and (0.58, 1), the CSS
 * ease-in-out curve.
 */
package news.dvlp.hostapp.platform.loading;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class Ease {

    public static Interpolator inOut() {
        return PathInterpolatorCompat.create(.42f, 0f, .58f, 1f);
    }
}
