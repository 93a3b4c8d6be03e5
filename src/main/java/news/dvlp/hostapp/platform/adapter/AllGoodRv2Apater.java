/*
 * Binds each row of a six-slot layout, where each slot has a cover image, a title and a
 * description. The content comes from the userMap list given to the constructor, not from the
 * row's own data, so every row shows the same first six entries. When that list is null or empty,
 * only the covers are loaded, all from the row's imgUrl with placeholder images, and no listeners
 * are set. Otherwise tapping cover k calls btnBuyClick(k, false, "bj").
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
import news.dvlp.dview.RoundImageView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.utils.GlideUtils;

public class AllGoodRv2Apater extends BaseRvAdapter<Map<String, String>> {
    private ViewTouch mViewTouch;
    /**
     * The caller's list is kept by reference, and convert reads it on every bind.
     */
    private ArrayList<Map<String,String>> userMap;


    public AllGoodRv2Apater(Context context, int itemLayoutid, ViewTouch viewTouch,ArrayList<Map<String, String>> userMap) {
        super(context, itemLayoutid);
        // mContext is also set here, so GlideUtils calls in convert have a context.
        mContext = context;
        mViewTouch = viewTouch;
        this.userMap=userMap;

    }


    @Override
    protected void convert(ViewHolder viewHolder, Map<String, String> mData, final int position) {
        RoundImageView book1 = viewHolder.getView(R.id.iv_book1);
        RoundImageView book2 = viewHolder.getView(R.id.iv_book2);
        RoundImageView book3 = viewHolder.getView(R.id.iv_book3);
        RoundImageView book4 = viewHolder.getView(R.id.iv_book4);
        RoundImageView book5 = viewHolder.getView(R.id.iv_book5);
        RoundImageView book6 = viewHolder.getView(R.id.iv_book6);

        TextView textView1 = viewHolder.getView(R.id.tv_title1);
        TextView textView2 = viewHolder.getView(R.id.tv_title2);
        TextView textView3 = viewHolder.getView(R.id.tv_title3);
        TextView textView4 = viewHolder.getView(R.id.tv_title4);
        TextView textView5 = viewHolder.getView(R.id.tv_title5);
        TextView textView6 = viewHolder.getView(R.id.tv_title6);

        TextView tv_des1 = viewHolder.getView(R.id.tv_des1);
        TextView tv_des2 = viewHolder.getView(R.id.tv_des2);
        TextView tv_des3 = viewHolder.getView(R.id.tv_des3);
        TextView tv_des4 = viewHolder.getView(R.id.tv_des4);
        TextView tv_des5 = viewHolder.getView(R.id.tv_des5);
        TextView tv_des6 = viewHolder.getView(R.id.tv_des6);





        // Fallback case: all six covers load the same row imgUrl, with per-slot placeholders, and
        // the first two slots share one. Titles and descriptions are not set here.
        if (userMap==null||userMap.size()==0){
            GlideUtils.load(mContext, book1, mData.get("imgUrl"), R.mipmap.im_icon_all_jx_book2);
            GlideUtils.load(mContext, book2, mData.get("imgUrl"), R.mipmap.im_icon_all_jx_book2);
            GlideUtils.load(mContext, book3, mData.get("imgUrl"), R.mipmap.im_icon_all_jx_book3);
            GlideUtils.load(mContext, book4, mData.get("imgUrl"), R.mipmap.im_icon_all_jx_book4);
            GlideUtils.load(mContext, book5, mData.get("imgUrl"), R.mipmap.im_icon_all_jx_book5);
            GlideUtils.load(mContext, book6, mData.get("imgUrl"), R.mipmap.im_icon_all_jx_book6);

        }else {

            // Index i fills slot i+1. Entries after index 5 are ignored, and with fewer than six
            // entries the remaining slots are not written. For example, 4 entries fill slots 1–4
            // and leave 5 and 6 as they were.
            for (int i = 0; i <userMap.size() ; i++) {
                if (i==0){
                    //获取书名和封面图
                    GlideUtils.load(mContext, book1, userMap.get(i).get("imgUrl"), R.mipmap.im_icon_all_jx_book1);
                    textView1.setText(userMap.get(i).get("title"));
                    tv_des1.setText(userMap.get(i).get("author"));


                }else if (i==1){
                    //获取书名和封面图
                    GlideUtils.load(mContext, book2, userMap.get(i).get("imgUrl"), R.mipmap.im_icon_all_jx_book2);
                    textView2.setText(userMap.get(i).get("title"));
                    tv_des2.setText(userMap.get(i).get("author"));

                }else if (i==2){
                    //获取书名和封面图
                    GlideUtils.load(mContext, book3, userMap.get(i).get("imgUrl"), R.mipmap.im_icon_all_jx_book3);
                    textView3.setText(userMap.get(i).get("title"));
                    tv_des3.setText(userMap.get(i).get("author"));

                }
                else if (i==3){
                    //获取书名和封面图
                    GlideUtils.load(mContext, book4, userMap.get(i).get("imgUrl"), R.mipmap.im_icon_all_jx_book4);
                    textView4.setText(userMap.get(i).get("title"));
                    tv_des4.setText(userMap.get(i).get("author"));

                    }else if (i==4){
                    //获取书名和封面图
                    GlideUtils.load(mContext, book5, userMap.get(i).get("imgUrl"), R.mipmap.im_icon_all_jx_book5);
                    textView5.setText(userMap.get(i).get("title"));
                    tv_des5.setText(userMap.get(i).get("author"));

                }else if (i==5){
                    // Same binding as the slots above, for the sixth and last slot.
                    GlideUtils.load(mContext, book6, userMap.get(i).get("imgUrl"), R.mipmap.im_icon_all_jx_book6);
                    textView6.setText(userMap.get(i).get("title"));
                    tv_des6.setText(userMap.get(i).get("author"));

                    }
            }

            // All six listeners are set no matter how many entries exist. The index passed is the
            // slot number, not the adapter position, so tapping the third cover in any row sends
            // 2.
            book1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mViewTouch.btnBuyClick(0,false,"bj");
                }
            });

            book2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mViewTouch.btnBuyClick(1,false,"bj");
                }
            });

            book3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mViewTouch.btnBuyClick(2,false,"bj");
                }
            });

            book4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mViewTouch.btnBuyClick(3,false,"bj");
                }
            });

            book5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mViewTouch.btnBuyClick(4,false,"bj");
                }
            });

            book6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mViewTouch.btnBuyClick(5,false,"bj");
                }
            });

        }

    }


}
