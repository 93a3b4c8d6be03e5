/*
 * Binds one map-backed item to a row that holds four alternative card layouts, chosen by the
 * item's "tableFormId" value "1" to "4". Exactly one card is made visible and filled with the
 * image, content-type text and title, plus the author for forms 1 and 4. Any other value, or a
 * missing key, hides all four cards, so the row shows no card.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.utils.Glide2Utils;

/**
 * Each item is a string map whose keys include "tableFormId", "imgUrl", "contentTypeTxt", "title"
 * and "author".
 */
public class AllGoodRvFormApater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch         mViewTouch;
    private ArrayList<Map<String, String>> userMap;

    public AllGoodRvFormApater(Context mContext, int itemLayoutId, ViewTouch viewTouch) {
        super(mContext, itemLayoutId);
        // mContext is the inherited field that the Glide2Utils calls in convert use to load
        // images.
        this.mContext = mContext;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder holder, final Map<String, String> mData, final int position) {
        // All four cards are looked up on every bind because a recycled holder may still show the
        // card from its last item. Each branch sets the visibility of all four cards so that no
        // earlier card stays on screen.
        CardView m1_card_view = holder.getView(R.id.m1_card_view);
        CardView m2_card_view = holder.getView(R.id.m2_card_view);
        CardView m3_card_view = holder.getView(R.id.m3_card_view);
        CardView m4_card_view = holder.getView(R.id.m4_card_view);

        // Comparing on the literal with equals keeps a missing "tableFormId" (null) out of every
        // branch, so it falls through to the branch that hides everything.
        if ("1".equals(mData.get("tableFormId"))) {
            ImageView m1_img = holder.getView(R.id.m1_imgUrl);
            m1_card_view.setVisibility(View.VISIBLE);
            m2_card_view.setVisibility(View.GONE);
            m3_card_view.setVisibility(View.GONE);
            m4_card_view.setVisibility(View.GONE);
            // Forms 1, 2 and 4 load the image with loadBottomUrl, while form 3 uses loadTopUrl;
            // all pass 30 as the last argument.
            Glide2Utils.loadBottomUrl(mContext, m1_img, mData.get("imgUrl"), 30);
            TextView m1_contentText = holder.getView(R.id.m1_contentText);
            // Appending "" turns a missing value into the text "null"; for example, an item
            // without "contentTypeTxt" shows null.
            m1_contentText.setText(mData.get("contentTypeTxt") + "");
            TextView title = holder.getView(R.id.m1_title);
            title.setText(mData.get("title") + "");
            TextView m1_author = holder.getView(R.id.m1_author);
            m1_author.setText(mData.get("author") + "");
        } else if ("2".equals(mData.get("tableFormId"))) {
            ImageView m2_iv_img = holder.getView(R.id.m2_iv_img);
            Glide2Utils.loadBottomUrl(mContext, m2_iv_img, mData.get("imgUrl"), 30);
            m1_card_view.setVisibility(View.GONE);
            m2_card_view.setVisibility(View.VISIBLE);
            m3_card_view.setVisibility(View.GONE);
            m4_card_view.setVisibility(View.GONE);
            TextView m2_contentText = holder.getView(R.id.m2_contentText);
            m2_contentText.setText(mData.get("contentTypeTxt") + "");
            TextView m2_title = holder.getView(R.id.m2_title);
            m2_title.setText(mData.get("title") + "");
        } else if ("3".equals(mData.get("tableFormId"))) {
            ImageView m3_iv_img = holder.getView(R.id.m3_iv_img);
            // Form 3 is the only one that loads its image with loadTopUrl.
            Glide2Utils.loadTopUrl(mContext, m3_iv_img, mData.get("imgUrl"), 30);
            m1_card_view.setVisibility(View.GONE);
            m2_card_view.setVisibility(View.GONE);
            m3_card_view.setVisibility(View.VISIBLE);
            m4_card_view.setVisibility(View.GONE);
            TextView m3_contentText = holder.getView(R.id.m3_contentText);
            m3_contentText.setText(mData.get("contentTypeTxt") + "");
            TextView m3_title = holder.getView(R.id.m3_title);
            m3_title.setText(mData.get("title") + "");
        } else if ("4".equals(mData.get("tableFormId"))) {
            ImageView m4_imgUrl = holder.getView(R.id.m4_imgUrl);
            Glide2Utils.loadBottomUrl(mContext, m4_imgUrl, mData.get("imgUrl"), 30);
            m1_card_view.setVisibility(View.GONE);
            m2_card_view.setVisibility(View.GONE);
            m3_card_view.setVisibility(View.GONE);
            m4_card_view.setVisibility(View.VISIBLE);
            TextView m4_contentText = holder.getView(R.id.m4_contentText);
            m4_contentText.setText(mData.get("contentTypeTxt") + "");
            TextView m4_title = holder.getView(R.id.m4_title);
            m4_title.setText(mData.get("title") + "");
            // Form 4, like form 1, fills an author field; forms 2 and 3 have none.
            TextView m4_author = holder.getView(R.id.m4_author);
            m4_author.setText(mData.get("author") + "");
        } else {
            // Unknown form ids leave the row with no visible card, though it still takes its place
            // in the list.
            m1_card_view.setVisibility(View.GONE);
            m2_card_view.setVisibility(View.GONE);
            m3_card_view.setVisibility(View.GONE);
            m4_card_view.setVisibility(View.GONE);
        }
    }
}
