/*
 * Shows a page with a single button; tapping it asks the router to start the activity registered
 * under a path string.
 */
package news.dvlp.hostapp.platform.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import news.dvlp.dlib.RouterManger.DArouter;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;

@TitleBarStyle(show = false)
public class XinFragment extends ImBaseFragment {

    private TextView btnMeXin;
    private LinearLayout mRootView;

    public static XinFragment newInstance() {
        Bundle args = new Bundle();
        XinFragment fragment = new XinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // The layout's root element must be a LinearLayout for this cast to succeed; initView runs
        // after addView and only reads this root.
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_xin, null);
        addView(mRootView);
        initView();
        removeStatusBar();
    }

    private void initView() {
        btnMeXin = (TextView) mRootView.findViewById(R.id.btn_xin);
        btnMeXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getClass() here runs on the anonymous listener, so the router receives that
                // inner class rather than XinFragment.
                DArouter.getInstance(getClass())
                        .startAcitivity("/app_im/activity/MyXinAcitivity")
                        .navigation();
            }
        });
    }

}
