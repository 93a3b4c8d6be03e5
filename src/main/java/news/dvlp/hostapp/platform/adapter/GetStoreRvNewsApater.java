/*
 * Styles string rows by cycling four background and title-color pairs in order of position,
 * repeating every four rows. No item data is bound to the views.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.hostapp.R;

public class GetStoreRvNewsApater extends BaseRvAdapter<String> {
    private ViewTouch mViewTouch;
    /**
     * Reassigned on every bind; these fields only carry the current row's views into the styling
     * branches.
     */
    private TextView  tv_title;
    private LinearLayout layouItem;

    public GetStoreRvNewsApater(Context mContext, int itemLayoutId, ViewTouch viewTouch) {
        super(mContext, itemLayoutId);
        this.mContext = mContext;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder holder, final String taskBeans, final int position) {
        tv_title                       = holder.getView(R.id.tv_title);
        layouItem                      = holder.getView(R.id.layout_item_bg);
        // position%4 picks the style. For example, position 6 gives 6%4 = 2 and uses
        // im_bg_get_store3 with #82C182. Adapter positions are not negative, so one of the four
        // branches always matches.
        if (position%4==0){
            layouItem.setBackgroundResource(R.mipmap.im_bg_get_store1);
            tv_title.setTextColor(Color.parseColor("#AF9CCE"));
        }else if (position%4==1){
            layouItem.setBackgroundResource(R.mipmap.im_bg_get_store2);
            tv_title.setTextColor(Color.parseColor("#928C72"));
        }else if (position%4==2){
            layouItem.setBackgroundResource(R.mipmap.im_bg_get_store3);
            tv_title.setTextColor(Color.parseColor("#82C182"));
        }else if (position%4==3){
            layouItem.setBackgroundResource(R.mipmap.im_bg_get_store4);
            tv_title.setTextColor(Color.parseColor("#86C0E2"));
        }
    }
}
