/*
 * Stand-in for Banner 1.4's OnBannerListener (com.youth.banner:banner, served by no registry):
 * told which image of Banner.setImages was tapped, counting from 0.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
