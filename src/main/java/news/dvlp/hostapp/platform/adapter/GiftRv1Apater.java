/*
 * Binds a gift row by loading its image from "imgUrl". It also turns "createdtime" into a date
 * formatted with the pattern yyyy年MM月dd日.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.dview.RoundImageView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.utils.GlideUtils;

public class GiftRv1Apater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch  mViewTouch;
    private TextView   tv_time;
    public GiftRv1Apater(Context mContext, int itemLayoutId, ViewTouch viewTouch) {
        super(mContext, itemLayoutId);
        this.mContext = mContext;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder holder, final Map<String, String> mData, final int position) {
        RoundImageView book1 = holder.getView(R.id.iv_book1);
        String imgUrl = mData.get("imgUrl");
        // R.mipmap.im_icon_lipin_rv1_kapian is passed as the placeholder argument.
        GlideUtils.load(mContext, book1, imgUrl, R.mipmap.im_icon_lipin_rv1_kapian);
        // "createdtime" is read as milliseconds since the epoch. A missing value becomes "0",
        // which is the epoch itself, and a non-numeric value makes Long.parseLong throw during
        // binding.
        long times = Long.parseLong(StringUtils.formatNull(mData.get("createdtime"), "0"));
        Date date = new Date(times);
        // SimpleDateFormat uses the device's default locale and time zone, so the same timestamp
        // can format to a different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        sdf.format(date);
    }
}
