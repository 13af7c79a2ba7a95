/*
 * Adapter whose private list starts empty and is filled by no member here, so getItemCount reports
 * zero rows, while binding and setOnItemClickListener do nothing.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class PushHisAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private ArrayList items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return null;
    }

    public void setOnItemClickListener(ItemClickListener listener) {

    }
}
