/*
 * Dialog layouts the controller can bind; setChildView binds only TITLE_MSG.
 */
package news.dvlp.hostapp.platform.view.openapidialog;

public enum DialogType {
    TITLE_MSG,//带标题、消息内容、按钮的dialog
    MSG,
}
