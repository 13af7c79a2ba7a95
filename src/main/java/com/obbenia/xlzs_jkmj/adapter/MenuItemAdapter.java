/*
 * Shows module entries in one of several modes set at construction. "home" and "dzht" use
 * third-of-screen tiles and hide the last list element, "mine" shrinks the icon, and any other
 * mode uses the common row layout. Each bind loads the icon with Glide from the stored server
 * address plus the item's file location, showing a placeholder while it loads; recycling clears
 * the pending load. A partial bind with payload 1 resets a dzht icon to the item's own drawable
 * without reloading. Clicks go to the listener with the bound position.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.util.List;

/**
 * Description:菜单信息管理，用于显示菜单列表信息及响应事件处理
 */

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ModuleListItem> items;
    private ItemClickListener itemClickListener;
    /**
     * Empty when the two-argument constructor is used, which selects the common layout and plain
     * name binding.
     */
    private String mode = "";

    public MenuItemAdapter(Context context, ArrayList<ModuleListItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public ModuleListItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // "home" and "dzht" leave out the last element: 7 items give 6 cells.
        if (mode.equals("home") || mode.equals("dzht")) {
            return size - 1;
        } else {
            return size;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuItemHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ModuleListItem item = items.get(position);

            int iconRes = item.getModuleRes();
            // Payload 1 restores the local icon from getModuleRes only when the icon's tag, set
            // during a dzht bind, still matches this item's module code ignoring case. A holder
            // rebound to another module therefore keeps its image.
            if ((int) payloads.get(0) == 1) {
                String code = (String) holder.icon.getTag();
                if (code.equalsIgnoreCase(item.getModuleCode())) {
                    holder.icon.setImageResource(iconRes);
                }
            }
        }
    }

    @NonNull
    @Override
    public MenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Tile width is a third of screenWidth, e.g. 360 px on a 1080 px screen, and its height is
        // dp_100.
        if (mode != null && (mode.equals("home") || mode.equals("dzht"))) {
            view = inflater.inflate(R.layout.home_menu_item_layout, parent, false);
            int width = XlzsApplication.screenWidth / 3;
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp_100);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            view.setLayoutParams(params);
        } else {
            view = inflater.inflate(R.layout.common_menu_item_layout, parent, false);
        }

        return new MenuItemHolder(view);
    }

    public MenuItemAdapter(Context context, ArrayList<ModuleListItem> items, String mode) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuItemHolder holder, int position) {
        ModuleListItem item = items.get(position);

        String text;
        int iconRes = R.drawable.ic_launcher_round;
        ImageView imageview = holder.icon;
        // The icon becomes a 20 dp square, vertically centered with 10 dp margins;
        // RelativeLayout.LayoutParams need the icon's parent in the common layout to be a
        // RelativeLayout.
        if (mode != null && mode.equals("mine")) {
            text = item.getModuleName();
            int dp20 = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            int dp10 = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp20, dp20);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.setMargins(dp10, dp10, dp10, dp10);
            imageview.setLayoutParams(params);
            holder.name.setText(text);
        } else if (mode != null && mode.equals("home")) {
            text = item.getModuleName();
            int warnNum = item.getWarnNum();
            // A warning count of 2 on Orders renders as Orders(2), with the 2 in red.
            if (warnNum > 0) {
                String sb = text + "(<font color='red'>" +
                        warnNum + "</font>)";

                holder.name.setText(Html.fromHtml(sb));
            } else {
                holder.name.setText(text);
            }
        } else if (mode != null && mode.equals("dzht")) {
            text = item.getModuleName();
            // dzht rows tag the icon with the module code for the payload check above and use a
            // placeholder chosen by that code.
            iconRes = getIconResByCode(item.getModuleCode());
            holder.icon.setTag(item.getModuleCode());
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(text);
        } else {
            holder.name.setText(item.getModuleName());
        }

        // iconRes stays ic_launcher_round except in dzht mode and is used only as the placeholder
        // while Glide loads the remote image.
        SpUtils spUtils = SpUtils.getInstance("userData");
        String serverUrl = spUtils.getString("serverUrl");
        String imgUrl = serverUrl + item.getFileLocation();
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(iconRes);

        Glide.with(context).load(imgUrl).apply(requestOptions).into(imageview);

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(MenuItemHolder holder) {
        // Clearing cancels the pending Glide request, so a recycled ImageView does not later
        // receive the previous row's image.
        if (holder != null)
            Glide.with(context).clear(holder.icon);
        super.onViewRecycled(holder);
    }

    public class MenuItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public MenuItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_img_iv);
            name = itemView.findViewById(R.id.item_name_tv);
        }
    }

    /**
     * Maps a module code to its local icon; "yssh" and unknown codes keep ic_launcher_round. Codes
     * must match exactly, case included, and a null code makes the string switch throw
     * NullPointerException.
     */
    private int getIconResByCode(String code) {
        int iconRes = R.drawable.ic_launcher_round;
        switch (code) {
            case "yssh":
                break;
            case "hxxx":
                iconRes = R.drawable.icon_hxxx_g;
                break;
            case "clqd":
                iconRes = R.drawable.icon_clqd_g;
                break;
            case "sjht":
                iconRes = R.drawable.icon_sjht_g;
                break;
            case "sj":
                iconRes = R.drawable.icon_sj_g;
                break;
            case "sght":
                iconRes = R.drawable.icon_sght_g;
                break;
            case "hbht":
                iconRes = R.drawable.icon_hbht_g;
                break;
            case "wxts":
                iconRes = R.drawable.icon_wxts_g;
                break;
            case "sqwts":
                iconRes = R.drawable.icon_wtsqs_g;
                break;
            case "yscg":
                iconRes = R.drawable.icon_yscg;
                break;
            case "yzxx":
                iconRes = R.drawable.icon_yzxx_g;
                break;
            case "zxys":
                iconRes = R.drawable.icon_zxys_g;
                break;
            case "kgqrd":
                iconRes = R.drawable.icon_kgqr_g;
                break;
            case "bgd":
                iconRes = R.drawable.icon_bgd_g;
                break;
            case "zcyx":
                iconRes = R.drawable.icon_zcyx_g;
                break;
            case "fcyx":
                iconRes = R.drawable.icon_fcyx_g;
                break;
            default:
                break;
        }
        return iconRes;
    }
}
