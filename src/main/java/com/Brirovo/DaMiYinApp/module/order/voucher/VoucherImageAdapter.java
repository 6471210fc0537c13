/*
 * Shows voucher images with an optional trailing "add" cell and, in editable mode, uploads each
 * local (non-"http") image through OssUploader as soon as its cell is bound. Upload callbacks
 * arrive through UploadListener and are posted to the main looper, where the bound holders are
 * matched to them by imagePath to update progress, hide the spinner or show the retry view. Each
 * successful upload is stored in pathMap as local path to server url, and getPathList returns
 * those urls in insertion order. Callers seed existing server images with setPathMap, replace the
 * picked images with setImages, and receive add, preview, delete and upload events through the
 * VoucherCallback listener.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ImageLoader;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.OssUploader;
import com.Brirovo.DaMiYinApp.view.common.ProgressCircleView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class VoucherImageAdapter extends BaseViewAdapter<String, VoucherImageAdapter.ImageViewHolder> implements OssUploader.UploadListener {
    /**
     * Upper bound on cells: getCount drops the add cell once this many images are shown, and the
     * add handler offers maxCount minus uploadedCount as the remaining slots.
     */
    private int maxCount = 5;
    private static String addImageFlag = "add_image_flag";
    private boolean showDelete = true; // 是否显示删除按钮
    /**
     * Set by setPathMap to the number of existing server images, decremented when an "http" image
     * is deleted or cancelled, and reset to 0 by clear.
     */
    private int uploadedCount; // 已上传的图片个数
    /**
     * Every holder that has shown a real image; callbacks scan it by imagePath, and holders are
     * never removed, so a recycled holder is matched by its latest path only.
     */
    private ArrayList<ImageViewHolder> holders;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private VoucherCallback listener;
    /**
     * Snapshot of mItems taken each time the add cell is tapped.
     */
    private ArrayList<String> selectedList; // 用于保存已选择图片
    /**
     * Insertion-ordered map from local path (or existing prefix) to server url; getPathList reads
     * its values.
     */
    private LinkedHashMap<String, String> pathMap = new LinkedHashMap<>();
    private boolean statusPass;

    public VoucherImageAdapter(@NonNull Context context, boolean showDelete) {
        super(context);
        this.showDelete = showDelete;
        holders = new ArrayList<>();
        selectedList = new ArrayList<>();
    }

    @NonNull
    @Override
    protected ImageViewHolder createViewHolder(LayoutInflater layoutInflater) {
        ImageViewHolder viewHolder = new ImageViewHolder(layoutInflater, R.layout.voucher_item_adapter);
        // Read-only mode hides the delete button for every cell, including the add cell.
        if (!showDelete) {
            viewHolder.deleteView.setVisibility(View.GONE);
        }

        return viewHolder;
    }

    @Override
    protected void bindViewHolder(@NonNull ImageViewHolder holder, @Nullable String item, final int position) {
        // getCount appends one extra position in editable mode, so position equal to mItems.size()
        // is the add cell and has no image.
        if (position == mItems.size()) {
            // Clearing the path keeps upload callbacks for an earlier image from touching this
            // reused cell.
            holder.imagePath = null;
            holder.progressView.setVisibility(View.GONE);
            holder.retryView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);

            holder.imageView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        selectedList.clear();
                        selectedList.addAll(mItems);
                        // Remaining slots are maxCount minus uploadedCount; for example maxCount 5
                        // and uploadedCount 2 passes 3.
                        listener.onListLoaded(maxCount - uploadedCount, mItems, VoucherImageAdapter.this);
                    }
                }
            });
            return;
        }

        final String imagePath = item;
        // An empty path returns early, leaving the views as the previous binding left them.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        holder.addView.setVisibility(View.GONE);
        // 首先将错误状态隐藏
        holder.retryView.setVisibility(View.GONE);
        if (!showDelete) { // 只读模式，不需要上传图片
            holder.deleteView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured at bind time, so isValidIndex stops a stale index
                    // from throwing after the list has shrunk.
                    OssUploader.getInstance().cancelUpload(imagePath);
                    if (ListUtils.isValidIndex(mItems, position)) {
                        mItems.remove(position);
                    }

                    if (pathMap.containsKey(imagePath)) {
                        pathMap.remove(imagePath);
                    }

                    // Only "http" images are counted in uploadedCount, so only those decrement it.
                    if (imagePath.startsWith("http")) {
                        uploadedCount -= 1;
                    }
                    // A full refresh rebinds every cell, so positions, listeners and the add cell
                    // are recomputed after removal.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onStatusChanged(position, VoucherImageAdapter.this);
                    }
                }
            });
            // 根据回调数据记录刷新进度条和错误状态
            if (!imagePath.startsWith("http")) {
                // 这里根据记录的数据来判断是否需要进行刷新
                if (OssUploader.getInstance().isUploaded(imagePath)) {
                    holder.progressView.setVisibility(View.GONE);
                } else {
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.progressView.postProgress(0);
                }
                // 任务队列中没有这个任务时才加入，避免重复上传
                if (!OssUploader.getInstance().isUploading(imagePath)) {
                    OssUploader.getInstance().upload(imagePath, this);
                }
            } else { // 已经是网络地址了，不需要进行上传操作
                holder.progressView.setVisibility(View.GONE);
            }
        }
        // Registered in both modes; retry calls upload directly without the isUploading check.
        holder.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.retryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setProgress(0);
                OssUploader.getInstance().upload(imagePath, VoucherImageAdapter.this);// 直接进行重试
            }
        });
        holder.imageView.setVisibility(View.VISIBLE);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListChanged(position, mItems, VoucherImageAdapter.this);
                }
            }
        });
        // Callbacks locate this cell by the path stored here.
        holder.imagePath = imagePath;
        // Holders are reused across bindings, so the check keeps each one in the list once.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        ImageLoader.loadImage(holder.imageView, imagePath);


    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // The add cell exists only in editable mode and while fewer than maxCount images are
        // shown: with maxCount 5, 3 images give 4 cells and 5 images give 5.
        return showDelete && count < maxCount ? count + 1 : count;
    }

    @Override
    public void onProgress2(final String path, final long currentSize, final long totalSize) {
        // Progress comes from the upload's worker thread, so the holders are walked on the main
        // looper through mHandler, where they are bound.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ImageViewHolder holder : holders) {
                    if (holder == null || TextUtils.isEmpty(holder.imagePath) || !holder.imagePath.equals(path)) {
                        continue;
                    }
                    // Progress is scaled to 0–360; for example 512 of 1024 bytes gives 180.
                    holder.progressView.setProgress((360 * currentSize) / totalSize);
                }
            }
        });
    }

    @Override
    public void onSuccess2(final String path, final String url) {
        // The url is stored on the callback's thread right away, before the UI update is posted.
        pathMap.put(path, url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ImageViewHolder holder : holders) {
                    if (holder == null || TextUtils.isEmpty(holder.imagePath) || !holder.imagePath.equals(path)) {
                        continue;
                    }
                    holder.progressView.setVisibility(View.GONE);
                }
                if (listener != null) {
                    // The listener is told after the spinner is hidden, once per success, even if
                    // no holder matched.
                    listener.onItemChanged(path, url, VoucherImageAdapter.this);
                }
            }
        });
    }

    @Override
    public void onFailure2(final String path, ClientException e, ServiceException e1) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ImageViewHolder holder : holders) {
                    if (holder == null || TextUtils.isEmpty(holder.imagePath) || !holder.imagePath.equals(path)) {
                        continue;
                    }
                    holder.progressView.setVisibility(View.GONE);
                    holder.retryView.setVisibility(View.VISIBLE);
                    // The toast is inside the loop, so it shows once for each holder currently
                    // bound to the failed path.
                    ToastUtils.showShortToast(AppConfig.context, "图片上传失败");
                }
            }
        });
    }

    /**
     * 用新选择的本地图片替换原有本地图片，保留网络图片，并取消已移除图片的上传。
     */
    public void setImages(ArrayList<String> iamgeList) {
        ArrayList<String> tempList = new ArrayList<>();
        for (String item : mItems) {
            if (item != null && item.startsWith("http")) {
                tempList.add(item);
                continue;
            }
            boolean found = false;
            for (String image : iamgeList) {
                if (image != null && image.equals(item)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                cancelUpload(item);
            }
        }
        tempList.addAll(iamgeList);
        replaceAll(tempList);
    }

    /**
     * 取消上传，减少相应的上传计数功能
     */
    private void cancelUpload(String imagePath) {
        // Acts only if some bound holder currently shows this path, and stops at the first match.
        for (ImageViewHolder holder : holders) {
            if (holder == null || TextUtils.isEmpty(holder.imagePath) || !holder.imagePath.equals(imagePath)) {
                continue;
            }
            OssUploader.getInstance().cancelUpload(imagePath);
            if (pathMap.containsKey(imagePath)) {
                pathMap.remove(imagePath);
            }

            if (imagePath.startsWith("http")) {
                uploadedCount -= 1;
            }
            break;
        }
    }

    /**
     * 返回已上传图片的服务器路径
     */
    public ArrayList<String> getPathList() {
        ArrayList<String> pathList = new ArrayList<>();
        // Values come out in the order the paths were first put.
        for (String key : pathMap.keySet()) {
            pathList.add(pathMap.get(key));
        }

        return pathList;
    }

    /**
     * 设置已有图片与服务器返回路径的对应关系
     */
    public void setPathMap(ArrayList<String> deliveryPrefixList, ArrayList<String> deliveryPathList) {
        pathMap.clear();
        // The count is set before the size check, so a length mismatch still sets uploadedCount
        // but leaves pathMap empty.
        uploadedCount = deliveryPrefixList.size();
        if (deliveryPrefixList.size() != deliveryPathList.size()) {
            return;
        }

        for (int i = 0; i < deliveryPrefixList.size(); i++) {
            pathMap.put(deliveryPrefixList.get(i), deliveryPathList.get(i));
        }
    }

    @Override
    public void clear() {
        // Each upload is cancelled before super.clear empties mItems, since cancelUpload needs the
        // holders' paths.
        for (String image : mItems) {
            cancelUpload(image); // 取消掉所有正在进行的任务
        }
        super.clear();
        uploadedCount = 0;
    }

    public void setStatusPass(boolean statusPass) {
        this.statusPass = statusPass;
    }

    public boolean isStatusPass() {
        return statusPass;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setListener(VoucherCallback listener) {
        this.listener = listener;
    }

    /**
     * Views are bound through the BindView annotations; imagePath links the holder to upload
     * callbacks.
     */
    public static class ImageViewHolder extends ViewHolder {
        @BindView(R.id.voucher_item_image_view)
        private ImageView imageView;

        @BindView(R.id.voucher_item_image_delete)
        public View deleteView;

        @BindView(R.id.voucher_item_image_loading_view)
        public ProgressCircleView progressView;

        @BindView(R.id.voucher_item_image_retry_view)
        private View retryView;

        @BindView(R.id.voucher_item_image_add_view)
        private View addView;


        private String imagePath; // 保留相对路径信息，方便后续进行比较
        public ImageViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }
}
