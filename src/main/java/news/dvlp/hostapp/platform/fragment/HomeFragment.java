/*
 * Builds the home screen: a pull-to-refresh scroll view whose content is a second, separately
 * inflated layout, a banner of three bundled images, a row of buttons that open other activities,
 * a promoted card and an article list. init inflates both layouts, findViews joins them and wires
 * every listener, and initData then starts four independent network requests. Their callbacks fill
 * in the user avatar, the article list, the user count and the promoted card. A pull-down repeats
 * the same four requests. The card's records are kept in form1Data so that the card's click
 * handler can pick a destination from the first record.
 */
package news.dvlp.hostapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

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
import news.dvlp.hostapp.platform.activity.DvlpNewsActivity;
import news.dvlp.hostapp.platform.activity.HotNewsActivity;
import news.dvlp.hostapp.platform.activity.SouActivity;
import news.dvlp.hostapp.platform.activity.SysMesActivity;
import news.dvlp.hostapp.platform.activity.WebXcXActivity;
import news.dvlp.hostapp.platform.adapter.HomeRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;
import news.dvlp.hostapp.platform.loader.GlideImageLoader;
import news.dvlp.hostapp.platform.utils.Glide2Utils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * The title bar is hidden by the annotation. The fragment passes itself to HomeRvApater as the
 * ViewTouch callback and implements OnBannerListener for banner clicks.
 */
@TitleBarStyle(show = false)
public class HomeFragment extends ImBaseFragment implements ViewTouch, OnBannerListener {
    /**
     * Outer layout that holds the pull-to-refresh view; the views looked up in findViews are
     * searched from here.
     */
    private View mRootView;
    /**
     * Inner content layout. It is inflated on its own and then placed inside the refreshable
     * scroll view by findViews.
     */
    private View mChildScrollView;
    private RecyclerView mRv;
    private ImageView mUserLogo;
    private Banner banner;
    private ImageView btn_hot;
    private LinearLayout btn_sou;
    private RelativeLayout btn_dvlpnews;
    private ImageView iv_cardview_home;
    private ImageView btn_no_money;
    private TextView btn_hot_more;
    private ImageView btn_top;
    private LinearLayout layout_home_top;
    /**
     * Shows the server's user total with 20000 added, set in selectUserAll.
     */
    private TextView userNum;
    /**
     * Creates the fragment with an empty argument Bundle, so no state is passed through the
     * arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pull-to-refresh wrapper. Its refreshable view is the scroll view that receives the inner
     * content.
     */
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;

