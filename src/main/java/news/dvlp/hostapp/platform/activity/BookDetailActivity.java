/*
 * Shows one shopping item's details from the launching intent's string extras, then fills in the
 * coupon amount and share code with two async requests. Both responses land in the shared fields
 * coupon_amount and kouLingStr. The clipboard text, the share text and the collect request all
 * read those fields, so an action taken before the responses arrive uses the initial values.
 * Buttons route through onClick to copy and open an external app, share through a popup, or post
 * the item to a collection endpoint. onCreate must build the views before initData writes to them
 * and before ARouter injects wxShareUtil for sharing.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.dvlp.DService.ModelService.ModleTestService;
import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.PersionRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.bean.WxShareBean;
import news.dvlp.hostapp.platform.pop.SharedPopupWindow;
import news.dvlp.hostapp.platform.utils.ApkUtils;
import news.dvlp.hostapp.platform.utils.GlideUtils;
import news.dvlp.hostapp.platform.utils.ImageUtils;
import news.dvlp.hostapp.platform.utils.ImgUtils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.openapidialog.BCDialog;
import news.dvlp.hostapp.platform.view.openapidialog.BcDialogUtil;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.IDialog;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * Reached through the ARouter path above. The title bar is hidden by annotation and the status bar
 * is removed in onCreate. The class is its own click listener and the ViewTouch handler passed to
 * list adapters.
 */
