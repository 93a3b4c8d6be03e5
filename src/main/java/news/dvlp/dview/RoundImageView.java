/*
 * Draws an ImageView's picture centre-cropped through a bitmap shader into a rounded rectangle, or
 * into a circle when the corner radius reaches half the shorter side. onDraw picks the radius from
 * the type and hands off to drawRounded, which CircleImageView also uses. When drawRounded finds
 * no bitmap or no size, the plain ImageView drawing runs instead.
 */
package news.dvlp.dview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image with rounded corners ({@code type} round, the default) or as
 * a circle ({@code type} circle).
 */
public class RoundImageView extends ImageView {

    /**
     * Type 0 is circle; any other value, including the default 1, uses the fixed corner radius.
     */
    private static final int TYPE_CIRCLE = 0;

    private final int mType;
    private final int mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
        // Defaults to 10dp in pixels, for example 30 at density 3.
        mRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_radius,
                Math.round(10 * context.getResources().getDisplayMetrics().density));
        mType = a.getInt(R.styleable.RoundImageView_type, 1);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mType == TYPE_CIRCLE ? Math.min(getWidth(), getHeight()) / 2f : mRadius;
        if (!drawRounded(this, canvas, radius)) {
            super.onDraw(canvas);
        }
    }

    /**
     * Draws the view's image scaled to fill it (centre crop) into a rectangle with corners of the
     * given radius; a radius of half the smaller side gives a circle. Returns false when there is
     * no image to draw this way.
     */
    static boolean drawRounded(ImageView view, Canvas canvas, float radius) {
        Bitmap bitmap = toBitmap(view.getDrawable());
        int width = view.getWidth();
        int height = view.getHeight();
        if (bitmap == null || width == 0 || height == 0) {
            return false;
        }
        // The larger ratio makes the bitmap cover both sides, then the translate centres the
        // overflow: a 50x50 bitmap in a 200x100 view scales by 4 to 200x200 and moves up by 50.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // When the radius is at least half the shorter side, drawing is kept to a centred square
        // so the rounded rect comes out as a circle; for 200x100 with radius 50 that square runs
        // from 50,0 to 150,100.
        float side = Math.min(width, height);
        RectF rect = radius * 2 >= side
                ? new RectF((width - side) / 2f, (height - side) / 2f, (width + side) / 2f, (height + side) / 2f)
                : new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return true;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size gives no bitmap, and the caller falls back to the
        // normal drawing; other drawables are rendered into a new ARGB bitmap of that size on each
        // call.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
