/*
 * View holder that caches findViewById results per view ID, so repeated binds of a recycled row
 * skip the tree search.
 */
package com.obbenia.xlzs_jkmj.adapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> viewCache = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView(int viewId) {
        return this.findView(viewId);
    }

    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller; an absent ID caches null and is searched again on each call.
        return (T) view;
    }
}
