/*
 * Binds an article row from a string map with the author, the "niceDate" text, a title wrapped in
 * 【】 corner brackets, and two tag numbers drawn at random. The top and right badge images depend
 * only on the row's position. Both badges are set in every branch, so a recycled holder does not
 * keep the previous row's badges.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.hostapp.R;

public class HomeRvApater extends BaseRvAdapter<Map<String, String>> {
    public List<String> selected;
    private ViewTouch mViewTouch;

    private TextView tvBottom;
    public HomeRvApater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        this.mContext = context;
        this.mViewTouch = viewTouch;
        selected = new ArrayList<>();
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final Map<String, String> mData, final int position) {

        TextView tv_author = viewHolder.getView(R.id.tv_author);
        TextView title = viewHolder.getView(R.id.tv_title);
        TextView view = viewHolder.getView(R.id.tv_des);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_tag1 = viewHolder.getView(R.id.tv_tag1);
        TextView tv_tag2 = viewHolder.getView(R.id.tv_tag2);

        ImageView top = viewHolder.getView(R.id.iv_top);
        ImageView right = viewHolder.getView(R.id.iv_right);

        // Position alone picks the badge. Position 1 shows only the top badge, position 2 shows
        // only the right badge, and position 0 and all later positions show neither.
        if (position == 0) {
            top.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        } else if (position == 1) {
            top.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        } else if (position == 2) {
            top.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        }

        tv_author.setText(mData.get("author"));
        tv_time.setText(mData.get("niceDate"));
        // Java string concatenation turns a missing title into the text "null", so the row then
        // reads 【null】.
        title.setText("【" + mData.get("title") + "】");

        // nextInt(8999) yields 0..8998, so each tag is a new random number from 1000 to 9998. The
        // numbers are drawn again on every bind, so a row scrolled out and back shows different
        // ones.
        String tag1Text = String.valueOf(new Random().nextInt(8999) + 1000);
        tv_tag1.setText(tag1Text);
        String tag2Text = String.valueOf(new Random().nextInt(8999) + 1000);
        tv_tag2.setText(tag2Text);
    }

}
