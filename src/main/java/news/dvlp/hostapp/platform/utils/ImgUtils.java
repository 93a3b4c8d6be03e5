package news.dvlp.hostapp.platform.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

public class ImgUtils {

    /** Draws a laid-out view into a new bitmap of its size. */
    public static Bitmap viewConversionBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the image view over the top left of the (mutable) bitmap and returns the bitmap. */
    public static Bitmap bitmapInBitmap(Bitmap bitmap, ImageView imageView) {
        imageView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
