/*
 * Form for registering a mini-program with a logo, a name and an address. Each value is edited in
 * UpdateXcxrActivity, started for a result. onActivityResult stores a returned value only when the
 * result code equals the request code. "Go" previews the address in WebXcXActivity. "Commit" sends
 * the values with the stored user id to insertSystemXcx. On success it sets result 1 and shows a
 * confirmation dialog whose button closes the screen.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import news.dvlp.hostapp.platform.utils.Glide2Utils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.openapidialog.BCDialog;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.IDialog;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * 小程序
 */

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/AddXiaoChengXuActivity")
public class AddXiaoChengXuActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {
    private View mRootView, mChildScrollView;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;

    private TextView back_title;//标题头
    private RelativeLayout btn_back;//返回按钮
    private TextView btn_go;
    private TextView tv_name;
    private ImageView tv_user_logo;
    private LinearLayout btn_logo;
    private LinearLayout btn_name;
    private LinearLayout btn_adress;
    private TextView btn_commit;

    /**
     * These fields stay null until the matching editor returns a value. name and adressUrl are
     * required before preview or submit; logoUrl is optional.
     */
    private String logoUrl;
    private String name;
    private String adressUrl;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        // Name is checked before address, and each check returns at once, so only one toast shows
        // per click.
        if (v.getId() == R.id.btn_go) {
            if (StringUtils.isEmpty(name)) {
                ToastUtils.showShortToast("小程序名称未填写");
                return;
            }
            if (StringUtils.isEmpty(adressUrl)) {
                ToastUtils.showShortToast("小程序地址未填写");
                return;
            }
            Intent intent = new Intent(getContext(), WebXcXActivity.class);
            intent.putExtra("baseurl", adressUrl);
            // The title comes from tv_name's current text, which onActivityResult sets to the same
            // value as name.
            intent.putExtra("mTitle", tv_name.getText() + "");
            startActivity(intent);
        }
        // Request codes 1, 2 and 3 match the comeType values. onActivityResult relies on the
        // editor returning the same number as its result code.
        if (v.getId() == R.id.btn_logo) {
            Intent intent = new Intent(this, UpdateXcxrActivity.class);
            intent.putExtra("comeType", "1");
            startActivityForResult(intent, 1);
        }
        if (v.getId() == R.id.btn_name) {
            Intent intent = new Intent(this, UpdateXcxrActivity.class);
            intent.putExtra("comeType", "2");
            startActivityForResult(intent, 2);
        }
        if (v.getId() == R.id.btn_adress) {
            Intent intent = new Intent(this, UpdateXcxrActivity.class);
            intent.putExtra("comeType", "3");
            startActivityForResult(intent, 3);
        }

