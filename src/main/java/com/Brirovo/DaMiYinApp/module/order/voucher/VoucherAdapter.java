/*
 * Shows voucher image paths as rows with an optional trailing add row. Paths starting with "http"
 * count as images already on the server, while other paths are uploaded through OssFileUtil when
 * their row is bound. The adapter is its own upload listener: callbacks are posted to the main
 * looper, matched to bound rows by FilePath to drive the progress ring and retry view, and
 * finished uploads are kept as path to file name in mSuccessImageNames. mDefaultImageSize counts
 * server images; initDefaultSuccessImage sets it and deletions lower it. Picking, preview, upload
 * success and deletion are passed on to the IImageSelectListener.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ImageLoader;
import com.Brirovo.DaMiYinApp.util.pro.OssFileUtil;
import com.Brirovo.DaMiYinApp.view.common.ProgressCircleView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class VoucherAdapter extends BaseListAdapter<String, VoucherAdapter.ViewHolder> implements OssFileUtil.UploadListener {
    public static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.voucher_item_image_view)
        private ImageView ImageView;
        @BindView(R.id.voucher_item_image_loading_view)
        public ProgressCircleView LoadingView;
        @BindView(R.id.voucher_item_image_delete)
        public View DeleteButton;
        @BindView(R.id.voucher_item_image_add_view)
        private View AddImageView;
        @BindView(R.id.voucher_item_image_content_view)
        private View ContentView;
        @BindView(R.id.voucher_item_image_retry_view)
        private View RetryView;
        /**
         * Path the row currently shows, compared with callback paths to find the row; null for the
         * add row.
         */
        private String FilePath;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }

    /**
     * Cap on rows: getCount adds the add row only below it, and the picker is offered this cap
     * minus the server images.
     */
    private int mMaxImageCount = 5;
    private boolean isStatusPass;

    /**
     * The field initializer for isShowAddImage runs before this body, so the argument wins; false
     * gives a read-only list with no add row, no delete buttons and no uploads started.
     */
    public VoucherAdapter(@NonNull Context context, boolean isShowAddImage) {
        super(context);
        this.isShowAddImage = isShowAddImage;
        mViewHolders = new ArrayList<>();
        mLastDatas = new ArrayList<>();
    }

    public void setStatusPass(boolean statusPass) {
        isStatusPass = statusPass;
    }

    public boolean isStatusPass() {
        return isStatusPass;
    }

    public void setMaxImageCount(int maxImageCount) {
        mMaxImageCount = maxImageCount;
    }

    /**
     * Takes effect on the next getCount and bind, since both read the flag; delete buttons of
     * existing holders are reset only when rebound.
     */
    public void setShowAddImage(boolean showAddImage) {
        isShowAddImage = showAddImage;
    }

    public void setListener(IImageSelectListener listener) {
        mListener = listener;
    }

    private boolean isShowAddImage = true;

    @Override
    protected @NonNull ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        // Delete is hidden at creation in read-only mode, and each data-row bind sets it again.
        ViewHolder viewHolder = new ViewHolder(inflater, R.layout.voucher_item_adapter);
        if (!isShowAddImage) {
            viewHolder.DeleteButton.setVisibility(View.GONE);
        }
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @Nullable final String data, final int position) {
        // The index one past the data is the add row that getCount appends; it has no path, so
        // every other view is hidden and only the picker is wired.
        if (position == mDataBeans.size()) {
            viewHolder.FilePath = null;
            viewHolder.LoadingView.setVisibility(View.GONE);
            viewHolder.RetryView.setVisibility(View.GONE);
            viewHolder.DeleteButton.setVisibility(View.GONE);
            viewHolder.ImageView.setVisibility(View.GONE);
            viewHolder.AddImageView.setVisibility(View.VISIBLE);
            viewHolder.AddImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mLastDatas.clear();
                        mLastDatas.addAll(mDataBeans);
                        // The current list is first copied into mLastDatas; with a cap of 5 and 2
                        // server images the picker is offered 3.
                        mListener.selectImage(mMaxImageCount - mDefaultImageSize, mDataBeans, VoucherAdapter.this);
                    }
                }
            });
            return;
        }

        // An empty path leaves the row as it was last bound.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        viewHolder.AddImageView.setVisibility(View.GONE);
        viewHolder.RetryView.setVisibility(View.GONE);
        if (!isShowAddImage) {
            viewHolder.DeleteButton.setVisibility(View.GONE);
            viewHolder.LoadingView.setVisibility(View.GONE);
        } else {
            viewHolder.DeleteButton.setVisibility(View.VISIBLE);
            viewHolder.DeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the path's upload, removes the entry at the position captured at
                    // bind time, forgets its recorded name, lowers the server count for "http"
                    // paths, then redraws and reports that same position.
                    OssFileUtil.getInstance().cancelTask(data);
                    if (ListUtils.isValidIndex(mDataBeans, position)) {
                        mDataBeans.remove(position);
                    }
                    if (mSuccessImageNames.containsKey(data)) {
                        mSuccessImageNames.remove(data);
                    }
                    if (data.startsWith("http")) {
                        mDefaultImageSize--;
                    }
                    notifyDataSetChanged();
                    if (null != mListener) {
                        mListener.deleteImage(position, VoucherAdapter.this);
                    }
                }
            });
            // For a local path the ring stays visible at 0 until OssFileUtil reports it finished,
            // and an upload is started only when none is running, so rebinding the row does not
            // start it twice.
            if (!data.startsWith("http")) {
                if (OssFileUtil.getInstance().isFinish(data)) {
                    viewHolder.LoadingView.setVisibility(View.GONE);
                } else {
                    viewHolder.LoadingView.setVisibility(View.VISIBLE);
                    viewHolder.LoadingView.send(0L);
                }

                if (!OssFileUtil.getInstance().isRunning(data)) {
                    OssFileUtil.getInstance().uploadFile(data, this);
                }
            } else {
                viewHolder.LoadingView.setVisibility(View.GONE);
            }
        }
        // Retry uploads the same path again from zero progress; the retry view becomes visible
        // only through onFail.
        viewHolder.RetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.RetryView.setVisibility(View.GONE);
                viewHolder.LoadingView.setVisibility(View.VISIBLE);
                viewHolder.LoadingView.updateProgress(0L);
                OssFileUtil.getInstance().uploadFile(data, VoucherAdapter.this);
            }
        });
        viewHolder.ImageView.setVisibility(View.VISIBLE);
        viewHolder.ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.previewImage(position, mDataBeans, VoucherAdapter.this);
                }
            }
        });
        // Each holder is recorded once and the list only grows; a recycled holder is still matched
        // correctly because callbacks compare its current FilePath.
        viewHolder.FilePath = data;
        if (!mViewHolders.contains(viewHolder)) {
            mViewHolders.add(viewHolder);
        }
        ImageLoader.loadImage(viewHolder.ImageView, data);
    }

    @Override
    public int getCount() {
        // With the add row allowed, 3 images and a cap of 5 give 4 rows; 5 images give 5 rows and
        // no add row.
        int count = super.getCount();
        if (isShowAddImage && count < mMaxImageCount) {
            count++;
        }
        return count;
    }

    /**
     * 上传监听
     */

    private ArrayList<ViewHolder> mViewHolders;

    @Override
    public void onProgress(final String filePath, final long currentSize, final long totalSize) {
        // Progress comes from the upload's worker thread, so the rows are updated on the main
        // looper through mHandler, where they are bound.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ViewHolder viewHolder : mViewHolders) {
                    if (null != viewHolder && !TextUtils.isEmpty(viewHolder.FilePath) && viewHolder.FilePath.equals(filePath)) {
                        // Progress is scaled to 0–360: 512 of 2048 bytes gives 90.
                        viewHolder.LoadingView.updateProgress(360L * currentSize / totalSize);
                    }
                }
            }
        });
    }

    Handler mHandler = new Handler(Looper.getMainLooper());
    private LinkedHashMap<String, String> mSuccessImageNames = new LinkedHashMap<String, String>();

    @Override
    public void onSuccess(final String filePath, final String fileName) {
        // Keyed by local path; uploading the same path again replaces its name but keeps its place
        // in insertion order.
        mSuccessImageNames.put(filePath, fileName);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ViewHolder viewHolder : mViewHolders) {
                    if (null != viewHolder && !TextUtils.isEmpty(viewHolder.FilePath) && viewHolder.FilePath.equals(filePath)) {
                        viewHolder.LoadingView.setVisibility(View.GONE);
                    }
                }
                if (null != mListener) {
                    mListener.onUploadSuccess(filePath, fileName, this);
                }
            }
        });
    }

    @Override
    public void onFail(final String filePath, ClientException clientException, ServiceException serviceException) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ViewHolder viewHolder : mViewHolders) {
                    if (null != viewHolder && !TextUtils.isEmpty(viewHolder.FilePath) && viewHolder.FilePath.equals(filePath)) {
                        viewHolder.LoadingView.setVisibility(View.GONE);
                        viewHolder.RetryView.setVisibility(View.VISIBLE);
                        // One toast is shown for each bound row that holds the failed path.
                        ToastUtils.showToast(AppParams.context, "图片上传失败");
                    }
                }
            }
        });
    }

    /**
     * Keeps server images and replaces the local ones with dataBeans: each local path missing from
     * dataBeans goes through deleteImage, then the list becomes the server images followed by
     * dataBeans. For example, a list of [http a, x, y] with dataBeans [y, z] forgets x and becomes
     * [http a, y, z].
     */
    public void checkNeedDeleteImage(ArrayList<String> dataBeans) {
        ArrayList<String> defaultImages = new ArrayList<String>();
        for (String filePath : mDataBeans) {
            if (null != filePath && filePath.startsWith("http")) {
                defaultImages.add(filePath);
                continue;
            }
            boolean needDelete = true;
            for (String filePath1 : dataBeans) {
                if (null != filePath1 && filePath1.equals(filePath)) {
                    needDelete = false;
                    break;
                }
            }
            if (!needDelete) {
                continue;
            }
            deleteImage(filePath);
        }
        defaultImages.addAll(dataBeans);
        initDatas(defaultImages);
    }

    /**
     * Acts only when some recorded holder shows the path and stops at the first match, so a path
     * never bound keeps its upload task and recorded name.
     */
    private void deleteImage(String filePath) {
        for (ViewHolder viewHolder : mViewHolders) {// 遍历所有还存活的UI对象
            if (null != viewHolder && !TextUtils.isEmpty(viewHolder.FilePath) && viewHolder.FilePath.equals(filePath)) {// 寻找需要删除的文件路径所在的UI中
                OssFileUtil.getInstance().cancelTask(filePath);
                if (mSuccessImageNames.containsKey(filePath)) {
                    mSuccessImageNames.remove(filePath);
                }
                if (filePath.startsWith("http")) {
                    mDefaultImageSize--;
                }
                break;
            }
        }
    }

    /**
     * Returns the server file names only, in the order they were first recorded by
     * initDefaultSuccessImage or onSuccess.
     */
    public ArrayList<String> getSuccessImageNames() {
        ArrayList<String> successImageNames = new ArrayList<String>();
        for (String key : mSuccessImageNames.keySet()) {
            successImageNames.add(mSuccessImageNames.get(key));
        }
        return successImageNames;
    }

    private IImageSelectListener mListener;
    private ArrayList<String> mLastDatas;
    private int mDefaultImageSize;

    /**
     * The server count is set from the path list even when the two lengths differ, in which case
     * no names are stored: 3 paths and 2 names give a count of 3 and an empty map.
     */
    public void initDefaultSuccessImage(ArrayList<String> filePathList, ArrayList<String> fileNames) {
        mSuccessImageNames.clear();
        mDefaultImageSize = filePathList.size();
        if (filePathList.size() != fileNames.size()) {
            return;
        }
        for (int i = 0; i < filePathList.size(); i++) {
            mSuccessImageNames.put(filePathList.get(i), fileNames.get(i));
        }
    }

    @Override
    public void clear() {
        // Each path with a bound row is cancelled and forgotten before the base list is cleared,
        // and the server count then goes back to zero.
        for (String filePath : mDataBeans) {
            deleteImage(filePath);
        }
        super.clear();
        mDefaultImageSize = 0;
    }

    private static String ADD_IMAGE_FLAG = "add_image_flag";
}
