/*
 * Shows a gift screen made of two lists, a horizontal top strip and a vertical bottom list, inside
 * a pull-to-refresh scroll view. Both lists come from the same getGiftList endpoint and differ
 * only by showType "1" or "2". Loading is a fixed chain: getGiftList fetches list "1", and every
 * outcome of it then starts getGiftList2 for list "2". The second callback alone decides whether
 * the empty view shows, using the last parsed contents of both lists. Tapping a row whose tag is
 * "url" opens WebXcXActivity.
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
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.platform.zview.recyclerview.MultiItemTypeAdapter;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.PullToRefreshBase;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.GiftRv1Apater;
import news.dvlp.hostapp.platform.adapter.GiftRv2Apater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.DRecyclerView;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * 礼品列表
 */

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/GiftActivity")
public class GiftActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch{
    private TextView back_title;
    private RelativeLayout btn_back;
    private DRecyclerView mRv,mRv2;
    private View empview;

    /**
     * Last successfully parsed top list. It starts empty and is replaced only when the first
     * request parses, so after a failed top request the empty-view check still sees the earlier
     * value.
     */
    private ArrayList<Map<String, String>> userMaptop = new ArrayList<>();
    /**
     * Last successfully parsed bottom list, replaced only on a successful parse in getGiftList2.
     */
    private ArrayList<Map<String, String>> userMapbottom = new ArrayList<>();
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
        // The shell layout and the scrolling content are inflated separately; the content is
        // inserted into the refreshable scroll view inside initView.
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_parent_base,null);
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_lipin, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        // initData runs last because its callbacks write into mRv, mRv2 and empview, which
        // initView looks up.
        initData();
    }

    private void initView(View view){
        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        // Views from the child layout become reachable through the root only after this insertion,
        // so the findViewById calls below must stay after it or they return null.
        mSvContent.addView(mChildScrollView);
        //初始化刷新
        mRefreshScrollview.setPullLoadEnabled(false);
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // A pull restarts the whole chain from list "1"; list "2" follows from its
                // callback.
                getGiftList("1");
                // Runs right after the request is queued, so the indicator closes without waiting
                // for the response.
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
            }
        });

        back_title = (TextView) view.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        back_title.setText("礼品");
        mRv      = (DRecyclerView) view.findViewById(R.id.rv);
        mRv2      = (DRecyclerView) view.findViewById(R.id.rv2);
        empview   = view.findViewById(R.id.empview);
    }
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }
    private void initData(){
        //请求数据
        getGiftList("1");
    }
   /**
     *  获取礼品1
     */
    private void getGiftList(String showType) {
        // showType picks which gift list the shared endpoint returns: "1" feeds the top strip and
        // "2" the bottom list.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showType",showType);
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.getGiftList, paramMap)
                .enqueue(this.hashCode(), new CallbackAnim<String>(null) {
                            @Override
                            public void onSuccess(Call2<String> call2, String result) {
                                try {
                                    // The response must be a JSON object whose "records" member is
                                    // a JSON array string; each element becomes one String map
                                    // describing a gift.
                                    String accRest = JsonUtil.parseJsonStr(result).get("records");
                                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                                    userMaptop = userMap;
                                    initLayoutItem(mRv,R.layout.im_item_lipin_list1,userMap);
                                    // The second request is started from the success,
                                    // parse-failure and error branches alike, so the bottom list
                                    // always loads after the top one settles and never in parallel
                                    // with it.
                                    getGiftList2("2");
                                }catch (Exception e){
                                    // Any exception here only shows a toast and leaves userMaptop
                                    // and the top strip as they were.
                                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                                    getGiftList2("2");
                                }
                            }
                            @Override
                            public void onError(Call2<String> call2, HttpError error) {
                                getGiftList2("2");
                                if (error != null) {
                                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                                }
                            }
                        }
                );
    }
    /**
     *  获取礼品2
     */
    private void getGiftList2(String showType) {
        // Last step of the chain. It uses the same endpoint with showType "2" and is the only
        // place where the empty view is updated.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showType",showType);
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.getGiftList, paramMap)
                .enqueue(this.hashCode(), new CallbackAnim<String>(null) {
                            @Override
                            public void onSuccess(Call2<String> call2, String result) {
                                try {
                                    String accRest = JsonUtil.parseJsonStr(result).get("records");
                                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                                    userMapbottom = userMap;
                                    initLayoutItem2(mRv2,R.layout.im_item_lipin_list2,userMap);
                                    // The empty view shows only when both lists are empty. For
                                    // example, top 0 records and bottom 3 gives GONE, while both 0
                                    // gives VISIBLE.
                                    if(userMaptop.size()==0 && userMapbottom.size()==0){
                                        empview.setVisibility(View.VISIBLE);
                                    }else {
                                        empview.setVisibility(View.GONE);
                                    }
                                }catch (Exception e){
                                    // On a parse failure the bottom list and the empty view keep
                                    // their earlier state.
                                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                                }
                            }
                            @Override
                            public void onError(Call2<String> call2, HttpError error) {
                                // A network error changes no list or view; it only shows the error
                                // message.
                                if (error != null) {
                                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                                }
                            }
                        }
                );
    }


    /**
     *  列表展示数据1和监听点击事件
     */
    private void initLayoutItem(DRecyclerView recyclerView,int itemViewId,ArrayList<Map<String, String>> userMap) {
        // Each load builds a new adapter, so a refresh replaces the shown rows rather than
        // appending to them.
        GiftRv1Apater rvAdapter = new GiftRv1Apater(getContext(),itemViewId,this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        // The top list scrolls horizontally; the bottom list uses the same setup with a vertical
        // manager.
        final LinearLayoutManager linearLayout=new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayout);
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only entries whose "adressTag" equals "url" react to taps. Calling equals on the
                // literal keeps a missing tag from throwing. The listener reads the same userMap
                // given to the adapter, so position matches the bound row.
                if("url".equals(userMap.get(position).get("adressTag"))){
                    Intent intent = new Intent(getContext(),WebXcXActivity.class);
                    intent.putExtra("baseurl",userMap.get(position).get("adressVal"));
                    intent.putExtra("mTitle",userMap.get(position).get("title"));
                    startActivity(intent);
                }
            }
        });
    }
    /**
     *  列表展示数据2和监听点击事件
     */
    private void initLayoutItem2(DRecyclerView recyclerView,int itemViewId,ArrayList<Map<String, String>> userMap) {
        // Same binding as initLayoutItem, but with GiftRv2Apater and a vertical layout for the
        // bottom list.
        GiftRv2Apater rvAdapter = new GiftRv2Apater(getContext(),itemViewId,this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);

        final LinearLayoutManager linearLayout=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if("url".equals(userMap.get(position).get("adressTag"))){
                    Intent intent = new Intent(getContext(),WebXcXActivity.class);
                    intent.putExtra("baseurl",userMap.get(position).get("adressVal"));
                    intent.putExtra("mTitle",userMap.get(position).get("title"));
                    startActivity(intent);
                }
            }
        });
    }



    /**
     * Finishes the activity, the same as tapping btn_back through onClick.
     */
    public void backOnclick(View view) {
        finish();
    }
    public void refreshComplete(){
        // Both completion calls are made so the indicator resets whichever direction started it.
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        // The label shows the current time in 24-hour form, for example 14:05:09.
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));
    }
}
