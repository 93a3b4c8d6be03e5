/*
 * Shows a vertical list of articles tied to the logged-in user's wxId, inside a pull-to-refresh
 * scroll view, with the header text taken from the starting intent. requestWxArticle reads the
 * stored login JSON, sends wxId to the wxArticle endpoint, and binds the "datas" array to mRv. It
 * is called once from initData and again on each pull-down. Tapping a row opens its link in
 * WebXcXActivity, or shows a toast when the row has no link.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.platform.zview.recyclerview.MultiItemTypeAdapter;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.PullToRefreshBase;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.HomeRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 *  微信文章列表
 */
@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/HotNewsActivity")
public class HotNewsActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {
    private TextView back_title;
    private RelativeLayout btn_back;
    private RecyclerView mRv;
    /**
     * Header text, read from the "title" intent extra in initData.
     */
    private String title;

    private InertiaWithRecyclerViewScrollView mSvContent;
    private View mChildScrollView;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private View mRootView;
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back){
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_app_parent,null);
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_hot, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }
    private void initView(View view){
        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        // The child layout must be inserted before mRv is looked up through the root; back_title
        // and btn_back are looked up on the child directly.
        mSvContent.addView(mChildScrollView);
        //初始化刷新
        mRefreshScrollview.setPullLoadEnabled(false);

        back_title = (TextView) mChildScrollView.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) mChildScrollView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        mRv      = (RecyclerView) view.findViewById(R.id.rv);

        //下拉刷新
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // A pull repeats the same request. Pull-up loading stays disabled, so the other
                // callback stays empty.
                requestWxArticle();
                // Runs right after the request is queued, so the indicator closes without waiting
                // for the response.
                refreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {

            }
        });
    }

    private void initData(){
        title = getIntent().getStringExtra("title");
        back_title.setText(title);
        requestWxArticle();
    }

    /**
     * 微信文章
     */
    private void requestWxArticle() {
        // The stored login record lives in preferences file "UserMes" under key "LoginUser" as a
        // JSON string, with "" as the default; its "wxId" member is the only request parameter.
        DSharedPreferencesHelper helper = new DSharedPreferencesHelper(getContext(), "UserMes");
        String userJson = (String) helper.getSharedPreference("LoginUser", "");
       String wxId = JsonUtil.parseJsonStr(userJson).get("wxId");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("wxId",wxId);
        RetrofitManager.create(OpenApiService.class).wxArticle(OpenNewApi.wxArticle, paramMap)
                .enqueue(this.hashCode(), new CallbackAnim<String>(null) {
                            @Override
                            public void onSuccess(Call2<String> call2, String result) {
                                    // The article array arrives as a JSON string in the "datas"
                                    // member and becomes one String map per article.
                                    String accRest = JsonUtil.parseJsonStr(result).get("datas");
                                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                                    initLayoutItem(mRv,R.layout.im_item_fragment_home,userMap);

                            }

                            @Override
                            public void onError(Call2<String> call2, HttpError error) {
                                if (error != null) {
                                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                                }
                            }
                        }
                );
    }
    private void initLayoutItem(RecyclerView recyclerView,int itemViewId,List<Map<String, String>> mData) {
        // Each response builds a new adapter, so a refresh replaces the list instead of appending
        // to it.
        HomeRvApater rvAdapter = new HomeRvApater(getContext(),itemViewId,this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        final LinearLayoutManager linearLayout=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mData.get(position).get("link");
                // Rows whose "link" counts as empty to StringUtils.isEmpty only show a toast;
                // other rows open the link.
                if(StringUtils.isEmpty(mData.get(position).get("link"))){
                    ToastUtils.showShortToast("傲娇的文章详情不想让你看...");
                }else{
                        Intent intent = new Intent(HotNewsActivity.this, WebXcXActivity.class);
                        intent.putExtra("baseurl",mData.get(position).get("link"));
                        // The row's "author" value, not an article title, becomes the web page
                        // title.
                        intent.putExtra("mTitle",mData.get(position).get("author"));
                        startActivity(intent);
                    }
            }
        });
    }
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }
    public void backOnclick(View view) {
        finish();
    }
    public void refreshComplete(){
        // Both completion calls reset the indicator whichever direction started it.
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        SimpleDateFormat format = new SimpleDateFormat();
        // The label shows the current time in 24-hour form, for example 09:30:00.
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));
    }
}
