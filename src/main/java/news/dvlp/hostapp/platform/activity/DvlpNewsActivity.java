/*
 * Shows a decorated page with four IdearNewsFragment tabs in a NoScrollViewPager. Each tab has a
 * tv_flag marker whose background shows which page is current. onCreate inflates a parent layout
 * and a child layout and puts the child into the refreshable scroll view. initView then loads the
 * three background bitmaps, builds the fragments and markers in matching order, and repaints the
 * markers on every page change; tapping a marker shows its page. The back button closes the
 * screen and btn_idear opens IdearActivity. initLayoutItem and requestDvlpList set up a vertical list adapter and a list
 * request that parses the "datas" field.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.platform.zview.NoScrollViewPager;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.PersionRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.fragment.IdearNewsFragment;
import news.dvlp.hostapp.platform.utils.BitmapFactoryUtils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/DvlpNewsActivity")
public class DvlpNewsActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    /**
     * Pull-up loading is disabled in initView; no refresh listener is attached here.
     */
    public TKPullToRefreshScrollView mRefreshScrollview;//刷新

    private InertiaWithRecyclerViewScrollView mSvContent; //滚动父View

    /**
     * The tv_flag1 to tv_flag4 markers, in order, stand for pages 0 to 3.
     */
    private TextView back_title, btn_idear, tv_flag1, tv_flag2, tv_flag3, tv_flag4;
    private RelativeLayout btn_back;
    private ImageView ivTop, ivcenter, ivBottom;
    private NoScrollViewPager mViewPager;

    private View mChildScrollView;
    private View mRootView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        //意见区
        if (v.getId() == R.id.btn_idear) {
            // Starts IdearActivity on top of this screen without finishing it.
            Intent intent = new Intent(this, IdearActivity.class);
            startActivity(intent);
        }
        // 模块标签：切换到对应页面
        if (mTextViews.contains(v)) {
            mViewPager.setCurrentItem(mTextViews.indexOf(v));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_bug_parent, null);
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_dvlpnews, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }

    private void initView(View view) {
        mRefreshScrollview = view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        mRefreshScrollview.setPullLoadEnabled(false);
        // Unlike BugActivity, these lookups search mChildScrollView directly, because the views
        // live in the child layout.
        back_title = (TextView) mChildScrollView.findViewById(R.id.back_title);
        btn_idear = (TextView) mChildScrollView.findViewById(R.id.btn_idear);
        btn_back = (RelativeLayout) mChildScrollView.findViewById(R.id.btn_back);
        ivTop = mChildScrollView.findViewById(R.id.ivTop);
        ivcenter = mChildScrollView.findViewById(R.id.ivcenter);
        ivBottom = mChildScrollView.findViewById(R.id.ivBottom);
        // The header, content and footer images are decoded through BitmapFactoryUtils rather than
        // set as drawable resources.
        ivTop.setImageBitmap(BitmapFactoryUtils.getBitmap(getResources(), R.mipmap.im_bg_dvlp_head));
        ivcenter.setImageBitmap(BitmapFactoryUtils.getBitmap(getResources(), R.mipmap.im_bg_dvlp_content));
        ivBottom.setImageBitmap(BitmapFactoryUtils.getBitmap(getResources(), R.mipmap.im_bg_dvlp_bottom));
        btn_back.setOnClickListener(this);
        btn_idear.setOnClickListener(this);
        back_title.setText("Hello Word");

        mViewPager = mChildScrollView.findViewById(R.id.uc_viewpager);
        // One fragment per tab, created with arguments 1 to 4, in the same order as the markers,
        // so pager position i matches mTextViews entry i.
        mFragments.add(IdearNewsFragment.newInstance(1));
        mFragments.add(IdearNewsFragment.newInstance(2));
        mFragments.add(IdearNewsFragment.newInstance(3));
        mFragments.add(IdearNewsFragment.newInstance(4));
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 4 is more than the three other pages need, so all four fragments stay alive
        // while switching.
        mViewPager.setOffscreenPageLimit(4);
        tv_flag1 = mChildScrollView.findViewById(R.id.tv_flag1);
        tv_flag2 = mChildScrollView.findViewById(R.id.tv_flag2);
        tv_flag3 = mChildScrollView.findViewById(R.id.tv_flag3);
        tv_flag4 = mChildScrollView.findViewById(R.id.tv_flag4);
        mTextViews.add(tv_flag1);
        mTextViews.add(tv_flag2);
        mTextViews.add(tv_flag3);
        mTextViews.add(tv_flag4);
        for (TextView tab : mTextViews) {
            tab.setOnClickListener(this);
        }
        // Marks the first tab as selected at start, which matches the pager's initial page 0.
        tv_flag1.setBackgroundResource(R.mipmap.im_icon_dvlp_select);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tv_flag1.setBackgroundResource(R.mipmap.im_icon_dvlp_select);
                for (int i = 0; i < mTextViews.size(); i++) {
                    if (i == position) {
                        mTextViews.get(i).setBackgroundResource(R.mipmap.im_icon_dvlp_select);
                    } else {
                        mTextViews.get(i).setBackgroundResource(R.mipmap.im_icon_dvlp_no_select);
                    }
                }
            }

        });

    }

    /**
     * Both lists are set up when the object is built, so they exist before onCreate calls
     * initView.
     */
    private ArrayList<android.support.v4.app.Fragment> mFragments = new ArrayList<Fragment>();
    private ArrayList<TextView> mTextViews = new ArrayList<TextView>();

    /**
     * Returns the prebuilt fragments by position, with a count equal to mFragments and an empty
     * title for every page.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }
    }

    private void initData() {
        ArrayList<Map<String, String>> mData = new ArrayList<Map<String, String>>();
    }

    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<Map<String, String>> mData) {
        // Binds a PersionRvApater with this activity as its ViewTouch listener to a vertical,
        // non-reversed linear list.
        PersionRvApater rvAdapter = new PersionRvApater(getContext(), itemViewId, DvlpNewsActivity.this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
    }

    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    public void backOnclick(View view) {
        finish();
    }

    /**
     * 获取列表数据
     *
     */
    private void requestDvlpList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("repo", "1");
        // Requests the list with repo "1". The success handler expects a JSON object whose "datas"
        // field holds a list of flat objects, and parses it into maps.
        RetrofitManager.create(OpenApiService.class).wxDvlpList(OpenNewApi.wxDvlpList, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call2, HttpError error) {
                if (error != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String result) {
                String accRest = JsonUtil.parseJsonStr(result).get("datas");
                ArrayList<Map<String, String>> mData = JsonUtil.parseJsonStrToListmap(accRest);
            }
        });
    }


}
