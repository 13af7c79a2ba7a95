/*
 * Binds receipt records for site material, one row each. A row shows time, receiver and user type,
 * pass or fail result, rejection reason, remark and a three-column grid of the record's photos.
 * Tapping a photo opens a preview of that record's photos at the tapped one, started from the
 * hosting activity.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;
import com.obbenia.xlzs_jkmj.model.sitematerial.SiteMaterialRecvDetailItem;
import com.obbenia.xlzs_jkmj.view.sitematerial.SiteMaterialRecvDetailActivityNew;

import java.util.ArrayList;

public class SiteMaterialRecvDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private ArrayList<SiteMaterialRecvDetailItem> items = new ArrayList<>();
    /**
     * Set from the parent's context in onCreateViewHolder, so it is null until the first holder is
     * created; binding always follows creation, so binds see it set.
     */
    private Context context;

    public SiteMaterialRecvDetailAdapter(ArrayList<SiteMaterialRecvDetailItem> items) {
        super();
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SiteMaterialRecvDetailItem item = items.get(position);
        holder.getTextView(R.id.item_01_tv).setText("收货时间 : " + item.getResultTime());
        holder.getTextView(R.id.item_02_tv).setText("收货人员 : " + item.getResultUser() + item.getUserTypeStr());
        // The result flag must be non-null: Y or y shows the pass text, and any other value shows
        // the fail text.
        holder.getTextView(R.id.item_03_tv).setText("确认结果 : " + (item.getResultFlag().equalsIgnoreCase("Y") ? "合格" : "不合格"));
        holder.getTextView(R.id.item_03_01_tv).setText("拒收原因 : " + item.getRejectReason());
        holder.getTextView(R.id.item_04_tv).setText("收货备注 : " + item.getRemark());

        final ArrayList<String> photos = item.getSelectedPhotos();
        RecyclerView photoRv = holder.findView(R.id.photo_rv);
        // A new three-column vertical grid manager and photo adapter are made on every bind, so a
        // recycled row gets this record's photos rather than the previous one's.
        photoRv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        PhotoAdapter adapter = new PhotoAdapter(context, photos, 2);
        photoRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                me.iwf.photopicker.PhotoPreview.PhotoPreviewBuilder builder = me.iwf.photopicker.PhotoPreview.builder();
                builder.setPhotos(photos);
                builder.setCurrentItem(pos);
                builder.setShowDeleteButton(false);
                // The preview is started from the context cast to
                // SiteMaterialRecvDetailActivityNew, so this adapter must be hosted in that
                // activity or a photo tap throws ClassCastException.
                builder.start((SiteMaterialRecvDetailActivityNew) context);
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        this.context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.site_material_recv_detail_item_layout, viewGroup, false);
        return new BaseViewHolder(v);
    }
}
