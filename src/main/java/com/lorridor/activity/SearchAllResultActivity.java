/*
 * Runs a search screen: a keyword box with server suggestions, a switch between normal and super
 * search, and a one-page pager of coupon results. onCreate reads the keyword, mode and start page
 * from mUriParams. Every way of submitting goes through doSearch to setFragmentData: the IME
 * search key, the cancel text, a tapped suggestion or a mode switch. setFragmentData requests the
 * first result page; if the reply carries a URL, requestItem fetches it with OkHttp and
 * requestPubItem posts the body back before results are shown. The isLoading and doSearch flags
 * decide whether a refresh, page change or new search actually reloads.
 */
package com.lorridor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.SearchKeyWordsAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.SortBar;
import com.lorridor.database.dao.SearchDao;
import com.lorridor.fragment.SearchCouponFragment;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.bean.SearchSuggestKeyWordsResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.ui.widget.ViewPagerIndicator;
import com.lorridor.utils.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is its own listener for indicator item clicks, page changes and the two mode tabs,
 * so those events all end in setTab, doSearch or setFragmentData.
 */
public class SearchAllResultActivity extends BaseActivity implements ViewPagerIndicator.OnItemClickListener, ViewPagerIndicator.PageChangeListener, View.OnClickListener {

    private TextView tabNormal;
    private TextView tabSuper;
    private LinearLayout normalSearch;
    private LinearLayout superSearch;
    private View normalLine;
    private View superLine;
    private ListView lvSuggestionWords;
    private EditText etSearchKey;
    private ViewPager viewPager;
    private List<SortBar> sortBars;
    /**
     * Pager index used by doSearch and pull-to-refresh; it stays 0 unless an indicator item is
     * clicked, and setFragmentData only loads for index 0.
     */
    private int currentId;
    /**
     * A value of "1" picks page 0 at start-up, and setFragmentData(0) writes "1" back; it is also
     * sent as the suggestion request's "type" parameter.
     */
    private String from;
    private ImageView ivClearText;
    private ImageView ivBack;
    private SearchKeyWordsAdapter searchKeyWordsAdapter;
    private ViewPagerIndicator viewPagerIndicator;
    private SearchResultAdapter adapter;
    /**
     * isLoading blocks a second result request while one is in flight; doSearch forces
     * setFragmentData to reload even when the fragment already holds items.
     */
    private boolean isLoading, doSearch;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Next-page URL from the posted search result, handed to each result fragment through
     * setUrlItem.
     */
    private String nextUrl;
    /**
     * True for normal search and false for super search; it picks the search request, the tab
     * styling, whether suggestions are fetched and whether doSearch needs getSqbInfo.
     */
    private boolean checkNormal;
    private String title, key, searchType;
    private int searchApi;
    private String isDialog;
    private TextView tvFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views such as etSearchKey and viewPager must already be bound by init here, because the
        // steps below use them directly.
        if (mUriParams == null) {
            mUriParams = new HashMap<>();
        }

        title = mUriParams.get("title");
        key = mUriParams.get("q");
        from = mUriParams.get("from");
        searchType = mUriParams.get("searchType");
        isDialog = mUriParams.get("isDialog");

