/*
 * Stand-in for Banner 1.4's ImageLoader (served by no registry): pages are cropped ImageViews; the
 * subclass (the app's GlideImageLoader) shows the image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
