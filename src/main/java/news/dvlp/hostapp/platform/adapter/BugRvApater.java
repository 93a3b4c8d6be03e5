/*
 * Shows a list of tag labels whose selected look comes from a parallel list of "1"/"0" strings
 * indexed by row position. A tap flips the label's background at once and reports the position and
 * the new state string through ViewTouch.btnBuyClick. This adapter only reads mCheckState and
 * never writes it.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.hostapp.R;

public class BugRvApater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch            mViewTouch;
    private TextView             tv_time;
    /**
     * Must have at least as many entries as there are items, and none null, or
     * get(position).equals throws while binding or tapping.
     */
    ArrayList<String>            mCheckState;//每个位置的选中状态，"1" 为选中，"0" 为未选中
    public BugRvApater(Context mContext, int itemLayoutId, ViewTouch viewTouch, ArrayList<String> checkState) {
        super(mContext, itemLayoutId);
        this.mContext = mContext;
        this.mViewTouch = viewTouch;
        this.mCheckState =checkState;
    }

    @Override
    protected void convert(final ViewHolder holder, final Map<String, String> mData, final int position) {
        final TextView tvTitle = holder.getView(R.id.tag);
        tvTitle.setText(mData.get("title"));
        // Background is set on every bind in both branches so that a recycled label never keeps
        // the previous item's look.
        if (mCheckState.get(position).equals("1")){
            tvTitle.setBackgroundResource(R.drawable.im_bg_flag_yellow_line);
        }else {
            tvTitle.setBackgroundResource(R.drawable.im_bg_flag_yellow_lineo);
        }
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "0" counts as selected here, so tapping it sends "0". For
                // example, a row at "1" switches to the unselected background and reports "0".
                if (mCheckState.get(position).equals("0")){
                    tvTitle.setBackgroundResource(R.drawable.im_bg_flag_yellow_line);
                    mViewTouch.btnBuyClick(position, false, "1");
                }else {
                    tvTitle.setBackgroundResource(R.drawable.im_bg_flag_yellow_lineo);
                    mViewTouch.btnBuyClick(position, false, "0");
                }
            }
        });
    }

}
