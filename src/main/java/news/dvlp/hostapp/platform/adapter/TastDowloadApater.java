/*
 * Adapter over plain string items whose convert does nothing, so every row shows its inflated
 * layout unchanged and the item string is never read.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;

public class TastDowloadApater extends BaseRvAdapter<String> {
    public List<String> selected;
    private ViewTouch mViewTouch;
    private TextView tvBottom;

    public TastDowloadApater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        this.mContext = context;
        this.mViewTouch = viewTouch;
        selected = new ArrayList<>();
    }

    /**
     * An empty body means recycled holders keep whatever their views last displayed.
     */
    @Override
    protected void convert(final ViewHolder viewHolder, final String taskBeans, final int position) {

    }

}
