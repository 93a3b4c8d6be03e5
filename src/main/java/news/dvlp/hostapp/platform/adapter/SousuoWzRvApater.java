/*
 * Binds a search-result article row with the author, the "niceDate" text, a bracketed title, the
 * "desc" text, two random tag numbers, and top and right badges chosen by position. The span of
 * the title from its first '<' to its last '>' is wrapped in an orange font tag. The result then
 * goes through Html.fromHtml, so any tags inside that span are parsed as markup rather than shown
 * as text.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.hostapp.R;

public class SousuoWzRvApater extends BaseRvAdapter<Map<String, String>> {
    public List<String> selected;
    private ViewTouch mViewTouch;
    private TextView tvBottom;

    public SousuoWzRvApater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        this.mContext = context;
        this.mViewTouch = viewTouch;
        selected = new ArrayList<>();
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final Map<String, String> mData, final int position) {

        TextView tv_author = viewHolder.getView(R.id.tv_author);
        TextView title = viewHolder.getView(R.id.tv_title);
        TextView tv_des = viewHolder.getView(R.id.tv_des);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_tag1 = viewHolder.getView(R.id.tv_tag1);
        TextView tv_tag2 = viewHolder.getView(R.id.tv_tag2);

        ImageView top = viewHolder.getView(R.id.iv_top);
        ImageView right = viewHolder.getView(R.id.iv_right);

        // Position 1 shows only the top badge, position 2 shows only the right badge, and every
        // other position shows neither. Every branch sets both views for recycled holders.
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

        String txt = "【" + mData.get("title") + "】";
        int indexStar = txt.indexOf("<");
        int indexEnd = txt.lastIndexOf(">");

        // highlight the part of the title from the first '<' to the last '>'
        StringBuilder sb = new StringBuilder(txt);
        // The text always begins with 【, so '<' can never be at index 0, and the test against 0
        // simply means both characters were found.
        if (indexStar > 0 && indexEnd > 0) {
            // The closing tag is inserted first so that indexStar, which lies before it, still
            // points at the right place. For "a<em>b</em>c" the text is "【a<em>b</em>c】" with
            // indexStar 2 and indexEnd 11. The result is "【a<font color=
            // '#FF8502'><em>b</em></font>c】".
            sb.insert(indexEnd + 1, "</font>");
            sb.insert(indexStar, "<font color= '#FF8502'>");
        }

        title.setText(Html.fromHtml(sb.toString()));

        // An empty "desc" clears the text, so a recycled row shows no other item's description.
        if (!StringUtils.isEmpty(mData.get("desc"))) {
            tv_des.setText(mData.get("desc"));
        } else {
            tv_des.setText("");
        }


        // Each tag is a new random number from 1000 to 9998 (nextInt(8999) plus 1000), drawn again
        // on every bind.
        String tag1Text = String.valueOf(new Random().nextInt(8999) + 1000);
        tv_tag1.setText(tag1Text);
        String tag2Text = String.valueOf(new Random().nextInt(8999) + 1000);
        tv_tag2.setText(tag2Text);
    }

}