        // Puts the passed keyword in the box with the cursor at the end; onTextChanged then sees
        // text equal to key and keeps the suggestion list hidden.
        if (!TextUtils.isEmpty(key)) {
            etSearchKey.setText(key);
            etSearchKey.setSelection(key.length());
        }
        // Any other searchType leaves checkNormal at its default false, so the screen opens in
        // super search.
        if ("1".equals(searchType)) {
            //普通搜索
            checkNormal = true;
        } else if ("2".equals(searchType)) {
            //超级搜索
            checkNormal = false;
        }
        // Only when isDialog is exactly "1" is the clipboard text overwritten; a missing or other
        // value leaves it untouched.
        if (!TextUtils.isEmpty(isDialog) && isDialog.equals("1")) {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText("");
        }
        sortBars = new ArrayList<>();
        // The indicator stays hidden, so page changes come only from setCurrentItem and
        // onPageSelected.
        viewPagerIndicator.setVisibility(View.GONE);
        // from "1" starts on page 0 and triggers the load; any other value selects page 1, where
        // setFragmentData requests nothing.
        if ("1".equals(from)) {
            viewPager.setCurrentItem(0);
            setFragmentData(0);
        } else {
            viewPager.setCurrentItem(1);
            setFragmentData(1);
        }
        setTab(checkNormal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void hideEmptyView() {
        if (lvSuggestionWords != null) {
            lvSuggestionWords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Logger.error("init");
        normalLine = findViewById(R.id.normal_line);
        superLine = findViewById(R.id.super_line);
        normalSearch = (LinearLayout) findViewById(R.id.ll_normal_search);
        superSearch = (LinearLayout) findViewById(R.id.ll_super_search);
        tabNormal = (TextView) findViewById(R.id.tab_normal_search);
        tabSuper = (TextView) findViewById(R.id.tab_super_search);
        lvSuggestionWords = (ListView) findViewById(R.id.list_view);
        // The suggestion list starts hidden and is shown only by typing or a suggestion reply.
        lvSuggestionWords.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.search_view_pager);
        etSearchKey = (EditText) findViewById(R.id.et_search_key);
        searchKeyWordsAdapter = new SearchKeyWordsAdapter(getApplicationContext());
        lvSuggestionWords.setAdapter(searchKeyWordsAdapter);
        ivClearText = (ImageView) findViewById(R.id.iv_search_clean);
        ivBack = (ImageView) findViewById(R.id.btn_search_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //清除输入框文字
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchKey.setText("");
                hideEmptyView();
            }
        });
        // The clear button starts hidden; onTextChanged shows it once the box holds text.
        ivClearText.setVisibility(View.GONE);

