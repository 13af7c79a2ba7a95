/*
 * Shows a grid of photo paths, either as an editable picker with a trailing add cell when mode is
 * 0 or as a plain photo list in any other mode. Paths starting with http load as URIs and all
 * other paths load as local files, through Glide, center-cropped with placeholder and error
 * images. The list is shared by reference with the caller and grown through addPhoto. Clicks
 * report the position, which equals the photo count on the add cell.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.obbenia.xlzs_gcgl.R;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Description:照片管理, 用于显示拍照后相片信息和选择图片操作
 */

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> photos = new ArrayList<>();
    private int mode = 0;
    private ItemClickListener itemClickListener;

    public PhotoAdapter(Context context, ArrayList<String> photos) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (mode != 0) {
            return photos.size();
        }

        // Mode 0 shows the photos plus one add cell, capped at nine cells: 3 photos give 4 cells,
        // and 8 or more give 9, so from 9 photos on the add cell is gone.
        int count = photos.size() + 1;
        if (count > 9) {
            return 9;
        } else {
            return count;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1: "add" button, 2: photo
        if (mode != 0) {
            return 2;
        }

        // The add cell is the position just past the last photo; with 9 photos the count cap
        // leaves no such position.
        if (position == photos.size() && position != 9) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    @Override
    public PhotoAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_add, parent, false);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.__picker_item_photo, parent, false);
        }

        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
        if (getItemViewType(position) == 2) {
            String path = photos.get(position);
            Uri uri;
            // Paths starting with http, which covers https, are parsed as URIs; anything else is
            // treated as a local file path.
            if (path.startsWith("http") || path.startsWith("https")) {
                uri = Uri.parse(path);
            } else {
                uri = Uri.fromFile(new File(path));
            }
            // The load is skipped whenever canLoadImage reports false for the view's context.
            if (AndroidLifecycleUtils.canLoadImage(holder.photoView.getContext())) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp);
                RequestBuilder<Drawable> builder = Glide.with(context).load(uri);
                builder.thumbnail(0.1f);
                builder.apply(options).into(holder.photoView);
            }
        }

        // The add cell also gets the listener; it reports position photos.size(), which tells it
        // apart from a photo.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public PhotoAdapter(Context context, ArrayList<String> photos, int mode) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public void addPhoto(String uri) {
        // The photo is appended in every mode. For 3 photos the insert index is 3.
        int addPosition = photos.size();
        photos.add(addPosition, uri);
        // The full redraw moves the add cell one step on, or removes it once the nine-cell cap is
        // reached.
        notifyDataSetChanged();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private View selectedView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            // The selection overlay is hidden whenever the inflated layout has one.
            if (selectedView != null) {
                selectedView.setVisibility(View.GONE);
            }
        }
    }
}