@Route(path = "/app_im/activity/BookDetailActivity")
@TitleBarStyle(show = false)
public class BookDetailActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    private RelativeLayout btn_back;
    private View mRootView;
    private View mChildScrollView;
    private ImageView imageView;
    /**
     * These four action buttons are looked up from the root layout, while the text views are
     * looked up from the child scroll content.
     */
    private LinearLayout btn_fenxiang,btn_buy,btn_lingquan,btn_shoucang;
    private TextView tv_yPrice;
    private TextView tv_yPrice2;
    private TextView tv_short_title;
    private TextView tv_shop_title;
    private TextView tv_category_name;
    private TextView tv_title;
    private TextView tv_nike;
    private TextView tv_sprice;
    private TextView tv_tprice;
    private TextView tv_tprice2;
    private TextView tv_scoupon_info;
    private TextView tv_tcoupon_info;
    private TextView tv_coupon_amount;
    private String reserve_price;
    private String short_title;
    private String shop_title;
    private String category_name;
    private String title;
    private String coupon_info;
    private String couponId;
    private String itemId;
    private String white_image;
    private String pict_url;
    private String coupon_share_url;
    private String url;
    private String zk_final_price;
    /**
     * Starts as "0" so price math still parses before or without a coupon response.
     * requestTaobaoQuan replaces it, and resets it to "0" on error or parse failure.
     */
    private String coupon_amount ="0";
    /**
     * Set only by the requestTaobaoKL callbacks: the "model" field on success, an empty string on
     * failure. It stays unset until one of them runs.
     */
    private String kouLingStr;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;

    /**
     * Filled by ARouter.inject in onCreate. shareTxt calls it directly, so sharing works only
     * after injection has succeeded.
     */
    @Autowired(name= "/dlibwx/service/WxShareService")
    ModleTestService wxShareUtil;

    /**
     * The checks are separate ifs, not else-ifs, but each compares against a different id, so at
     * most one branch runs per click.
     */
    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.btn_back){
            finish();
        }
        // The popup reports the tapped row as a position: 0 and 1 share text with a different
        // type, 2 shares a rendered image, and 3 copies the share text.
        if(v.getId()==R.id.btn_fenxiang){
            new SharedPopupWindow(BookDetailActivity.this).setmItemsOnClick(new SharedPopupWindow.ItemsOnClick() {
                @Override
                public void itemsOnClick(int position) {
                    switch (position){
                        case 0:
                            //点击微信好友
                            shareTxt(0);
                            break;
                        case 1:
                            //点击朋友圈
                            shareTxt(1);
                            break;
                        case 2:
                            //点击图片
                            Bitmap bitmap = ImgUtils.viewConversionBitmap(mChildScrollView);
                            ImgUtils.bitmapInBitmap(bitmap, imageView);

                            // The share layout is inflated without a parent, so it is never on
                            // screen. It is sized by hand below to the display's pixel width and
                            // height so it can be drawn to a file.
                            final View layout  = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_share_layout, null, false);

                            DisplayMetrics metric = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metric);
                            int width = metric.widthPixels;  // 屏幕宽度（像素）
                            int height = metric.heightPixels;  // 屏幕高度（像素）
                            ImageUtils.layoutView(layout,width,height);

                            //投递到主线程消息队列中稍后执行截图
                            Runnable runnable=new Runnable() {
                                @Override
                                public void run() {
                                    String picPath = ImageUtils.viewSaveToImage(layout, "makemone");
                                    Log.i("2333", picPath);
                                    // The saved path is wrapped as a file scheme Uri and passed as
                                    // EXTRA_STREAM.
                                    Uri imageUri =  Uri.fromFile(new File(picPath));
                                    Log.i("2333", imageUri.toString());
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    shareIntent.setType("image/*");
                                    startActivity(Intent.createChooser(shareIntent, "分享到 "));
                                }
                            };

                            //执行runnable去截图
                            new Handler().post(runnable);
                            break;
                        case 3:
                            //点击链接
                            onFuzhi(kouLingStr);
                            ToastUtils.showShortToast("复制成功，可以粘贴给小伙伴了");
                            break;
                        default:
                            break;
                    }
                }
            });

        }
        //购买
        if(v.getId()==R.id.btn_buy){
            // The text is copied first so it is already on the clipboard when goTaoBao's dialog
            // offers to open the external app.
            onFuzhi(kouLingStr);
            goTaoBao();
        }
        //领券
        if(v.getId()==R.id.btn_lingquan){
            //优惠券失效
            if(StringUtils.isEmpty(couponId)||StringUtils.isEmpty(itemId)){
                // An empty coupon id or item id means no coupon can be claimed, so only the info
                // dialog appears and nothing is copied.
                dialogTwo("该店铺的推广券已经被抢光了。");
            }else {
                onFuzhi(kouLingStr);
                goTaoBao();
            }

        }
        //收藏
        if(v.getId()==R.id.btn_shoucang){
            requestAddBaoge();
        }

    }
    /**
     * Order matters: initView looks up widgets inside both inflated layouts, addView attaches the
     * root, inject fills wxShareUtil, and initData then writes intent values into the widgets and
     * starts the requests.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_parent_bookdetail, null);
        // The child content is inflated on its own and later put inside the pull-to-refresh scroll
        // view by initView rather than included in the parent layout.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_bookdetail, null);
        // 初始化各个控件
        initView(mRootView);

        addView(mRootView);
        ARouter.getInstance().inject(this);

        removeStatusBar();
        initData();
    }
    /**
     * Nests the child content in the refreshable scroll view, then caches every widget and
     * registers this activity as the click listener for the back button and the four action
     * buttons.
     */
    private void initView(View view) {

        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        // The refreshable view is given a fixed id, and mChildScrollView becomes its child, so the
        // content scrolls inside the pull-to-refresh container.
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        // 关闭上拉加载
        mRefreshScrollview.setPullLoadEnabled(false);

        // The back button lives in the child content, so it is looked up there rather than in the
        // root view.
        btn_back = (RelativeLayout) mChildScrollView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        imageView = (ImageView) view.findViewById(R.id.iv_book);
        btn_fenxiang = (LinearLayout)view.findViewById(R.id.btn_fenxiang);
        btn_buy = (LinearLayout)view.findViewById(R.id.btn_buy);
        btn_lingquan = (LinearLayout)view.findViewById(R.id.btn_lingquan);
        btn_shoucang = (LinearLayout)view.findViewById(R.id.btn_shoucang);
        btn_shoucang.setOnClickListener(this);
        btn_lingquan.setOnClickListener(this);
        btn_fenxiang.setOnClickListener(this);
        btn_buy.setOnClickListener(this);


        tv_yPrice = (TextView)mChildScrollView. findViewById(R.id.tv_yPrice);
        tv_yPrice2 = (TextView)mChildScrollView. findViewById(R.id.tv_yPrice2);
        tv_short_title = (TextView)mChildScrollView. findViewById(R.id.tv_short_title);
        tv_shop_title = (TextView)mChildScrollView. findViewById(R.id.tv_shop_title);
        tv_category_name = (TextView)mChildScrollView. findViewById(R.id.tv_category_name);
        tv_title = (TextView)mChildScrollView. findViewById(R.id.tv_title);
        tv_nike= (TextView)mChildScrollView. findViewById(R.id.tv_nike);
        tv_sprice = (TextView) mChildScrollView.findViewById(R.id.tv_sprice);
        tv_tprice = (TextView) mChildScrollView.findViewById(R.id.tv_tprice);
        tv_tprice2 = (TextView) mChildScrollView.findViewById(R.id.tv_tprice2);
        tv_scoupon_info = (TextView)mChildScrollView. findViewById(R.id.tv_scoupon_info);
        tv_tcoupon_info = (TextView)mChildScrollView. findViewById(R.id.tv_tcoupon_info);
        tv_coupon_amount = (TextView)mChildScrollView. findViewById(R.id.tv_coupon_amount);


    }


    /**
     * Copies the item's string extras into the fields, shows them with placeholder prices, loads
     * the image, and then starts the coupon and share code requests. Their callbacks later
     * overwrite the price labels and the two shared fields.
     */
    private void initData() {
        List<Map<String,String>> mData = new ArrayList<>();
        reserve_price = getIntent().getStringExtra("reserve_price");
        short_title = getIntent().getStringExtra("short_title");
        shop_title = getIntent().getStringExtra("shop_title");
        category_name = getIntent().getStringExtra("category_name");
        title = getIntent().getStringExtra("title");
        coupon_info = getIntent().getStringExtra("coupon_info");
        couponId = getIntent().getStringExtra("coupon_id");
        itemId = getIntent().getStringExtra("item_id");
        white_image = getIntent().getStringExtra("white_image");
        pict_url = getIntent().getStringExtra("pict_url");
        coupon_share_url = getIntent().getStringExtra("coupon_share_url");
        url = getIntent().getStringExtra("url");
        zk_final_price = getIntent().getStringExtra("zk_final_price");

        // Until the coupon response arrives, the discounted price label shows formatNull of
        // zk_final_price with reserve_price as the alternative. requestTaobaoQuan's success path
        // replaces both labels with the price minus the coupon.
        tv_yPrice.setText("404优惠价："+StringUtils.formatNull(zk_final_price,reserve_price)+"¥");
        tv_yPrice2.setText("404优惠价："+StringUtils.formatNull(zk_final_price,reserve_price)+"¥");
        tv_short_title.setText(short_title);
        tv_shop_title.setText(shop_title);
        tv_nike.setText(shop_title);
        tv_category_name.setText(StringUtils.formatNull(category_name,"严选"));
        tv_title.setText(title);
        tv_sprice.setText("原价:"+StringUtils.formatNull(zk_final_price,reserve_price)+" ¥");
        tv_tprice.setText("原价:"+StringUtils.formatNull(zk_final_price,reserve_price)+" ¥");
        tv_tprice2.setText("淘宝价格:"+StringUtils.formatNull(zk_final_price,reserve_price)+" ¥");
        tv_scoupon_info.setText("\t满减："+StringUtils.formatNull(coupon_info,"无"));
        tv_tcoupon_info.setText("满减："+StringUtils.formatNull(coupon_info,"无"));
        // Prefers white_image when it is non-empty and otherwise loads pict_url, with im_login_bg
        // as the placeholder resource passed to GlideUtils.
        if(!StringUtils.isEmpty(white_image)){
            GlideUtils.load(getContext(), imageView, white_image, R.mipmap.im_login_bg);
        }else {
            GlideUtils.load(getContext(), imageView, pict_url, R.mipmap.im_login_bg);
        }

        // The two requests are independent and their callbacks can arrive in either order. Each
        // writes only its own field.
        requestTaobaoQuan();

        requestTaobaoKL();

    }

    /**
     * Binds the given list of maps to a PersionRvApater built with this activity as its ViewTouch
     * handler, in a vertical, non-reversed linear layout.
     */
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<Map<String,String>> mData){
        PersionRvApater rvAdapter = new PersionRvApater(getContext(),itemViewId,this);

        rvAdapter.setDataList(mData);

        recyclerView.setAdapter(rvAdapter);

        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(linearLayout);
    }

