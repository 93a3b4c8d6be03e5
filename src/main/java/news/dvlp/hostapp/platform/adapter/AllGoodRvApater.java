/*
 * Binds one cover image per row. A non-empty imgUrl is loaded through GlideUtils with a
 * placeholder; otherwise the first three positions get their own bundled images.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;

import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.dview.RoundImageView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.utils.GlideUtils;

public class AllGoodRvApater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch mViewTouch;


    public AllGoodRvApater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        mContext = context;
        mViewTouch = viewTouch;

    }


    @Override
    protected void convert(ViewHolder viewHolder, Map<String, String> mdata, final int position) {
        RoundImageView book1 = viewHolder.getView(R.id.iv_book1);

        String imgUrl = mdata.get("imgUrl");
        // With an empty or missing imgUrl, positions 0, 1 and 2 get images a, b and c. Position 3
        // and later set nothing, so the view keeps whatever image it already had.
        if (!StringUtils.isEmpty(imgUrl)) {
            GlideUtils.load(mContext, book1, imgUrl, R.mipmap.im_icon_all_jx_booka);
        } else {
            if (position == 0) {
                book1.setImageResource(R.mipmap.im_icon_all_jx_booka);
            } else if (position == 1) {
                book1.setImageResource(R.mipmap.im_icon_all_jx_bookb);
            } else if (position == 2) {
                book1.setImageResource(R.mipmap.im_icon_all_jx_bookc);
            }
        }

    }


}
