/*
 * Hosts a web page in an XWebView with its own title bar, progress bar, back button and share
 * button. onCreate inflates the layout, initView wires the buttons, scroll and touch listeners and
 * configures the WebView, and initData then reads the "mTitle" and "baseurl" extras, loads baseurl
 * and creates the gesture detector. The WebViewClient keeps curUrl in step with http(s)
 * navigation, sends certain other schemes to outside apps, and records main-frame load errors in
 * isLoadError. The chrome client checks that flag at 100% progress to decide whether to show the
 * page. Scroll callbacks update scrollNub and isTop, and a finger lift copies scrollNub into
 * scrollTop.
 */
package news.dvlp.hostapp.platform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;

import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.view.ModifyGestureDetector;
import news.dvlp.hostapp.platform.view.MyGestureListener;
import news.dvlp.hostapp.platform.view.XWebView;

@TitleBarStyle(show = false)
public class WebXcXActivity extends ImBaseActivity implements View.OnTouchListener{
    private XWebView mWebView;
    private Activity mActivity;
    private ImageView rl_back;
    TextView tv_title;
    ProgressBar mProgressBar;
    private LinearLayout mRootView;
    private LinearLayout btn_other;
    private RelativeLayout layout_web_head;

    private String mTitle;//标题
    /**
     * baseurl is the first page loaded. curUrl follows later http(s) navigation, and the share
     * text uses it, with baseurl passed as the fallback.
     */
    private String baseurl = "";//获取跳转路径
    private String curUrl;//获取跳转路径
    private String auth_status;
    private boolean isNeedRightBtn;//获取是否需要右上角项部按钮