//获取优惠券面额

    private void requestTaobaoQuan() {
        // When there is no coupon id or item id, no request is sent: the amount label shows the
        // claim prompt and coupon_amount keeps its current value.
        if(StringUtils.isEmpty(couponId)||StringUtils.isEmpty(itemId)){
            tv_coupon_amount.setText("动手抢");
        }else {
            // Empty ids are sent as empty strings via formatNull rather than left null in the
            // parameter map.
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("itemId", StringUtils.formatNull(itemId, ""));
            paramMap.put("couponId", StringUtils.formatNull(couponId, ""));

            // The call is enqueued with this activity's hashCode as its first argument.
            // CallbackAnim is given null here, while the collect request passes the activity.
            RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.getTaobaoQuan, paramMap)
                    .enqueue(hashCode(), new CallbackAnim<String>(null) {
                        @Override
                        public void onError(Call2<String> call2, HttpError error) {
                            if (error != null) {
                                ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                            }
                            // Resetting to "0" keeps the later parseDouble calls in onFuzhi and
                            // shareTxt working after a failed request.
                            coupon_amount = "0";
                        }

                        @Override
                        public void onSuccess(Call2<String> call2, String result) {

                            try {
                                // The response is parsed into a string map and its "coupon_amount"
                                // entry becomes the shared coupon value.
                                Map<String, String> map = JsonUtil.parseJsonStr(result);
                                coupon_amount = map.get("coupon_amount");
                                // Example: a price of "99" and a coupon of "20" give Price 79.0,
                                // shown as "79.0 ¥". Any non-numeric value throws here and lands
                                // in the catch below.
                                double oldPrice = Double.parseDouble(StringUtils.formatNull(zk_final_price, reserve_price));
                                double newPrice = Double.parseDouble(coupon_amount);
                                double Price = oldPrice - newPrice;
                                // The amount label and both discounted price labels are updated
                                // only once both numbers have parsed.
                                tv_coupon_amount.setText(coupon_amount + "￥");
                                tv_yPrice.setText("404优惠价:" + StringUtils.formatNull(Price + "", "0.00") + " ¥");
                                tv_yPrice2.setText("404优惠价:" + StringUtils.formatNull(Price + "", "0.00") + " ¥");
                            } catch (Exception e) {
                                // Any parse or number failure sets the amount back to "0", so
                                // later price text treats the item as having no coupon.
                                coupon_amount = "0";
                                ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                            }
                        }
                    });
        }
    }


    //获取口令
    private void requestTaobaoKL() {
        // Requests the share code from the coupon share link, falling back to url through
        // formatNull, plus the picture and title. The result is stored only in kouLingStr.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("coupon_share_url", StringUtils.formatNull(coupon_share_url, url));
        paramMap.put("pict_url", StringUtils.formatNull(pict_url, ""));
        paramMap.put("title", StringUtils.formatNull(title, ""));
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.getTaobaoKl, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if(error!=null){
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                        // An empty code on error means copied or shared text still builds, just
                        // with an empty code.
                        kouLingStr = "";
                    }
                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                       try{
                           Map<String,String> map = JsonUtil.parseJsonStr(result);
                           // Only the "model" entry of the parsed response is kept.
                           String model = map.get("model");
                           kouLingStr = model;
                       }catch (Exception e){
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                           kouLingStr = "";
                       }
                    }
                });
    }

    /**
     * Posts the current item to the collection endpoint for the logged-in user, then offers to
     * open BaoGeActivity on success.
     */
    private void requestAddBaoge(){
        // The user id comes from the JSON string stored under "LoginUser" in the "UserMes"
        // preferences, read with an empty string as the default.
        DSharedPreferencesHelper helper = new DSharedPreferencesHelper(getContext(),"UserMes");
        String loginUser = (String) helper.getSharedPreference("LoginUser","");
        Map<String,String> map = JsonUtil.parseJsonStr(loginUser);
        String uId = map.get("uId");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", uId);
        // Each field is read again from the intent before it is sent, so the request uses the
        // launch values rather than anything changed since initData.
        reserve_price = getIntent().getStringExtra("reserve_price");
        paramMap.put("reservePrice", reserve_price);
        short_title = getIntent().getStringExtra("short_title");
        paramMap.put("title", short_title);
        shop_title = getIntent().getStringExtra("shop_title");
        paramMap.put("sellerNick", shop_title);
        category_name = getIntent().getStringExtra("category_name");
        paramMap.put("levelOneCategoryName", category_name);
        title = getIntent().getStringExtra("title");
        paramMap.put("sellerId", title);
        coupon_info = getIntent().getStringExtra("coupon_info");
        paramMap.put("couponInfo", coupon_info);
        couponId = getIntent().getStringExtra("coupon_id");
        paramMap.put("couponId", StringUtils.formatNull(couponId,""));
        itemId = getIntent().getStringExtra("item_id");
        paramMap.put("itemId", itemId);
        pict_url = getIntent().getStringExtra("pict_url");
        paramMap.put("pictUrl", pict_url);
        coupon_share_url = getIntent().getStringExtra("coupon_share_url");
        // couponTgQuanUrl is added only when a coupon share link exists, so the key is absent
        // otherwise.
        if (!StringUtils.isEmpty(coupon_share_url)){
            paramMap.put("couponTgQuanUrl", StringUtils.formatNull(coupon_share_url, "null"));
        }
        url = getIntent().getStringExtra("url");
        paramMap.put("couponQuanUrl", url);
        zk_final_price = getIntent().getStringExtra("zk_final_price");
        paramMap.put("zkFinalPrice", zk_final_price);
        // Sends whatever coupon_amount holds at click time: "0" unless the coupon request has
        // already succeeded.
        paramMap.put("couponTgQuanPrices", coupon_amount);
        // This request passes the activity to CallbackAnim, unlike the two detail requests, which
        // pass null.
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.addBaoge, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(BookDetailActivity.this) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if(error!=null){
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }
                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                        // On success a two-button dialog appears: the left button only dismisses,
                        // and the right button opens BaoGeActivity.
                        BcDialogUtil.showTwoDialog(
                                BookDetailActivity.this,
                                getSupportFragmentManager(),
                                "收藏至宝阁",
                                "商品已经添加到我的宝阁页面，是否前往查看？",
                                "不了",
                                "查看",
                                new BcDialogUtil.OnDialogTwoListener() {
                                    @Override
                                    public void onLeftClick(IDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRigthClick(IDialog dialog) {
                                        dialog.dismiss();
                                        // This activity finishes after starting BaoGeActivity, so
                                        // back navigation from there skips this detail page.
                                        Intent intent = new Intent(BookDetailActivity.this, BaoGeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    }
                });
    }

    /**
     * Required by the ViewTouch interface; on this screen the buy button is handled in onClick
     * instead.
     */
    @Override
    public void btnBuyClick(int type, boolean isAddCart, String quantity) {

    }

    //返回按钮
    public void backOnclick(View view) {
        // Has the same effect as the btn_back branch in onClick.
        finish();
    }

    /**
     * Builds the multi-line copy text from the title, prices, coupon amount and the given share
     * code, and places it on the clipboard as plain text.
     */
    private void onFuzhi(String strKouing) {
        // Precondition: formatNull(zk_final_price, reserve_price) and coupon_amount must parse as
        // doubles, because parseDouble throws here and nothing catches it. Example: "99" minus
        // "20" prints "79.0元" in the text.
        double oldPrice = Double.parseDouble(StringUtils.formatNull(zk_final_price,reserve_price));
        double newPrice = Double.parseDouble(StringUtils.formatNull(coupon_amount,"0"));
        double quanPrice = oldPrice-newPrice;
        // The text begins with this.title, the field set in initData and reassigned in
        // requestAddBaoge, and it embeds strKouing on the order-steps line.
        String strEmp = this.title+"\n【原 价】:"+StringUtils.formatNull(zk_final_price,reserve_price)+"元"
                +"\n【券 额】:"+StringUtils.formatNull(coupon_amount,"0.00")+"元"
                +"\n【券 后】:"+quanPrice+"元"
                +"\n【返 利】:"+zk_final_price+"元"
                +"\n--------------------------------"
                +"\n【下单步骤】:长安复制整条信息,"+strKouing+"到【手机淘宝】即可查看";
        // setPrimaryClip replaces whatever the clipboard held before.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", strEmp);
        cm.setPrimaryClip(mClipData);
    }

    /**
     * Reads the text of the first item in the clipboard's primary clip into a local string, and
     * expects a primary clip to be present.
     */
    private void onGetStr(){
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData.Item item = cm.getPrimaryClip().getItemAt(0);//下面可以对复制到内容的获取
        String str = item.getText().toString();
    }

    /**
     * Shows one of two dialogs depending on whether the package checked by ApkUtils is installed.
     * Both have the same content, and only the installed case's positive button launches that
     * package.
     */
    private void goTaoBao() {
        if(ApkUtils.isAvilible(BookDetailActivity.this,"com.taobao.taobao")){
           // 跳转淘宝
            BCDialog.Builder builder = new BCDialog.Builder(BookDetailActivity.this, getSupportFragmentManager());
            builder.setTitle("提示")
                    .setContent("淘宝优惠口令已经生成，打开手机淘宝即可查看")
                    .setNegativeButton("取消", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("前往", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                            // The launch intent comes from the package manager for the same
                            // package name checked above.
                            Intent intent = BookDetailActivity.this.getContext().getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                            startActivity(intent);
                        }
                    })
                    .setPositiveTextColor(Color.parseColor("#444444"));
            builder.show();
        }else{
            //你没有安装淘宝app
            BCDialog.Builder builder = new BCDialog.Builder(BookDetailActivity.this, getSupportFragmentManager());
            // When the package is missing, both buttons only dismiss. The clipboard text copied
            // beforehand stays available.
            builder.setTitle("提示")
                    .setContent("淘宝优惠口令已经生成，打开手机淘宝即可查看")
                    .setNegativeButton("取消", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("知道了", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveTextColor(Color.parseColor("#444444"));
            builder.show();
        }
    }

    /**
     * Shows an info dialog titled for coupons with the given content. Both buttons only dismiss
     * it.
     */
    private void dialogTwo(String content) {
        BCDialog.Builder builder = new BCDialog.Builder(BookDetailActivity.this, getSupportFragmentManager());
        builder.setTitle("优惠券")
                .setContent(content)
                .setNegativeButton("取消", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("知道了", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveTextColor(Color.parseColor("#444444"));
        builder.show();
    }

    /**
     * Builds the same item text as onFuzhi, minus the rebate line, using kouLingStr. It packs that
     * text, the type and an image URL into a WxShareBean and passes it as JSON to the injected
     * share service.
     */
    private void shareTxt(int type) {
        // The same parse precondition as onFuzhi applies: a non-numeric price or coupon amount
        // throws before anything is shared.
        double oldPrice = Double.parseDouble(StringUtils.formatNull(zk_final_price,reserve_price));
        double newPrice = Double.parseDouble(StringUtils.formatNull(coupon_amount,"0"));
        double quanPrice = oldPrice-newPrice;
        String strEmp = this.title+"\n【原 价】:"+StringUtils.formatNull(zk_final_price,reserve_price)+"元"
                +"\n【券 额】:"+StringUtils.formatNull(coupon_amount,"0.00")+"元"
                +"\n【券 后】:"+quanPrice+"元"
                +"\n--------------------------------"
                +"\n【下单步骤】:长安复制整条信息,"+kouLingStr+"到【手机淘宝】即可查看";
        // The type is the popup position, 0 or 1, passed through unchanged.
        WxShareBean wxShareBean = new WxShareBean();
        wxShareBean.type = type;
        wxShareBean.txtStr = strEmp;
        // The image field prefers white_image through formatNull, with pict_url as the
        // alternative, matching the image shown on screen.
        wxShareBean.img = StringUtils.formatNull(white_image, pict_url);
        String parm = JSON.toJSONString(wxShareBean);
        // The bean is serialized with fastjson and sent as a single string. wxShareUtil must
        // already be injected by onCreate.
        wxShareUtil.getModleTestData(parm);
    }
}
