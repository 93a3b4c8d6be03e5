/*
 * Builds the "me" tab: a profile header with counters, a grid of mini-program shortcuts, and a
 * pull-down second floor for adding entries. init inflates the layout, binds the views and
 * listeners, sets up the two-level refresh header, then runs initData. initData fires five
 * independent async requests; each success callback writes into one view, and each requires its
 * user id, where used, from the "LoginUser" JSON saved in the "UserMes" preferences. The shortcut
 * list lives in mData, with a "tobin" marker entry at its end that btnBuyClick routes to the add
 * screen. Returning from that screen with result 1 reloads the list.
 */
package news.dvlp.hostapp.platform.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.platform.fragment.base.BaseFragment2;
import news.dvlp.dlib_ui.platform.zview.recyclerview.MultiItemTypeAdapter;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.AddXiaoChengXuActivity;
import news.dvlp.hostapp.platform.activity.BaoGeActivity;
import news.dvlp.hostapp.platform.activity.BugActivity;
import news.dvlp.hostapp.platform.activity.DvlpNewsActivity;
import news.dvlp.hostapp.platform.activity.GiftActivity;
import news.dvlp.hostapp.platform.activity.JianYIQuActivity;
import news.dvlp.hostapp.platform.activity.MainActivity;
import news.dvlp.hostapp.platform.activity.MiJianActivity;
import news.dvlp.hostapp.platform.activity.SettingActivity;
import news.dvlp.hostapp.platform.activity.SysMesActivity;
import news.dvlp.hostapp.platform.activity.WebXcXActivity;
import news.dvlp.hostapp.platform.activity.XcxHomeActivity;
import news.dvlp.hostapp.platform.adapter.ScxRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.dialogDownLoad.DialogNewVersionUpdate;
import news.dvlp.hostapp.platform.utils.ApkUtils;
import news.dvlp.hostapp.platform.utils.Glide2Utils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * Serves as the click listener for every profile button, and as the ViewTouch callback handed to
 * the grid adapter, so taps on grid items come back through btnBuyClick.
 */
@TitleBarStyle(show = false)
public class MeFragment2 extends BaseFragment2 implements View.OnClickListener, ViewTouch {

    /**
     * Both storage permissions are requested together by onClickSetting, although only the write
     * permission is checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult filters on it. It
     * is separate from the activity-result code 1 used for the add screen.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    private LinearLayout mRootView;
    private RecyclerView mRv;
    private ImageView mUserLogo;
    private LinearLayout btn_setting;
    private RelativeLayout btn_acount;
    private LinearLayout btn_zishu;
    private LinearLayout btn_naodong;
    private LinearLayout btn_weibo;
    private LinearLayout btn_me_tab1;
    private LinearLayout btn_me_tab2;
    private LinearLayout btn_me_tab3;
    private LinearLayout btn_mizhan;
    private LinearLayout btn_renwu;
    private ImageView btn_xiaoxi;
    private TextView mName;
    private TextView tv_gxq;
    TextView tvGiftNum;
    TextView tvBaogeNum;
    TextView tvYijianNum;
    private MainActivity mainActivity;

    /**
     * Backing list shared by the grid adapter and btnBuyClick, so a tap position indexes straight
     * into it. Filled only by requestSelectXcx, where the last entry is the add-button marker.
     */
    ArrayList<Map<String, String>> mData = new ArrayList<>();

    //小程序模块
    LinearLayoutManager linearLayout;
    private ScxRvApater rvAdapter;

    /**
     * The arguments Bundle carries no values. The activity reference goes on a field that the
     * two-level callbacks use to show and hide the main tab bar.
     */
    public static MeFragment2 newInstance(MainActivity mainActivity1) {
        Bundle args = new Bundle();
        MeFragment2 fragment = new MeFragment2();
        fragment.mainActivity = mainActivity1;
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Order matters: the views must be bound before initData, because every request callback
     * writes into a field that initView or initView2low sets.
     */
    @Override
    protected void init() {
        mRootView = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.im_test, null);
        // The inflated layout is handed to the base fragment's addView, and all later lookups go
        // through mRootView.
        addView(mRootView);
        initView();//初始化官方首页模式
        initView2low();//编辑二楼界面
        removeStatusBar();//移除状态栏
        initData();
    }

