/*
 * Binds a tile with a logo and a title from a string map. One fixed sentinel title marks a special
 * create tile, which shows an add icon instead of a loaded logo. Taps on the logo go to the
 * ViewTouch callback passed at construction, which decides what happens next.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.utils.Glide2Utils;

public class ScxRvApater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch mViewTouch;
    private TextView tv_time;

    public ScxRvApater(Context context, int itemLayoutid, ViewTouch viewTouch) {
        super(context, itemLayoutid);
        this.mContext = context;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final Map<String, String> mData, final int position) {

        ImageView imgLogo = (ImageView) viewHolder.getView(R.id.imgLogo);
        TextView tv_empView = (TextView) viewHolder.getView(R.id.tv_empView);

        TextView tvTitle = viewHolder.getView(R.id.tv_name);
        tvTitle.setText(mData.get("title"));

        // the placeholder item shows the "create" icon instead of a logo
        if ("tobin".equals(mData.get("title"))) {
            imgLogo.setImageResource(R.mipmap.im_icon_add2);
            tvTitle.setText("创建");
            // INVISIBLE, unlike GONE, keeps the label's space, so the create icon stays aligned
            // with the logo tiles around it.
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            // Ordinary tiles load "logoUrl" center-cropped with a default mipmap as the fallback.
            // The title is made visible again because the holder may have last shown the create
            // tile.
            Glide2Utils.loadCrop(mContext, imgLogo, mData.get("logoUrl"), R.mipmap.im_icon_xcx_def);
            tvTitle.setVisibility(View.VISIBLE);
        }


        // The callback receives the bound position, false as its second argument, and the map's
        // title. For the create tile that title is the sentinel text, which lets the receiver tell
        // that tile apart.
        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewTouch.btnBuyClick(position, false, mData.get("title"));
            }
        });

    }

}
