/*
 * On each scroll the view tells up to two separate listeners. OnScrollChangeListener gets
 * onPageEnd or onPageTop when one applies, and then the raw onScrollChanged;
 * onScrollChangeCallback gets only the change from the previous position. Each listener has a
 * single slot, so setting a new one replaces the old.
 */
package news.dvlp.hostapp.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolling: reaching the top or the end of the page, and each
 * scroll step as a delta.
 */
public class XWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;
    private onScrollChangeCallback mOnScrollChangeCallback;

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            // getContentHeight is in CSS pixels, so it is multiplied by the scale to compare it
            // with the view's pixel height.
            float contentHeight = getContentHeight() * getScale();
            // Being within 1 px of the bottom counts as the end, to absorb float rounding.
            // Example: content 3000.4, height 1000 and scrollY 2000 leave 0.4, which is the end.
            // The end is checked first, so a page shorter than the view reports end, not top, at
            // scrollY 0.
            if (contentHeight - (getHeight() + getScrollY()) <= 1) {
                mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
            } else if (getScrollY() == 0) {
                mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
            }
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (mOnScrollChangeCallback != null) {
            // Example: t = 450 and oldt = 400 give dy = 50 when scrolling down; the value is
            // negative when scrolling up.
            mOnScrollChangeCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangeListeners(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    public void setOnScrollcallbackChangeListeners(onScrollChangeCallback callback) {
        mOnScrollChangeCallback = callback;
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface onScrollChangeCallback {
        void onScroll(int dx, int dy);
    }
}
