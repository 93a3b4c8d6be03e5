/*
 * Binds a product row from a string map: title, picture, price after the coupon, coupon amount and
 * the price before the coupon. Its delete and buy buttons report back through
 * ViewTouch.btnBuyClick. That call gets the row position, false and an action string, and the
 * caller acts on it.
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
 * Items are maps keyed by "title", "pictUrl", "reservePrice", "zkFinalPrice" and
 * "couponTgQuanPrices".
 */
public class BaogeRvApater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch  mViewTouch;
    private TextView   tv_time;

    public BaogeRvApater(Context mContext, int itemLayoutId, ViewTouch viewTouch) {
        super(mContext, itemLayoutId);
        this.mContext = mContext;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder holder, final Map<String, String> mData, final int position) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        tvTitle.setText(mData.get("title"));
        RoundImageView book1 = holder.getView(R.id.iv_book1);
        String imgUrl = mData.get("pictUrl");
        // The mipmap resource is passed as the placeholder argument of GlideUtils.load.
        GlideUtils.load(mContext, book1, imgUrl, R.mipmap.im_icon_lipin_rv1_kapian);
        // A missing reserve price or coupon amount is replaced by "0" before parsing. Any
        // non-numeric value still makes Double.parseDouble throw NumberFormatException during
        // binding.
        String reservePrice = StringUtils.formatNull(mData.get("reservePrice"), "0");
        String zkFinalPrice = mData.get("zkFinalPrice");
        String couponTgQuanPrices = StringUtils.formatNull(mData.get("couponTgQuanPrices"), "0");
        // "zkFinalPrice" takes precedence and "reservePrice" is only the fallback. For example,
        // 19.9 with a 5 coupon shows "¥14.9"; the difference is taken in decimal, so no long
        // fraction such as 14.899999999999999 shows.
        double oldPrice = Double.parseDouble(StringUtils.formatNull(zkFinalPrice, reservePrice));
        double newPrice = Double.parseDouble(couponTgQuanPrices);
        // BigDecimal.valueOf goes through Double.toString, so the result keeps one decimal for
        // whole numbers: 20 minus 5 shows as "¥15.0".
        BigDecimal Price = BigDecimal.valueOf(oldPrice).subtract(BigDecimal.valueOf(newPrice));
        TextView tvQuanHouPrice = holder.getView(R.id.tvQuanHouPrice);
        tvQuanHouPrice.setText("¥"+Price);

        TextView tvQuan = holder.getView(R.id.tvQuan);
        // couponTgQuanPrices already had "0" applied, so this shows, for example, "5元券" for a
        // coupon of 5, or "0元券" when none is given.
        tvQuan.setText(StringUtils.formatNull(couponTgQuanPrices,"0") + "元券");

        TextView tvPrice = holder.getView(R.id.tvPrice);
        // oldPrice is a double, so its text is Double.toString: an input of "20" is shown as
        // "￥20.0".
        tvPrice.setText("￥" + StringUtils.formatNull(oldPrice + "", "0"));

        ImageView btn_delete = holder.getView(R.id.btn_delete);
        // A listener is set on every bind so that the position it captures belongs to the item now
        // in this holder and not to a recycled one.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "delete" tells the ViewTouch handler which button was tapped; the same callback
                // serves the buy button below.
                mViewTouch.btnBuyClick(position, false, "delete");
            }
        });
        LinearLayout btn_buy = holder.getView(R.id.btn_buy);
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "buy" is the action string for the buy button at this position.
                mViewTouch.btnBuyClick(position, false, "buy");
            }
        });
    }
}