    @Override
    protected void init() {
        // Both layouts are inflated with no parent. The inner one must exist before findViews,
        // because findViews attaches it and only then looks up its buttons through mRootView.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_home_parent,null);
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_home,null);
        findViews(mRootView);
        addView(mRootView);
        removeStatusBar();
        // Runs after findViews because it writes into the banner and views found there.
        initData();
    }


    protected void findViews(final View view) {

        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_fund_shop_fragment);
        // The refreshable scroll view, which receives the inner layout on the next lines. The
        // lookups that follow succeed only after this attach.
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        // Only pull-down is active, so the empty onPullUpToRefresh below is not reached by pulling
        // up.
        mRefreshScrollview.setPullLoadEnabled(false);
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        banner = (Banner) view.findViewById(R.id.banner);
        mUserLogo =(ImageView) view.findViewById(R.id.tv_user_logo_home);
        btn_sou =(LinearLayout) view.findViewById(R.id.btn_sou);
        btn_dvlpnews =(RelativeLayout)view.findViewById(R.id.btn_dvlpnews);
        iv_cardview_home =(ImageView)view.findViewById(R.id.iv_cardview_home);
        layout_home_top =(LinearLayout)view.findViewById(R.id.layout_home);
        btn_no_money =(ImageView)view.findViewById(R.id.btn_no_money);
        btn_hot =(ImageView)view.findViewById(R.id.btn_hot);
        btn_top =(ImageView)view.findViewById(R.id.btn_top);
        btn_hot_more =(TextView)view.findViewById(R.id.btn_hot_more);
        userNum =(TextView)view.findViewById(R.id.userNum);

        // The avatar opens SysMesActivity. The title extra is passed as the receiving activity's
        // title.
        mUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SysMesActivity.class);
                intent.putExtra("title", "榜单");
                getActivity().startActivity(intent);
            }
        });
         // This button and the three after it all open HotNewsActivity and differ only in the
         // "title" extra they pass.
         btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotNewsActivity.class);
                intent.putExtra("title", "榜单");
                getActivity().startActivity(intent);
            }
        });
        btn_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotNewsActivity.class);
                intent.putExtra("title", "推荐");
                getActivity().startActivity(intent);
            }
        });
        btn_no_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotNewsActivity.class);
                intent.putExtra("title", "免费");
                getActivity().startActivity(intent);
            }
        });
        btn_hot_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotNewsActivity.class);
                intent.putExtra("title", "热门专栏");
                getActivity().startActivity(intent);
            }
        });
        btn_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SouActivity.class);
                getActivity().startActivity(intent);
            }
        });
        btn_dvlpnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DvlpNewsActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // Chooses a destination from the first record in form1Data, using its justType. "native"
        // opens DvlpNewsActivity; "url" and "xcx" both open WebXcXActivity with jumpAdress as
        // baseurl and seachName as mTitle. An empty list or any other type does nothing.
        layout_home_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (form1Data.size()>0&&"native".equals(form1Data.get(0).get("justType"))){
                    Intent intent = new Intent(getActivity(), DvlpNewsActivity.class);
                    getActivity().startActivity(intent);
                }else if (form1Data.size()>0&&"url".equals(form1Data.get(0).get("justType"))){
                    Intent intent=new Intent(getContext(),WebXcXActivity.class);
                    intent.putExtra("baseurl",form1Data.get(0).get("jumpAdress"));
                    intent.putExtra("mTitle",form1Data.get(0).get("seachName"));
                    startActivity(intent);
                }else if (form1Data.size()>0&&"xcx".equals(form1Data.get(0).get("justType"))){
                    Intent intent=new Intent(getContext(),WebXcXActivity.class);
                    intent.putExtra("baseurl",form1Data.get(0).get("jumpAdress"));
                    intent.putExtra("mTitle",form1Data.get(0).get("seachName"));
                    startActivity(intent);
                }
            }
        });
        // A pull-down re-sends the same four requests as initData, so all four sections are
        // reloaded together.
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                selectNewUser();
                requestWxArticle();
                // This runs right after the requests are queued, so the spinner closes and the
                // time label updates without waiting for any response.
                refreshComplete();
                selectUserAll();
                requestSelectWhereAll("1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {

            }
        });
    }
    /**
     * Sets up the banner from local images, then issues the first round of the four data requests.
     */
    private void initData(){

        List<Integer> list =new ArrayList<>();
        list.add(R.mipmap.b1);
        list.add(R.mipmap.b2);
        list.add(R.mipmap.b3);
        // The banner gets three bundled drawables and the Glide-based loader. No click listener is
        // registered on this path.
        banner.setImages(list).setImageLoader(new GlideImageLoader()).start();

        List<String > mData =new ArrayList<String>();
        for (int i = 0; i < 8; i++) {
            mData.add("ssss" + i);
        }

        selectNewUser();
        requestWxArticle();
        selectUserAll();
        requestSelectWhereAll("1");

    }

    /**
     * Loads the logged-in user's avatar. The "LoginUser" JSON saved in the "UserMes" preferences
     * is parsed for uId, which is sent to the selectUser endpoint.
     */
    private void selectNewUser() {
        DSharedPreferencesHelper sharedPreferences;
        sharedPreferences = new DSharedPreferencesHelper(getContext(), "UserMes");
        String loginUser= (String) sharedPreferences.getSharedPreference("LoginUser","");
        Map<String, String> loginUserMap= JsonUtil.parseJsonStr(loginUser);
        String uId=loginUserMap.get("uId");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uId",uId);
        RetrofitManager.create(OpenApiService.class).selectUser(OpenNewApi.selectUser,paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        // The error toast is shown only when an error object is supplied. A null
                        // error is ignored silently.
                        if (error!=null)  ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                        // The response's "records" string is parsed again as a list. Only the
                        // first user's logoUrl is used, loaded cropped with the default user icon
                        // as placeholder.
                        String accRest= JsonUtil.parseJsonStr(result).get("records");
                        ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                        if (userMap!=null&&userMap.size()>0){
                            final String logoUrl =  userMap.get(0).get("logoUrl");
                            Glide2Utils.loadCrop(getActivity(), mUserLogo, logoUrl, R.mipmap.im_icon_user);
                        }


                    }
                });
    }
    /**
     * Asks the selectWhereAll endpoint for the home-screen entries of one table form. The result
     * decides whether the promoted card or the plain news button is shown.
     */
    private void requestSelectWhereAll(final String tableFormId) {

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("showPlace","home");
        paramMap.put("tableFormId",tableFormId);

        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.selectWhereAll,paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error!=null)  ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        // On failure the plain news button comes back and the card is hidden, so
                        // one of the two is always visible after a response.
                        btn_dvlpnews.setVisibility(View.VISIBLE);
                        layout_home_top.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                        // Any exception thrown while parsing or filling the card is caught and
                        // shown as a parse-error toast. In that case the visibility of both views
                        // stays as it was.
                        try {
                            String accRest = JsonUtil.parseJsonStr(result).get("records");
                            ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                            // Records are applied only for tableFormId "1", which is the only id
                            // used in this class. They replace form1Data, load the first record's
                            // imgUrl into the card with the value 30, and swap the card in for the
                            // button. A non-empty result for any other id changes nothing.
                            if (userMap != null && userMap.size() >= 1) {
                                if ("1".equals(tableFormId)) {
                                    form1Data.clear();
                                    form1Data.addAll(userMap);
                                    String pict_url = form1Data.get(0).get("imgUrl");
                                    Glide2Utils.loadBottomUrl(getContext(), iv_cardview_home, pict_url, 30);
                                    btn_dvlpnews.setVisibility(View.GONE);
                                    layout_home_top.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btn_dvlpnews.setVisibility(View.VISIBLE);
                                layout_home_top.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }
                });

    }
    /**
     * Requests the total user count with an empty parameter map.
     */
    private void selectUserAll() {
        Map<String, String> paramMap = new HashMap<String, String>();
        RetrofitManager.create(OpenApiService.class).selectUserAll(OpenNewApi.selectUserAll, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error != null)
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {

                        // The "" prefix turns a missing total into "null", which is not empty, so
                        // Integer.parseInt throws here, as it does for a non-numeric total; the
                        // count then stays as it was and the parse-error toast shows.
                        String userNumTxt = "" + JsonUtil.parseJsonStr(result).get("total");
                        try {
                            if (!StringUtils.isEmpty(userNumTxt)) {
                                int num = Integer.parseInt(userNumTxt);
                                // The shown count is the server total plus 20000. For example, a
                                // total of 150 displays as "20150".
                                userNum.setText("" + (num + 20000));
                            }
                        } catch (NumberFormatException e) {
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }

                    }
                });
    }
    /**
     * Fetches the article list with an empty parameter map and hands the result to initLayoutItem.
     */
    private void requestWxArticle(){
        DSharedPreferencesHelper sharedPreferences;
        sharedPreferences = new DSharedPreferencesHelper(getContext(), "UserMes");
        String loginUser= (String) sharedPreferences.getSharedPreference("LoginUser","");
        Map<String, String> loginUserMap= JsonUtil.parseJsonStr(loginUser);
        String wxId=loginUserMap.get("wxId");
        Map<String, String> paramMap = new HashMap<String, String>();

        RetrofitManager.create(OpenApiService.class).wxArticle(OpenNewApi.wxArticle, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error != null)
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {

                        // This endpoint wraps its list under "datas", not the "records" key used
                        // by the other responses.
                        String accRest = JsonUtil.parseJsonStr(result).get("datas");
                        ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);

                        // Each successful response builds a new adapter, so a refresh replaces the
                        // list rather than appending to it.
                        initLayoutItem(mRv, R.layout.im_item_fragment_home, userMap);
                    }
                });

    }


    private void requstBanner() {
        List<String> images = new ArrayList<String>();
        images.add("http://img.zcool.cn/community/01b72057a7e0790000018c1bf4fce0.png");
        images.add("http://img.zcool.cn/community/01fca557a7f5f90000012e7e9feea8.jpg");
        images.add("http://img.zcool.cn/community/01996b57a7f6020000018c1bedef97.jpg");
        images.add("http://img.zcool.cn/community/01700557a7f42f0000018c1bd6eb23.jpg");
        banner.setImages(images).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();
    }




    /**
     * Installs a fresh HomeRvApater with a vertical LinearLayoutManager. Item clicks read from the
     * same mData list that was given to the adapter.
     */
    private void initLayoutItem(final RecyclerView mRv, final int itemViewRes, final List<Map<String,String>> mData) {
        HomeRvApater rvAdapter = new HomeRvApater(getContext(), itemViewRes, this);
        rvAdapter.setDataList(mData);
        mRv.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(linearLayout);

        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // An item with an empty "link" only shows a toast. Otherwise WebXcXActivity opens
                // with the link as baseurl and the author as mTitle.
                String loadUrl = mData.get(position).get("link");
                if (StringUtils.isEmpty(mData.get(position).get("link"))){
                    ToastUtils.showShortToast("傲娇的文章详情不想让你看...");
                }else {
                    Intent intent=new Intent(getActivity(),WebXcXActivity.class);
                    intent.putExtra("baseurl",mData.get(position).get("link"));
                    intent.putExtra("mTitle", mData.get(position).get("author"));
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Required by ViewTouch; it does nothing here.
     */
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    /**
     * Shows a toast with the zero-based position of the clicked banner image.
     */
    @Override
    public void OnBannerClick(int position) {
        Toast.makeText(getContext(), "你点击了：" + position, Toast.LENGTH_SHORT).show();
    }
    /**
     * Records from the last selectWhereAll response for form "1". It starts empty, so the card
     * click does nothing until a response fills it.
     */
    ArrayList<Map<String,String>> form1Data=new ArrayList<>();
    /**
     * Ends both refresh states and sets the "last updated" label to the current time in HH:mm:ss
     * form, for example 14:05:09.
     */
    public void refreshComplete() {
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));
    }

}
