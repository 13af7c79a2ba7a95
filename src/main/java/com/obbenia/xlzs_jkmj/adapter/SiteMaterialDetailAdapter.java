/*
 * Shows site material purchase lines grouped under headers, with one section for each key of a map
 * from header title to item list. The sectioned base adapter asks for the section count, each
 * section's row count and each header title. Every lookup turns a section index into its key by
 * its place in the map's key order, so sections appear in insertion order. Each row shows model,
 * dates, buy type, standard and count, remark, and an image loaded from the stored server address
 * plus the item's file path. Taps go to an optional section click listener.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;
import com.obbenia.xlzs_jkmj.model.sitematerial.SiteMaterialDetailItem;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.util2.DateUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.view.widget.DoubleTextViewLayout;
import com.truizlop.sectionedrecyclerview.HeaderViewHolder;
import com.truizlop.sectionedrecyclerview.SimpleSectionedAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SiteMaterialDetailAdapter extends SimpleSectionedAdapter<BaseViewHolder> {

    /**
     * Keyed by header title; the map's insertion order fixes which section index each title gets.
     */
    private LinkedHashMap<String, ArrayList<SiteMaterialDetailItem>> sections = new LinkedHashMap<String, ArrayList<SiteMaterialDetailItem>>();
    private SectionItemClickListener itemClickListener;
    private Context context;

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to it are what the
     * adapter reads on the next bind.
     */
    public SiteMaterialDetailAdapter(Context context, LinkedHashMap<String, ArrayList<SiteMaterialDetailItem>> sections) {
        super();
        this.sections = sections;
        this.context = context;
    }

    /**
     * Must be set before rows are bound: the click handler is attached only in
     * onBindItemViewHolder, and only while this is non-null.
     */
    public void setOnItemClickListener(SectionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // Title of the given section
    @Override
    protected String getSectionHeaderTitle(int section) {
        // Rebuilds the key array on each call; with keys A then B, section 1 gives B.
        String[] sectionKeys = sections.keySet().toArray(new String[0]);
        return sectionKeys[section];
    }

    // Creates the section header holder
    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        // The header layout and its title and hint text IDs come from methods inherited from
        // SimpleSectionedAdapter.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutResource(), viewGroup, false);
        return new HeaderViewHolder(view, getTitleTextID(), getHintTextID());
    }

    // Number of sections
    @Override
    protected int getSectionCount() {
        return sections.size();
    }

    // Number of rows in the given section
    @Override
    protected int getItemCountForSection(int section) {
        // Looks the list up by the section's title, so each title must map to a non-null list.
        return sections.get(getSectionHeaderTitle(section)).size();
    }

    // Binds the section header
    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
        holder.render(getSectionHeaderTitle(section));
    }

    // Creates the row holder
    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.site_material_detail_item_layout, viewGroup, false);
        return new BaseViewHolder(v);
    }

    // Binds a row of a section
    @Override
    protected void onBindItemViewHolder(final BaseViewHolder holder, final int section, final int position) {
        // Position here counts within the section, not across the whole list.
        SiteMaterialDetailItem item = sections.get(getSectionHeaderTitle(section)).get(position);
        TextView modelTv = holder.findView(R.id.item_01_tv);
        // Model name then code in parentheses, e.g. name M1 and code C9 give M1(C9).
        modelTv.setText(String.format("%s(%s)", item.getModelName(), item.getModelCode()));

        DoubleTextViewLayout item02Tv = holder.findView(R.id.item_02_tv);
        item02Tv.setTexts("材料购买时间:", DateUtils.normalizeDate(item.getBuyTimeStr()));
        DoubleTextViewLayout item03Tv = holder.findView(R.id.item_03_tv);
        item03Tv.setTexts("最迟送达时间:", DateUtils.normalizeDate(item.getLatestArrivalTimeStr()));
        DoubleTextViewLayout item04Tv = holder.findView(R.id.item_04_tv);
        item04Tv.setTexts("购买类型:", item.getBuyTypeName());
        DoubleTextViewLayout item05Tv = holder.findView(R.id.item_05_tv);
        // Standard goes on the left and the count on the right, e.g. standard 2m and count 3 show
        // 规格:2m and x 3.
        item05Tv.setTexts("规格:" + item.getStandard(), "x " + item.getMtrCount());

        TextView remarkTv = holder.findView(R.id.remark_tv);
        remarkTv.setText(String.format("备注:%s", item.getRemarkProduct()));

        SpUtils sp = SpUtils.getInstance("userData");
        String serverUrl = sp.getString("serverUrl");
        // The image address is the stored server URL with the item's file location appended
        // directly, so any separator between them must already be in one of the two strings.
        String url = serverUrl + item.getFileLocation();
        ImageView imageView = holder.findView(R.id.item_img_iv);
        // The placeholder comes from the manifest meta-data entry APP_ICON and shows while Glide
        // loads the image.
        int placeholderRes = AppUtils.getMetaDataInt(context, "APP_ICON");
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes))
                .into(imageView);

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Section and position are captured at bind time and reported as they were
                    // then.
                    itemClickListener.onSectionItemClick(holder.itemView, section, position);
                }
            });
        }
    }
}