    /**
     * Only binds views and attaches this fragment as their click listener; onClick tells them
     * apart by id. The three counter TextViews get no listener and are written by the request
     * callbacks.
     */
    private void initView() {
        mUserLogo = mRootView.findViewById(R.id.tv_user_logo);
        btn_xiaoxi = mRootView.findViewById(R.id.btn_xiaoxi);
        btn_weibo = mRootView.findViewById(R.id.btn_weibo2);
        mName = mRootView.findViewById(R.id.tv_user_name);
        tv_gxq = mRootView.findViewById(R.id.tv_gxq);
        btn_acount = mRootView.findViewById(R.id.btn_acount);
        btn_acount.setOnClickListener(this);
        btn_setting = mRootView.findViewById(R.id.btn_setting);
        btn_zishu = mRootView.findViewById(R.id.btn_zishu);
        btn_naodong = mRootView.findViewById(R.id.btn_naodong);
        btn_me_tab1 = mRootView.findViewById(R.id.btn_me_tab1);
        btn_me_tab2 = mRootView.findViewById(R.id.btn_me_tab2);
        btn_me_tab3 = mRootView.findViewById(R.id.btn_me_tab3);
        btn_mizhan = mRootView.findViewById(R.id.btn_mizhan);
        btn_renwu = mRootView.findViewById(R.id.btn_renwu);

        tvGiftNum = mRootView.findViewById(R.id.tvGiftNum);
        tvBaogeNum = mRootView.findViewById(R.id.tvBaogeNum);
        tvYijianNum = mRootView.findViewById(R.id.tvYijianNum);

        mRv = (RecyclerView) mRootView.findViewById(R.id.rv);
        btn_naodong.setOnClickListener(this);
        btn_zishu.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        btn_weibo.setOnClickListener(this);
        btn_me_tab1.setOnClickListener(this);
        btn_me_tab2.setOnClickListener(this);
        btn_me_tab3.setOnClickListener(this);
        btn_renwu.setOnClickListener(this);
        btn_mizhan.setOnClickListener(this);
        btn_xiaoxi.setOnClickListener(this);
    }

