/*
 * Shows site materials in sections taken from an insertion-ordered map, with a header per section
 * and, per row, a receipt status plus either supplier details or the category with its latest buy
 * and arrival dates. A section index is turned into a map key through the key order, and every
 * lookup repeats that step. The received flag that counts depends on the user type, read once from
 * the "userData" preferences at construction, and updateStatus decides from that same type whether
 * the flag is consulted at all.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;
import com.obbenia.xlzs_jkmj.util2.DateUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.model.SitematerialConfirmItem;
import com.truizlop.sectionedrecyclerview.HeaderViewHolder;
import com.truizlop.sectionedrecyclerview.SimpleSectionedAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SiteMaterialConfirmOldAdapter extends SimpleSectionedAdapter<BaseViewHolder> {

    private LinkedHashMap<String, ArrayList<SitematerialConfirmItem>> sections = new LinkedHashMap<>();
    private String userType = "";
    private Context context;
    private SectionItemClickListener itemClickListener;

    public SiteMaterialConfirmOldAdapter(Context context, LinkedHashMap<String, ArrayList<SitematerialConfirmItem>> sections) {
        this.sections = sections;
        this.context = context;
        // Read once here, so a change of logged-in user takes effect only in a new adapter.
        userType = SpUtils.getInstance("userData").getString("userType");
    }

    @Override
    protected String getSectionHeaderTitle(int section) {
        // Copies the keys into a list on every call and indexes it; with keys added as "公司代购" then
        // "客户自购", section 1 resolves to "客户自购". An index at or beyond the key count throws
        // IndexOutOfBoundsException.
        return new ArrayList<>(sections.keySet()).get(section);
    }

    public void setOnItemClickListener(SectionItemClickListener listener) {
        itemClickListener = listener;
    }

    public SitematerialConfirmItem getItem(int section, int position) {
        return sections.get(getSectionHeaderTitle(section)).get(position);
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutResource(), viewGroup, false);
        return new HeaderViewHolder(view, getTitleTextID(), getHintTextID());
    }

    @Override
    protected int getSectionCount() {
        return sections.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return sections.get(getSectionHeaderTitle(section)).size();
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
        String title = getSectionHeaderTitle(section);
        // The "客户自购" section shows both its title and a hint; the header views are shared through
        // recycling, so each branch sets visibility explicitly.
        if (title.equals("客户自购")) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.hintText.setVisibility(View.VISIBLE);
            holder.renderHint("我们对于自购材料只确认到货时间，对材料本身质量不负责验收责任。");
            holder.render(title);
        } else {
            // Other sections hide the hint, and only section 0 shows the title "公司代购"; a later
            // non-self-bought section hides its title, so its rows follow with no visible heading.
            holder.hintText.setVisibility(View.GONE);
            if (section == 0) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.render("公司代购");
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.site_material_confirm_item_layout,
                viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(final BaseViewHolder holder, final int section, final int position) {
        SitematerialConfirmItem item = sections.get(getSectionHeaderTitle(section)).get(position);
        // The general flag is the default; the switch replaces it for the listed types, with
        // "projectSuper" reading getReceivedFlagJl.
        String receivedFlag = item.getReceivedFlag();
        switch (userType) {
            case "yezhu":
                receivedFlag = item.getReceivedFlagCust();
                break;
            case "pm":
                receivedFlag = item.getReceivedFlagPm();
                break;
            case "projectSuper":
                receivedFlag = item.getReceivedFlagJl();
                break;
            case "designer":
                receivedFlag = item.getReceivedFlag();
                break;
        }

        TextView statusTv = holder.findView(R.id.flag_status_tv);
        updateStatus(receivedFlag, statusTv);

        // Flag "0" rows hide the arrival line, and the other branch makes it visible again because
        // a recycled row may have been hidden. A null self-buy flag throws NullPointerException
        // here.
        if (item.getSelfBuyFlag().equals("0")) {
            TextView materialNameTv = holder.findView(R.id.material_name_tv);
            materialNameTv.setText("长沙供应商");
            TextView latestBuyTimeTv = holder.findView(R.id.latest_buy_time_tv);
            latestBuyTimeTv.setText(String.format("下单时间: %s", "2018-08-15"));
            holder.findView(R.id.latest_arrival_time_tv).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.latest_arrival_time_tv).setVisibility(View.VISIBLE);
            String modelCode = item.getModelCode();
            String categoryName = item.getCategoryName();
            // A non-empty model code is appended after " - ", so category "Tile" with model "X20"
            // gives "Tile - X20"; otherwise the category alone is shown.
            String materialName = !TextUtils.isEmpty(modelCode) ? categoryName + " - " + modelCode : categoryName;
            TextView materialNameTv = holder.findView(R.id.material_name_tv);
            materialNameTv.setText(materialName);
            String latestBuyTime = item.getLatestBuyTime();
            String latestArrivalTime = item.getLatestArrivalTime();
            latestBuyTime = DateUtils.normalizeDate(latestBuyTime);
            latestArrivalTime = DateUtils.normalizeDate(latestArrivalTime);
            TextView latestBuyTimeTv = holder.findView(R.id.latest_buy_time_tv);
            latestBuyTimeTv.setText(String.format("最迟购买时间: %s", latestBuyTime));
            TextView latestArrivalTimeTv = holder.findView(R.id.latest_arrival_time_tv);
            latestArrivalTimeTv.setText(String.format("最迟送达时间: %s", latestArrivalTime));
        }

        // The listener is read at bind time, and a click reports the section and the position
        // within that section captured when the row was bound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onSectionItemClick(holder.itemView, section, position);
                }
            });
        }
    }

    /**
     * Only the four listed user types read the flag: "0" or no flag means not received, anything
     * else means received. Every other user type always shows not received.
     */
    private void updateStatus(String status, TextView statusTv) {
        // The status argument already holds the flag chosen for the user type in
        // onBindItemViewHolder; this switch only decides whether that flag is consulted.
        switch (userType) {
            case "yezhu":
            case "pm":
            case "projectSuper":
            case "designer":
                if (status == null || status.equals("0")) {
                    statusTv.setText("未收货");
                    statusTv.setTextColor(context.getResources().getColor(R.color.text_orange));
                } else {
                    statusTv.setText("已收货");
                    statusTv.setTextColor(context.getResources().getColor(R.color.common_blue));
                }
                break;
            default:
                statusTv.setText("未收货");
                statusTv.setTextColor(context.getResources().getColor(R.color.text_orange));
                break;
        }
    }
}
