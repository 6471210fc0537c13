/*
 * Grid adapter for voucher images. Its items are path strings: local files or http addresses. When
 * deletable and below five images it adds an extra trailing cell that asks the VoucherCallback for
 * more images. Each image cell can delete itself, and clicking an image reports it to the
 * callback. Bound holders are remembered so that removeImage can find the cell showing a path,
 * cancel its OSS upload, and drop it from pathMap. updateImages keeps remote entries and replaces
 * local ones with a new selection.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherCallback;
import com.Brirovo.DaMiYinApp.util.pro.ImageLoader;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.OssUploader;
import com.Brirovo.DaMiYinApp.view.common.ProgressCircleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 凭证图片上传
 */
public class VoucherAdapter extends BaseViewAdapter {
    /**
     * Cap on images. The add cell disappears once the list holds this many.
     */
    private int maxCount = 5;
    private static String addImageFlag = "add_image_flag";
    /**
     * Snapshot of the items taken each time the add cell is clicked.
     */
    private ArrayList<String> selectedImages;
    private VoucherCallback listener;
    /**
     * Only decremented here, when an http path is removed, and reset to 0 by clear. The add cell
     * subtracts it from maxCount.
     */
    private int uploadedCount;
    /**
     * Holders in the order they were first bound; removeImage matches them by imagePath.
     */
    private ArrayList<ImageHolder> holders;
    private boolean deletable = true; // 默认可删除
    private LinkedHashMap<String, String> pathMap = new LinkedHashMap<>();

    public VoucherAdapter(@NonNull Context context, boolean deletable) {
        super(context);
        this.deletable = deletable;
        holders = new ArrayList<>();
        selectedImages = new ArrayList<>();
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setListener(VoucherCallback listener) {
        this.listener = listener;
    }

    @NonNull
    protected ImageHolder createHolder(LayoutInflater inflater) {
        ImageHolder holder = new ImageHolder(inflater, R.layout.voucher_item_adapter);
        if (!deletable)
            holder.deleteView.setVisibility(View.GONE);
        return holder;
    }

    protected void bindItem(@NonNull ImageHolder holder, @Nullable final String path, final int position) {
        // The index just past the items is the add cell that getCount appends. With 3 images
        // getCount is 4 and position 3 lands here. Clearing imagePath keeps removeImage from
        // matching this recycled holder.
        if (position == mItems.size()) {
            holder.imagePath = null;
            holder.retryView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        selectedImages.clear();
                        selectedImages.addAll(mItems);
                        // Passes the remaining allowance, for example 5 - 0 = 5, along with the
                        // live item list.
                        listener.onListLoaded(maxCount - uploadedCount, mItems, VoucherAdapter.this);
                    }
                }
            });
            return;
        }
        if (TextUtils.isEmpty(path))
            return;
        holder.addView.setVisibility(View.GONE);
        holder.retryView.setVisibility(View.GONE);
        if (!deletable) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. notifyDataSetChanged rebinds every
                    // cell, so the listeners get fresh positions afterwards.
                    if (ListUtils.isValidIndex(mItems, position))
                        mItems.remove(position);
                    if (pathMap.containsKey(path))
                        pathMap.remove(path);
                    if (path.startsWith("http"))
                        uploadedCount--;
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onStatusChanged(position, VoucherAdapter.this);
                }
            });
        }
        holder.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the retry view; nothing is resent from here.
                holder.retryView.setVisibility(View.GONE);
            }
        });
        holder.imageView.setVisibility(View.VISIBLE);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListChanged(position, mItems, VoucherAdapter.this);
                }
            }
        });
        holder.imagePath = path;
        // A recycled holder is added once, and its imagePath is updated on every bind.
        if (!holders.contains(holder))
            holders.add(holder);
        ImageLoader.loadImage(holder.imageView, path);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Read-only grids never get the add cell. For example, 5 images give 5 cells, and 2 images
        // give 3.
        if (deletable && count < maxCount)
            return count + 1;
        return count;
    }

    public void updateImages(ArrayList<String> images) {
        ArrayList<String> appendImages = new ArrayList<>();
        for (String img : (ArrayList<String>) mItems) {
            if (img != null && img.startsWith("http")) {
                appendImages.add(img);
                continue;
            }
            boolean isRemoved = true;
            for (String sImg : images) {
                if (sImg != null && sImg.equals(img)) {
                    isRemoved = false;
                    break;
                }
            }
            if (isRemoved)
                removeImage(img);
        }
        appendImages.addAll(images);
        replaceAll(appendImages);
    }

    /**
     * Acts only if some bound holder currently shows the path, and stops at the first match. A
     * path with no matching holder is left alone.
     */
    private void removeImage(String img) {
        for (ImageHolder holder : holders) {
            if (holder != null && !TextUtils.isEmpty(holder.imagePath)
                    && holder.imagePath.equals(img)) {
                OssUploader.getInstance().cancelUpload(img);
                if (pathMap.containsKey(img))
                    pathMap.remove(img);
                if (img.startsWith("http"))
                    uploadedCount--;
                break;
            }
        }
    }

    @Override
    public void clear() {
        // Resets uploadedCount to zero, then runs removeImage for every entry still in mItems.
        super.clear();
        uploadedCount = 0;
        for (String img : (ArrayList<String>) mItems) {
            removeImage(img);
        }
    }

    public static class ImageHolder extends BaseViewAdapter.ViewHolder {
        @BindView(R.id.voucher_item_image_view)
        private ImageView imageView;
        @BindView(R.id.voucher_item_image_delete)
        public View deleteView;
        @BindView(R.id.voucher_item_image_add_view)
        private View addView;
        @BindView(R.id.voucher_item_image_loading_view)
        public ProgressCircleView loadingView;
        @BindView(R.id.voucher_item_image_retry_view)
        private View retryView;
        private String imagePath;

        public ImageHolder(@NonNull LayoutInflater inflater, int resLayId) {
            super(inflater, resLayId);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object item, int position) {
        // Items are expected to be path strings.
        bindItem((ImageHolder) holder, (String) item, position);
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        // Cells of a non-deletable adapter are created with their delete view hidden.
        return createHolder(inflater);
    }
}
