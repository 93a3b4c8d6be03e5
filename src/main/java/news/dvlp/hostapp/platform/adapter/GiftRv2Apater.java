/*
 * Binds one gift row from a string map: "title" and "des" fill the name and description, "imgUrl"
 * loads into the round head image, and "createdtime" is shown as a year-month-day date.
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

public class GiftRv2Apater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch mViewTouch;
    private TextView tv_time;

    public GiftRv2Apater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        this.mContext = context;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final Map<String, String> mData, final int position) {
        TextView hot_name = (TextView) viewHolder.getView(R.id.hot_name);
        hot_name.setText(mData.get("title"));

        TextView hot_dec = (TextView) viewHolder.getView(R.id.hot_dec);
        hot_dec.setText(mData.get("des"));

        RoundImageView hot_head = (RoundImageView) viewHolder.getView(R.id.hot_head);
        String imgUrl = mData.get("imgUrl");
        // GlideUtils is handed the gift mipmap as the fallback image for this row.
        GlideUtils.load(mContext, hot_head, imgUrl, R.mipmap.im_icon_lipin_item_icon_lip);

        // "createdtime" is epoch milliseconds held as text, and "0" is the fallback passed to
        // formatNull; a non-numeric value makes Long.parseLong throw NumberFormatException and the
        // bind stops.
        long times = Long.parseLong(StringUtils.formatNull(mData.get("createdtime"), "0"));
        Date date = new Date(times);
        // A new formatter is built on each bind and uses the device's default time zone, so
        // 86400000 shows as 1970年01月02日 under UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String format = sdf.format(date);
        TextView tv_time = viewHolder.getView(R.id.tTime);
        tv_time.setText(format);


    }


}
