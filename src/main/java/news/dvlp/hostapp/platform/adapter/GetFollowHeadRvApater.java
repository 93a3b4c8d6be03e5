/*
 * Adapter for string items whose convert binds nothing, so each row shows only its inflated
 * layout. GetRvApater uses it for its nested horizontal lists.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;

public class GetFollowHeadRvApater extends BaseRvAdapter<String> {
    private ViewTouch  mViewTouch;

    /**
     * Takes no ViewTouch, unlike the other adapters here.
     */
    public GetFollowHeadRvApater(Context mContext, int itemLayoutId) {
        super(mContext, itemLayoutId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final ViewHolder holder, final String taskBeans, final int position) {

    }
}
