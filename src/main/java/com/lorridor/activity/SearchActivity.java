/*
 * Drives a search screen with two modes, item search and super search, chosen by tabs that set
 * checkNormal and searchType. Typing stores the text in key. In item mode each edit also sends
 * request 670 for suggestion words, which are shown in a list. Picking a suggestion or pressing
 * the keyboard search action runs doSearch, which stores the key through SearchDao, rebuilds the
 * history chips and opens the result screen with key, topCategory, from and searchType. initData
 * fetches hot words once with request 652 and turns each into a chip that jumps by its own link.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.SearchKeyWordsAdapter;
import com.lorridor.base.BaseActivity;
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
import java.util.HashMap;
import java.util.List;

/**
 * 搜索，包括输入时关键词联想，热词搜索，搜索记录
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Not reassigned anywhere in this class, so every result jump and hot-word link carries "0".
     */
    private String topCategory = "0";
    /**
     * Read from the "from" URI parameter in onCreate and is null when that parameter is absent.
     * String concatenation in the hot-word click then writes the text null into the link.
     */
    private String from;
    private EditText etSearchKey;
    private ListView lvSuggestionWords;
    private ImageView ivClearText;

    /**
     * Current search text, set by afterTextChanged on every edit and overwritten when a suggestion
     * is picked. doSearch reads this field, not the EditText.
     */
    private String key;
    /**
     * 单品搜索（true），超级搜索（false）
     */
    private boolean checkNormal = true;

    private SearchKeyWordsAdapter adapter;
    private LinearLayout searchLayout;

    private TextView tabNormal;
    private TextView tabSuper;

    private View superLine;
    private View normalLine;

    private LinearLayout normalSearch;
    private LinearLayout superSearch;

    private ImageView ivFindHelp;

    private LinearLayout llHotKey;

    private LinearLayout llHistory;
    private TextView tvFilter;
    private FlowLayout flHotSearch;
    private FlowLayout flHistorySearch;
    private ImageView ivFilter;

    /**
     * 1 for item search and 2 for super search. Only setTab sets it, and every result jump
     * forwards it.
     */
    private int searchType;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarantees a map, so the get below returns null for a missing key instead of throwing.
        if (mUriParams == null) {
            mUriParams = new HashMap<>();
        }
        from = mUriParams.get("from");
        // updateSearchHistory defers its view work by 10 ms through a Handler, and initData starts
        // the hot-word request.
        updateSearchHistory();
        initData();
    }

    private Animation operatingDownAnim;
    private Animation operatingUpAnim;

    /**
     * The views bound here are used by the text watcher, the history update and the hot-word
     * callback, so none of those may run before this method.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Binds the tab views itself before calling setTab, which needs them.
        initSearchView();
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        llHistory = (LinearLayout) findViewById(R.id.ll_history);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        etSearchKey = (EditText) findViewById(R.id.et_search_key);
        lvSuggestionWords = (ListView) findViewById(R.id.list_view);
        adapter = new SearchKeyWordsAdapter(this.getApplicationContext());
        lvSuggestionWords.setAdapter(adapter);
        flHotSearch = (FlowLayout) findViewById(R.id.fl_hot_search_word);
        flHistorySearch = (FlowLayout) findViewById(R.id.fl_hot_search_history);
        ivFilter = (ImageView) findViewById(R.id.iv_filter);
        ivBack = (ImageView) findViewById(R.id.btn_search_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivClearText = (ImageView) findViewById(R.id.iv_search_clean);
        // Clearing hides the suggestions first. setText("") then fires onTextChanged with empty
        // text, which hides this icon, and afterTextChanged resets key to "".
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvSuggestionWords.setVisibility(View.GONE);
                etSearchKey.setText("");
            }
        });
        ivClearText.setVisibility(View.GONE);

        TextView tvClear = (TextView) findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes all stored records and then rebuilds the chips. With no records left,
                // updateSearchHistory hides the history block.
                SearchDao.getInstance().clear();
                updateSearchHistory();
            }
        });

        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite its id, this button runs doSearch with the current key rather than
                // closing the screen.
                doSearch();
            }
        });

        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // TextUtils.isEmpty already covers null and zero length, so empty text hides both
                // the clear icon and the suggestions.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    ivClearText.setVisibility(View.GONE);
                    lvSuggestionWords.setVisibility(View.GONE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                    // The adapter gets the current text in both modes, but only item search sends
                    // a suggestion request.
                    adapter.setKey(s.toString());
                    if(checkNormal){
                        showNetKeyWords(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads from the EditText rather than from s, so key always matches the field
                // after each edit.
                key = etSearchKey.getText().toString();
            }
        });

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed. Returning false leaves every other
                // action to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // setFillAfter(true) keeps the view at the animation's end state.
        operatingDownAnim = AnimationUtils.loadAnimation(this, R.anim.btn_rotate_down);
        operatingDownAnim.setFillAfter(true);
        operatingUpAnim = AnimationUtils.loadAnimation(this, R.anim.btn_rotate_up);
        operatingDownAnim.setFillAfter(true);
    }

    private void initSearchView() {
        normalLine = findViewById(R.id.normal_line);
        superLine = findViewById(R.id.super_line);
        normalSearch = (LinearLayout) findViewById(R.id.ll_normal_search);
        superSearch = (LinearLayout) findViewById(R.id.ll_super_search);
        tabNormal = (TextView) findViewById(R.id.tab_normal_search);
        tabSuper = (TextView) findViewById(R.id.tab_super_search);
        llHotKey = (LinearLayout) findViewById(R.id.ll_hot_key);
        ivFindHelp = (ImageView) findViewById(R.id.iv_find_help);
        normalSearch.setOnClickListener(this);
        superSearch.setOnClickListener(this);
        // Applies the starting mode, so the underline, colors, hot-word block and searchType match
        // checkNormal before any tap.
        setTab(checkNormal);
    }

    @Override
    public void onClick(View v) {
        // Each branch acts only when the tapped tab differs from the current mode, so tapping the
        // active tab again does nothing.
        switch (v.getId()) {
            case R.id.ll_normal_search:
                if (!checkNormal) {
                    checkNormal = true;
                    setTab(checkNormal);
                }
                break;
            case R.id.ll_super_search:
                if (checkNormal) {
                    checkNormal = false;
                    setTab(checkNormal);
                }
                break;
        }
    }
    /**
     * true shows item mode: its underline, highlighted text, the hot-word block and searchType 1.
     * false shows super mode: the help icon instead of hot words, and searchType 2.
     */
    private void setTab(boolean check) {
        if (check) {
            normalLine.setVisibility(View.VISIBLE);
            superLine.setVisibility(View.GONE);
            tabNormal.setTextColor(getResources().getColor(R.color.text_color_6));
            tabSuper.setTextColor(getResources().getColor(R.color.text_color_2));
            llHotKey.setVisibility(View.VISIBLE);
            ivFindHelp.setVisibility(View.GONE);
            searchType = 1;

        } else {
            normalLine.setVisibility(View.GONE);
            superLine.setVisibility(View.VISIBLE);
            tabNormal.setTextColor(getResources().getColor(R.color.text_color_2));
            tabSuper.setTextColor(getResources().getColor(R.color.text_color_6));
            llHotKey.setVisibility(View.GONE);
            ivFindHelp.setVisibility(View.VISIBLE);
            searchType = 2;
        }
    }

    // 展示网络请求关键词
    private void showNetKeyWords(CharSequence s) {
        // type carries from and keyword carries the current text, one request per text change.
        BasicNameValuePair[] req = new BasicNameValuePair[]{
                new BasicNameValuePair("type", from),
                new BasicNameValuePair("keyword", s.toString())
        };
        // 670 is the request code, and the reply is parsed into SearchSuggestKeyWordsResp.
        HttpConnection.getInstance().sendReq(
                670,
                SearchSuggestKeyWordsResp.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        // A failed request changes nothing in this callback.
                        if (result){
                            final SearchSuggestKeyWordsResp resp = (SearchSuggestKeyWordsResp) msgOrBean;
                            if (resp.getKeyWords() != null && resp.getKeyWords().size()>0) {
                                adapter.setKeyWords(resp.getKeyWords());
                                adapter.notifyDataSetChanged();
                                // The item listener is set again on every non-empty reply. Picking
                                // a word copies it into key and searches at once without putting
                                // it into the EditText.
                                lvSuggestionWords
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                key = (String) adapter.getItem(position);
                                                doSearch();
                                            }
                                        });
                                lvSuggestionWords.setVisibility(View.VISIBLE);
                            }else {
                                lvSuggestionWords.setVisibility(View.GONE);
                            }
                        }
                    }
                },
                req);
        lvSuggestionWords.setVisibility(View.GONE);
    }

    private void doSearch() {
        // A null or empty key only shows a toast.
        if (!TextUtils.isEmpty(key)) {
            // In super mode, when the app holds sqb info, the sqb dialog screen is started too,
            // and the search below still goes ahead.
            if (XsjApp.getInstance().getSqbInfo() != null &&
                    !checkNormal) {
                UIHelper.startActivity(SearchActivity.this,
                        "xsj://sqb_dialog");
            }
            // The record is stored before the history rebuild is posted, so the new key is among
            // the chips.
            SearchDao.getInstance().insertSearchRecord(key);
            updateSearchHistory();
            UIHelper.jumpToSearchAllResult(SearchActivity.this, key, topCategory,from,searchType);
        } else {
            showToast(getString(R.string.input_search_key_tip));
        }
    }

    /*
     * 更新搜索历史
     */
    private void updateSearchHistory() {
        // new Handler() binds to the calling thread's looper, and the rebuild runs 10 ms later on
        // that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> record = SearchDao.getInstance().getSearchRecord();
                // temprecord holds keys already shown, so duplicates get one chip. For records [a,
                // b, a] only a and b appear, in first-seen order.
                List<String> temprecord = new ArrayList<String>();
                if (record!=null && record.size() > 0) {

                    llHistory.setVisibility(View.VISIBLE);
                    // Old chips are removed, so each rebuild replaces the set instead of adding to
                    // it.
                    flHistorySearch.removeAllViews();
                    for (int i = 0; i < record.size(); i++) {
                        if (!temprecord.contains(record.get(i))) {
                            // flHotSearch only supplies layout params because attach is false. The
                            // chip is added to the history layout below.
                            View v = mInflater.inflate(R.layout.
                                    search_text_item, flHotSearch, false);
                            final String searchKey = record.get(i);
                            TextView tv = (TextView) v.findViewById(R.id.tv_search_content);
                            tv.setText(record.get(i));
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A history chip opens the results without storing the key
                                    // again.
                                    UIHelper.jumpToSearchAllResult(SearchActivity.this, searchKey, topCategory,from,searchType);
                                }
                            });
                            flHistorySearch.addView(v);
                            temprecord.add(record.get(i));
                        }
                    }
                } else {
                    // Null or empty records hide the whole history block.
                    llHistory.setVisibility(View.GONE);
                }
            }
        }, 10);

    }


    @Override
    public void initData() {
        // Sends request 652 with the activity's URI params. Chips are added without clearing
        // flHotSearch, so each call appends another set.
        HttpConnection.getInstance().sendReq(
                652,
                SearchHotWorldsResp.class,
                new NetworkCallback() {

                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            final SearchHotWorldsResp resp = (SearchHotWorldsResp) msgOrBean;
                            // The chip views are built inside runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (resp != null && resp.getHotWords() != null && resp.getHotWords().size() > 0) {
                                        for (int i = 0; i < resp.getHotWords().size(); i++) {
                                            final SearchWord word = resp.getHotWords().get(i);
                                            View v = mInflater.inflate(R.layout.
                                                    search_text_item, flHotSearch, false);
                                            TextView tv = (TextView) v.findViewById(R.id.tv_search_content);
                                            tv.setText(word.getTitle());
                                            // The listener is on the TextView, not on the inflated
                                            // item, so only taps on the text open the link.
                                            tv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Appends &-prefixed parameters to the link as is.
                                                    // For link L, topCategory 0, from s and searchType
                                                    // 1, the result is
                                                    // L&topCategory=0&from=s&searchType=1.
                                                    String uri = word.getLink() + "&topCategory=" + topCategory + "&from=" + from+"&searchType="+searchType;
                                                    UIHelper.jumpByUri(SearchActivity.this, uri);
                                                    Logger.e("uri",uri);
                                                    // Unlike a history chip, a hot-word tap stores its
                                                    // title as a record and refreshes the history.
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
                },
                getUriParams());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the suggestions, but the key press is still passed to the superclass, so
        // hiding them does not consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK && lvSuggestionWords != null) {
            lvSuggestionWords.setVisibility(View.GONE);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.TEXT;
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.activity_search;
    }
    @Override
    public boolean hasToolbar() {
        // No toolbar is used. The layout's own back icon, bound in init, finishes the screen.
        return false;
    }
    @Override
    protected String getTag() {
        return SearchActivity.class.getSimpleName();
    }
}
