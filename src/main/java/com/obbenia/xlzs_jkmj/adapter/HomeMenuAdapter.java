/*
 * Shows module entries as fixed-size tiles, each a third of the screen wide. Each tile has an icon
 * loaded by Glide from the stored server address plus the item's file location, and a name that
 * carries a red warning count. The list is held by reference from the constructor, and its last
 * element is not shown. Clicks go to the listener with the bound position, and each tile carries
 * its ModuleListItem as its view tag.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.XlzsApplication;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.model.ModuleListItem;

import java.util.ArrayList;

/**
 * Description: 首页头部菜单列表信息管理，用于显示首页顶部的图标信息列表
 */

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.HomeMenuViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ModuleListItem> items;
    private ItemClickListener itemClickListener;

    public HomeMenuAdapter(Context context, ArrayList<ModuleListItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Leaves out the last list element: 5 modules give 4 tiles.
        return items.size() - 1;
    }
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeMenuViewHolder holder, final int position) {
        ModuleListItem item = items.get(position);
        // Lets click handlers read the ModuleListItem back through getTag on the view.
        holder.itemView.setTag(item);

        String text = item.getModuleName();

        SpUtils spUtils = SpUtils.getInstance("userData");
        String serverUrl = spUtils.getString("serverUrl");
        // serverUrl is read from the "userData" preferences on every bind and joined to the file
        // location with no separator added.
        String imgUrl = serverUrl+item.getFileLocation();
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_launcher_round);

        Glide.with(context).load(imgUrl).apply(requestOptions).into(holder.icon);

        int warnNum = item.getWarnNum();
        // A count of 3 on a module named Tasks renders as Tasks(3), with the 3 in red through
        // Html.fromHtml.
        if (warnNum > 0) {
            String sb = text + "(<font color='red'>" +
                    warnNum + "</font>)";

            holder.name.setText(Html.fromHtml(sb));
        } else {
            holder.name.setText(text);
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public HomeMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_menu_item_layout, parent, false);
        // Three tiles fit across the screen: with a screenWidth of 1080 px each tile is 360 px
        // wide, and its height is the dp_100 dimension.
        int width = XlzsApplication.screenWidth / 3;
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp_100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        view.setLayoutParams(params);
        return new HomeMenuViewHolder(view);
    }

    public class HomeMenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public HomeMenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_img_iv);
            name = itemView.findViewById(R.id.item_name_tv);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal adapter positions.
        return position;
    }
}
