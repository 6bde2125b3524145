/*
 * Feeds a list of keyword strings to a ListView-style widget, inflating one row layout per word
 * and passing the word together with the current search key to a SuggestTextView. The key is set
 * separately from the words, so a caller should set both before the list redraws.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorridor.R;
import com.lorridor.ui.widget.SuggestTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyWordsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list: callers' words are copied in rather than kept by reference.
     */
    private List<String> keyWords = new ArrayList<>();
    private String key;

    public SearchKeyWordsAdapter(Context context) {
        this.context = context;
    }

    public void setKeyWords(List<String> keyWords) {
        // A null or empty list is ignored, so the previous words stay shown instead of being
        // cleared.
        if (keyWords != null && keyWords.size() > 0) {
            this.keyWords.clear();
            this.keyWords.addAll(keyWords);
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getCount() {
        return keyWords.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return keyWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it contains the tv view; otherwise a fresh row is
        // inflated.
        if (convertView == null || convertView.findViewById(R.id.tv) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_net_words_item, parent, false);
        }
        SuggestTextView tv = (SuggestTextView) convertView.findViewById(R.id.tv);
        // Guards against a position beyond the current words, in which case the row is returned
        // without new text.
        if (position < keyWords.size()) {
            // Passes the word, the current key and a grey color to the SuggestTextView.
            tv.setSpecifiedTextsColor( keyWords.get(position), key,  Color.parseColor("#9a9a9a"));
        }
        return convertView;
    }


}
