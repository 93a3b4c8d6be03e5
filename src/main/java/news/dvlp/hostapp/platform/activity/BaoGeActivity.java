/*
 * Shows the signed-in user's saved item list and lets each row be hidden or opened in
 * BookDetailActivity. onCreate builds the pull-to-refresh page and then calls requestSelectBaoge.
 * That method reads the user id from shared preferences, fetches the records, stores them in
 * baogeData and binds them to mRv through a fresh BaogeRvApater. Row buttons call back into
 * btnBuyClick through ViewTouch, so baogeData must stay the list the adapter was given. A "delete"
 * sends requestUpdata and then reloads the list; "buy" opens the detail screen with that row's
 * fields.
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
import news.dvlp.hostapp.platform.adapter.BaogeRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.DRecyclerView;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * The title bar is hidden because the inflated layout supplies its own back button and title.
 */
@Route(path = "/app_im/activity/BaoGeActivity")
@TitleBarStyle(show = false)
public class BaoGeActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch{

    private View mRootView;
    /**
     * Inflated in onCreate before initView runs, because initView adds it into the scrollable
     * content.
     */
    private View mChildScrollView=null;
    private DRecyclerView mRv;
    /**
     * Replaced as a whole on each successful load, with the same list handed to the adapter, so a
     * row position from btnBuyClick indexes straight into it.
     */
    ArrayList<Map<String, String>> baogeData = new ArrayList();
    private InertiaWithRecyclerViewScrollView mSvContent;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private TextView back_title;
    private RelativeLayout btn_back;

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_parent_base, null);
        // This must be inflated before initView, which attaches it to the scroll view; if the
        // order were swapped, addView would receive null.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_baoge,null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }

    private void initView(View view){
        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        // Pull-up loading is turned off, so only pull-down refresh can fire.
        mRefreshScrollview.setPullLoadEnabled(false);
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                requestSelectBaoge();
                // refreshComplete runs straight after the request is queued, not in its callback,
                // so the pull indicator closes before the response arrives and the list updates
                // later in onSuccess.
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {

            }
        });
        back_title = (TextView) view.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        back_title.setText("宝阁");
        mRv = (DRecyclerView) view.findViewById(R.id.rv);
        // DRecyclerView is given empview as its empty-state view for when there are no rows.
        mRv.setEmptyView(view.findViewById(R.id.empview));
    }

    private void initData(){
        requestSelectBaoge();
    }

    /**
     * Each call builds a new adapter and layout manager rather than updating the old ones, so
     * every reload rebinds the whole list. The adapter receives this activity as its ViewTouch,
     * which is how row buttons reach btnBuyClick.
     */
    private void initLayoutItem(DRecyclerView recyclerView, int itemViewId, final ArrayList<Map<String,String>> userMap){
        BaogeRvApater rvAdapter = new BaogeRvApater(getContext(),itemViewId,this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayout);

//添加监听事件
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * des must be non-null and is matched against "delete" or "buy"; any other value is ignored.
     * position must be a valid index into baogeData.
     */
    @Override
    public void btnBuyClick(int position, boolean flag, String des) {
        if(des.equals("delete")){
            requestUpdata(baogeData.get(position).get("id"));
        }else if(des.equals("buy")){
            // Maps the record's camelCase keys onto the snake_case extras that BookDetailActivity
            // is given; white_image and pict_url both take pictUrl.
            Intent intent = new Intent(getContext(), BookDetailActivity.class);
            intent.putExtra("reserve_price", baogeData.get(position).get("reservePrice"));
            intent.putExtra("zk_final_price", baogeData.get(position).get("zkFinalPrice"));
            intent.putExtra("white_image", baogeData.get(position).get("pictUrl"));
            intent.putExtra("pict_url", baogeData .get(position).get("pictUrl"));
            intent.putExtra("short_title", baogeData .get(position).get("title"));
            intent.putExtra("shop_title", baogeData .get(position).get("sellerNick"));
            intent.putExtra("category_name", baogeData .get(position).get("levelOneCategoryName"));
            intent.putExtra("title", baogeData .get(position).get("sellerId"));
            intent.putExtra("coupon_info", baogeData .get(position).get("couponInfo"));
            intent.putExtra("coupon_id", baogeData .get(position).get("couponId"));
            intent.putExtra("item_id", baogeData .get(position).get("itemId"));
            intent.putExtra("coupon_share_url", baogeData .get(position).get("couponTgQuanUrl"));
            intent.putExtra("url", baogeData .get(position).get("couponQuanUrl"));

            startActivity(intent);
        }
    }

    public void backOnclick(View view) {
        finish();
    }

    /**
     * 查询当前用户的宝阁列表
     */
    private void requestSelectBaoge() {

        // The login JSON is stored under "LoginUser" in the "UserMes" preferences, with ""
        // returned when nothing has been saved.
        String loginUser = ((String) new DSharedPreferencesHelper(getContext(),
                "UserMes").getSharedPreference(
                "LoginUser", ""));

        // If the stored JSON has no uId, null is sent as userId.
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", uId);
        RetrofitManager
                .create(OpenApiService.class)
                .getBooks(OpenNewApi.selectBaoge, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(this) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        // A null error shows no message at all.
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils
                                    .formatNull(error.getMessage()));
                        }
                    }
                    @Override
                    public void onSuccess(Call2<String> call, String obj) {
                        try {
                            // "records" must hold a string that is itself JSON and is parsed a
                            // second time. For example, {"records":"[{\"id\":\"7\"}]"} yields one
                            // map with id "7".
                            String accRest = JsonUtil.parseJsonStr(obj).get("records");
                            baogeData = JsonUtil.parseJsonStrToListmap(accRest);
                            initLayoutItem(mRv, R.layout.im_item_baoge_list,
                                    baogeData);
                        } catch (Exception e) {
                            ToastUtils.showShortToast(StringUtils
                                    .formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }
                });
    }

    /**
     * 提交
     */
    private void requestUpdata(String id) {
        // Sets isShow to "0" for this id instead of removing the record; only a successful reply
        // triggers the reload that drops the row, and a failure leaves the list as it is.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", id);
        paramMap.put("isShow", "0");
        RetrofitManager
                .create(OpenApiService.class)
                .getBooks(OpenNewApi.updateBaoge, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils
                                    .formatNull(error.getMessage()));
                        }
                    }
                    @Override
                    public void onSuccess(Call2<String> call, String obj) {
                        requestSelectBaoge();
                    }
                });
    }


    /**
     * Closes both the pull-down and pull-up states, then stamps the current time, for example
     * 14:05:09, using SimpleDateFormat's default locale and time zone.
     */
    public void refreshComplete() {
        // Call onRefreshComplete when the list has been refreshed.
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        // Update the LastUpdatedLabel
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));
    }
}
