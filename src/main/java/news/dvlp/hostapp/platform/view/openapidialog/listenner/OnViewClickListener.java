/*
 * Receives the holder, the clicked view and the BCDialog; the controller only stores this listener
 * and returns it.
 */
package news.dvlp.hostapp.platform.view.openapidialog.listenner;

import android.view.View;

import news.dvlp.hostapp.platform.view.openapidialog.BCDialog;
import news.dvlp.hostapp.platform.view.openapidialog.base.BindViewHolder;

/**
 * 设置点击事件的接口
 */

public interface OnViewClickListener {

    void onViewClick(BindViewHolder bindViewHolder, View v, BCDialog dialog);

}
