/*
 * Builds a coupon search screen with two modes: a normal search with live keyword suggestions and
 * hot words, and a super search that shows a help web page instead. Typing updates the shared key
 * field. The keyboard search action, the cancel view or a suggestion tap then feed that key into
 * doSearch, which saves it through SearchDao, refreshes the history chips and opens the result
 * screen. History chips and hot-word chips read topCategory, from and searchType when clicked, so
 * they follow the tab selected at that moment. The root view is inflated once and reused when the
 * view is recreated, and its views and listeners are rebound on each onCreateView.
 */
package com.lorridor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.adapter.SearchKeyWordsAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.SearchWord;
import com.lorridor.database.dao.SearchDao;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.SearchHotWorldsResp;
import com.lorridor.network.bean.SearchSuggestKeyWordsResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.FlowLayout;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class FindCouponFragment extends BaseFragment implements View.OnClickListener{
    private ListView lvSuggestionWords;
    private LinearLayout searchLayout;
    private EditText etSearchKey;
    private ImageView ivBack;
    private TextView tvFilter;
    private FlowLayout flHotSearch;
    private FlowLayout flHistorySearch;
    private ImageView ivFilter;
    private ImageView ivFindHelp;
    private ImageView ivClearText;
    private LinearLayout llHistory;
    /**
     * Current search text, copied from the edit box after every change. A suggestion tap
     * overwrites it with the chosen word without changing the box, and doSearch reads it.
     */
    private String key;
    /**
     * Fixed at "0" here and passed unchanged to every result jump and hot-word URI.
     */
    private String topCategory = "0";
    /**
     * Set to "1" in onCreateView. It is sent as the type parameter of suggestion requests and
     * passed on with every search.
     */
    private String from;
    /**
     * Kept across onCreateView calls, so the inflated hierarchy, including the chips already in
     * it, survives view recreation.
     */
    private View rootView;
    private SearchKeyWordsAdapter adapter;
    private TextView tabNormal;
    private TextView tabSuper;
    private View normalLine;
    private View superLine;
    private LinearLayout normalSearch;
    private LinearLayout superSearch;
    private WebView webView;
    private LinearLayout llHotKey;
    private Animation operatingDownAnim;
    private Animation operatingUpAnim;
    private boolean checkNormal = true; //true 为普通搜索，false为超级搜索
    /**
     * 1 for normal search and 2 for super search, written by setTab and passed to result screens
     * and hot-word URIs.
     */
    private int searchType;
    /**
     * Inflates history and hot-word chips. It is set in onCreateView before updateSearchHistory
     * and initData run.
     */
    protected LayoutInflater mInflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	// Inflate only on the first call; later calls reuse the same root. A view may have only
    	// one parent, so it is detached from the container it was left in before being returned
    	// again.
    	if(rootView == null) {
    		rootView = inflater.inflate(R.layout.activity_search, container, false); 
    	}else {
    		ViewGroup parent = (ViewGroup) rootView.getParent();
    		if(parent != null) {
    			parent.removeView(rootView);
    		}

    	}

        mInflater = getLayoutInflater(savedInstanceState);
        // initView runs on every call, so the adapter, listeners and web page load are set up
        // afresh even for a reused root.
        initView();
        from = "1";

        updateSearchHistory();

        // A reused root still holds the hot-word chips from the previous initData, so reset is
        // called on the layout before initData adds a new set.
        if(flHotSearch.getChildCount() > 0) {
        	flHotSearch.reset();
        }
        
        initData();//初始化热门搜索
        return rootView;
    }

    private void initView() {
        searchLayout = (LinearLayout) rootView.findViewById(R.id.search_layout);

        llHistory = (LinearLayout) rootView.findViewById(R.id.ll_history);
        tvFilter = (TextView) rootView.findViewById(R.id.tv_filter);
        etSearchKey = (EditText) rootView.findViewById(R.id.et_search_key);

        lvSuggestionWords = (ListView) rootView.findViewById(R.id.list_view);
        // The adapter gets the typed text through setKey and the suggestion list from
        // showNetKeyWords.
        adapter = new SearchKeyWordsAdapter(getContext());
        lvSuggestionWords.setAdapter(adapter);

        // initSearchView calls setTab, which sets the hint on etSearchKey, so the edit box has to
        // be looked up before this call, as it is above.
        initSearchView();
        flHotSearch = (FlowLayout) rootView.findViewById(R.id.fl_hot_search_word);
        flHistorySearch = (FlowLayout) rootView.findViewById(R.id.fl_hot_search_history);

        ivFilter = (ImageView)  rootView.findViewById(R.id.iv_filter);
        ivClearText = (ImageView)  rootView.findViewById(R.id.iv_search_clean);
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the list, then clears the text. Clearing triggers onTextChanged with empty
                // text, which also hides this clear button.
                lvSuggestionWords.setVisibility(View.GONE);
                etSearchKey.setText("");
            }
        });
        ivClearText.setVisibility(View.GONE);

        TextView tvClear = (TextView) rootView.findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties stored history and refreshes. updateSearchHistory hides the history
                // section when the store returns no records.
                SearchDao.getInstance().clear();
                showToast("搜索历史已清空");
                updateSearchHistory();
            }
        });

        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this view runs a search with the current key, the same as the keyboard
                // search action.
                doSearch();
            }
        });
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear button and suggestions. Non-empty text shows the
                // clear button and passes the text to the adapter, and only in normal mode asks
                // the server for suggestions, so super mode never shows the list.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    ivClearText.setVisibility(View.GONE);
                    lvSuggestionWords.setVisibility(View.GONE);
                    
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                    adapter.setKey(s.toString());
                    if(checkNormal) { //普通搜索
                        showNetKeyWords(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit copies the full box contents into key, replacing any word picked from
                // suggestions earlier.
                key = etSearchKey.getText().toString();
            }
        });
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	boolean handled = false;
                // Only the keyboard's search action is consumed. Other actions return false and
                // get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	doSearch();
                    handled = true;
                }
                return handled;
            }
        });

        // Fill-after keeps the view at the animation's final rotation.
        operatingDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.btn_rotate_down);
        operatingDownAnim.setFillAfter(true);

        operatingUpAnim= AnimationUtils.loadAnimation(getContext(),R.anim.btn_rotate_up);
        operatingDownAnim.setFillAfter(true);
    }
    
    private void initSearchView() {
        normalLine = rootView.findViewById(R.id.normal_line);
        superLine = rootView.findViewById(R.id.super_line);
        normalSearch = (LinearLayout) rootView.findViewById(R.id.ll_normal_search);
        superSearch = (LinearLayout) rootView.findViewById(R.id.ll_super_search);
        tabNormal = (TextView) rootView.findViewById(R.id.tab_normal_search);
        tabSuper = (TextView) rootView.findViewById(R.id.tab_super_search);
        llHotKey = (LinearLayout) rootView.findViewById(R.id.ll_hot_key);
        webView = (WebView) rootView.findViewById(R.id.web_view);

        // The build's customId picks between two help pages for the web view, one carrying a
        // custom id parameter, and below it also picks the normal tab's label.
        String url;
        if(TextUtils.isEmpty(BuildConfig.customId)) {
            url = "http://www.coupon-help.example/h5/help/superSearch";
        } else {
            url = "http://www.coupon-help.example/h5/help/superSearch?customId=25";
        }
        webView.loadUrl(url);
        normalSearch.setOnClickListener(this);
        superSearch.setOnClickListener(this);
        // Applies the remembered mode, so a recreated view shows the tab that was last selected.
        setTab(checkNormal);
        if(!TextUtils.isEmpty(BuildConfig.customId)) {
            tabNormal.setText(R.string.custom_search);
        } else {
            tabNormal.setText(R.string.normal_search);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab calls setTab only when it changes the mode; tapping the tab already selected
        // does nothing.
        switch (v.getId()) {
            case R.id.ll_normal_search:
                if(!checkNormal) {
                    checkNormal = true;
                    setTab(checkNormal);
                }
                break;
            case R.id.ll_super_search:
                if(checkNormal) {
                    checkNormal = false;
                    setTab(checkNormal);
                }
                break;
        }
    }
    
    /**
     * Normal mode shows the hot-word section, hides the web page and sets searchType 1. Super mode
     * swaps them, uses a full-title hint and sets searchType 2.
     */
    private void setTab(boolean check) {
        if(check) { //普通搜索
            normalLine.setVisibility(View.VISIBLE);
            superLine.setVisibility(View.GONE);
            tabNormal.setTextColor(getResources().getColor(R.color.text_color_6));
            tabSuper.setTextColor(getResources().getColor(R.color.text_color_2));
            llHotKey.setVisibility(View.VISIBLE);
            etSearchKey.setHint("立即查找独家优惠券");
            webView.setVisibility(View.GONE);
            searchType = 1;
        } else {  //超级搜索
            normalLine.setVisibility(View.GONE);
            superLine.setVisibility(View.VISIBLE);
            tabNormal.setTextColor(getResources().getColor(R.color.text_color_2));
            tabSuper.setTextColor(getResources().getColor(R.color.text_color_6));
            llHotKey.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            etSearchKey.setHint("输入商品完整标题");
            searchType = 2;
        }
    }

    private void showNetKeyWords(CharSequence s) {
        // Request 670 carries the type (from, "1") and the raw text; for example, typing "shoe"
        // sends type=1 and keyword=shoe.
        final BasicNameValuePair[] req = new BasicNameValuePair[] {new BasicNameValuePair("type", from),
                new BasicNameValuePair("keyword",s.toString())};
        HttpConnection.getInstance().sendReq(670, SearchSuggestKeyWordsResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if(result) {
                    SearchSuggestKeyWordsResp resp = (SearchSuggestKeyWordsResp) msgOrBean;
                    // A non-empty word list replaces the adapter data and shows the list. An empty
                    // or null list hides it, and a failed request changes nothing here.
                    if(resp.getKeyWords() != null && resp.getKeyWords().size() > 0) {
                        adapter.setKeyWords(resp.getKeyWords());
                        adapter.notifyDataSetChanged();
                        // A tap on a suggestion searches that word directly. The listener is set
                        // again on each response that has words.
                        lvSuggestionWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                key = (String) adapter.getItem(position);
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
        // Hides the list once the request is sent; only a response with words shows it again.
        lvSuggestionWords.setVisibility(View.GONE);
    }

    private void doSearch() {
        // An empty or null key shows a tip instead. Otherwise the key is stored first, history is
        // refreshed, and then the result screen opens with the current category, from and
        // searchType.
        if(!TextUtils.isEmpty(key)) {
            SearchDao.getInstance().insertSearchRecord(key);
            updateSearchHistory();

            UIHelper.jumpToSearchAllResult(getActivity(), key, topCategory, from,searchType);
        } else {
            showToast(getString(R.string.input_search_key_tip));
        }
    }

    private void updateSearchHistory() {
        // The Handler binds to the looper of the calling thread, and the refresh runs there 10 ms
        // later. Every caller shown runs on the UI thread.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> record = SearchDao.getInstance().getSearchRecord();
                List<String> temprecord = new ArrayList<String>();
                // Rebuilds the chips from scratch on each call and skips repeats. For example,
                // records [a, b, a] give chips a and b, in that order.
                if(record != null && record.size()>0) {
                    llHistory.setVisibility(View.VISIBLE);
                    flHistorySearch.removeAllViews();
                    for(int i = 0; i<record.size();i++) {
                        if(!temprecord.contains(record.get(i))) {
                            View v = mInflater.inflate(R.layout.search_text_item, flHotSearch, false);
                            final String searchKey = record.get(i);
                            TextView tv = (TextView) v.findViewById(R.id.tv_search_content);
                            tv.setText(record.get(i));
                            // A history chip jumps straight to results without saving the word
                            // again or changing key.
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                            	UIHelper.jumpToSearchAllResult(getActivity(), searchKey, topCategory, from, searchType);}
                            });
                            flHistorySearch.addView(v);
                            temprecord.add(record.get(i));
                        }
                    }
                } else {
                    llHistory.setVisibility(View.GONE);
                }
            }
        }, 10);
    }

    public void initData() {

        // The callback returns early if the fragment has no activity. Otherwise it builds the
        // chips on the UI thread through runOnUiThread.
        HttpConnection.getInstance().sendReq(652, SearchHotWorldsResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    final SearchHotWorldsResp resp = (SearchHotWorldsResp) msgOrBean;
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each hot word becomes a chip showing its title. Nothing is added on
                            // a failed or empty response.
                            if (resp != null && resp.getHotWords() != null && resp.getHotWords().size() > 0) {
                                for(int i = 0; i< resp.getHotWords().size(); i++){
                                    final SearchWord word = resp.getHotWords().get(i);
                                    View v = mInflater.inflate(R.layout.search_text_item, flHotSearch, false);
                                    TextView tv = (TextView) v.findViewById(R.id.tv_search_content);
                                    tv.setText(word.getTitle());
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The parameters are appended to the word's link with
                                            // a leading '&'. For example, a link L in super mode
                                            // gives L&topCategory=0&from=1&searchType=2.
                                            String uri = word.getLink() + "&topCategory=" + topCategory + "&from=" + from + "&searchType=" + searchType;
                                            UIHelper.jumpByUri(getActivity(), uri);
                                            Logger.e("uri", uri);
                                            // The title, not the link, is saved to history, so the
                                            // history chip later runs a plain keyword search.
                                            SearchDao.getInstance().insertSearchRecord(word.getTitle());
                                            updateSearchHistory();
                                        }
                                    });
                                    flHotSearch.addView(v);
                                }
                                flHotSearch.invalidate();
                            }
                        }
                    });
                }
            }
        }, getUriParams());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the progress indicator once the view exists.
        hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
