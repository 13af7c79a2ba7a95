/*
 * Binds a list of acceptance checks, one row each, showing the check name and a colored status
 * label. The caller supplies both the list and the Context, which is used to inflate rows and to
 * resolve colors. A listener registered through setOnItemClickListener is attached to each row as
 * it binds and reports the row's view and position.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;
import com.obbenia.xlzs_jkmj.model.ProjectCheckItem;

import java.util.ArrayList;

public class ProjectCheckAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Held by reference from the constructor, so a change the caller makes to this list shows only
     * after a notify call on this adapter.
     */
    private ArrayList<ProjectCheckItem> items;
    private Context context;
    private ItemClickListener itemClickListener;

    public ProjectCheckAdapter(ArrayList<ProjectCheckItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public ProjectCheckItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        final ProjectCheckItem item = items.get(position);

        TextView nameTv = holder.findView(R.id.project_check_name_tv);
        TextView statusTv = holder.findView(R.id.project_check_status_tv);
        nameTv.setText(item.getCheckName());

        String checkStatus = item.getCheckStatus();
        // The status code picks label and color: "yys" gives blue, "ysz" gives orange, and any
        // other code, including an empty one, falls to the red default. A null status throws
        // NullPointerException, because a switch on a String dereferences it.
        switch (checkStatus) {
            case "yys":
                statusTv.setText("已验收");
                statusTv.setTextColor(context.getResources().getColor(R.color.common_blue));
                break;
            case "ysz":
                statusTv.setText("验收中");
                statusTv.setTextColor(context.getResources().getColor(R.color.text_orange));
                break;
            default:
                statusTv.setText("未验收");
                statusTv.setTextColor(context.getResources().getColor(R.color.heavy_red));
                break;
        }

        // The listener is read at bind time, so one set after a row is bound reaches that row only
        // on its next bind, and the click reports the position captured at that bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_check_item_layout_new, viewGroup, false);
        return new BaseViewHolder(view);
    }
}
