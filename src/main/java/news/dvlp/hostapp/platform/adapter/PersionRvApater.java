/*
 * Fills an article row from a string map with the date, the title, a "Flag:" label built from
 * "superChapterName" and a line of three random counters. It then attaches a tap listener to the
 * row layout. The listener captures this bind's map, and each rebind replaces it, so a tap always
 * acts on the item currently bound to the holder.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.Random;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.WebXcXActivity;

/**
 * Binds one article row and opens its "link" in WebXcXActivity when the row is tapped.
 */
public class PersionRvApater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch mViewTouch;
    private TextView tv_time;

    public PersionRvApater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        this.mContext = context;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final Map<String, String> taskBeans, final int position) {
        TextView time = viewHolder.getView(R.id.time);
        time.setText(taskBeans.get("niceDate"));

        TextView title = viewHolder.getView(R.id.title);
        title.setText(taskBeans.get("title"));

        TextView flag = viewHolder.getView(R.id.flag);
        // A missing "superChapterName" becomes the text "Flag:null" through string concatenation.
        flag.setText("Flag:" + taskBeans.get("superChapterName"));

        TextView des = viewHolder.getView(R.id.des);
        // nextInt(899) gives 0..898, so each counter is a new number from 1000 to 1898, for
        // example 1000浏览/1450喜欢/1898评论. All three counters are drawn again on every bind.
        String viewCount = String.valueOf(new Random().nextInt(899) + 1000);
        String likeCount = String.valueOf(new Random().nextInt(899) + 1000);
        String commentCount = String.valueOf(new Random().nextInt(899) + 1000);
        des.setText(viewCount + "浏览/" + likeCount + "喜欢/" + commentCount + "评论");

        LinearLayout layout = viewHolder.getView(R.id.layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An absent or empty "link" shows a short toast, and no activity is started.
                if (StringUtils.isEmpty(taskBeans.get("link"))) {
                    ToastUtils.showShortToast("傲娇的文章详情不想让你看...");
                } else {
                    // The page receives the link under "baseurl", while "mTitle" carries the
                    // author rather than the title. The activity is started from the context given
                    // to the constructor.
                    Intent intent = new Intent(mContext, WebXcXActivity.class);
                    intent.putExtra("baseurl", taskBeans.get("link"));
                    intent.putExtra("mTitle", taskBeans.get("author"));
                    mContext.startActivity(intent);
                }

            }
        });

    }

}
