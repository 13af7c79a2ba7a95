/*
 * Shows site materials in sections, each section being a key of an insertion-ordered map whose
 * value holds its rows, with a hint under each header and, per row, a receipt status and dates. A
 * section index is turned into a key through the map's key order, and every lookup repeats that
 * step. Binding a row first stores the row's order status, self-buy flag and the received flag
 * chosen for the logged-in user type in fields, then updateStatus reads those fields, so the two
 * steps must stay in that order. setLimitDays supplies the day count quoted in the header hint of
 * non-self-bought sections.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;
import com.obbenia.xlzs_jkmj.util2.DateUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.model.sitematerial.SitematerialConfirmItemNew;
import com.truizlop.sectionedrecyclerview.HeaderViewHolder;
import com.truizlop.sectionedrecyclerview.SimpleSectionedAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SiteMaterialConfirmNewAdapter extends SimpleSectionedAdapter<BaseViewHolder> {

    private LinkedHashMap<String, ArrayList<SitematerialConfirmItemNew>> sections = new LinkedHashMap<>();
    /**
     * Read once from the "userData" preferences in the constructor, so a change of logged-in user
     * takes effect only in a new adapter.
     */
    private String userType = "";
    /**
     * Defaults that hold until the first bind; each row bind overwrites these three with that
     * row's values, so they describe only the row bound last.
     */
    private String receivedFlag = "-1";
    private String selfBuyFlag = "0";
    private String orderStatus = "1";
    private String limitDays;
    private Context context;
    private SectionItemClickListener itemClickListener;

    public SiteMaterialConfirmNewAdapter(Context context, LinkedHashMap<String, ArrayList<SitematerialConfirmItemNew>> sections) {
        this.sections = sections;
        this.context = context;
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

    public SitematerialConfirmItemNew getItem(int section, int position) {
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
        // Only the key "客户自购" keeps its own title and the self-bought hint; every other key is
        // shown under the fixed title "公司代购".
        if (title.equals("客户自购")) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.hintText.setVisibility(View.VISIBLE);
            holder.renderHint("我们对于自购材料只确认到货时间，对材料本身质量不负验收责任，如材料到货请及时确认收货，如未在最迟送达时间到货，您工地的工期将自动顺延。");
            holder.render(title);
        } else {
            holder.hintText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            // limitDays is inserted into the hint as is, so setLimitDays is expected to run before
            // the headers bind.
            holder.renderHint("当代购材料送到工地时，请您及时收货，并核对购买数量及型号，" + limitDays + " 天内未确认收货的，系统自动确认收货。");
            holder.render("公司代购");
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
        SitematerialConfirmItemNew item = sections.get(getSectionHeaderTitle(section)).get(position);
        // These field writes must come before updateStatus, which reads selfBuyFlag and
        // orderStatus from the fields rather than from its arguments.
        orderStatus = item.getOrderStatus();
        selfBuyFlag = item.getSelfBuyFlag();
        receivedFlag = item.getReceivedFlag();
        // The user type chooses which received flag counts; a type not listed keeps the general
        // received flag read just above.
        switch (userType) {
            case "yezhu":
                receivedFlag = item.getReceivedFlagCust();
                break;
            case "pm":
                receivedFlag = item.getReceivedFlagPm();
                break;
            case "projectSuper":
                receivedFlag = item.getReceivedFlagSuper();
                break;
            case "designer":
                receivedFlag = item.getReceivedFlag();
                break;
        }

        TextView statusTv = holder.findView(R.id.flag_status_tv);
        updateStatus(receivedFlag, statusTv);

        // A self-buy flag of "0" shows the supplier with order and ship dates; any other value
        // shows the category with the latest buy and arrival dates. A null flag throws
        // NullPointerException here.
        if (selfBuyFlag.equals("0")) {
            String buyTime = DateUtils.normalizeDate(item.getBuyTimeStr());
            String supplierName = item.getSupplierName();
            String sendTime = DateUtils.normalizeDate(item.getSendTimeStr());
            TextView materialNameTv = holder.findView(R.id.material_name_tv);
            materialNameTv.setText(supplierName);
            TextView latestBuyTimeTv = holder.findView(R.id.latest_buy_time_tv);
            latestBuyTimeTv.setText(String.format("下单时间: %s", buyTime));
            TextView latestArrivalTimeTv = holder.findView(R.id.latest_arrival_time_tv);
            latestArrivalTimeTv.setText(String.format("发货时间: %s", sendTime));
        } else {
            holder.findView(R.id.latest_arrival_time_tv).setVisibility(View.VISIBLE);
            String materialName = item.getCategoryName();
            TextView materialNameTv = holder.findView(R.id.material_name_tv);
            materialNameTv.setText(materialName);
            String latestBuyTime = item.getLatestBuyTimeStr();
            String latestArrivalTime = item.getLatestArrivalTimeStr();
            latestBuyTime = DateUtils.normalizeDate(latestBuyTime);
            latestArrivalTime = DateUtils.normalizeDate(latestArrivalTime);
            TextView latestArrivalTimeTv = holder.findView(R.id.latest_arrival_time_tv);
            // An empty normalized arrival date is printed as is, without the postponement note.
            if (TextUtils.isEmpty(latestArrivalTime)) {
                latestArrivalTimeTv.setText(String.format("最迟送达时间: %s", latestArrivalTime));
            } else {
                String postDays = item.getPostDays();
                // A postDays of "" or "0" means no postponement; otherwise the format_latest_time
                // string receives the date and the note, and the result is parsed as HTML, so
                // postDays "3" adds "工期需顺延 3 天". postDays must not be null.
                if (postDays.isEmpty() || postDays.equals("0")) {
                    latestArrivalTimeTv.setText(String.format("最迟送达时间: %s", latestArrivalTime));
                } else {
                    latestArrivalTimeTv.setText(Html.fromHtml(String.format(context.getString(R.string
                                    .format_latest_time),
                            latestArrivalTime, "工期需顺延 " + postDays + " 天")));
                }
            }
            TextView latestBuyTimeTv = holder.findView(R.id.latest_buy_time_tv);
            latestBuyTimeTv.setText(String.format("最迟购买时间: %s", latestBuyTime));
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
     * Order status "1" on a selfBuyFlag "0" row shows "not shipped" in red and ignores the
     * received flag. Otherwise "0" or no flag shows not received in orange, and any other value
     * shows received in blue.
     */
    private void updateStatus(String status, TextView statusTv) {
        // selfBuyFlag and orderStatus here are the fields set by onBindItemViewHolder just before
        // this call, so calling this from anywhere else would use the values of the row bound
        // last.
        if (selfBuyFlag.equals("0") && orderStatus.equals("1")) {
            statusTv.setText("未发货");
            statusTv.setTextColor(context.getResources().getColor(R.color.heavy_red));
        } else {
            if (status == null || status.equals("0")) {
                statusTv.setText("未收货");
                statusTv.setTextColor(context.getResources().getColor(R.color.text_orange));
            } else {
                statusTv.setText("已收货");
                statusTv.setTextColor(context.getResources().getColor(R.color.common_blue));
            }
        }
    }

    public void setLimitDays(String limitDays) {
        this.limitDays = limitDays;
    }

    @Override
    protected int getSectionItemViewType(int section, int relativePosition) {
        SitematerialConfirmItemNew item = getItem(section, relativePosition);
        String selfBuyFlag = item.getSelfBuyFlag();
        // Only rows with self-buy flag "1" can get type 999, and only when postDays is neither ""
        // nor "0"; onCreateItemViewHolder ignores viewType and inflates the same layout for both
        // types, so the separate type only gives those rows their own recycling pool.
        if (selfBuyFlag.equals("1")) {
            // self-bought items with postponed days get their own view type
            if (item.getPostDays().isEmpty() || item.getPostDays().equals("0")) {
                return super.getSectionItemViewType(section, relativePosition);
            } else {
                return 999;
            }
        } else {
            return super.getSectionItemViewType(section, relativePosition);
        }
    }
}
