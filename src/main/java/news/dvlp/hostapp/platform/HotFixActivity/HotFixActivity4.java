/*
 * Shows a pull-to-refresh list of suggestion entries that are fetched from the server page by
 * page. onCreate inflates a parent layout and a child layout, and initView nests the child inside
 * the refreshable scroll view and wires the listeners. initData then requests page 1, and
 * showDialogBase opens a loading dialog that both request callbacks close. The page counter
 * sizeNum and the row list mData are shared by the refresh listener and the response handler. A
 * refresh (type 1) replaces the rows, a load-more (type 2) appends to them, and a page of fewer
 * than 10 rows turns pull-up loading off until the next pull-down.
 */
package news.dvlp.hostapp.platform.HotFixActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import news.dvlp.hostapp.platform.adapter.JianYiQuRv2Apater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.DRecyclerView;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
public class HotFixActivity4 extends ImBaseActivity implements  View.OnClickListener,ViewTouch {

    /**title*/
    private TextView back_title;
    private RelativeLayout btn_back;

    private View mRootView;//父布局视图
    private View mChildScrollView;//子布局视图

    /**listview*/
    public TKPullToRefreshScrollView mRefreshScrollview;
    private DRecyclerView mRv;
    private InertiaWithRecyclerViewScrollView mSvContent;
    /**
     * Page number sent to the server as "current". It starts at 1, is reset to 1 on pull-down and
     * is incremented before each pull-up request, so after two pull-ups the third request asks for
     * page 3.
     */
    private int sizeNum = 1;
    /**
     * Every row shown so far. The adapter is handed this same list, so a refresh clears it and a
     * load-more appends to it.
     */
    ArrayList<Map<String,String>> mData=new ArrayList<Map<String,String>>();

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过父布局加载子布局
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_parent_base, null);
        int childLayoutId=R.layout.im_activity_children_jianyiqu;
        // The child layout is only inflated here; initView attaches it to the scroll view, so
        // initView must run after this line.
        mChildScrollView= LayoutInflater.from(getContext()).inflate(childLayoutId,null);

        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
        // The request is already queued when the dialog is shown; onSuccess and onError both close
        // it through closeDialogBase.
        showDialogBase();
    }

    private void initView(View view){
        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        // Pull-up loading starts enabled. onSuccess turns it off after a short page, and only a
        // pull-down turns it back on.
        mRefreshScrollview.setPullLoadEnabled(true);
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                sizeNum=1;
                requestSelectSuggest(1);
                // refreshComplete runs right after the request is queued rather than when the
                // response arrives, so the indicator stops and the time label updates without
                // waiting for the data.
                refreshComplete();
                mRefreshScrollview.setPullLoadEnabled(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // The page number is advanced before the request so that the new value goes into
                // the "current" parameter.
                sizeNum++;
                requestSelectSuggest(2);
                refreshComplete();
            }
        });


        back_title=(TextView)view.findViewById(R.id.back_title);
         btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        back_title.setText("脑洞");

        mRv= (DRecyclerView)view.findViewById(R.id.rv);
        mRv.setEmptyView(view.findViewById(R.id.empview));
    }

    private void initData(){
        requestSelectSuggest(1);
    }
    /**
     * Builds a new adapter and a vertical LinearLayoutManager on every call, so each successful
     * response rebinds the whole list from the given rows. The item click listener does nothing.
     */
    private void initLayoutItem(DRecyclerView recyclerView,int itemViewId,ArrayList<Map<String,String>> userMap){
        //创建适配器
        JianYiQuRv2Apater rvAdapter=new JianYiQuRv2Apater(getContext(),itemViewId,this);
        //绑定数据源
        rvAdapter.setDataList(userMap);
        //绑定适配器
        recyclerView.setAdapter(rvAdapter);
        //设置适配器线性布局
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayout);
        //item点击监听
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

        });
    }


    /**
     * The adapter receives this activity as its ViewTouch, and this callback takes no action.
     */
    @Override
    public void btnBuyClick(int id, boolean isLongClick, String des) {

    }


    /**
     * Finishes the activity, as the back button does in onClick.
     */
    public void backOnclick(View view) {
        finish();
    }


    /**
     * 请求列表数据
     * @param type 1：刷新，2：加载更多
     */
    private void requestSelectSuggest(final int type) {
        // Only the page number is sent; whether the response replaces or extends mData is decided
        // by type.
        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("current", "" + sizeNum);
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.selectSuggest, paramMap)
                .enqueue(this.hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                        closeDialogBase();
                        // A failed pull-up gives its page back, so the next pull-up asks for it again.
                        if(type==2){
                            sizeNum--;
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                        try {
                            closeDialogBase();


                            // Rows are parsed from the raw response string. A null or empty result
                            // leaves mData unchanged, so a refresh that returns nothing keeps the
                            // old rows.
                            ArrayList<Map<String,String>> userMap= JsonUtil.parseJsonStrToListmap(result);
                            if (userMap!=null&&userMap.size()>0){
                                if(type==1){
                                    mData.clear();
                                    mData.addAll(userMap);
                                }else{//上拉加载
                                    mData.addAll(userMap);
                                }
                            }
                            // The adapter is rebuilt from mData even when no rows were added.
                            initLayoutItem(mRv,R.layout.im_item_activity_jianyi_lsit,mData);



                            //当是最后一页，关闭上拉刷新
                            if (userMap.size() < 10) {
                                // A page with fewer than 10 rows is taken as the last one; for
                                // example, 7 rows disables pull-up. Any exception thrown in this
                                // block ends in the toast below and leaves the list as it was.
                                mRefreshScrollview.setPullLoadEnabled(false);
                            }

                        } catch (Exception e) {
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }
                });
    }


    /**
     * Ends both the pull-down and the pull-up indicator, whichever one is active, and stamps the
     * label with the current time as HH:mm:ss, for example 14:05:09.
     */
    public void refreshComplete() {
        //关闭刷新事件
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        //设置刷新显示时间
        SimpleDateFormat mDateFormat = new SimpleDateFormat();
        mDateFormat.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(mDateFormat.format(new Date()));
    }





}
