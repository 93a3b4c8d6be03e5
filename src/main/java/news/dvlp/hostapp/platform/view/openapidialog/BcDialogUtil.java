/*
 * Shows a two-button dialog with a title and content through BCDialog.Builder and reports clicks
 * to an OnDialogTwoListener. The left (negative) button dismisses the dialog and then calls
 * onLeftClick. The right (positive) button only calls onRigthClick and does not dismiss. The
 * instance fields keep listeners set through the setters, while the static showTwoDialog uses only
 * its argument.
 */
package news.dvlp.hostapp.platform.view.openapidialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.IDialog;

public class BcDialogUtil {
    private OnDialogTwoListener twoListener;
    private OnDialogOneListener oneListener;


    /**
     * dialogTwoListener is first used when a button is clicked, so a null one fails at that click
     * and not here.
     */
    public static void showTwoDialog(Context context, FragmentManager supportFragmentManager, String title,
                                     String content, String leftStr, String rigthStr, final OnDialogTwoListener
                                             dialogTwoListener){


        BCDialog.Builder builder = new BCDialog.Builder(context,supportFragmentManager);
        builder.setTitle(title).setContent(content).setNegativeButton(leftStr,new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
                dialogTwoListener.onLeftClick(dialog);
            }
        }).setPositiveButton(rigthStr, new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {

                dialogTwoListener.onRigthClick(dialog);
            }
        }).setPositiveTextColor(context.getResources().getColor(R.color.im_apphost_black)).setContentTextColor(Color.parseColor("#333333"));
        builder.show();
    }



    public void setOnDialogTwoListener(OnDialogTwoListener listener){
        this.twoListener = listener;
    }

    public void setOnDialogOneListener(OnDialogOneListener listener){
        this.oneListener = listener;
    }



    public interface OnDialogOneListener{
        void onClick(IDialog dialog);
    }

    public interface OnDialogTwoListener{
        void onLeftClick(IDialog dialog);
        void onRigthClick(IDialog dialog);
    }
}
