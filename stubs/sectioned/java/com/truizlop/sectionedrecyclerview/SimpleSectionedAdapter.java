// Stand-in for the sectioned list library's adapter (not served by any registry): each section is
// a header row followed by its item rows; the index is rebuilt on every change notification.
package com.truizlop.sectionedrecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_ITEM = -3;

    private int[] sectionOf = new int[0];
    /** row within the section, -1 for the section's header */
    private int[] rowOf = new int[0];

    public SimpleSectionedAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildIndex();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                buildIndex();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                buildIndex();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                buildIndex();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                buildIndex();
            }
        });
    }

    private void buildIndex() {
        int sections = getSectionCount();
        int count = sections;
        for (int s = 0; s < sections; s++) {
            count += getItemCountForSection(s);
        }
        sectionOf = new int[count];
        rowOf = new int[count];
        int position = 0;
        for (int s = 0; s < sections; s++) {
            for (int row = -1; row < getItemCountForSection(s); row++, position++) {
                sectionOf[position] = s;
                rowOf[position] = row;
            }
        }
    }

    protected abstract String getSectionHeaderTitle(int section);

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    protected int getLayoutResource() {
        return R.layout.view_section_header;
    }

    protected int getTitleTextID() {
        return R.id.title_text;
    }

    protected int getHintTextID() {
        return R.id.hint_text;
    }

    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResource(), parent, false);
        return new HeaderViewHolder(view, getTitleTextID(), getHintTextID());
    }

    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
        holder.render(getSectionHeaderTitle(section));
    }

    protected int getSectionItemViewType(int section, int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (sectionOf.length == 0) {
            buildIndex();
        }
        return sectionOf.length;
    }

    @Override
    public int getItemViewType(int position) {
        return rowOf[position] < 0 ? TYPE_SECTION_HEADER : getSectionItemViewType(sectionOf[position], rowOf[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_SECTION_HEADER ? onCreateSectionHeaderViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (rowOf[position] < 0) {
            onBindSectionHeaderViewHolder((HeaderViewHolder) holder, sectionOf[position]);
        } else {
            onBindItemViewHolder((VH) holder, sectionOf[position], rowOf[position]);
        }
    }
}
