/*
 * Base for list holders: it inflates the given layout for parent and keeps the context for
 * subclasses.
 */
package com.lorridor.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseViewHolder(Context context, ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot is false because RecyclerView adds the view itself.
        super(LayoutInflater.from(context).inflate(layout, parent, false));
        this.context = context;
    }
}
