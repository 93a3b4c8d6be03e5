/*
 * Shows a feedback form where the user picks one or more problem categories from a server-provided
 * grid and submits a description and a contact. onCreate builds the views, then requestSelectFlag
 * fetches the category records and gives each one a parallel "0" entry in baogeDataIndex. The grid
 * adapter reports each toggle through btnBuyClick, which flips that entry between "0" and "1" and
 * redraws. Pressing commit runs requestAdddata. It validates the inputs, turns the selected
 * indexes into record titles and posts them with the stored user id. On success a two-button
 * dialog either closes the screen or opens JianYIQuActivity.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.BugRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.ApkUtils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.openapidialog.BcDialogUtil;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.IDialog;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/BugActivity")
public class BugActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    /**
     * Pull-up loading is turned off in initView, and a pull-down only resets the refresh state and
     * the time label through refreshComplete; it does not reload the categories.
     */
    public TKPullToRefreshScrollView mRefreshScrollview;//刷新

    /**
     * The scroll view inside the refresh container; initView inserts mChildScrollView into it.
     */
    private InertiaWithRecyclerViewScrollView mSvContent; //滚动父View

    private TextView btn_commit, back_title;

    private RelativeLayout btn_back, btn_weibo;
    private BugRvApater rvAdapter;
    private EditText editText, et_content_phone;
    /**
     * Category records parsed from the "records" field; the list is replaced as a whole when the
     * fetch succeeds.
     */
    ArrayList<Map<String, String>> baogeData = new ArrayList<Map<String, String>>();
    /**
     * Selection flags that line up with baogeData by position: "1" means chosen and "0" means not.
     * The adapter is given this same list so it can draw the selected state, and requestAdddata
     * reads it to pick titles.
     */
    ArrayList<String> baogeDataIndex = new ArrayList<String>();

    private RecyclerView mRv;

    /**
     * The page content, inflated on its own in onCreate and added to mSvContent in initView, so it
     * must exist before initView runs.
     */
    private View mChildScrollView;
    private View mRootView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        if (v.getId() == R.id.btn_commit) {
            String content = StringUtils.formatNull(editText.getText() + "", "");
            if (!StringUtils.isEmpty(content)) {

            }
            // Submission always goes through requestAdddata, which does the full validation
            // itself.
            requestAdddata();
        }
        if (v.getId() == R.id.btn_weibo) {
            ApkUtils.goWeibo(getContext());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_parent_base, null);
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_bug, null);
        // initView runs before addView because it wires the child content into the root and looks
        // up views from the root.
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        // The category request starts only after the views exist, because its success callback
        // fills mRv.
        initData();
    }

    private void initView(View view) {
        mRefreshScrollview = view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        // The view lookups below search the root, which reaches these child views only after this
        // insertion, so they must stay after it.
        mSvContent.addView(mChildScrollView);
        mRefreshScrollview.setPullLoadEnabled(false);

        //监听下拉刷新的监听器。
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {

            }

        });
        mRv = view.findViewById(R.id.rv);
        back_title = view.findViewById(R.id.back_title);
        editText = view.findViewById(R.id.et_content);
        et_content_phone = view.findViewById(R.id.et_content_phone);
        btn_commit = view.findViewById(R.id.btn_commit);
        btn_back = view.findViewById(R.id.btn_back);
        btn_weibo = view.findViewById(R.id.btn_weibo);
        btn_back.setOnClickListener(this);
        btn_weibo.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        back_title.setText("成长计划");

    }

    private void initData() {
        requestSelectFlag();

    }

    /**
     * 获取数据
     *
     */
    private void requestSelectFlag() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showType", "taobao_rs");
        // The request is queued with the activity's hashCode() as its key. On failure a non-null
        // error is shown as a toast.
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.selectFlag, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call2, HttpError error) {
                if (error != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String result) {
                try {
                    // The response must be a JSON object whose "records" field holds a list of
                    // flat objects. Any exception during parsing or setup is caught and shown as a
                    // toast, and then the grid gets no adapter.
                    String accRest = JsonUtil.parseJsonStr(result).get("records");
                    baogeData = JsonUtil.parseJsonStrToListmap(accRest);
                    // One "0" flag is added per record so that flag i belongs to record i; for
                    // example, 5 records give ["0","0","0","0","0"].
                    if (baogeData.size() > 0) {
                        for (int i = 0; i < baogeData.size(); i++) {
                            baogeDataIndex.add("0");
                        }
                    }
                    initLayoutItem(mRv, R.layout.im_item_debug_list, baogeData);
                } catch (Exception e) {
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

    /**
     * 列表
     */
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, ArrayList<Map<String, String>> userMap) {
        // The adapter gets the activity as its ViewTouch listener, so toggles arrive in
        // btnBuyClick. It also gets the shared flag list for drawing.
        rvAdapter = new BugRvApater(getContext(), itemViewId, BugActivity.this,
                baogeDataIndex);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        // Three-column grid layout.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    /**
     * 点击提交
     *
     */
    private void requestAdddata() {
        String contentStr = "" + editText.getText();
        String et_content_phoneStr = "" + et_content_phone.getText();
        // Checks run in order and the first one that fails shows a toast and stops: empty
        // description, empty contact, trimmed description shorter than 15 characters, then no
        // category chosen. For example, "  hello  " with a contact trims to length 5 and gets the
        // too-short toast.
        if (StringUtils.isEmpty(contentStr)) {
            ToastUtils.showShortToast("输入详细描述");
        } else if (StringUtils.isEmpty(et_content_phoneStr)) {
            ToastUtils.showShortToast("请填写联系方式");
        } else if (contentStr.trim().length() < 15) {
            ToastUtils.showShortToast("输入内容至少15个字符");
        } else {
            ArrayList<String> baogeDataFlag = new ArrayList<String>();
            // Maps flags to titles by index; flags ["0","1","1"] over titles A, B, C give
            // ["A"→skipped, "B", "C"], so ["B","C"].
            for (int i = 0; i < baogeDataIndex.size(); i++) {
                if (baogeDataIndex.get(i).equals("1")) {
                    baogeDataFlag.add(baogeData.get(i).get("title"));
                }
            }
            if (baogeDataFlag.size() == 0) {
                ToastUtils.showShortToast("至少要选择一个问题类型");
            } else {
                // Reads the "LoginUser" JSON saved in the "UserMes" preferences, with an empty
                // string as the default, and takes its "uId" field as the submitting user id.
                String loginUser = (String) new DSharedPreferencesHelper(getContext(), "UserMes").getSharedPreference("LoginUser", "");
                String uId = JsonUtil.parseJsonStr(loginUser).get("uId");
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("tWay", "bug");
                paramMap.put("tContent", contentStr);
                paramMap.put("tUserId", uId);
                // The chosen titles are sent as a JSON array string, for example ["B","C"]. The
                // description is sent untrimmed.
                paramMap.put("tflag", JSON.toJSONString(baogeDataFlag));
                paramMap.put("tPhone", et_content_phoneStr);
                RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.addSuggest, paramMap).enqueue(hashCode(), new CallbackAnim<String>(this) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                        // The left button dismisses the dialog and closes the screen; the right
                        // button opens JianYIQuActivity before closing.
                        BcDialogUtil.showTwoDialog(
                                BugActivity.this,
                                BugActivity.this.getSupportFragmentManager(),
                                "感谢", "您的反馈我们已经收到，是否前往脑洞区查看？",
                                "不了", "查看",
                                new BcDialogUtil.OnDialogTwoListener() {

                                    @Override
                                    public void onLeftClick(IDialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onRigthClick(IDialog dialog) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(BugActivity.this, JianYIQuActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    }
                });
            }
        }

    }

    @Override
    public void btnBuyClick(int pos, boolean bool, String des) {
        if ("1".equals(des)) {
            baogeDataIndex.set(pos, "1");
        } else if ("0".equals(des)) {
            baogeDataIndex.set(pos, "0");
        }
        rvAdapter.notifyDataSetChanged();
    }

    public void backOnclick(View view) {
        finish();
    }

    /**
     * 提交意见
     *
     */
    private void requestaddIdearMsg(String idearcontent) {
        // Posts the given text to the addIdearMsg endpoint. On success it clears the description
        // field and replaces its hint.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("idearcontent", idearcontent);
        RetrofitManager.create(OpenApiService.class).addIdearMsg(OpenNewApi.addIdearMsg, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call2, HttpError error) {
                if (error != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String result) {
                ToastUtils.showShortToast("三Q，您的意见已经提交");
                editText.setText("");
                editText.setHint(" 难道你只有这点想法？\n                 alex 做不好用你祭天。");

            }
        });
    }

    /**
     * 刷新结束
     */
    public void refreshComplete() {
        // Ends both refresh directions and stamps the label with the current time in HH:mm:ss, for
        // example 14:05:09.
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));
    }
}