    /**
     * Starts at 20 and is overwritten with scrollNub each time a finger lifts, in
     * GestureListener.onUp.
     */
    private int scrollTop = 20;//滚动的距离
    /**
     * Latest vertical scroll offset t reported by onScrollChanged.
     */
    private int scrollNub = 0;//滚动的位置

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        mRootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.im_activity_children_web_xcx, null);
        addView(mRootView);
        initView();
        removeStatusBar();
        // initData runs last because it uses tv_title and mWebView from initView, so the WebView
        // is fully configured before the first loadUrl.
        initData();
    }

    protected void initView() {
        mActivity = this;
        mWebView = (XWebView) mRootView.findViewById(R.id.webView);
        mProgressBar =(ProgressBar)mRootView.findViewById(R.id.web_progressbar);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        //返回按钮
        rl_back = (ImageView) mRootView.findViewById(R.id.rl_back);
        btn_other = (LinearLayout)mRootView.findViewById(R.id.btn_sharep);
        layout_web_head = (RelativeLayout)mRootView.findViewById(R.id.layout_web_head);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text holds the page title (empty when missing) and curUrl, with
                // baseurl as the formatNull fallback. It is sent as plain-text ACTION_SEND through
                // a chooser.
                String content = "404App推荐\n【内 容】:" + StringUtils.formatNull(mTitle,"") + "\n【链 接】:" + StringUtils.formatNull(curUrl,baseurl)  + "\n";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent,"分享到 "));
            }
        });
        mWebView.setOnScrollChangeListeners(new XWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                scrollNub = t;
            }
        });
        // Touches on the page go to onTouch, which forwards them to gestureDetector. That detector
        // is only assigned later, in initData, which still runs inside onCreate.
        mWebView.setOnTouchListener(this);
        mWebView.setOnScrollcallbackChangeListeners(new XWebView.onScrollChangeCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // A dy of 50 or more clears isTop, and -50 or less sets it. Anything in between,
                // for example dy = 30, leaves isTop as it was.
                if (dy >= 50) {
                    isTop = false;
                    Log.e("ssssss", "bottom-============" + dy);
                } else if (dy <= -50) {
                    isTop = true;
                    Log.e("ssssss", "top==========" + dy);
                }
            }
        });
        initWebView();
    }

    //初始化视图
    private void initWebView () {
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        WebSettings webSettings = mWebView.getSettings();
        mWebView.requestFocusFromTouch();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // Exposes a JsOperation to page scripts under the name "android", so a page can call
        // window.android.nativeClickPutForward(...).
        mWebView.addJavascriptInterface(new JsOperation(), "android");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        // 设置缓存模式
        // 缓存模式有 LOAD_DEFAULT LOAD_NO_CACHE  LOAD_NORMAL  LOAD_CACHE_ELSE_NETWORK ,
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        // 允许javascript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        // https 页面不加载 http 资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, an https page may not load http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);//不阻止加载网络图片
        // Progress goes to MyWebChromeClient. Navigation, errors and SSL go to webViewClient,
        // which is a field declared further down.
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(webViewClient);
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the app. The download URL is passed to an
                // ACTION_VIEW intent for another app to open.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }


    protected void initData() {
        isNeedRightBtn = false;
        mTitle = getIntent().getStringExtra("mTitle");
        baseurl = getIntent().getStringExtra("baseurl");
        if (isNeedRightBtn) {

        }
        tv_title.setText(StringUtils.formatNull(mTitle));
        // curUrl starts equal to baseurl and moves on as shouldOverrideUrlLoading loads new
        // http(s) pages.
        curUrl = baseurl;
        mWebView.loadUrl(baseurl);
        // Lets the window keep drawing during window animations on older API levels; see
        // setDrawDuringWindowsAnimating.
        setDrawDuringWindowsAnimating(mWebView);
        // 滑动监听
        gestureDetector = new ModifyGestureDetector(this,new GestureListener() );
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start from this activity skips the transition animation. This includes the share
        // chooser and the intents for external schemes and downloads.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and only finishes the activity once there is no
        // earlier page.
        if (mWebView.canGoBack())
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
        else
            finish();
    }
    public void backOnclick(View view){

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (mWebView != null) {
            // Each return to this activity calls the page's window.pageAppear() hook.
            pageAppear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
    /**
     * Cleared after the first onPageFinished call.
     */
    private boolean isFirstLoadWebClient = true;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page start clears the error flag, so a failure affects only the load that
            // caused it.
            isLoadError = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Below API 23 only this overload is delivered. From API 23 on, the flag is left to
            // the WebResourceRequest overload below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                isLoadError = true;
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures count, so a failing image or script on the page leaves
            // isLoadError false.
            if (request.isForMainFrame()) {
                isLoadError = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isFirstLoadWebClient) {
            }
            isFirstLoadWebClient = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL returns false, which leaves the WebView's default handling in place.
            if (url == null)
                return false;
            try {
                // These schemes are handed to whichever app handles them through ACTION_VIEW. If
                // starting that app throws, for example because none is installed, the URL is
                // still consumed by returning true.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")
                        || url.startsWith("mailto:") || url.startsWith("tel:")
                        || url.startsWith("dianping://") || url.startsWith("jsbridge://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            // http(s) URLs load in this same view and are recorded in curUrl for sharing. Any
            // other scheme is consumed and goes nowhere.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                curUrl = url;
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the request.
            handler.cancel();
        }
    };


    private class JsOperation {
        @JavascriptInterface
        public void nativeClickPutForward(String money) {

        }

    }

    private ModifyGestureDetector gestureDetector;// 手势
    /**
     * Set by the main-frame error callbacks and read at 100% progress to hide a failed page.
     */
    private boolean isLoadError;
    /**
     * Set by the XWebView scroll callback using the dy thresholds of 50 and -50.
     */
    private boolean isTop = false;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Whatever the detector returns decides whether the touch event is consumed.
        return gestureDetector.onTouchEvent(event);
    }

    //向网页发送相关数据
    private void loginDoneJs() {
        // After 200 ms, passes the Base64 text from loginSendH5 to the page's window.loginResult,
        // quoted as a JavaScript string argument.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String uesrInfoSend = loginSendH5();
                mWebView.loadUrl("javascript:window.loginResult('" + uesrInfoSend + "')");
            }
        }, 200);
    }

    private void pageAppear() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:window.pageAppear()");
            }
        });
    }

    public  String loginSendH5(){
        String jsonValue = JSON.toJSONString("");
        // Turns the JSON text into bytes with the platform default charset and Base64-encodes them
        // using the DEFAULT flag.
        String uesrInfoSend = Base64.encodeToString(jsonValue.getBytes(),Base64.DEFAULT);
        return  uesrInfoSend;
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden and the page is shown. If the main frame failed, the page
            // is made invisible but keeps its space. Below 100 the bar is shown again if needed
            // and set to the value, so 40 fills 40% of the bar.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (isLoadError) {
                    mWebView.setVisibility(View.INVISIBLE);
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }
    private class GestureListener extends MyGestureListener{
        @Override
        public void onUp(MotionEvent ev) {
            Log.e("ssssss", "抬起操作" + ev.getY());
            // On finger lift the last scroll offset becomes scrollTop. For example, after
            // scrolling to t = 300, scrollTop becomes 300.
            scrollTop = scrollNub;
            super.onUp(ev);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only logs the fling and then defers to MyGestureListener.
            Log.e("ssssss", "111:" + e1 +"--222:"+e2+"--333:"+velocityX+"--444:"+velocityY);
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
    private void setDrawDuringWindowsAnimating(View myView) {
        // Returns at once above API 23. Below API 17 the older hidden method is used, and API 17
        // to 23 take the reflective path below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 4.2以前无该方法
            handleDispatchDoneAnimating(myView);
            return;
        }
        try {
            // The root view's parent is the window's view root. Its non-public
            // setDrawDuringWindowsAnimating(boolean) is looked up and called with true by
            // reflection, and any failure is only printed.
            Object viewRoot = myView.getRootView().getParent();
            Class cl = viewRoot.getClass();
            Method drawDuringAnimating = cl.getDeclaredMethod("setDrawDuringWindowsAnimating", boolean.class);
            drawDuringAnimating.setAccessible(true);
            drawDuringAnimating.invoke(viewRoot, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Path for API levels below 17: reflectively invokes the view root's non-public
     * handleDispatchDoneAnimating(). Any exception is printed and otherwise ignored.
     */
    private void handleDispatchDoneAnimating(View myView) {
        try {
            Object viewRoot = myView.getRootView().getParent();
            Class cl = viewRoot.getClass();
            Method mDoneAnimating = cl.getDeclaredMethod("handleDispatchDoneAnimating");
            mDoneAnimating.setAccessible(true);
            mDoneAnimating.invoke(viewRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
