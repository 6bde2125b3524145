/*
 * Renders TagBar names as a menu in which the entry at selectItem is in the selected state. A tap
 * stores its position in selectItem and passes it to the OnClickCallBack, if one is set.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.bean.TagBar;

import java.util.List;

/**
 * The home screen's category menu: every category, the current one marked; a tap switches to it.
 */
public class IndexMenuAdapter extends RecyclerView.Adapter<IndexMenuAdapter.MenuHolder> {

    public interface OnClickCallBack {
        void reloadData(int position);
    }

    private final Context context;
    private final List<TagBar> tagBars;
    /**
     * Starts at 0, so the first entry is marked until setSelectItem or a tap changes it.
     */
    private int selectItem;
    private OnClickCallBack clickBack;

    public IndexMenuAdapter(Context context, List<TagBar> tagBars) {
        this.context = context;
        this.tagBars = tagBars;
    }

    /**
     * Only stores the position; the list must be rebound for the mark to move.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void setClickBack(OnClickCallBack clickBack) {
        this.clickBack = clickBack;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.item_index_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, final int position) {
        holder.tvName.setText(tagBars.get(position).getName());
        // setSelected runs on every bind, so a recycled view drops an old mark.
        holder.tvName.setSelected(position == selectItem);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final so the listener can read it; the tap does not redraw, so the
                // new mark shows on the next bind.
                selectItem = position;
                if (clickBack != null) {
                    clickBack.reloadData(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagBars.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        MenuHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
