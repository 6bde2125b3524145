/*
 * Shows images with a checkbox each and keeps the checked URLs in checkList in the order they were
 * checked. A tap on the checkbox area toggles the URL through addCheckList or delCheckList, which
 * pass the whole list to the listener, and then re-syncs the checkbox. A tap on the image asks the
 * listener for a preview. setCheckoutList has to be called before either tap, because both paths
 * call the listener directly.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorridor.utils.FrescoUtils;
import com.lorridor.viewholder.ShareCheckImageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分享页的图片列表：勾选要分享的图片（按勾选顺序），点图片看大图
 */
public class CheckImageAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<String> images;
    /**
     * Selection is keyed by URL, not position, so it survives holder reuse; two equal URLs in
     * images share one check state.
     */
    private final List<String> checkList = new ArrayList<>();
    private SetCheckListener listener;

    public interface SetCheckListener {
        void getCheckCount(List<String> list);

        void startPreview(int position);
    }

    public CheckImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public void setCheckoutList(SetCheckListener listener) {
        this.listener = listener;
    }

    public List<String> getSelectCount() {
        // The live list is returned, not a copy, so later taps change what the caller holds.
        return checkList;
    }

    public void addCheckList(String url) {
        checkList.add(url);
        listener.getCheckCount(checkList);
    }

    public void delCheckList(String url) {
        checkList.remove(url);
        listener.getCheckCount(checkList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareCheckImageHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShareCheckImageHolder viewHolder = (ShareCheckImageHolder) holder;
        final String url = images.get(position);
        FrescoUtils.loadSimpleDraweeView(url, viewHolder.sdView);
        viewHolder.checkBox.setChecked(checkList.contains(url));
        viewHolder.llCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkList.contains(url)) {
                    delCheckList(url);
                } else {
                    addCheckList(url);
                }
                viewHolder.checkBox.setChecked(checkList.contains(url));
            }
        });
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays correct after items move; it is
                // NO_POSITION (-1) while the holder is being removed.
                listener.startPreview(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }
}
