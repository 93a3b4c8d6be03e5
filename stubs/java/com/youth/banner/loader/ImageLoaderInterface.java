/*
 * Stand-in for Banner 1.4's ImageLoaderInterface (served by no registry): makes one page's view and
 * shows one entry of Banner.setImages in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
