/*
 * Shows previously submitted ideas as a scrolling barrage and lets the user post a new one from a
 * text box. onCreate inflates the layout, wires the back and commit buttons, configures the
 * barrage with an empty adapter, and registers a soft-keyboard listener that scrolls the root so
 * the input row stays visible. The first window focus gain requests up to 100 ideas and appends
 * them to the barrage adapter. Both network calls are tagged with the activity's hashCode, so
 * onDestroy can cancel them after stopping the barrage.
 */
package news.dvlp.hostapp.platform.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orient.tea.barragephoto.adapter.AdapterListener;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.ui.BarrageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.bean.BarrageData;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.utils.SoftKeyBoardListener;
import news.dvlp.hostapp.platform.utils.WindowHelper;
import news.dvlp.hostapp.platform.view.openapidialog.BCDialog;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.IDialog;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RequsetManager.CallManager;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/IdearActivity")
public class IdearActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    private View mRootView;
    private TextView back_title;
    private RelativeLayout btn_back;
    private TextView btn_commit;
    private BarrageView barrageView;
    private BarrageAdapter<BarrageData> mAdapter;
    private EditText editText;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;
    private LinearLayout input_dialog;
    private boolean ideasRequested;

    /**
     * Both ids are checked independently; a commit with blank text returns before any request is
     * made.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        if (v.getId() == R.id.btn_commit) {
            // Concatenating with "" turns the Editable into a String, and formatNull maps a null
            // result to "" so the emptiness check below sees a plain string.
            String content = StringUtils.formatNull(editText.getText() + "", "");
            if (StringUtils.isEmpty(content)) {
                return;
            }
            requestaddIdearMsg(content);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and then handed to addView, so the base activity decides
        // where the content sits; mRootView is also the view scrolled when the keyboard opens.
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_children_idear, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        barrageView = (BarrageView) mRootView.findViewById(R.id.barrage);
        initBarrage();
        // The same handler runs on show and hide because addLayoutListeners measures the visible
        // frame itself and picks between scrolling up and resetting to zero.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                addLayoutListeners(mRootView, input_dialog);
            }

            @Override
            public void keyBoardHide(int height) {
                addLayoutListeners(mRootView, input_dialog);
            }
        });
    }


    private void initView(View view) {
        back_title = (TextView) view.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
        input_dialog = (LinearLayout) view.findViewById(R.id.input_dialog);
        btn_back.setOnClickListener(this);
        back_title.setText("意见区");
        btn_commit = (TextView) view.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        editText = (EditText) view.findViewById(R.id.et_content);
        editText.setHint(" milo 大脑已经短路，\n                 你还有哪些想法？");
    }

    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    public void backOnclick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The adapter starts with null data, so the barrage stays empty until requestIdearList appends
     * items with addList.
     */
    private void initBarrage() {
        BarrageView.Options options = new BarrageView.Options()
                .setGravity(BarrageView.GRAVITY_TOP)
                .setInterval(50)
                .setSpeed(260, 29)
                .setModel(BarrageView.MODEL_COLLISION_DETECTION)
                .setRepeat(-1)
                .setClick(true);
        barrageView.setOptions(options);

        // Every item uses one layout, so the type argument is ignored and each holder is a
        // ViewHolder bound with the idea text only.
        barrageView.setAdapter(mAdapter = new BarrageAdapter<BarrageData>(null, this) {
            @Override
            public BarrageViewHolder<BarrageData> onCreateViewHolder(View root, int type) {
                return new ViewHolder(root);
            }

            @Override
            public int getItemLayout(BarrageData barrageData) {
                return R.layout.im_item_idear_list;
            }
        });

        // Tapping a barrage item shows its full text as a toast.
        mAdapter.setAdapterListener(new AdapterListener<BarrageData>() {
            @Override
            public void onItemClick(BarrageAdapter.BarrageViewHolder<BarrageData> holder, BarrageData item) {
                ToastUtils.showShortToast(item.getContent());
            }
        });
    }


    /**
     * Decides that the keyboard is open when more than a quarter of the root height lies below the
     * visible frame, then scrolls main so the bottom of scroll meets the visible bottom. Example:
     * root height 1920 and rect.bottom 1100 give 820 hidden pixels, above 480; with scroll at y
     * 1500 and height 200, main scrolls by 1700 - 1100 = 600. When 480 or fewer pixels are hidden,
     * main scrolls back to 0.
     */
    public void addLayoutListeners(final View main, final View scroll) {
        final Rect rect = new Rect();
        main.getWindowVisibleDisplayFrame(rect);
        final int screenHeight = main.getRootView().getHeight();
        final int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
        if (mainInvisibleHeight > screenHeight / 4) {
            final int[] location = new int[2];
            scroll.getLocationInWindow(location);
            final int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
            main.scrollTo(0, srollHeight);
        } else {
            main.scrollTo(0, 0);
        }
    }


    /**
     * The first time the window gains focus the list is requested; later focus changes ask for it
     * no more, so the barrage gets each idea once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !ideasRequested) {
            ideasRequested = true;
            initData();
        }
    }

    private void initData() {
        requestIdearList();
    }

    /**
     * The barrage is destroyed before pending calls are cancelled by the same hashCode tag used in
     * enqueue, so no callback touches the adapter after teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        barrageView.destroy();
        CallManager.getInstance().cancel(hashCode());
    }

    private void dialogOne(String msg) {
        BCDialog.Builder builder = new BCDialog.Builder(this, getSupportFragmentManager());
        builder.setDialogView(R.layout.im_bcdialog_title_msgs);
        builder.setTitle("存入失败").setContent("失败原因：" + StringUtils.formatNull(msg)).setPositiveButton("确认", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void dialogTwo(String msg) {
        BCDialog.Builder builder = new BCDialog.Builder(this, getSupportFragmentManager());

        builder.setTitle("身份证照片有误").setContent("OCR人像面识别失败").setNegativeButton("取消", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
            }
        }).setPositiveButton("重新上传", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Asks for up to 100 ideas. The response is parsed as a JSON object whose "records" value is
     * itself a JSON array string; each element's "idearcontent" becomes one BarrageData with a
     * type of 0.
     */
    private void requestIdearList() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("size", "100");
        RetrofitManager.create(OpenApiService.class).selectIdear(OpenNewApi.selectIdear, paramMap).enqueue(this.hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call, HttpError error) {
                // A null error shows nothing; otherwise its message, or "" when absent, is
                // toasted.
                if (error != null)
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
            }

            @Override
            public void onSuccess(Call2<String> call, String result) {
                String accRest = JsonUtil.parseJsonStr(result).get("records");
                ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                List<BarrageData> dataList = new LinkedList<BarrageData>();
                for (int i = 0; i < userMap.size(); i++) {
                    dataList.add(new BarrageData(userMap.get(i).get("idearcontent"), 0));
                }

                mAdapter.addList(dataList);
            }
        });
    }

    /**
     * Sends the trimmed-free raw text as "idearcontent". On success the box is cleared and given a
     * new hint; the posted idea is not added to the barrage here and appears only when the screen
     * is opened again.
     */
    private void requestaddIdearMsg(String idearcontent) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("idearcontent", idearcontent);
        RetrofitManager.create(OpenApiService.class).addIdearMsg(OpenNewApi.addIdearMsg, paramMap).enqueue(this.hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call, HttpError error) {
                if (error != null)
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
            }

            @Override
            public void onSuccess(Call2<String> call, String result) {
                ToastUtils.showShortToast("三Q，您的意见已经提交");
                editText.setText("");

                editText.setHint(" 难道你只有这点想法？\n                 milo 做不好用你祭天。");
            }
        });
    }

    /**
     * On each ACTION_DOWN the focused view and touch point are passed to WindowHelper, which
     * decides whether the keyboard should close; the event is always forwarded afterwards so
     * normal touch handling still runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (WindowHelper.isShouldHideKeyboard(v, event)) {
                WindowHelper.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Binds one barrage item by looking up its views once in the constructor and setting only the
     * text in onBind.
     */
    class ViewHolder extends BarrageAdapter.BarrageViewHolder<BarrageData> {

        private ImageView mHeadView;
        private TextView mContent;

        ViewHolder(View itemView) {
            super(itemView);

            mHeadView = (ImageView) itemView.findViewById(R.id.image);
            mContent = (TextView) itemView.findViewById(R.id.content);
        }

        @Override
        protected void onBind(BarrageData data) {
            mContent.setText(data.getContent());
        }
    }
}
