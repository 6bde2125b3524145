/*
 * Looks up the two annotated views of YouxuanTitleViewHolder and assigns them to its fields, then
 * clears them on unbind. The constructor fails fast if either id is missing under the source view.
 * unbind works once; a second call finds target null and throws.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class YouxuanTitleViewHolder_ViewBinding<T extends YouxuanTitleViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public YouxuanTitleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming the field in the message, when the view is absent from source.
        target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvUpdateTime'", TextView.class);
        target.insertView = Utils.findRequiredView(source, R.id.insert_view, "field 'insertView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvUpdateTime = null;
        target.insertView = null;

        // Nulling target here is what makes a repeated unbind throw the IllegalStateException
        // above.
        this.target = null;
    }
}
