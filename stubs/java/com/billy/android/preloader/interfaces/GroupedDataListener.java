/*
 * Stand-in for PreLoader's GroupedDataListener (com.billy.android:pre-loader, served by no registry).
 * Only the unused news.dvlp.dlib.loader interfaces extend it and nothing calls a member: it has none.
 */
package com.billy.android.preloader.interfaces;

public interface GroupedDataListener<DATA> {
}