    /**
     * Sets up the second floor: an ordinary pull triggers a refresh, and a longer pull opens the
     * second-level panel holding the add-mini-program button.
     */
    private void initView2low() {
        header = (TwoLevelHeader) mRootView.findViewById(R.id.header);
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        // Load-more is turned off, so the onLoadMore override below is not reached through a
        // normal pull-up.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.8f);

        // Passing false opens the second level without animation; the layout's refresh state
        // drives what the panel shows afterwards.
        header.openTwoLevel(false);
        ImageView btn_add_xcx = (ImageView) mRootView.findViewById(R.id.btn_add_xcx);
        btn_add_xcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AddXiaoChengXuActivity.class);
                startActivity(intent);
            }
        });
        // A refresh reruns every request in initData.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                // The spinner is closed after a fixed 2000 ms delay, whether or not the requests
                // started by initData have answered by then.
                refreshLayout.finishRefresh(2000);
            }

            // Any transition out of the TwoLevel state, whatever the new state is, brings the tab
            // bar back and fades the second-floor content to transparent over one second.
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout,
                                       @NonNull RefreshState oldState,
                                       @NonNull RefreshState newState) {
                if (oldState == RefreshState.TwoLevel) {
                    mainActivity.setTabView(View.VISIBLE);
                    mRootView.findViewById(R.id.second_floor_content)
                            .animate()
                            .alpha(0)
                            .setDuration(1000);
                }
            }
        });
        // Opening the second floor fades its content in over two seconds and hides the main tab
        // bar, the reverse of the exit branch in onStateChanged.
        header.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                mRootView.findViewById(R.id.second_floor_content)
                        .animate()
                        .alpha(1)
                        .setDuration(2000);
                mainActivity.setTabView(View.GONE);
                // A true result lets the header go ahead and open the second floor.
                return true;
            }
        });
    }

    /**
     * Assigned in initView2low and shared with its listeners.
     */
    TwoLevelHeader header;
    RefreshLayout refreshLayout;

    /**
     * Opens SettingActivity; onClick routes both btn_acount and btn_setting here.
     */
    public void onClickAcount() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * The permission check only runs on API levels above 21. requestPermissions returns at once,
     * so the dialog below is posted whatever the user then answers.
     */
    public void onClickSetting() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //检查存储写入权限是否授权
            int permissionCheck =
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
        // A Handler built on the calling thread, with a zero delay, defers the dialog to the next
        // pass of that thread's message loop instead of showing it inside the click.
        Handler handler = new Handler();
        final String msg =
                "这是模拟版本更新测试。";
        final String apkUrl = "http://p.gdown.baidu.com/50811e4f5127f1affc63936696e4909ab7bdc0aa7ace342c473d5209fae60c3022d06973a09bce17d67f4783da4a82b740d854d803d66017363940cc43ddc88c061f888ea2b2e9f5b8e9281441fdf2f09802c7faede6ef7b223a476bde3af2e2528c8f4cdd25889346deb8912bec5ce92f920c8095403cdd5464ecc7bd43f0fc7a6e08f2f9894e0ab1663e8c42b27d2c7f013ed1613092d84227825776c4c8edc1250aa4f4faf971429b3fb606f9f696394b265f1595783c426436e95ca257e89ca449f2dafc96c77b5657e676d5ab558e3dcb2dc953f958871f65bd27259dbaad265cdfd1d15837d1b1b833a6ed8981";
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogNewVersionUpdate newDialog =
                        new DialogNewVersionUpdate(getActivity(), false, "11111", msg, apkUrl);
                newDialog.show();
            }
        }, 0);
    }

    /**
     * The five requests run in parallel, and their callbacks may finish in any order. Each touches
     * a separate view, so order does not matter, except that requestSelectXcx also rebuilds mData
     * and the adapter.
     */
    private void initData() {
        selectNewUser();
        getGiftList();
        requestSelectBaoge();
        requestSelectSuggest();

        requestSelectXcx();
    }

    /**
     * The user id comes from the saved "LoginUser" JSON, with an empty string as the default. The
     * response's "records" list is parsed, and only its first entry fills the name, signature and
     * avatar.
     */
    private void selectNewUser() {
        String loginUser =
                (String) new DSharedPreferencesHelper(getContext(), "UserMes").getSharedPreference("LoginUser", "");

        //转换为hashmap
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uId", uId);
        final Call2<String> call = RetrofitManager.create(OpenApiService.class)
                .selectUser(OpenNewApi.selectUser, paramMap);
        call.enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(final Call2<String> call2, HttpError e) {
                if (e != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(e.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String result) {

                //转换为hashmap
                String accRest = JsonUtil.parseJsonStr(result).get("records");
                ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                // An empty or unparsable list leaves the header as the layout inflated it. sex is
                // read but not displayed.
                if (userMap != null && userMap.size() > 0) {
                    String logoUrl = userMap.get(0).get("logoUrl");
                    String nameStr = userMap.get(0).get("name");
                    String nickdes = userMap.get(0).get("nickdes");
                    String sex = userMap.get(0).get("sex");
                    tv_gxq.setText(StringUtils.formatNull(nickdes, "签名是lumo送的.."));
                    mName.setText(StringUtils.formatNull(nameStr, "我是lumo"));
                    Glide2Utils.loadCrop(getActivity(), mUserLogo, logoUrl,
                            R.mipmap.im_icon_user);
                }
            }
        });

    }

    /**
     * Asks for gifts with an empty showType and shows only the response's "total" field as the
     * gift counter.
     */
    private void getGiftList() {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showType", "");
        final Call2<String> call = RetrofitManager.create(OpenApiService.class)
                .getBooks(OpenNewApi.getGiftList, paramMap);
        call.enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(final Call2<String> call2, HttpError e) {
                if (e != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(e.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String result) {
                // A parse failure is turned into a toast instead of escaping the callback.
                try {
                    //转换为hashmap
                    String accRest = JsonUtil.parseJsonStr(result).get("total");
                    // The count is taken as sent, not computed from the records; "0" is the
                    // fallback given to formatNull.
                    tvGiftNum.setText(StringUtils.formatNull(accRest, "0"));// 更新view
                } catch (Exception ex) {
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

    /**
     * Shows the number of "records" returned for the saved user id, sent as "userId" instead of
     * "uId".
     */
    private void requestSelectBaoge() {
        String loginUser = (String) new DSharedPreferencesHelper(getContext(), "UserMes").getSharedPreference("LoginUser", "");
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", uId);
        final Call2<String> call = RetrofitManager.create(OpenApiService.class)
                .getBooks(OpenNewApi.selectBaoge, paramMap);
        call.enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(final Call2<String> call2, HttpError e) {
                if (e != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(e.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String result) {
                try {
                    String accRest = JsonUtil.parseJsonStr(result).get("records");
                    ArrayList<Map<String, String>> baogeData =
                            JsonUtil.parseJsonStrToListmap(accRest);
                    // When parsing yields null the counter keeps its previous text. An empty list
                    // writes "0".
                    if (baogeData != null) {
                        tvBaogeNum.setText(baogeData.size() + "");
                    }
                } catch (Exception ex) {
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

    /**
     * The whole response body is parsed as a list, with no "records" wrapper. The size of 10000
     * asks for everything in one page, so the counter equals the list length.
     */
    private void requestSelectSuggest() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("size", "10000");

        final Call2<String> call = RetrofitManager.create(OpenApiService.class)
                .getBooks(OpenNewApi.selectSuggest, paramMap);
        call.enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(final Call2<String> call2, HttpError e) {
                if (e != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(e.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String result) {
                try {
                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(result);
                    // Both an empty list and a null parse result show "0", unlike the baoge
                    // counter, which keeps its old text on null.
                    if (userMap != null && userMap.size() > 0) {
                        tvYijianNum.setText(userMap.size() + "");
                    } else {
                        tvYijianNum.setText("0");
                    }

                } catch (Exception ex) {
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });

    }

    /**
     * Loads the user's mini-program shortcuts, sending the saved user id as "tUser" with "sType"
     * fixed to "2". This is rerun by onActivityResult after the add screen reports success.
     */
    private void requestSelectXcx() {
        String loginUser = (String) new DSharedPreferencesHelper(getContext(), "UserMes").getSharedPreference("LoginUser", "");
        //转换为hashmap
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("tUser", uId);
        paramMap.put("sType", "2");
        final Call2<String> call = RetrofitManager.create(OpenApiService.class)
                .getBooks(OpenNewApi.selectXcxList, paramMap);
        call.enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(final Call2<String> call2, HttpError e) {
                if (e != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(e.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String result) {
                try {
                    // The list is cleared and any existing adapter notified before parsing. A
                    // reload that returns nothing, or fails to parse, therefore leaves an empty
                    // grid rather than stale entries.
                    mData.clear();
                    if (rvAdapter != null) rvAdapter.notifyDataSetChanged();
                    String accRest = JsonUtil.parseJsonStr(result).get("records");
                    ArrayList<Map<String, String>> maps = JsonUtil.parseJsonStrToListmap(accRest);
                    // The marker item is appended only when at least one record came back. For
                    // example, three records give mData a size of 4, with positions 0 to 2 opening
                    // web pages and position 3 being the add entry. With zero records there is no
                    // add entry in the grid, and the second floor's button is the only way in.
                    if (maps != null && maps.size() != 0) {
                        //末尾追加"添加"按钮项
                        Map<String, String> btnOther = new HashMap<>();
                        btnOther.put("title", "tobin");
                        maps.add(btnOther);
                        mData.addAll(maps);
                        // Builds a fresh adapter on every successful non-empty load, rather than
                        // reusing the one notified above.
                        initLayoutItem(mRv, R.layout.im_item_activity_xcx_list, mData);//给mrv初始化
                    }
                } catch (Exception ex) {
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

    //初始化装载器
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId,
                                ArrayList<Map<String, String>> userMap) {
        rvAdapter = new ScxRvApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        // GridLayoutManager extends LinearLayoutManager, so the grid can be held in the field
        // typed as the latter.
        linearLayout = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(linearLayout);
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });

    }

    /**
     * The ifs are independent, not else-if, but each view has a single id, so at most one branch
     * runs per click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_acount) {
            onClickAcount();
        }
        if (v.getId() == R.id.btn_setting) {
            onClickAcount();
        }
        if (v.getId() == R.id.btn_zishu) {
            Intent intent = new Intent(getActivity(), DvlpNewsActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_naodong) {
            Intent intent = new Intent(getActivity(), BugActivity.class);
            startActivity(intent);
        }
        // The layout id is btn_weibo2, while the field bound to it is btn_weibo.
        if (v.getId() == R.id.btn_weibo2) {
            ApkUtils.goWeibo(getContext());
        }
        if (v.getId() == R.id.btn_me_tab1) {
            Intent intent = new Intent(getActivity(), GiftActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_me_tab2) {
            Intent intent = new Intent(getActivity(), BaoGeActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_me_tab3) {
            Intent intent = new Intent(getActivity(), JianYIQuActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_mizhan) {
            Intent intent = new Intent(getActivity(), MiJianActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_renwu) {
            Intent intent = new Intent(getActivity(), XcxHomeActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_xiaoxi) {
            Intent intent = new Intent(getActivity(), SysMesActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Only logs each requested permission with its grant result; nothing else depends on the
     * outcome. The permissions and grantResults arrays are read index by index, so they are
     * assumed to have equal length.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }

    }

    /**
     * des is compared with the "tobin" marker that requestSelectXcx puts on the last item. Any
     * other value is treated as a real shortcut, looked up in mData by pos, so pos must be a valid
     * index into the current list.
     */
    @Override
    public void btnBuyClick(int pos, boolean bool, String des) {
        if ("tobin".equals(des)) {
            Intent intent = new Intent(getContext(), AddXiaoChengXuActivity.class);
            // comeType "1" and request code 1 pair with onActivityResult, which reloads the grid
            // when the screen finishes with result code 1.
            intent.putExtra("comeType","1");
            startActivityForResult(intent,1);
        } else {
            Intent intent = new Intent(getContext(), WebXcXActivity.class);
            // The page address and title come from the shortcut's "jumpAdress" and "title" fields,
            // as returned by the server.
            intent.putExtra("baseurl", mData.get(pos).get("jumpAdress"));
            intent.putExtra("mTitle", mData.get(pos).get("title"));
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1. Cancelling or any other result leaves the grid unchanged.
        if (requestCode == 1 && resultCode == 1) {
            requestSelectXcx();
        }
    }
}
