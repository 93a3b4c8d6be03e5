/*
 * Binds a system notice row. The sender label is fixed text, the body comes from "tContent", and
 * "tTime" in epoch milliseconds is shown as a year-month-day date.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.hostapp.R;

public class SysMesRvApater extends BaseRvAdapter<Map<String, String>> {
    public List<String> selected;
    private ViewTouch mViewTouch;

    public SysMesRvApater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        this.mContext = context;
        this.mViewTouch = viewTouch;
        selected = new ArrayList<>();
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final Map<String, String> mData, final int position) {

        TextView hot_name = (TextView) viewHolder.getView(R.id.hot_name);
        // The sender name is constant and never read from the map.
        hot_name.setText("Tobin(通知)");
        TextView hot_dec = (TextView) viewHolder.getView(R.id.hot_dec);
        hot_dec.setText(mData.get("tContent"));

        // "tTime" has no fallback here, so a missing or non-numeric value makes Long.parseLong
        // throw NumberFormatException and the bind stops.
        long times = Long.parseLong(mData.get("tTime"));
        Date date = new Date(times);
        // The date is formatted in the device's default time zone, so 0 shows as 1970年01月01日 under
        // UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String format = sdf.format(date);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        tv_time.setText(format);
    }

}
