/*
 * Binds the acceptance records of one check, one row per record, with its time, inspector,
 * evaluation, remark and a nested three-column grid of photos. The Context is taken from the
 * parent in onCreateViewHolder and reused by onBindViewHolder, so binding relies on a view holder
 * having been created first. Tapping a photo opens a full-screen preview of all of that record's
 * photos, starting at the tapped one, with deleting turned off.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.XlzsApplication;
import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;
import com.obbenia.xlzs_jkmj.model.CheckSub;
import com.obbenia.xlzs_jkmj.model.UploadFileItem;
import com.obbenia.xlzs_jkmj.view.check.ProjectCheckDetailNewActivity;

import java.util.ArrayList;

public class ProjectCheckSubAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * The constructor replaces this default with the caller's list, so clearItems and getCheckSubs
     * act on that same list and clearing it also empties it for the caller.
     */
    private ArrayList<CheckSub> checkSubs = new ArrayList<>();

    public ProjectCheckSubAdapter(ArrayList<CheckSub> checkSubs) {
        this.checkSubs = checkSubs;
    }

    public void clearItems() {
        checkSubs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return checkSubs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final CheckSub sub = checkSubs.get(position);
        TextView item01 = holder.findView(R.id.item_01_tv);
        TextView item02 = holder.findView(R.id.item_02_tv);
        TextView item03 = holder.findView(R.id.item_03_tv);
        TextView item04 = holder.findView(R.id.item_04_tv);

        item01.setText("验收时间 : " + sub.getCheckTime());
        // The user name and user type text are joined with no separator between them.
        item02.setText("验收人员 : " + sub.getCheckUserName() + sub.getUserTypeStr());
        item03.setText("验收评价 : " + sub.getCheckAssessStr());
        item04.setText("验收备注 : " + sub.getRemark());

        String userType = sub.getUserType();
        // The evaluation line is hidden only for "pm" records and set visible for the rest, because
        // rows are recycled.
        holder.findView(R.id.item_03_tv).setVisibility("pm".equals(userType) ? View.GONE : View.VISIBLE);

        // Each photo URL is serverUrl with the file's stored location appended directly.
        // getFileItems must not return null, or the loop throws.
        final ArrayList<String> photoUrls = new ArrayList<>();
        for (UploadFileItem item : sub.getFileItems()) {
            photoUrls.add(XlzsApplication.serverUrl + item.getFileLocation());
        }

        // A new layout manager and PhotoAdapter are set on every bind, so a recycled row never
        // keeps the previous record's photos.
        RecyclerView photoRv = holder.findView(R.id.photo_rv);
        photoRv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        PhotoAdapter photoAdapter = new PhotoAdapter(context, photoUrls, 2);
        photoRv.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                me.iwf.photopicker.PhotoPreview.PhotoPreviewBuilder previewBuilder = me.iwf.photopicker.PhotoPreview.builder();
                previewBuilder.setPhotos(photoUrls);
                previewBuilder.setCurrentItem(position);
                previewBuilder.setShowDeleteButton(false);
                // The cast requires the list to be hosted by ProjectCheckDetailNewActivity; any
                // other host context throws ClassCastException when a photo is tapped.
                previewBuilder.start((ProjectCheckDetailNewActivity) context);
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.project_check_sub_item_layout, viewGroup, false);
        return new BaseViewHolder(view);
    }

    public ArrayList<CheckSub> getCheckSubs() {
        return checkSubs;
    }
}
