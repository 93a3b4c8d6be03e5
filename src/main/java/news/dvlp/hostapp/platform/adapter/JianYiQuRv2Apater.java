/*
 * Binds a suggestion row showing the poster's name and signature, the "tContent" text in a short
 * view and in an expandable long view, up to three tag labels from the JSON array in "tflag", a
 * review-state label, and a circular avatar from "logoUrl". Each bind first collapses the long
 * panel, shows the expand button, hides the help layout and hides all three tag views. Only then
 * does it fill the views from the map, so a recycled holder always starts collapsed and untagged.
 * The constructor reads the logged-in user's id once from shared preferences into uId.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.dview.CircleImageView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.utils.Glide2Utils;
import news.dvlp.hostapp.platform.utils.JsonUtil;

public class JianYiQuRv2Apater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch mViewTouch;
    private TextView tv_time;
    private String uId;

    public JianYiQuRv2Apater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        this.mContext = context;
        this.mViewTouch = viewTouch;
        // The "LoginUser" entry in the "UserMes" preferences is read only at construction, so the
        // adapter does not see a login change made after it is built.
        String loginUser = (String) new DSharedPreferencesHelper(context, "UserMes").getSharedPreference("LoginUser", "");
        // Concatenating with "" stores whatever get returns as text; if get returns null, uId
        // holds the word "null".
        uId = "" + JsonUtil.parseJsonStr(loginUser).get("uId");
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final Map<String, String> mData, final int position) {

        TextView hot_name = (TextView) viewHolder.getView(R.id.hot_name);
        CircleImageView hot_head = (CircleImageView) viewHolder.getView(R.id.hot_head);

        TextView hot_dec = (TextView) viewHolder.getView(R.id.hot_dec);
        TextView longTxt = (TextView) viewHolder.getView(R.id.longTxt);
        TextView shortText = (TextView) viewHolder.getView(R.id.shortText);

        TextView flag1 = (TextView) viewHolder.getView(R.id.flag1);
        TextView flag2 = (TextView) viewHolder.getView(R.id.flag2);
        TextView flag3 = (TextView) viewHolder.getView(R.id.flag3);

        TextView tvState = (TextView) viewHolder.getView(R.id.tvState);

        LinearLayout btn_bottom = (LinearLayout) viewHolder.getView(R.id.btn_bottom);
        LinearLayout btn_top = (LinearLayout) viewHolder.getView(R.id.btn_top);
        LinearLayout layout_help = (LinearLayout) viewHolder.getView(R.id.layout_help);
        RelativeLayout layout_short = (RelativeLayout) viewHolder.getView(R.id.layout_short);
        LinearLayout layout_long = (LinearLayout) viewHolder.getView(R.id.layout_long);

        // Listeners are reattached on every bind so they capture this holder's own views; the
        // expand button hides itself and the collapse button restores it. Each bind starts
        // collapsed.
        layout_long.setVisibility(View.GONE);
        btn_bottom.setVisibility(View.VISIBLE);
        btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_long.setVisibility(View.VISIBLE);
                btn_bottom.setVisibility(View.GONE);
            }
        });
        btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_bottom.setVisibility(View.VISIBLE);
                layout_long.setVisibility(View.GONE);
            }
        });

        // The help layout is hidden on every bind, and nothing in this adapter shows it again.
        layout_help.setVisibility(View.GONE);

        hot_name.setText(mData.get("name"));
        // formatNull is given a fixed default signature to use in place of a missing "nickdes".
        hot_dec.setText(StringUtils.formatNull(mData.get("nickdes"), "签名是Tobin送的..."));
        // The same "tContent" feeds both the short and the long view. The expand and collapse
        // listeners above decide which of the two the user sees.
        longTxt.setText(mData.get("tContent"));
        shortText.setText(mData.get("tContent"));

        // The isEmpty check keeps an absent or empty "tflag" from ever reaching JSON.parseArray.
        if (StringUtils.isEmpty(mData.get("tflag"))) {
            flag1.setVisibility(View.GONE);
            flag2.setVisibility(View.GONE);
            flag3.setVisibility(View.GONE);
        } else {
            // "tflag" must be a JSON array; entries beyond the third are ignored. With fewer than
            // three entries, the unused flag views stay hidden.
            flag1.setVisibility(View.GONE);
            flag2.setVisibility(View.GONE);
            flag3.setVisibility(View.GONE);
            // The loop index picks the view, so the array order decides where each label lands.
            // For ["a","b"], flag1 shows a and flag2 shows b.
            JSONArray array = JSON.parseArray(mData.get("tflag"));
            for (int i = 0; i < array.size(); i++) {
                if (i == 0) {
                    flag1.setVisibility(View.VISIBLE);
                    flag1.setText(array.getString(i));
                }
                if (i == 1) {
                    flag2.setVisibility(View.VISIBLE);
                    flag2.setText(array.getString(i));
                }
                if (i == 2) {
                    flag3.setVisibility(View.VISIBLE);
                    flag3.setText(array.getString(i));
                }
            }
        }


        // Only the exact text "0" in "hState" shows the under-review label. Any other value,
        // including a missing one, shows the adopted label.
        if ("0".equals(mData.get("hState"))) {
            tvState.setText("审核中");
        } else {
            tvState.setText("已采纳");
        }

        // loadCrop is given the default head mipmap as the fallback for the circular avatar.
        Glide2Utils.loadCrop(mContext, hot_head, mData.get("logoUrl"), R.mipmap.im_icom_emp_head);

    }


}