        //点击取消按钮
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });


        normalSearch.setOnClickListener(this);
        superSearch.setOnClickListener(this);
        // A non-empty build-time customId only changes the normal tab's label; search behaviour is
        // unchanged.
        if (!TextUtils.isEmpty(BuildConfig.customId)) {
            tabNormal.setText(R.string.custom_search);
        } else {
            tabNormal.setText(R.string.normal_search);
        }

        //输入搜索key words请求
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that differs from the last searched key asks for suggestions, while text
                // equal to key hides the list, so setting the box to key programmatically does not
                // trigger a request.
                if (!TextUtils.isEmpty(s) && s.length() != 0) {
                    ivClearText.setVisibility(View.VISIBLE);
                    if (!s.toString().equals(key)) {
                        // do wangluo qingqiu
                        showNetKeyWords(s);
                        searchKeyWordsAdapter.setKey(s.toString());
                        lvSuggestionWords.setVisibility(View.VISIBLE);
                    } else {
                        // not request net
                        lvSuggestionWords.setVisibility(View.GONE);
                    }
                } else {
                    ivClearText.setVisibility(View.GONE);
                    lvSuggestionWords.setVisibility(View.GONE);
                    etSearchKey.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text updates key, so clearing the box keeps the previous keyword.
                if (!TextUtils.isEmpty(etSearchKey.getText().toString())) {
                    key = etSearchKey.getText().toString();
                }
            }
        });

        //确认按钮
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the IME search action; other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }

                return false;
            }
        });
        viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.vp_indicator);
        viewPagerIndicator.setOnPageChangeListener(this);
        viewPagerIndicator.setOnItemClickListener(this);

        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新数据
                doSearch = true; //重新搜索
                // Setting doSearch first makes setFragmentData skip its "already has items" check,
                // so a pull always reloads page currentId.
                setFragmentData(currentId);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //限定刷新触发条件
                if (adapter != null) {
                    // Pulling down is allowed only when the page-0 fragment, found by its fixed
                    // pager tag, reports it is at the top; with no adapter yet or no fragment
                    // found, pulling is always allowed.
                    SearchCouponFragment currentFragment = (SearchCouponFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:2131689788:0");
                    return currentFragment != null ? currentFragment.isTop() : true;
                }

                return true;
            }
        });
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);

    }

    /**
     * Changes only the tab underline, text colours and input hint for the chosen mode; loading new
     * results is left to doSearch.
     */
    private void setTab(boolean check) {
        if (check) {
            //普通搜索
            normalLine.setVisibility(View.VISIBLE);
            superLine.setVisibility(View.GONE);
            tabNormal.setTextColor(getResources().getColor(R.color.text_color_6));
            tabSuper.setTextColor(getResources().getColor(R.color.text_color_2));
            etSearchKey.setHint("输入商品关键词");
        } else {
            //超级搜索
            normalLine.setVisibility(View.GONE);
            superLine.setVisibility(View.VISIBLE);
            tabNormal.setTextColor(getResources().getColor(R.color.text_color_2));
            tabSuper.setTextColor(getResources().getColor(R.color.text_color_6));
            etSearchKey.setHint("输入商品完整标题");

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_normal_search:
                // Tapping the tab that is already active does nothing; only a real mode change
                // restyles and searches again with the current text.
                if (!checkNormal) {
                    //普通搜索
                    checkNormal = true;
                    setTab(checkNormal);
                    doSearch();
                }
                break;
            case R.id.ll_super_search:
                //超级搜索列表
                if (checkNormal) {
                    checkNormal = false;
                    setTab(checkNormal);
                    doSearch();
                }
                break;
            default:
                break;
        }
    }

    //输入搜索key words请求
    private void showNetKeyWords(CharSequence s) {
        // Suggestions are requested only in normal search; in super search the list is shown by
        // onTextChanged but its contents are not refreshed.
        if (checkNormal) {
            //普通搜索
            BasicNameValuePair[] req = {new BasicNameValuePair("type", from), new BasicNameValuePair("keyword", s.toString())};
            HttpConnection.getInstance().sendReq(670, SearchSuggestKeyWordsResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        SearchSuggestKeyWordsResp keyWordsResp = (SearchSuggestKeyWordsResp) msgOrBean;
                        if (keyWordsResp.getKeyWords() != null && keyWordsResp.getKeyWords().size() > 0) {
                            searchKeyWordsAdapter.setKeyWords(keyWordsResp.getKeyWords());
                            searchKeyWordsAdapter.notifyDataSetChanged();

                            //点击下拉列表item
                            lvSuggestionWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    key = (String) searchKeyWordsAdapter.getItem(position);
                                    etSearchKey.setText(key);
                                    etSearchKey.setSelection(key.length());
                                    doSearch();
                                }
                            });
                            lvSuggestionWords.setVisibility(View.VISIBLE);
                        } else {
                            lvSuggestionWords.setVisibility(View.GONE);
                        }
                    }
                }
            }, req);
        }

    }

    private void doSearch() {
        // In super search, submitting is silently ignored until XsjApp's getSqbInfo is non-null.
        if (checkNormal || XsjApp.getInstance().getSqbInfo() != null) {
            doSearch = true;
            lvSuggestionWords.setVisibility(View.GONE);
            key = etSearchKey.getText().toString();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);
            // A non-empty keyword is saved to search history before the load; empty text only
            // shows a toast and requests nothing.
            if (!TextUtils.isEmpty(key)) {
                SearchDao.getInstance().insertSearchRecord(key);
                setFragmentData(currentId);
            } else {
                showToast(getString(R.string.input_search_key_tip));
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result;
    }


    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }


    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onItemClick(int position) {
        currentId = position;
        if (sortBars != null) {
            SortBar sortBarCategory = sortBars.get(position);
            if (sortBarCategory != null) {
                setFragmentData(position);
            }
        }

    }


    public void setFragmentData(int position) {
        // Drops the call while a request is running; isLoading is set before the request and
        // cleared in its callbacks.
        if (isLoading) {
            return;
        }
        if (checkNormal) {
            searchApi = 649;
        } else {
            searchApi = 676;
        }
        // Only page 0 loads data; for any other position only searchApi is updated.
        if (position == 0) {
            from = "1";
            //综合排序
            SearchCouponFragment currentFragment = (SearchCouponFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:2131689788:0");
            // The request goes out when doSearch is set, no page-0 fragment exists, or it holds
            // zero items; e.g. doSearch false and a fragment with 20 items gives
            // !(false||false||false), so nothing is reloaded.
            if (!(doSearch || currentFragment == null || currentFragment.getCouponItems() == 0)) {
                //不走数据
            } else {
                showProgress();
                isLoading = true;
                // The reply arrives in onResponse, which builds the page directly or, when the
                // reply holds a URL, hands off to requestItem.
                HttpConnection.getInstance().sendReq(searchApi, CouponItemResp.class, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            final CouponItemResp resp = (CouponItemResp) msgOrBean;
                            if (!isFinishing()) {
                                // An empty URL means the reply already holds the results;
                                // otherwise they are fetched in two more steps by requestItem and
                                // requestPubItem.
                                if (TextUtils.isEmpty(resp.getUrl())) {
                                    adapter = new SearchResultAdapter(getSupportFragmentManager(), 1);
                                    adapter.setCouponResp(resp);
                                    viewPager.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    requestItem(resp);
                                }
                            }
                        } else {
                            showToast(msgOrBean.toString());
                        }
                        // Clears the loading flag and the refresh header on success and failure
                        // alike; in the URL branch requestPubItem clears them again when its own
                        // reply arrives.
                        isLoading = false;
                        hideProgress();
                        ptrClassicFrameLayout.refreshComplete();
                    }
                }, new BasicNameValuePair("search", key));
                StatisticsUtils.addPageShowTrace(XsjApp.getContext(), "page_search_show");
            }
        }
    }

    /**
     * Fetches resp's URL with a new OkHttpClient; enqueue is asynchronous, so the body is read
     * later in onResponse on OkHttp's thread.
     */
    private void requestItem(final CouponItemResp resp) {
        showProgress();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(resp.getUrl()).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("服务器开小差了");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An empty body shows a toast and ends here; otherwise the body and the first
                // reply's wp are passed on to requestPubItem.
                String json = response.body().string();
                if (TextUtils.isEmpty(json)){
                    showToast("搜索失败");
                }else{
                    requestPubItem(json, resp.getWp());
                }
            }
        });
        hideProgress();
    }

    /**
     * Posts the fetched body as "contents" along with wp and the current key, and turns the reply
     * into the result page.
     */
    private void requestPubItem(String json, String wp) {
        BaseReq req = new BaseReq();
        req.addContent("contents",json);
        req.addContent("wp",wp);
        req.addContent("search",key);
        // The reply replaces the pager adapter, so the fragment is rebuilt from the new response
        // rather than appended to.
        HttpConnection.getInstance().sendPostReq(685, HttpType.POST, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    CouponItemResp couponResp = (CouponItemResp) msgOrBean;
                    if (couponResp != null) {
                        adapter = new SearchResultAdapter(getSupportFragmentManager(), 1);
                        adapter.setCouponResp(couponResp);
                        viewPager.setAdapter(adapter);
                        // nextUrl is stored before notifyDataSetChanged, so the fragment
                        // instantiated afterwards receives the new next-page URL.
                        nextUrl = couponResp.getNextPageUrl();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("搜索失败");
                    }
                }
                isLoading = false;
                ptrClassicFrameLayout.refreshComplete();
            }
        }, req.getContent());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first hides the suggestion list, but the event is still passed to super, so
        // back keeps its normal effect.
        if (keyCode == event.KEYCODE_BACK && lvSuggestionWords != null) {
            lvSuggestionWords.setVisibility(View.GONE);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageSelected(int position) {
        // Switching pages loads through the same path as a search, so only page 0 can trigger a
        // request.
        setFragmentData(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Holds one CouponItemResp and builds SearchCouponFragment pages from it; the activity always
     * creates it with count 1.
     */
    public class SearchResultAdapter extends FragmentPagerAdapter {

        private int count;
        private CouponItemResp couponItemResp;

        public SearchResultAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and re-instantiate the pages, so
            // new results always replace the old fragment.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already attached under its tag without
            // calling getItem, so the current response, key, mode and nextUrl are pushed here as
            // well.
            SearchCouponFragment fragment = (SearchCouponFragment) super.instantiateItem(container, position);
            if (couponItemResp != null) {
                fragment.setCoupon(couponItemResp.getCouponItems());
                fragment.setEnd(couponItemResp.isEnd());
                fragment.setWp(couponItemResp.getWp());
                fragment.setKey(key);
                fragment.setCheckNormal(checkNormal);
                fragment.setUrlItem(nextUrl);
                fragment.setIntegratedCouponItems(couponItemResp.getCouponItems());
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when no fragment exists yet for the position; with no response set, the
            // fragment is returned empty.
            SearchCouponFragment couponFragment = new SearchCouponFragment();
            if (couponItemResp != null) {
                couponFragment.setCoupon(couponItemResp.getCouponItems());
                couponFragment.setWp(couponItemResp.getWp());
                couponFragment.setEnd(couponItemResp.isEnd());
                couponFragment.setCheckNormal(checkNormal);
                couponFragment.setUrlItem(nextUrl);
                couponFragment.setKey(key);
            }
            return couponFragment;
        }

        @Override
        public int getCount() {
            // Number of pages the pager shows; it is fixed at construction.
            return count;
        }

        public void setCouponResp(CouponItemResp resp) {
            this.couponItemResp = resp;
        }

    }
}
