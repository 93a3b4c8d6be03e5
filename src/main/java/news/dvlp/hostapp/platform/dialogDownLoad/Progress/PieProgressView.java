/*
 * Round progress for the update dialog's download: a grey disc with a pie slice that grows with
 * the percent given to setInputData, and the percent written in its middle.
 */
package news.dvlp.hostapp.platform.dialogDownLoad.Progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;

    public PieProgressView(Context context) {
        this(context, null);
    }

    public PieProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** percent is 0..100; values outside are clamped. The caller invalidates. */
    public void setInputData(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawOval(oval, paint);
        paint.setColor(Color.parseColor("#E41A28"));
        canvas.drawArc(oval, -90, percent * 3.6f, true, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(percent + "%", oval.centerX(), oval.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
