/*
 * Adapter for string items that looks up each row's title view and binds no data to it.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.widget.TextView;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.hostapp.R;

public class GetReadRvApater extends BaseRvAdapter<String> {
    private ViewTouch mViewTouch;
    /**
     * Overwritten on every bind, so it refers to the title view of the row bound most recently.
     */
    private TextView  tv_title;

    public GetReadRvApater(Context mContext, int itemLayoutId, ViewTouch viewTouch) {
        super(mContext, itemLayoutId);
        this.mContext = mContext;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder holder, final String taskBeans, final int position) {
        tv_title = holder.getView(R.id.tv_title);
    }
}
