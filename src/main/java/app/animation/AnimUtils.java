/*
 * Shared interpolator instances and small linear-interpolation helpers for animation code.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimUtils {

    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();

    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();

    public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();

    public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();

    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * The fraction is not clamped. For 0→10, fraction 0 gives 0, 1 gives 10, and 1.5 gives 15.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * Maps the play time inside [startFraction, endFraction] to 0..1 and interpolates. With
     * 0.2..0.6 at 0.4 the fraction is 0.5. Equal bounds never divide by zero, because one of the
     * two checks always returns first.
     */
    public static float clampedLerp(float startValue,float endValue,
                                    float startFraction,float endFraction,float currentAnimationPlayTime){
        if (currentAnimationPlayTime <= startFraction){
            return startValue;
        }
        if (currentAnimationPlayTime >= endFraction){
            return endValue;
        }
        return lerp(startValue,endValue,
                (currentAnimationPlayTime - startFraction) / (endFraction - startFraction));
    }

    /**
     * Only the step is rounded; for 0→3 at fraction 0.5, Math.round(1.5) gives 2.
     */
    public static int lerpInt(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }

}
