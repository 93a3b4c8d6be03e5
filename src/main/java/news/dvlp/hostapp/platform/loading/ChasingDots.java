/*
 * Animates a looping 0 to 1 value over two seconds, stores it and invalidates, and draw turns that
 * value into a full rotation of the canvas plus a size for each dot. start and stop drive the
 * animator; colour, alpha and filter all go to the one paint.
 */
package news.dvlp.hostapp.platform.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: two dots at opposite ends of a turning circle, each growing and shrinking
 * in turn, eased in and out.
 */
public class ChasingDots extends Drawable implements Animatable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Interpolator mEase = Ease.inOut();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mFraction;

    public ChasingDots() {
        mAnimator.setDuration(2000);
        // The linear interpolator keeps the rotation steady; easing is applied per dot in draw
        // instead.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        // Each dot's radius is a quarter of the shorter side, and each sits that far in from the
        // top or bottom, so at full size it touches the edge.
        float dot = size / 4f;
        canvas.save();
        canvas.rotate(360f * mFraction, bounds.exactCenterX(), bounds.exactCenterY());
        for (int i = 0; i < 2; i++) {
            // each dot grows over one half of the turn and shrinks over the other, half a turn apart
            float phase = (mFraction * 2 + i) % 2f;
            // At fraction 0, dot 0 has phase 0 and scale 0 while dot 1 has phase 1, which folds to
            // 1, at full size; at 0.5 the two have swapped.
            float scale = mEase.getInterpolation(phase < 1 ? phase : 2 - phase);
            float cy = i == 0 ? bounds.exactCenterY() - size / 2 + dot : bounds.exactCenterY() + size / 2 - dot;
            canvas.drawCircle(bounds.exactCenterX(), cy, dot * scale, mPaint);
        }
        canvas.restore();
    }

    @Override
    public void start() {
        // Guarded so a second start does not restart the loop from zero.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the dots are painted and the rest of the bounds stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
