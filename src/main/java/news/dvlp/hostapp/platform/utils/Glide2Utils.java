/*
 * Builds Glide requests that shape the image. loadCrop uses Glide's circle crop, with one
 * placeholder for loading, error and a null URL. loadTopUrl and loadBottomUrl both go through
 * loadEdge, which first center-crops the image to the view's size and then applies EdgeCorners.
 * EdgeCorners draws the cropped bitmap with all corners rounded, then paints half of it square
 * again, and adds its radius and edge to the disk cache key.
 */
package news.dvlp.hostapp.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * Glide loads with a shape: a circle for avatars, or rounded corners on the top or bottom edge.
 */
public class Glide2Utils {

    public static void loadCrop(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }

    public static void loadTopUrl(Context context, ImageView imageView, String url, int radius) {
        loadEdge(context, imageView, url, radius, true);
    }

    public static void loadBottomUrl(Context context, ImageView imageView, String url, int radius) {
        loadEdge(context, imageView, url, radius, false);
    }

    /**
     * Order matters: CenterCrop runs first, so EdgeCorners gets a bitmap already at the target
     * size and the rounded corners land on the visible edges. These loads set no placeholder.
     */
    private static void loadEdge(Context context, ImageView imageView, String url, int radius, boolean top) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new EdgeCorners(radius, top)))
                .into(imageView);
    }

    /** Rounds the two corners of one edge (in pixels) and leaves the other two square. */
    private static class EdgeCorners extends BitmapTransformation {
        private final int radius;
        private final boolean top;

        EdgeCorners(int radius, boolean top) {
            this.radius = radius;
            this.top = top;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            // Takes a reusable ARGB_8888 bitmap from Glide's pool; it needs alpha so that the
            // cut-away corners stay transparent.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Canvas canvas = new Canvas(result);
            // The first pass rounds all four corners. The second redraws one half as a plain
            // rectangle with the same shader, which squares that half's corners. Example: with top
            // true and h = 200, the rectangle from y = 100 to 200 covers the bottom half, so only
            // the top corners stay round.
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            canvas.drawRect(top ? new RectF(0, h / 2f, w, h) : new RectF(0, 0, w, h / 2f), paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key must hold radius and top. Otherwise the top and bottom variants, or
            // different radii, of the same URL would share one cache entry.
            messageDigest.update(("EdgeCorners" + radius + top).getBytes(CHARSET));
        }
    }
}
