/*
 * Adapter for map rows whose convert does nothing, so each row shows its item layout exactly as
 * inflated and the map is never read.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;

public class MiJianDeatilsRv1Apater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch mViewTouch;
    private TextView tv_time;

    public MiJianDeatilsRv1Apater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        this.mContext = context;
        this.mViewTouch = viewTouch;
    }

    /**
     * Because the body is empty, a recycled holder keeps whatever state its views already had.
     */
    @Override
    protected void convert(final ViewHolder viewHolder, final Map<String, String> taskBeans, final int position) {

    }

}
