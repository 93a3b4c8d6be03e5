/*
 * Builds a scrolling catalogue page from four server lists: a header card (key "111"), a one-row
 * strip backed by form2Data (key "222"), a horizontal list (key "333") and a vertical list from
 * selectWhereFromType. init inflates the layout, binds views, fills the banner and placeholder
 * rows, then nativeData renders any list already cached through DSharedUtils and requests only the
 * ones whose cache string is empty. Each request's success handler writes the records back to that
 * cache and fills the same views, so the cache path and the network path share the form lists and
 * render code. Taps route on the entry's "justType": "native" opens BookListActivity or looks up a
 * book through requestGetBooks, while "url" and "xcx" open WebXcXActivity with "jumpAdress".
 */
package news.dvlp.hostapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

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
import news.dvlp.hostapp.platform.activity.BookDetailActivity;
import news.dvlp.hostapp.platform.activity.BookListActivity;
import news.dvlp.hostapp.platform.activity.WebXcXActivity;
import news.dvlp.hostapp.platform.adapter.AllGoodRv2Apater;
import news.dvlp.hostapp.platform.adapter.AllGoodRvApater;
import news.dvlp.hostapp.platform.adapter.AllGoodRvFormApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;
import news.dvlp.hostapp.platform.loader.GlideImageLoader;
import news.dvlp.hostapp.platform.utils.DSharedUtils;
import news.dvlp.hostapp.platform.utils.GlideUtils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * The adapters built below receive this fragment, which implements ViewTouch (its callback is
 * btnBuyClick) and OnBannerListener (its callback is OnBannerClick).
 */
@TitleBarStyle(show = false)
public class AllGoodeFragment extends ImBaseFragment implements ViewTouch, OnBannerListener {
    /**
     * mRv is the horizontal list for key "333" and its placeholders, mRv2 the one-row strip for
     * key "222", and tableRv the vertical list filled by selectWhereFromType.
     */
    private RecyclerView mRv;
    private RecyclerView mRv2;
    private RecyclerView tableRv;

    /**
     * Backs the header card: only entry 0 is rendered and read by the layoutHead click handler.
     */
    ArrayList<Map<String, String>> form1Data = new ArrayList<>();
    /**
     * Handed to AllGoodRv2Apater as its data while that adapter's own row list holds one empty
     * map; btnBuyClick reads entries by position from here.
     */
    ArrayList<Map<String, String>> form2Data = new ArrayList<>();
    /**
     * Starts with three placeholder entries from initData, then is cleared and refilled in place
     * from the cache or the server.
     */
    ArrayList<Map<String, String>> form3Data = new ArrayList<>();
    /**
     * Gains every non-empty result list of a type "1" book lookup; nothing in this class clears it
     * or reads it back.
     */
    ArrayList<Map<String, String>> form1DataBooks = new ArrayList<>();

    private Banner banner;
    private LinearLayout layout_rv1, layout_rv2;
    private TextView m222contentTex, m222_title;

    private LinearLayout layoit_two, layoit_three;
    private ImageView imgUrl;
    private RelativeLayout layoutHead;
    private TextView contentText, title, author;

    /**
     * Sent as the "showPlace" request parameter, with "tab1" substituted when it is null; only
     * newInstance assigns it.
     */
    private String showPlace;

    public static AllGoodeFragment newInstance(String tabTag) {
        Bundle args = new Bundle();
        AllGoodeFragment allGoodeFragment = new AllGoodeFragment();
        // The arguments bundle stays empty; the tab tag goes straight into the field instead.
        allGoodeFragment.setArguments(args);
        allGoodeFragment.showPlace = tabTag;
        // Each call makes a new fragment for its caller, with that caller's tab tag.
        return allGoodeFragment;
    }

    /*
     * 刷新的逻辑
     * */
    public void onPullDownToRefresh() {
        // Re-requests all three table sections and the vertical list; the four callbacks are
        // independent, so each section redraws and re-caches whenever its own response arrives, in
        // no fixed order.
        requestSelectWhereAll("111");
        requestSelectWhereAll("222");
        requestSelectWhereAll("333");
        selectWhereFromType();
    }

