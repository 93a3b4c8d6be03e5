/*
 * A search screen: onCreate inflates the layout, wires a back button and two shortcut buttons, and
 * listens for the soft keyboard's search action on the input field. A search with non-empty text
 * shows the loading dialog and sends the text as "kVal" to the search endpoint. The response's
 * "datas" field is parsed into a list of string maps and bound to the RecyclerView through
 * SousuoWzRvApater. Tapping a row opens that entry's "link" in WebXcXActivity. The dialog is closed
 * on both the success and the error path.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import news.dvlp.dlib_ui.platform.zview.recyclerview.MultiItemTypeAdapter;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.PersionRvApater;
import news.dvlp.hostapp.platform.adapter.SousuoWzRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/SouActivity")
public class SouActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    /**
     * Root of the inflated page; initView finds the list and the buttons inside it.
     */
    private LinearLayout mRootView;

    private RecyclerView mRv;
    private RelativeLayout btn_back;
    private EditText et_input;
    private LinearLayout btn_wx;
    private LinearLayout btn_baidu;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        if (v.getId() == R.id.btn_baidu){
            Intent intent = new Intent(getContext(), WebXcXActivity.class);
            intent.putExtra("baseurl","https://www.baidu.com/");
            intent.putExtra("mTitle","百度搜索");
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_wx){
            Intent intent = new Intent(getContext(), WebXcXActivity.class);
            intent.putExtra("baseurl","https://weixin.sogou.com/weixinwap?query=android&type=2&ie=utf8&_sug_=n&_sug_type_=-1&s_from=input");
            intent.putExtra("mTitle","微信搜搜");
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then handed to the base class's addView.
        mRootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.im_activity_sousuo, null);
        addView(mRootView);
        // Order matters: initView searches inside mRootView, and initData looks up et_input
        // through the activity's own findViewById, so the root must already be added at the line
        // above.
        initView();
        removeStatusBar();
        initData();

    }


    private void initView() {
        mRv = (RecyclerView) mRootView.findViewById(R.id.rv);
        btn_back = (RelativeLayout) mRootView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_wx = (LinearLayout) mRootView.findViewById(R.id.btn_wx);
        btn_wx.setOnClickListener(this);
        btn_baidu = (LinearLayout) mRootView.findViewById(R.id.btn_baidu);
        btn_baidu.setOnClickListener(this);

    }

    private void initData() {
        List<String> mData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mData.add("ssss" + i);
        }

        et_input = (EditText) findViewById(R.id.et_input);
        // The listener returns true only for IME_ACTION_SEARCH, which consumes that action. Every
        // other action returns false and keeps the default editor handling.
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘上的搜索键：隐藏键盘后开始搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = ((InputMethodManager) et_input.getContext().getSystemService(getContext().INPUT_METHOD_SERVICE));
                    // The keyboard is hidden before the empty check, so it closes whether or not a
                    // request is sent.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                    // Concatenating with "" turns the Editable into a String. Empty input only
                    // swaps the hint and sends no request.
                    if (StringUtils.isEmpty("" + et_input.getText())) {
                        et_input.setHint("Robin宇宙无敌最帅.....");
                    } else {
                        // The dialog opened here is closed in both callbacks of requestDvlpList.
                        showDialogBase();
                        requestDvlpList();
                    }
                    return true;
                }
                return false;
            }
        });


    }

    //reyclerview普通方法
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<Map<String, String>> mData) {
        // Binds the rows to PersionRvApater with a vertical LinearLayoutManager, passing this
        // activity as the adapter's ViewTouch.
        PersionRvApater rvAdapter = new PersionRvApater(getContext(), itemViewId,this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);

    }

    //reyclerview普通方法
    private void initLayoutItemWz(RecyclerView recyclerView, int itemViewId, final List<Map<String, String>> mData) {
        // A new adapter is built on every successful search, so it replaces the previous result
        // list instead of appending to it. mData is final so the click listener below can read it.
        SousuoWzRvApater rvAdapter = new SousuoWzRvApater(getContext(), itemViewId,this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);

        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String  link = mData.get(position).get("link");
                // A row with an empty "link" only shows a toast. Otherwise "link" becomes
                // "baseurl" and "author" becomes the page title "mTitle".
                if (StringUtils.isEmpty(mData.get(position).get("link"))){
                    ToastUtils.showShortToast("傲娇的文章详情不想让你看...");
                }else {
                    Intent intent = new Intent(SouActivity.this, WebXcXActivity.class);
                    intent.putExtra("baseurl",mData.get(position).get("link"));
                    intent.putExtra("mTitle", mData.get(position).get("author"));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Required by ViewTouch; it does nothing on this screen.
     */
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    private void requestDvlpList() {
        Map<String, String> paramMap = new HashMap<>();
        // The whole current input text is the only query parameter.
        paramMap.put("kVal" , "" +et_input.getText());
        // The call is tagged with this activity's hashCode().
        RetrofitManager.create(OpenApiService.class).search(OpenNewApi.search, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call2, HttpError error) {
                // 错误提示
                if (error != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
                closeDialogBase();
            }

            @Override
            public void onSuccess(Call2<String> call2, String response) {
                // "datas" is parsed a second time into a list of row maps.
                String accRest = JsonUtil.parseJsonStr(response).get("datas");
                ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                // An empty result skips rebinding, so whatever list was shown before stays
                // visible.
                if (userMap.size() > 0) {
                    initLayoutItemWz(mRv, R.layout.im_item_fragment_home, userMap);
                }
                closeDialogBase();
            }
        });
    }
}