        // Submission repeats the preview checks, so requestInsertXcx always runs with a non-empty
        // name and address.
        if (v.getId() == R.id.btn_commit) {
            if (StringUtils.isEmpty(name)) {
                ToastUtils.showShortToast("小程序名称未填写");
                return;
            }
            if (StringUtils.isEmpty(adressUrl)) {
                ToastUtils.showShortToast("小程序地址未填写");
                return;
            }
            requestInsertXcx();
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the profile screen's parent layout; only the nested child layout differs.
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_acount_parent, null);
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_xcx_add, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }

    private void initView(View rootView) {
        //这个是可以上拉，下拉刷新的一个SrollView
        mRefreshScrollview = (TKPullToRefreshScrollView) rootView.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        //上拉加载是否可用
        mRefreshScrollview.setPullLoadEnabled(false);
        //下拉刷新是否可用
        mRefreshScrollview.setPullRefreshEnabled(false);

        back_title = (TextView) mChildScrollView.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) mChildScrollView.findViewById(R.id.btn_back);
        // These lookups search rootView instead of mChildScrollView. They still work because the
        // child layout was added under rootView's scroll view a few lines above, so this order
        // must be kept.
        btn_go = (TextView) rootView.findViewById(R.id.btn_go);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_user_logo = (ImageView) rootView.findViewById(R.id.tv_user_logo);
        btn_logo = (LinearLayout) rootView.findViewById(R.id.btn_logo);
        btn_adress = (LinearLayout) rootView.findViewById(R.id.btn_adress);
        btn_name = (LinearLayout) rootView.findViewById(R.id.btn_name);
        btn_commit = (TextView) rootView.findViewById(R.id.btn_commit);

        btn_back.setOnClickListener(this);
        btn_go.setOnClickListener(this);
        btn_logo.setOnClickListener(this);
        btn_adress.setOnClickListener(this);
        btn_name.setOnClickListener(this);

        btn_commit.setOnClickListener(this);


        back_title.setText("小程序");
    }

    private void initData() {

    }


    /**
     * Binds mData to a PersionRvApater built with the given item layout id and this activity. The
     * list is laid out vertically and not reversed.
     */
    private void initLayoutItem(RecyclerView myRecy, int lay, List<Map<String, String>> mData) {
        PersionRvApater myAdapter = new PersionRvApater(getContext(), lay, this);
        myAdapter.setDataList(mData);
        myRecy.setAdapter(myAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        myRecy.setLayoutManager(layoutManager);
    }

    @Override
    public void btnBuyClick(int position, boolean type, String val) {

    }


    /****
     * 返回
     *
     * @param view
     */

    public void backOnclick(View view) {
        finish();
    }

    /**
     * A value is accepted only when resultCode equals requestCode. For example, the logo editor
     * returning code 1 for request 1 updates logoUrl and the image, while any other result code is
     * ignored. The address is stored but not displayed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            String result = data.getStringExtra("result");
            logoUrl = result;
            // Loads the logo cropped into tv_user_logo, with im_icon_user as the placeholder
            // image.
            Glide2Utils.loadCrop(getContext(), tv_user_logo, logoUrl, R.mipmap.im_icon_user);
        }
        if (requestCode == 2 && resultCode == 2) {
            String result = data.getStringExtra("result");
            name = result;
            tv_name.setText(result);
        }
        if (requestCode == 3 && resultCode == 3) {
            String result = data.getStringExtra("result");
            adressUrl = result;

        }
    }

    /**
     * Fills tv_name and the logo image from the first record returned by selectUser. The local
     * logoUrl and name variables shadow the fields, so the form state the submit checks use is
     * never changed here.
     */
    private void selectNewUser() {
        String loginUser = (String) new DSharedPreferencesHelper(getContext(), "UserMes").getSharedPreference("LoginUser", "");
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uId", uId);
        RetrofitManager.create(OpenApiService.class).selectUser(OpenNewApi.selectUser, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {

            @Override
            public void onError(Call2<String> call, HttpError t) {
                if (t != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(t.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call, String result) {
                String accRest = JsonUtil.parseJsonStr(result).get("records");
                ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                if (userMap != null && userMap.size() > 0) {

                    String logoUrl = userMap.get(0).get("logoUrl");
                    String name = userMap.get(0).get("name");
                    String nickdes = userMap.get(0).get("nickdes");
                    String sex = userMap.get(0).get("sex");
                    tv_name.setText(StringUtils.formatNull(name, "我是Alex"));
                    Glide2Utils.loadCrop(AddXiaoChengXuActivity.this.getContext(), tv_user_logo, logoUrl, R.mipmap.im_icon_user);
                }
            }
        });
    }


    private void requestInsertXcx() {
        String loginUser = (String) new DSharedPreferencesHelper(getContext(), "UserMes").getSharedPreference("LoginUser", "");
        // The user id sent as "tUser" comes from the same stored login JSON as on the profile
        // screen.
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");


        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("tUser", uId);
        paramMap.put("title", name);
        // When no logo was chosen, formatNull substitutes the text "null", so the key is always
        // present.
        paramMap.put("logoUrl", StringUtils.formatNull(logoUrl, "null"));
        paramMap.put("jumpAdress", adressUrl);
        paramMap.put("sType", "1");

        // The insert is sent through the getBooks service method with the insertSystemXcx URL.
        // sType is always "1".
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.insertSystemXcx, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {

            @Override
            public void onError(Call2<String> call, HttpError t) {
                if (t != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(t.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call, String result) {

                // Result code 1 with an empty intent tells the caller the insert succeeded. The
                // activity stays open until the dialog is confirmed.
                Intent intent = new Intent();
                AddXiaoChengXuActivity.this.setResult(1, intent);
                AddXiaoChengXuActivity.this.dialogOne("小程序申请成功");
            }


        });
    }

    /**
     * Builds a titled dialog with a single confirm button. Confirming dismisses the dialog and
     * then finishes the activity, which delivers the result set earlier.
     */
    private void dialogOne(String msg) {
        BCDialog.Builder builder = new BCDialog.Builder(this, getSupportFragmentManager());
        builder.setTitle("小程序").setContent(StringUtils.formatNull(msg)).setPositiveButton("确认", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
                AddXiaoChengXuActivity.this.finish();
            }
        }).setPositiveTextColor(Color.parseColor("#444444"));
        builder.show();
    }
}
