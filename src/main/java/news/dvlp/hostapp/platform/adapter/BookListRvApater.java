/*
 * Binds a product row from a string map with snake_case keys. It shows the picture, short title,
 * price after the coupon, coupon amount and price before the coupon. The price arithmetic follows
 * the same steps as the other product adapters. The delete button is hidden, and no click handlers
 * are set.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.dview.RoundImageView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.utils.GlideUtils;

/**
 * Items are maps keyed by "pict_url", "white_image", "short_title", "reserve_price",
 * "zk_final_price" and "coupon_amount".
 */
public class BookListRvApater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch  mViewTouch;

    public BookListRvApater(Context mContext, int itemLayoutId, ViewTouch viewTouch) {
        super(mContext, itemLayoutId);
        this.mContext = mContext;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder holder, final Map<String, String> mData, final int position) {

        RoundImageView book1       = holder.getView(R.id.iv_book1);
        String pict_url            = mData.get("pict_url");
        String white_image         = mData.get("white_image");
        // "pict_url" is preferred. When StringUtils.isEmpty reports it empty, "white_image" is
        // loaded instead, and both loads use the same placeholder resource.
        if (!StringUtils.isEmpty(pict_url)){
            GlideUtils.load(mContext, book1, pict_url, R.mipmap.im_login_bg);
        }else {
            GlideUtils.load(mContext, book1, white_image, R.mipmap.im_login_bg);
        }
        TextView tvTitle                  = holder.getView(R.id.tvTitle);
        tvTitle.setText(mData.get("short_title"));
        String reservePrice               = StringUtils.formatNull(mData.get("reserve_price"),"0");
        String zkFinalPrice               = mData.get("zk_final_price");
        String couponTgQuanPrices         = StringUtils.formatNull(mData.get("coupon_amount"), "0");
        // "zk_final_price" is used when present, else "reserve_price" (already "0" if missing).
        // For example, 39.9 with a coupon of 10 gives "¥29.9" from the BigDecimal subtraction. A
        // non-numeric value makes Double.parseDouble throw during binding.
        double  oldPrice                  = Double.parseDouble(StringUtils.formatNull(zkFinalPrice,reservePrice));
        double  newPrice                  = Double.parseDouble(couponTgQuanPrices);
        BigDecimal Price                  = BigDecimal.valueOf(oldPrice).subtract(BigDecimal.valueOf(newPrice));
        TextView tvQuanHouPrice           = holder.getView(R.id.tvQuanHouPrice);
        tvQuanHouPrice.setText("¥"+Price);
        TextView tvQuan                   = holder.getView(R.id.tvQuan);
        tvQuan.setText(StringUtils.formatNull(couponTgQuanPrices,"0") + "元券");
        TextView tvPrice                  = holder.getView(R.id.tvPrice);
        // Shows the double's own text, so "39" becomes "￥39.0".
        tvPrice.setText("￥" + StringUtils.formatNull(oldPrice + "", "0"));
        ImageView btn_delete              = holder.getView(R.id.btn_delete);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so rows line up with
        // layouts where it is shown.
        btn_delete.setVisibility(View.INVISIBLE);
        LinearLayout btn_buy              = holder.getView(R.id.btn_buy);

    }
}
