/*
 * Decodes a raw resource into a Movie and draws the frame that matches the time since the first
 * draw. Each draw schedules the next one, so the animation loops for as long as the view is shown.
 */
package news.dvlp.dlib_ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF from res/raw in a loop (the loading dialog's animation).
 */
public class GifView extends View {
    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int rawResId) {
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        movie = Movie.decodeStream(getResources().openRawResource(rawResId));
        // Setting the start to 0 makes the next onDraw restart playback at the first frame.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The view wants the GIF's own pixel size; resolveSize keeps that size unless the
            // parent's spec limits or fixes it.
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                    resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The clock starts at the first draw, not when the resource is set.
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // Example: duration 1000 ms and 2500 ms since start gives time 500, halfway through the
        // third loop.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        movie.draw(canvas, 0, 0);
        // A zero duration, such as a single-frame image, draws once and stops asking for redraws.
        if (duration > 0) {
            postInvalidateOnAnimation();
        }
    }
}
