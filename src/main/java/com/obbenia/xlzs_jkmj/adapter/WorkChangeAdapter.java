/*
 * Binds change records to rows, each showing the normalized change time, the change type name, the
 * number of changed days and an unlabelled remark.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;
import com.obbenia.xlzs_jkmj.model.WorkChangeItem;
import com.obbenia.xlzs_jkmj.util2.DateUtils;

import java.util.ArrayList;

public class WorkChangeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Replaced by the constructor with the caller's list, which getItemCount and onBindViewHolder
     * read directly.
     */
    private ArrayList<WorkChangeItem> items = new ArrayList<>();

    public WorkChangeAdapter(ArrayList<WorkChangeItem> items) {
        super();
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final WorkChangeItem item = items.get(position);
        TextView timeTv = holder.findView(R.id.change_time_tv);
        timeTv.setText("变更时间 : " + DateUtils.normalizeDate(item.getCreateTime()));
        TextView typeTv = holder.findView(R.id.change_type_tv);
        typeTv.setText("变更类型 : " + item.getChangeTypeName());
        TextView dayTv = holder.findView(R.id.change_day_tv);
        dayTv.setText("变更天数 : " + item.getChangeDay());
        TextView remarkTv = holder.findView(R.id.remark_tv);
        // The remark is set bare, with no label, unlike the other three fields.
        remarkTv.setText(item.getRemark());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Rows inflate work_change_list_item_layout, which must contain the four TextView IDs
        // bound above.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.work_change_list_item_layout, viewGroup, false);
        return new BaseViewHolder(v);
    }
}
