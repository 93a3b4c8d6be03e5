/*
 * Binds a person row from a string map, showing the name, a fixed description and an avatar.
 * Tapping the follow button starts PersonActivity. The row's "unid", "name" and "headimg" values
 * travel as extras named "dvlpId", "name" and "headimg".
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.dview.CircleImageView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.PersonActivity;
import news.dvlp.hostapp.platform.utils.GlideUtils;

/**
 * Items are maps keyed by "name", "headimg" and "unid".
 */
public class GetFollow2RvApater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch mViewTouch;

    public GetFollow2RvApater(Context mContext, int itemLayoutId, ViewTouch viewTouch) {
        super(mContext, itemLayoutId);
        this.mContext = mContext;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder holder, final Map<String, String> taskBeans, final int position) {
        LinearLayout btn_follow = holder.getView(R.id.btn_follow);
        TextView hot_name = holder.getView(R.id.hot_name);
        TextView hot_dec = holder.getView(R.id.hot_dec);
        CircleImageView imageView = holder.getView(R.id.hot_head);
        hot_name.setText(taskBeans.get("name"));
        // The description is the same fixed text for every row and does not come from the item
        // map.
        hot_dec.setText("我是demo...");
        // The avatar uses R.mipmap.im_icon_user as the placeholder argument of GlideUtils.load.
        GlideUtils.load(mContext, imageView, taskBeans.get("headimg"), R.mipmap.im_icon_user);
        // The listener is replaced on each bind, and the map it captures is the item now bound to
        // this holder.
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PersonActivity.class);
                // The person's "unid" value is sent under the key "dvlpId".
                intent.putExtra("dvlpId",taskBeans.get("unid"));
                intent.putExtra("name",taskBeans.get("name"));
                intent.putExtra("headimg",taskBeans.get("headimg"));
                mContext.startActivity(intent);
            }
        });
    }
}
