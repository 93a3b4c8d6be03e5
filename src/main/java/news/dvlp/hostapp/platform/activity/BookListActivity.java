/*
 * Shows the book search results for the "seachName" extra and opens BookDetailActivity when a row
 * is tapped. onCreate builds the same pull-to-refresh page as the saved-items screen, and initData
 * calls requestGetBooks, which queries by name and binds the reply through BookListRvApater; a
 * pull-down refresh repeats that search. Row taps read from the list captured in initLayoutItem,
 * while adapter button callbacks through btnBuyClick index baogeData, which only
 * requestSelectBaoge fills.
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
import news.dvlp.hostapp.platform.adapter.BookListRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.DRecyclerView;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * The title bar is hidden; the back button and the title text come from the inflated layout.
 */
@Route(path = "/app_im/activity/BaoGeActivity")
@TitleBarStyle(show = false)
public class BookListActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch{

    private View mRootView;
    private View mChildScrollView=null;
    private DRecyclerView mRv;
    /**
     * Filled only by requestSelectBaoge. Until then it is empty, so btnBuyClick positions index
     * into nothing.
     */
    ArrayList<Map<String, String>> baogeData = new ArrayList();
    private InertiaWithRecyclerViewScrollView mSvContent;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private TextView back_title;
    private RelativeLayout btn_back;

    @Override
    public void onClick(View v) {
        // Only the back button id is handled; other ids do nothing.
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
        // Must be inflated before initView, which adds it into the refreshable scroll view.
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
        // Pull-up loading is off, so onPullUpToRefresh is left empty.
        mRefreshScrollview.setPullLoadEnabled(false);
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // A pull-down repeats the search and replaces the bound list.
                requestGetBooks();
                // Runs as soon as the request is queued, so the indicator closes before any reply
                // arrives.
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {

            }
        });
        back_title = (TextView) view.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        back_title.setText("书籍");
        mRv = (DRecyclerView) view.findViewById(R.id.rv);
        // DRecyclerView gets empview as its empty-state view.
        mRv.setEmptyView(view.findViewById(R.id.empview));
    }

    private void initData(){
        requestGetBooks();
    }

    private void requestGetBooks() {

        // If the caller did not supply the extra, null is sent as name.
        String seachName = getIntent().getStringExtra("seachName");

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("name", seachName);
        RetrofitManager
                .create(OpenApiService.class)
                .getBooks(OpenNewApi.getbook, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(this) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils
                                    .formatNull(error.getMessage()));
                        }
                    }
                    @Override
                    public void onSuccess(Call2<String> call, String obj) {
                        try {
                            // The whole reply body is parsed as the row list, unlike
                            // requestSelectBaoge, which first unwraps a "records" string. For
                            // example, [{"title":"A"},{"title":"B"}] gives two rows.
                            final ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(obj);
                            if (userMap == null || userMap.size() < 0) {
                                return;
                            }
                            initLayoutItem(mRv, R.layout.im_item_baoge_list,
                                    userMap);
                        } catch (Exception e) {
                            ToastUtils.showShortToast(StringUtils
                                    .formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }
                });
    }

    /**
     * Accepts any RecyclerView and builds a new BookListRvApater each call, passing this activity
     * as its ViewTouch. userMap is captured, so row taps read from the list that was bound in that
     * same call.
     */
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, final ArrayList<Map<String,String>> userMap){
        BookListRvApater rvAdapter = new BookListRvApater(getContext(),itemViewId,this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayout);

//添加监听事件
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Copies each snake_case field of the tapped row into an extra with the same name
                // for the detail screen.
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra("reserve_price", userMap.get(position).get("reserve_price"));
                intent.putExtra("zk_final_price", userMap.get(position).get("zk_final_price"));
                intent.putExtra("white_image", userMap.get(position).get("white_image"));
                intent.putExtra("pict_url", userMap.get(position).get("pict_url"));
                intent.putExtra("short_title", userMap.get(position).get("short_title"));
                intent.putExtra("shop_title", userMap.get(position).get("shop_title"));
                intent.putExtra("category_name", userMap.get(position).get("category_name"));
                intent.putExtra("title", userMap.get(position).get("title"));
                intent.putExtra("coupon_info", userMap.get(position).get("coupon_info"));
                intent.putExtra("coupon_id", userMap.get(position).get("coupon_id"));
                intent.putExtra("item_id", userMap.get(position).get("item_id"));
                intent.putExtra("coupon_share_url", userMap.get(position).get("coupon_share_url"));
                intent.putExtra("item_id", userMap.get(position).get("item_id"));
                intent.putExtra("url", userMap.get(position).get("url"));
                startActivity(intent);
            }
        });
    }

    /**
     * des must be non-null and is compared against "delete" or "buy"; other values are ignored.
     * position indexes baogeData, not the captured search list.
     */
    @Override
    public void btnBuyClick(int position, boolean flag, String des) {
        if(des.equals("delete")){
            // Hides the record by its "id" field through requestUpdata, which reloads the list on
            // success.
            requestUpdata(baogeData.get(position).get("id"));
        }else if(des.equals("buy")){
            // Converts the saved record's camelCase keys into the snake_case extras used by the
            // row-tap path, with both image extras taken from pictUrl.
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

        // Reads the login JSON stored under "LoginUser" in the "UserMes" preferences, defaulting
        // to "" when nothing has been saved.
        String loginUser = ((String) new DSharedPreferencesHelper(getContext(),
                "UserMes").getSharedPreference(
                "LoginUser", ""));

        // A missing uId means null is sent as userId.
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", uId);
        RetrofitManager
                .create(OpenApiService.class)
                .getBooks(OpenNewApi.selectBaoge, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(this) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils
                                    .formatNull(error.getMessage()));
                        }
                    }
                    @Override
                    public void onSuccess(Call2<String> call, String obj) {
                        try {
                            // "records" must be a string containing JSON, which is parsed a second
                            // time into rows.
                            String accRest = JsonUtil.parseJsonStr(obj).get("records");
                            baogeData = JsonUtil.parseJsonStrToListmap(accRest);
                            // The saved records are bound through BookListRvApater with this item
                            // layout, and the row-tap handler then captures baogeData.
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
        // Sends isShow "0" for the given id; only a success triggers the reload, and that reload
        // shows the saved records.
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
     * Finishes both refresh directions and sets the label to the current time in HH:mm:ss form,
     * for example 09:41:03, using the default locale.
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
