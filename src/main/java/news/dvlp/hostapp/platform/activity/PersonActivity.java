/*
 * Shows a person's profile page built from three Intent extras, dvlpId, name and headimg. It
 * decodes three decorative backgrounds, shows the name and the avatar, and then requests a list
 * from the wxDvlpList endpoint, filtered by dvlpId with repo set to "1". On success, the
 * response's "datas" field is parsed into a list of string maps and bound to the RecyclerView
 * through PersionRvApater, with this activity passed as its ViewTouch. The adapter and layout
 * manager are attached only when the response arrives, so the list stays empty until the request
 * succeeds and stays empty if it fails.
 */
package news.dvlp.hostapp.platform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.PersionRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.BitmapFactoryUtils;
import news.dvlp.hostapp.platform.utils.Glide2Utils;
import news.dvlp.hostapp.platform.utils.GlideUtils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/PersonActivity")
public class PersonActivity extends ImBaseActivity  implements View.OnClickListener, ViewTouch {
    private RecyclerView mRv;
    private RelativeLayout mRootView;
    private TextView tvName;
    private String dvlpId;
    private String name;
    private String headimg;
    private ImageView headimgView;
    private ImageView imBg;
    private ImageView imListbg;
    private ImageView imPersonQian;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the root of im_activity_persion to be a RelativeLayout; any other root
        // type throws ClassCastException here.
        mRootView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.im_activity_persion, null);
        addView(mRootView);
        // initView must come before initData, because initData writes to tvName and headimgView,
        // and requestDvlpList later binds to mRv.
        initView();
        removeStatusBar();
        initData();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    private void initView() {
        mRv = (RecyclerView)mRootView.findViewById(R.id.rvss);
        tvName = (TextView)mRootView.findViewById(R.id.name);
        headimgView = (ImageView)mRootView.findViewById(R.id.headimg);

        imBg = (ImageView)mRootView.findViewById(R.id.imBg);
        imPersonQian = (ImageView)mRootView.findViewById(R.id.imPersonQian);
        imListbg = (ImageView)mRootView.findViewById(R.id.imListbg);

        // The three backgrounds are set as bitmaps decoded by BitmapFactoryUtils from mipmap
        // resources rather than by resource id.
        imBg.setImageBitmap(BitmapFactoryUtils.getBitmap(getResources(), R.mipmap.im_persion_bg));//个人主页背景
        imPersonQian.setImageBitmap(BitmapFactoryUtils.getBitmap(getResources(), R.mipmap.im_bg_persion_list));
        imListbg.setImageBitmap(BitmapFactoryUtils.getBitmap(getResources(), R.mipmap.im_bg_persion_list2));
    }

    private void initData() {
        List<String> mData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mData.add("ssss" + i);
        }

        // A missing extra reads as null, and string concatenation then shows a missing name as
        // "404*null".
        dvlpId = getIntent().getStringExtra("dvlpId");
        name = getIntent().getStringExtra("name");
        headimg = getIntent().getStringExtra("headimg");
        tvName.setText("404*"+name);//名字
        //头像
        GlideUtils.load(getContext(),headimgView,headimg, R.mipmap.im_icon_user);
        // Both loaders target the same view with the same URL and use im_icon_user as the
        // placeholder image.
        Glide2Utils.loadCrop(getContext(), headimgView, headimg,R.mipmap.im_icon_user);
        requestDvlpList();//请求
    }

    /**
     * Creates a new adapter on every call, so each successful response replaces the whole list
     * instead of appending to it.
     */
    private void initLayoutItem(RecyclerView mRv, int mLayoutID,  List<Map<String,String>> mData) {
        PersionRvApater rvAdapter = new PersionRvApater(getContext(), mLayoutID,this);
        rvAdapter.setDataList(mData);
        mRv.setAdapter(rvAdapter);

        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(linearLayout);
    }


    public void backOnclick(View view) {
        finish();
    }

    /**
     * 开发者专栏列表
     */
    private void requestDvlpList() {
        Map<String, String> paramMap = new HashMap<>();
        // dvlpId comes straight from the Intent and is sent as it is, including null when the
        // extra is absent.
        paramMap.put("dvlpId", dvlpId);
        paramMap.put("repo", "1");
        RetrofitManager.create(OpenApiService.class).wxDvlpList(OpenNewApi.wxDvlpList, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(this) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        // A failure shows a toast only when an error object is present, and passes
                        // its message through StringUtils.formatNull.
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }
                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                        // The response is expected to be a JSON object whose "datas" value is
                        // itself a string holding a JSON array.
                        String accRest = JsonUtil.parseJsonStr(result).get("datas");
                        ArrayList<Map<String,String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                        initLayoutItem(mRv, R.layout.im_item_persion_list,userMap);
                    }
                });

    }

}
