/*
 * Loads the logged-in user's mini-program list from the server and shows it in a four-column grid
 * inside a pull-to-refresh scroll view. onCreate inflates the parent and child layouts, initView
 * wires the refresh listener and the back and add buttons, and initData sends the first request.
 * Each successful response replaces mData, appends a marker entry and rebuilds the adapter. Taps
 * come back through btnBuyClick, which reads mData by position, so the adapter's positions must
 * match mData exactly.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import news.dvlp.hostapp.platform.adapter.ScxRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@Route(path = "/app_im/activity/XcxHomeActivity")
@TitleBarStyle(show = false)
public class XcxHomeActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {
    private RelativeLayout btn_back;
    private TextView back_title;
    private RecyclerView mRv;
    /**
     * Backing list shared by the response handler and btnBuyClick; it is cleared and refilled on
     * each successful response, and when filled its last element is always the marker entry.
     */
    ArrayList<Map<String,String>> mData=new ArrayList<>();
    private ScxRvApater rvAdapter;
    private ImageView btn_add_xcx;

    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;
    /**
     * Must be inflated before initView runs, because initView adds it into the inner scroll view.
     */
    private View mChildScrollView;
    private View mRootView;


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts are inflated without a parent. The child is inflated first, because
        // initView needs it.
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_xcxhome_parent, null);
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_include_xiaochengxu, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }

    private void initView(View view) {

        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        // The child content goes inside the refreshable inner scroll view, so pulling and
        // scrolling act on the same container.
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        //初始关闭上拉加载
        mRefreshScrollview.setPullLoadEnabled(false);
        // Pull-up starts off and is enabled only after the first pull-down. A pull-up only resets
        // the indicator and loads nothing.
        mRefreshScrollview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                        // The indicator is closed right away, not when the request returns; the
                        // grid updates later in onSuccess.
                        refreshComplete();
                        requestSelectXcx();
                        mRefreshScrollview.setPullLoadEnabled(true);
                    }
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                        refreshComplete();
                    }
                });




        // mRootView is the same view passed in as view, so these lookups hit the same tree.
        back_title = (TextView) mRootView.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) mRootView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        back_title.setText("小程序");
        back_title.setTextColor(Color.WHITE);


        mRv = (RecyclerView) mRootView.findViewById(R.id.rv);
        btn_add_xcx = (ImageView) mRootView.findViewById(R.id.btn_add_xcx);
        // This path starts the add screen with no extra and no result, unlike the marker tap in
        // btnBuyClick.
        btn_add_xcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),AddXiaoChengXuActivity.class));
            }
        });

    }

    private void initData() {

        requestSelectXcx();
    }

    /**
     * Reads the JSON string stored under LoginUser in the UserMes preferences (empty string if
     * absent), takes its uId and sends it as tUser with sType 2.
     */
    private void requestSelectXcx() {
        //获取小程序列表
        String loginUser = (String) new DSharedPreferencesHelper(getContext(),
                "UserMes")
                .getSharedPreference("LoginUser", "");
        Map mDataJosn = JsonUtil.parseJsonStr(loginUser);
        String uId = (String) mDataJosn.get("uId");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("tUser", uId);
        paramMap.put("sType", "2");
        RetrofitManager
                .create(OpenApiService.class)
                .getBooks(OpenNewApi.selectXcxList,paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(this) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        // On failure only a toast is shown, and mData is left as it was.
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {

                        try {

                            // mData is cleared before parsing, so if parsing throws, the list
                            // stays empty; the grid bound to it is told, so it shows no old tiles.
                            mData.clear();
                            if (rvAdapter != null) rvAdapter.notifyDataSetChanged();

                            Map mDataJosn = JsonUtil.parseJsonStr(result);

                            // records holds a JSON string that is parsed a second time into a list
                            // of maps.
                            String accRest = (String) mDataJosn.get("records");
                            ArrayList<Map<String, String>> maps = JsonUtil.parseJsonStrToListmap(accRest);

                            // A null or empty list adds nothing and does not rebuild the adapter.
                            if (maps != null && maps.size() != 0) {
                                //末尾增加一条“添加”按钮数据;
                                Map btnOther=new HashMap();
                                // The marker has only a title key and is always last. For example,
                                // 3 records give an mData of size 4: positions 0–2 are real, and 3
                                // is the marker.
                                btnOther.put("title","tobin");
                                maps.add(btnOther);


                                mData.addAll(maps);
                                initLayoutItem(mRv, R.layout.im_item_activity_xcx_list, mData);
                            }
                        }catch (Exception e){
                            // Any exception during parsing or binding ends here with a fixed
                            // toast.
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }
                });
    }


    /**
     * 显示数据
     *
     * @param recyclerView
     * @param itemViewId
     */
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, ArrayList<Map<String,String>> userMap) {
        // A new adapter and layout manager are made on every successful response. The activity is
        // passed as the ViewTouch, so taps return to btnBuyClick. The item click listener below is
        // empty, so ViewTouch is the only tap path.
        rvAdapter = new ScxRvApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);

        // Four columns, so 5 entries give two rows of 4 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);

        recyclerView.setLayoutManager(layoutManager);

        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });

    }


    @Override
    public void btnBuyClick(int pos, boolean bool, String des) {
        // A des equal to the marker string is taken as the add action. It opens the add screen
        // with comeType 1 and request code 1.
        if ("tobin".equals(des)){
            Intent intent =new Intent(getContext(),AddXiaoChengXuActivity.class);
            intent.putExtra("comeType","1");
            startActivityForResult(intent,1);


        }else
        {
            Intent intent =new Intent(getContext(), WebXcXActivity.class);
            // Any other des uses pos as a direct index into mData. It passes that entry's
            // jumpAdress as baseurl and its title as mTitle.
            intent.putExtra("baseurl",mData.get(pos).get("jumpAdress"));
            intent.putExtra("mTitle",mData.get(pos).get("title"));

            startActivity(intent);
        }

    }




    /**
     * 刷新上拉下拉数据回调
     */
    public void refreshComplete() {
        // Both directions are completed, so this works whichever gesture triggered it.
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();

        // Update the LastUpdatedLabel
        SimpleDateFormat format = new SimpleDateFormat();
        // The label shows the 24-hour time of day, for example 14:05:09.
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));

    }



}
