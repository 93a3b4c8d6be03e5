/*
 * Lets the user edit one text value and hands it back to the screen that launched it as an
 * activity result. onCreate inflates a shared parent layout and a child form, nests the form in
 * the pull-to-refresh scroll view, and then initData reads the "comeType" extra to set the title
 * and hint. On commit, onClick returns the typed text under the "result" extra, with the numeric
 * value of comeType as the result code.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/UpdateXcxrActivity")
public class UpdateXcxrActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    private TextView back_title;
    private RelativeLayout btn_back;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;
    private View mRootView;
    private View mChildScrollView;
    private EditText tv_input;
    private TextView btn_commit;
    /**
     * Holds the "comeType" extra read in initData. The values "1", "2" and "3" each pick a title
     * and hint, and the same value later becomes the result code.
     */
    private String comeType;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        if (v.getId() == R.id.btn_commit) {
            // Type "1" may be submitted empty. Every other type needs non-empty text, or a short
            // toast is shown and the screen stays open.
            if (comeType.equals("1") || !StringUtils.isEmpty(tv_input.getText()+"")) {
                Intent intent = new Intent();
                intent.putExtra("result", tv_input.getText()+"");
                setResult(Integer.valueOf(comeType),intent);
                finish();
            } else {
                ToastUtils.showShortToast("你干哈呢？啥也没有提交啥啊");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_updateuser_parent, null);
        // The child form has to exist before initView, which adds it to the scroll view and looks
        // up every widget inside it.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_updatexcx, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        // Runs after initView because it writes to back_title and tv_input, which initView looks
        // up.
        initData();
    }

    private void initView(View view) {
        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        // Pull-to-load is turned off, so the refresh view serves only as a scroll container.
        mRefreshScrollview.setPullLoadEnabled(false);
        back_title = (TextView) mChildScrollView.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) mChildScrollView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_input = (EditText) mChildScrollView.findViewById(R.id.tv_input);
        btn_commit = (TextView) mChildScrollView.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
    }

    private void initData() {
        comeType = getIntent().getStringExtra("comeType");
        if ("1".equals(comeType)) {
            back_title.setText("LOGO");
            tv_input.setHint("在线图片地址/不填默认");
        }
        if ("2".equals(comeType)) {
            back_title.setText("NAME");
            tv_input.setHint("输入和小程序内容相关的名称");
        }
        if ("3".equals(comeType)) {
            back_title.setText("URL");
            tv_input.setHint("https://...");
        }
    }

    @Override
    public void btnBuyClick(int type, boolean buynum, String mshopId) {

    }


    public void backOnclick(View view) {
        finish();
    }


}
