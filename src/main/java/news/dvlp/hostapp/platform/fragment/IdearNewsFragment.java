/*
 * Shows one of four fixed module descriptions, a name and two lines of text, chosen by the index
 * given to newInstance. onCreateView inflates the layout, initView finds the three TextViews, and
 * initData then fills them, so that order is required.
 */
package news.dvlp.hostapp.platform.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.hostapp.R;

@TitleBarStyle(show = false)
public class IdearNewsFragment extends Fragment implements ViewTouch {
    private RecyclerView mRv;
    private LinearLayout mRootView;
    private int index;
    private TextView tv_des1;
    private TextView tv_des2;
    private TextView modul_name;

    /**
     * The index is written straight to the field instead of into the argument Bundle, which is
     * left empty.
     */
    public static IdearNewsFragment newInstance(int num) {
        Bundle args = new Bundle();
        IdearNewsFragment fragment = new IdearNewsFragment();
        fragment.setArguments(args);
        fragment.index=num;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the container argument is not used.
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_idear_news,null);
        initView();
        initData();
        return mRootView;
    }

    private void initView(){
        modul_name = (TextView)mRootView.findViewById(R.id.modul_name);
        tv_des1 = (TextView) mRootView.findViewById(R.id.tv_des1);
        tv_des2 = (TextView) mRootView.findViewById(R.id.tv_des2);
    }
    /**
     * Index values 1 to 4 each set a different module name and description. Any other value leaves
     * the three TextViews as the layout defines them.
     */
    private void initData(){
        if (index==1){
            modul_name.setText("404-模块");
            tv_des1.setText("App有大神随时发表文章，可以在评论区提出疑问大神会为您解答。");
            tv_des2.setText("小猿们可以在404里上载心情，分享工作状态可以在404里找寻志同道合的盆友。");
        }
        if (index==2){
            modul_name.setText("GET-模块");
            tv_des1.setText("主推大k排行榜，目前主要针对Android开发者提供，未来版本涉及更多的技术领域");
            tv_des2.setText("在这里可以get到最新的优质资源，包含Android领域大k鸿洋、郭霖、玉刚，还有更多优质企业公众号等");
        }
        if (index==3){
            modul_name.setText("ALL-模块");
            tv_des1.setText("ALL模块目前版本暂未开发完成，计划包含社区功能、精品文章、课程、书籍、Android线下线上活动");
            tv_des2.setText("未来ALL模块是一个核心模块，更多的为开发者提供服务");
        }
        if (index==4){
            modul_name.setText("ME-模块");
            tv_des1.setText("主要为开发者们提供快速的功能入口");
            tv_des2.setText("ME模块主推idear ，因为404App是devmoss个人发起，一个人想法是有限的，需要更多的开发者参与进来。");
        }

    }


    /**
     * Required by ViewTouch; it does nothing here.
     */
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }


}
