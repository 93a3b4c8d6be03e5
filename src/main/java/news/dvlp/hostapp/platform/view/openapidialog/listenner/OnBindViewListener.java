/*
 * The controller takes this callback from SYParams and hands it out through getOnBindViewListener.
 */
package news.dvlp.hostapp.platform.view.openapidialog.listenner;

import news.dvlp.hostapp.platform.view.openapidialog.base.BindViewHolder;

/**
 * 绑定自定义dialog view的接口
 */

public interface OnBindViewListener {

    void bindView(BindViewHolder bindViewHolder);
}