    /**
     * Sets up the banner like initData does, but with four remote image URLs instead of local
     * drawables.
     */
    private void requstBanner() {
        List<String> images = new ArrayList<>();
        images.add("http://img.zcool.cn/community/01b72057a7e0790000018c1bf4fce0.png");
        images.add("http://img.zcool.cn/community/01fca557a7f5f90000012e7e9feea8.jpg");
        images.add("http://img.zcool.cn/community/01996b57a7f6020000018c1bedef97.jpg");
        images.add("http://img.zcool.cn/community/01700557a7f42f0000018c1bd6eb23.jpg");
        // Images, loader and listener are set before start so the first page drawn already has
        // them.
        banner.setImages(images).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();
    }

    @Override
    public void OnBannerClick(int position) {
        // The banner position only appears in the toast; BookDetailActivity opens with no extras
        // for every position.
        Toast.makeText(getContext(), "你点击了：" + position, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getContext(), BookDetailActivity.class);
        startActivity(intent);
    }

    /**
     * @param itemViewId rv中子项的itemResId
     * @param userMap    rv中子项的map的数据
     */
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, ArrayList<Map<String, String>> userMap) {
        // Each call builds a fresh adapter and layout manager, so calling it again from nativeData
        // or a network callback replaces what the RecyclerView showed.
        AllGoodRvApater rvAdapter = new AllGoodRvApater(getContext(), itemViewId, AllGoodeFragment.this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayout);
        // The listener reads the userMap it was given at tap time; since form3Data is cleared and
        // refilled in place, taps always see its current entries. Entries with no matching
        // "justType", such as the initData placeholders that carry only "seachName", do nothing on
        // tap.
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The size check only rules out an empty list; the position comes from the adapter
                // that was built over this same list.
                if (userMap.size() > 0 && "native".equals(userMap.get(position).get("justType"))) {
                    Intent intent = new Intent(getContext(), BookListActivity.class);
                    intent.putExtra("seachName", userMap.get(position).get("seachName"));
                    startActivity(intent);
                } else if (userMap.size() > 0 && "url".equals(userMap.get(position).get("justType"))) {
                    Intent intent = new Intent(getContext(), WebXcXActivity.class);
                    intent.putExtra("baseurl", userMap.get(position).get("jumpAdress"));
                    intent.putExtra("mTitle", "");
                    startActivity(intent);
                } else if (userMap.size() > 0 && "xcx".equals(userMap.get(position).get("justType"))) {
                    Intent intent = new Intent(getContext(), WebXcXActivity.class);
                    intent.putExtra("baseurl", userMap.get(position).get("jumpAdress"));
                    intent.putExtra("mTitle", "精选推荐");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * @param itemViewId rv中子项的itemResId
     * @param userMap    rv中子项的map的数据
     */
    private void initLayoutItem2(RecyclerView recyclerView, int itemViewId, ArrayList<Map<String, String>> userMap, ArrayList<Map<String, String>> data) {
        // The adapter's row list has exactly one empty map, so the strip shows one row, while the
        // real entries arrive through the data argument. No item listener is set here; the adapter
        // gets this fragment, whose btnBuyClick reads form2Data by position.
        AllGoodRv2Apater rvAdapter = new AllGoodRv2Apater(getContext(), itemViewId, AllGoodeFragment.this, data);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayout);
    }

    /**
     * Vertical counterpart of initLayoutItem: "url" and "xcx" behave the same, both opening
     * WebXcXActivity titled with the entry's "seachName", and "native" entries are ignored.
     */
    private void initLayoutItemFrom(RecyclerView recyclerView, int itemViewId, ArrayList<Map<String, String>> userMap) {
        final AllGoodRvFormApater rvAdapter = new AllGoodRvFormApater(getContext(), itemViewId, AllGoodeFragment.this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                if (userMap.size() > 0 && "url".equals(userMap.get(position).get("justType"))) {
                    Intent intent = new Intent(getContext(), WebXcXActivity.class);
                    intent.putExtra("baseurl", userMap.get(position).get("jumpAdress"));
                    intent.putExtra("mTitle", userMap.get(position).get("seachName"));
                    startActivity(intent);
                } else if (userMap.size() > 0 && "xcx".equals(userMap.get(position).get("justType"))) {
                    Intent intent = new Intent(getContext(), WebXcXActivity.class);
                    intent.putExtra("baseurl", userMap.get(position).get("jumpAdress"));
                    intent.putExtra("mTitle", userMap.get(position).get("seachName"));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void btnBuyClick(int pos, boolean flag, String des) {
        // Acts only for des "bj" and only while form2Data holds more than five entries. Example:
        // des "bj", pos 2, six entries, entry 2 has justType "native" → loading dialog, then
        // requestGetBooks(its seachName, "1") opens BookDetailActivity with the first book found.
        if ("bj".equals(des)) {
            if (form2Data.size() > 5 && "native".equals(form2Data.get(pos).get("justType"))) {
                // Shown before the lookup; requestGetBooks closes it in both its error and success
                // callbacks.
                showDialogBase();
                String seachName = form2Data.get(pos).get("seachName");
                requestGetBooks(seachName, "1");
            } else if (form2Data.size() > 5 && "url".equals(form2Data.get(pos).get("justType"))) {
                Intent intent = new Intent(getContext(), WebXcXActivity.class);
                intent.putExtra("baseurl", form2Data.get(pos).get("jumpAdress"));
                intent.putExtra("mTitle", form2Data.get(pos).get("seachName"));
                startActivity(intent);
            } else if (form2Data.size() > 5 && "xcx".equals(form2Data.get(pos).get("justType"))) {
                Intent intent = new Intent(getContext(), WebXcXActivity.class);
                intent.putExtra("baseurl", form2Data.get(pos).get("jumpAdress"));
                intent.putExtra("mTitle", form2Data.get(pos).get("seachName"));
                startActivity(intent);
            }
        }

    }

    @Override
    protected void init() {
        // The loading dialog goes up first; nativeData closes it after rendering the cached
        // sections, and selectWhereFromType's callbacks close it again if that request runs.
        showDialogBase();
        // Inflated with no parent and then handed to the base class through addView.
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_good, null);
        // Must run before initData, which writes straight into banner, mRv, mRv2 and the layout
        // containers found here.
        findViews(mRootView);
        addView(mRootView);

        removeStatusBar();

        // Runs last so every view field is bound before data is pushed into it.
        initData();
    }

    private View mRootView;

    /**
     * Caches every child view the fragment later writes to; the lookups assume the inflated layout
     * holds all these ids.
     */
    protected void findViews(View view) {
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mRv2 = (RecyclerView) view.findViewById(R.id.rv2);
        tableRv = (RecyclerView) view.findViewById(R.id.tableRv);
        banner = (Banner) view.findViewById(R.id.banner);
        layout_rv1 = (LinearLayout) view.findViewById(R.id.layout_rv1);
        layout_rv2 = (LinearLayout) view.findViewById(R.id.layout_rv2);

        m222contentTex = (TextView) view.findViewById(R.id.m222_contentText);
        m222_title = (TextView) view.findViewById(R.id.m222_title);

        imgUrl = (ImageView) view.findViewById(R.id.imgUrl);
        contentText = (TextView) view.findViewById(R.id.contentText);
        title = (TextView) view.findViewById(R.id.title);
        author = (TextView) view.findViewById(R.id.author);
        layoutHead = (RelativeLayout) view.findViewById(R.id.layoutHead);
        layoit_two = (LinearLayout) view.findViewById(R.id.layoit_two);
        layoit_three = (LinearLayout) view.findViewById(R.id.layoit_three);

        // Same routing as the horizontal list, except that "native" runs a book lookup through
        // requestGetBooks instead of opening BookListActivity; the card always acts on form1Data
        // entry 0.
        layoutHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (form1Data.size() > 0 && "native".equals(form1Data.get(0).get("justType"))) {
                    showDialogBase();
                    String seachName = form1Data.get(0).get("seachName");
                    requestGetBooks(seachName, "1");
                } else if (form1Data.size() > 0 && "url".equals(form1Data.get(0).get("justType"))) {
                    Intent intent = new Intent(getContext(), WebXcXActivity.class);
                    intent.putExtra("baseurl", form1Data.get(0).get("jumpAdress"));
                    intent.putExtra("mTitle", "");
                    startActivity(intent);
                } else if (form1Data.size() > 0 && "xcx".equals(form1Data.get(0).get("justType"))) {
                    Intent intent = new Intent(getContext(), WebXcXActivity.class);
                    intent.putExtra("baseurl", form1Data.get(0).get("jumpAdress"));
                    intent.putExtra("mTitle", "精选推荐");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Gives every section something to show before nativeData or the network replace it: local
     * banner images, a one-row strip and three placeholder titles.
     */
    private void initData() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.b1);
        list.add(R.mipmap.b2);
        list.add(R.mipmap.b3);

        banner.setImages(list).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();

        List<String> mData = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            mData.add("ssss" + i);
        }

        // The strip is built while form2Data is still empty; nativeData or the "222" callback
        // rebuild it once entries exist.
        ArrayList<Map<String, String>> userMap2 = new ArrayList<>();
        Map<String, String> emptyMap = new HashMap<>();
        userMap2.add(emptyMap);
        layout_rv2.setVisibility(View.VISIBLE);
        initLayoutItem2(mRv2, R.layout.im_item_good2_list, userMap2, form2Data);

        // Placeholders hold only "seachName", so their rows show a title but no tap branch matches
        // them.
        Map<String, String> map1 = new HashMap<>();
        map1.put("seachName", "Android初级编程");
        Map<String, String> map2 = new HashMap<>();
        map2.put("seachName", "Android进阶编程");
        Map<String, String> map3 = new HashMap<>();
        map3.put("seachName", "Android高级编程");
        form3Data.add(map1);
        form3Data.add(map2);
        form3Data.add(map3);

        layout_rv1.setVisibility(View.VISIBLE);
        // These placeholder rows stay visible if both the "333" cache and its request come up
        // empty, since that path hides layoit_three, not layout_rv1.
        initLayoutItem(mRv, R.layout.im_item_good1_list2, form3Data);

        // Called last so cached data overwrites the placeholders set above.
        nativeData();
    }

    /**
     * For each of the four keys, a non-empty cached JSON string is parsed and rendered at once; an
     * empty one triggers that key's request instead. Example: "111" cached and "222" empty → the
     * header card shows now and only the "222" request is sent.
     */
    private void nativeData() {
        String str111 = DSharedUtils.getTodayAll(getContext(), "111");
        String str222 = DSharedUtils.getTodayAll(getContext(), "222");
        String str333 = DSharedUtils.getTodayAll(getContext(), "333");
        String selectWhereFromType = DSharedUtils.getTodayAll(getContext(), "selectWhereFromType");

        if (!StringUtils.isEmpty(str111)) {
            ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(str111);
            form1Data.clear();
            form1Data.addAll(userMap);
            // Reads entry 0, so the cached string must parse to a non-empty list; the network
            // callbacks only store non-empty lists under these keys.
            String pict_url = form1Data.get(0).get("imgUrl");
            GlideUtils.load(getContext(), imgUrl, pict_url, R.mipmap.im_icon_all_jx);
            String contentTextStr = form1Data.get(0).get("contentTypeTxt");
            contentText.setText(contentTextStr);
            String titleStr = form1Data.get(0).get("title");
            title.setText(titleStr);
            String authorStr = form1Data.get(0).get("author");
            author.setText(authorStr);
            layoutHead.setVisibility(View.VISIBLE);
        } else {
            requestSelectWhereAll("111");
        }

        // Same rebuild as the "222" network callback: the strip is recreated over form2Data and
        // its title and text come from entry 0.
        if (!StringUtils.isEmpty(str222)) {
            ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(str222);
            layoit_two.setVisibility(View.VISIBLE);
            form2Data.clear();
            form2Data.addAll(userMap);

            ArrayList<Map<String, String>> userMap2 = new ArrayList<>();
            Map<String, String> emptyMap = new HashMap<>();
            userMap2.add(emptyMap);

            layout_rv2.setVisibility(View.VISIBLE);
            initLayoutItem2(mRv2, R.layout.im_item_good2_list, userMap2, form2Data);
            m222contentTex.setText(form2Data.get(0).get("contentTypeTxt"));
            m222_title.setText(form2Data.get(0).get("seachName"));
        } else {
            requestSelectWhereAll("222");
        }

        // form3Data is refilled in place and a new adapter set on mRv, replacing the placeholders
        // from initData.
        if (!StringUtils.isEmpty(str333)) {
            ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(str333);
            layoit_three.setVisibility(View.VISIBLE);
            form3Data.clear();
            form3Data.addAll(userMap);
            initLayoutItem(mRv, R.layout.im_item_good1_list2, form3Data);
        } else {
            requestSelectWhereAll("333");
        }

        // Unlike the three table keys, this path also checks the parsed list for null and
        // emptiness before building tableRv.
        if (!StringUtils.isEmpty(selectWhereFromType)) {
            ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(selectWhereFromType);
            if (userMap != null && userMap.size() > 0) {
                initLayoutItemFrom(tableRv, R.layout.im_item_all_tab1, userMap);
            }
        } else {
            selectWhereFromType();
        }

        // Closes the dialog once local rendering ends, even though requests sent above may still
        // be pending.
        closeDialogBase();
    }

    /**
     * Fetches one table section by tableFormId ("111", "222" or "333") for this tab. onError only
     * shows the error message. On success a non-empty list is cached under tableFormId and
     * rendered, and an empty or null list hides the matching section.
     */
    private void requestSelectWhereAll(final String tableFormId) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("showPlace", StringUtils.formatNull(showPlace, "tab1"));
        paramMap.put("tableFormId", tableFormId);

        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.selectWhereAll, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call, HttpError error) {
                if (error != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call, String response) {
                try {
                    Map<String, String> responseMap = JsonUtil.parseJsonStr(response);
                    // "records" is itself a JSON string, parsed a second time into a list of
                    // string maps.
                    String accRest = responseMap.get("records");
                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                    if (userMap != null && userMap.size() != 0) {
                        // Stored before rendering, and only when non-empty, which keeps
                        // nativeData's reads of entry 0 in range.
                        DSharedUtils.setTodayAllData(getContext(), accRest, tableFormId);
                        if ("111".equals(tableFormId)) {
                            form1Data.clear();
                            form1Data.addAll(userMap);
                            String pict_url = form1Data.get(0).get("imgUrl");
                            GlideUtils.load(getContext(), imgUrl, pict_url, R.mipmap.im_icon_all_jx);
                            String contentTextStr = form1Data.get(0).get("contentTypeTxt");
                            contentText.setText(contentTextStr);
                            String titleStr = form1Data.get(0).get("title");
                            title.setText(titleStr);
                            String authorStr = form1Data.get(0).get("author");
                            author.setText(authorStr);
                            layoutHead.setVisibility(View.VISIBLE);
                        }
                        if ("222".equals(tableFormId)) {
                            layoit_two.setVisibility(View.VISIBLE);
                            form2Data.clear();
                            form2Data.addAll(userMap);

                            ArrayList<Map<String, String>> userMap2 = new ArrayList<>();
                            Map<String, String> emptyMap = new HashMap<>();
                            userMap2.add(emptyMap);

                            layout_rv2.setVisibility(View.VISIBLE);
                            initLayoutItem2(mRv2, R.layout.im_item_good2_list, userMap2, form2Data);
                            m222contentTex.setText(form2Data.get(0).get("contentTypeTxt"));
                            m222_title.setText(form2Data.get(0).get("seachName"));
                        }

                        if ("333".equals(tableFormId)) {
                            layoit_three.setVisibility(View.VISIBLE);
                            form3Data.clear();
                            form3Data.addAll(userMap);
                            initLayoutItem(mRv, R.layout.im_item_good1_list2, form3Data);
                        }
                    } else {
                        // The cache is not written on an empty result, so the next nativeData
                        // still renders the previously stored copy.
                        if ("111".equals(tableFormId)) {
                            layoutHead.setVisibility(View.GONE);
                        }
                        if ("222".equals(tableFormId)) {
                            layoit_two.setVisibility(View.GONE);
                        }
                        if ("333".equals(tableFormId)) {
                            layoit_three.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or rendering lands here and shows the
                    // same toast; views already updated before the throw keep their new state.
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

    /**
     * Fetches the vertical list for this tab, sending only showPlace. A non-empty result is cached
     * under "selectWhereFromType" and shown in tableRv; an empty one leaves tableRv as it was.
     * Both callbacks end by closing the loading dialog.
     */
    private void selectWhereFromType() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("showPlace", StringUtils.formatNull(showPlace, "tab1"));

        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.selectWhereFromType, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call, HttpError error) {
                if (error != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
                closeDialogBase();
            }

            @Override
            public void onSuccess(Call2<String> call, String response) {
                try {
                    Map<String, String> responseMap = JsonUtil.parseJsonStr(response);
                    String accRest = responseMap.get("records");
                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                    if (userMap != null && userMap.size() > 0) {
                        DSharedUtils.setTodayAllData(getContext(), accRest, "selectWhereFromType");
                        initLayoutItemFrom(tableRv, R.layout.im_item_all_tab1, userMap);
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
                closeDialogBase();
            }
        });
    }

    /**
     * Looks up books by name. Unlike the two other requests, the response body is parsed directly
     * as a list with no "records" wrapper. Only type "1" does anything with a non-empty result,
     * and every caller here passes "1".
     */
    private void requestGetBooks(final String name, final String type) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("name", name);
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.getbook, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call, HttpError error) {
                if (error != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
                closeDialogBase();
            }

            @Override
            public void onSuccess(Call2<String> call, String response) {
                try {
                    // Closed before parsing, so a parse failure still takes the dialog down.
                    closeDialogBase();
                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(response);
                    if (userMap != null && userMap.size() != 0) {
                        if (type.equals("1")) {

                            form1DataBooks.addAll(userMap);
                            // Only the first matching book is passed on, each field copied into
                            // the intent under its response key.
                            int index = 0;
                            Intent intent = new Intent(getContext(), BookDetailActivity.class);
                            intent.putExtra("reserve_price", userMap.get(index).get("reserve_price"));
                            intent.putExtra("zk_final_price", userMap.get(index).get("zk_final_price"));
                            intent.putExtra("white_image", userMap.get(index).get("white_image"));
                            intent.putExtra("pict_url", userMap.get(index).get("pict_url"));
                            intent.putExtra("short_title", userMap.get(index).get("short_title"));
                            intent.putExtra("shop_title", userMap.get(index).get("shop_title"));
                            intent.putExtra("category_name", userMap.get(index).get("category_name"));
                            intent.putExtra("title", userMap.get(index).get("title"));
                            intent.putExtra("coupon_info", userMap.get(index).get("coupon_info"));
                            intent.putExtra("coupon_id", userMap.get(index).get("coupon_id"));
                            intent.putExtra("item_id", userMap.get(index).get("item_id"));
                            intent.putExtra("coupon_share_url", userMap.get(index).get("coupon_share_url"));
                            intent.putExtra("item_id", userMap.get(index).get("item_id"));
                            intent.putExtra("url", userMap.get(index).get("url"));
                            startActivity(intent);

                        }
                    } else {
                        // An empty result hides the layout_rv1 container that holds mRv, not the
                        // section that was tapped.
                        layout_rv1.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

}
