/*
 * Shows recharge voucher images as a list of paths, with an optional trailing add slot, and keeps
 * per-image task state in step with that list. Paths starting with http are treated as remote
 * images and the rest as local files. Add, delete and preview taps go to an IImageSelectListener,
 * which also receives this adapter. After a new selection, checkNeedDeleteImage reconciles the
 * list and cancels the OssFileUtil task of each dropped local path; clear does the same for every
 * entry before emptying the list.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.order.voucher.IImageSelectListener;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ImageLoader;
import com.Brirovo.DaMiYinApp.util.pro.OssFileUtil;
import com.Brirovo.DaMiYinApp.view.common.ProgressCircleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SubmitRechargeVoucherAdapter extends BaseListAdapter<String, SubmitRechargeVoucherAdapter.ViewHolder> {

    /**
     * Upper bound on images; once the list reaches it, getCount drops the add slot.
     */
    private int mMaxImageCount = 5;

    /**
     * The add slot asks for mMaxImageCount minus this many images. Deleting a remote entry lowers
     * it, and clear resets it to zero.
     */
    private int mDefaultImageSize;

    private IImageSelectListener mListener;

    /**
     * When false, the add slot and every delete button are hidden.
     */
    private boolean isShowAddImage = true;

    /**
     * Holders that have displayed an image; deleteImage searches them for one whose last bound
     * path matches.
     */
    private ArrayList<ViewHolder> mViewHolders;

    private ArrayList<String> mLastDatas;

    /**
     * Keyed by image path; an entry is removed when its image is deleted or cleared.
     */
    private LinkedHashMap<String, String> mSuccessImageNames = new LinkedHashMap<>();

    private static String ADD_IMAGE_FLAG = "add_image_flag";

    public SubmitRechargeVoucherAdapter(@NonNull Context pContext, boolean isShowAddImage) {
        super(pContext);
        this.isShowAddImage = isShowAddImage;
        mViewHolders = new ArrayList<>();
        mLastDatas = new ArrayList<>();
    }

    public void setMaxImageCount(int pMaxImageCount) {
        mMaxImageCount = pMaxImageCount;
    }

    public void setShowAddImage(boolean pShowAddImage) {
        this.isShowAddImage = pShowAddImage;
    }

    public void setListener(IImageSelectListener pListener) {
        this.mListener = pListener;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(LayoutInflater pLayoutInflater) {
        ViewHolder viewHolder = new ViewHolder(pLayoutInflater, R.layout.voucher_item_adapter);
        if (!isShowAddImage) {
            // A new holder starts without a delete button when adding is disabled; binding hides
            // it again for reused holders.
            viewHolder.DeleteButton.setVisibility(View.GONE);
        }
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder pViewHolder, @Nullable final String pData, final int pPosition) {
        // The position one past the data is the add slot that getCount appends. FilePath is
        // cleared so that deleteImage cannot match this reused holder. An empty path outside the
        // add slot matches neither branch and leaves the holder as it was last bound.
        if (pPosition == mDataBeans.size()) {
            pViewHolder.FilePath = null;
            pViewHolder.RetryView.setVisibility(View.GONE);
            pViewHolder.DeleteButton.setVisibility(View.GONE);
            pViewHolder.ImageView.setVisibility(View.GONE);
            pViewHolder.AddImageView.setVisibility(View.VISIBLE);
            pViewHolder.AddImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    if (null != mListener) {
                        mLastDatas.clear();
                        mLastDatas.addAll(mDataBeans);
                        // Example: with mMaxImageCount 5 and mDefaultImageSize 2, the listener may
                        // pick up to 3 images; it also receives the live list.
                        mListener.selectImage(mMaxImageCount - mDefaultImageSize, mDataBeans, SubmitRechargeVoucherAdapter.this);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(pData)) {
            pViewHolder.AddImageView.setVisibility(View.GONE);
            pViewHolder.RetryView.setVisibility(View.GONE);
            if (!isShowAddImage) {
                pViewHolder.DeleteButton.setVisibility(View.GONE);
            } else {
                pViewHolder.DeleteButton.setVisibility(View.VISIBLE);
                pViewHolder.DeleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View pView) {
                        // pPosition was captured at bind time. The index check skips the removal
                        // if the list has since shrunk, yet the listener is still told that
                        // position.
                        if (ListUtils.isValidIndex(mDataBeans, pPosition)) {
                            mDataBeans.remove(pPosition);
                        }
                        if (mSuccessImageNames.containsKey(pData)) {
                            mSuccessImageNames.remove(pData);
                        }
                        // Only remote entries count toward mDefaultImageSize, and the guard keeps
                        // it from dropping below zero.
                        if (pData.startsWith("http") && mDefaultImageSize > 0) {
                            mDefaultImageSize--;
                        }
                        // Refreshing first means the listener sees the list without the removed
                        // entry.
                        notifyDataSetChanged();
                        if (null != mListener) {
                            mListener.deleteImage(pPosition, SubmitRechargeVoucherAdapter.this);
                        }
                    }
                });
            }
            pViewHolder.RetryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    // A retry tap only hides the retry view; nothing else happens here.
                    pViewHolder.RetryView.setVisibility(View.GONE);
                }
            });
            pViewHolder.ImageView.setVisibility(View.VISIBLE);
            pViewHolder.ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    if (null != mListener) {
                        mListener.previewImage(pPosition, mDataBeans, SubmitRechargeVoucherAdapter.this);
                    }
                }
            });
            // Recording the path lets deleteImage find this holder by the image it shows.
            pViewHolder.FilePath = pData;
            // A holder is appended on its first bind only, so it appears in the list once.
            if (!mViewHolders.contains(pViewHolder)) {
                mViewHolders.add(pViewHolder);
            }
            ImageLoader.loadImage(pViewHolder.ImageView, pData);
        }
    }

    /**
     * 末尾多出一个加号项用于添加图片
     */
    @Override
    public int getCount() {
        int itemCount = super.getCount();
        // Example: with a max of 5 and adding enabled, 3 images give 4 items and 5 images give 5,
        // so the add slot vanishes at the limit.
        if (isShowAddImage && itemCount < mMaxImageCount) {
            itemCount += 1;
        }
        return itemCount;
    }

    /**
     * 判断是否需要删除之前添加的图片
     */
    public void checkNeedDeleteImage(ArrayList<String> pLastDatas) {
        // Remote entries are always kept, in their current order, ahead of the new selection.
        ArrayList<String> tempDatas = new ArrayList<>();
        for (String dataBean : mDataBeans) {
            if (null != dataBean && dataBean.startsWith("http")) {
                tempDatas.add(dataBean);
            } else {
                boolean find = false;
                // A local path survives only if the new selection still contains it; otherwise its
                // task is cancelled.
                for (String path : pLastDatas) {
                    if (null != path && path.equals(dataBean)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    deleteImage(dataBean);
                }
            }
        }
        tempDatas.addAll(pLastDatas);
        initDatas(tempDatas);
    }

    private void deleteImage(String pDataBean) {
        // Acts only when a tracked holder's last bound path equals the entry, and stops at the
        // first match, so a path never bound to a holder is left alone.
        for (ViewHolder viewHolder : mViewHolders) {
            if (null != viewHolder && !TextUtils.isEmpty(viewHolder.FilePath) && viewHolder.FilePath.equals(pDataBean)) {
                OssFileUtil.getInstance().cancelTask(pDataBean);
                if (mSuccessImageNames.containsKey(pDataBean)) {
                    mSuccessImageNames.remove(pDataBean);
                }
                if (pDataBean.startsWith("http")) {
                    mDefaultImageSize--;
                }
                break;
            }
        }
    }

    @Override
    public void clear() {
        // Each entry goes through deleteImage first, so its task is cancelled and its success
        // record dropped before the list is emptied.
        for (String dataBean : mDataBeans) {
            deleteImage(dataBean);
        }
        super.clear();
        // The counter is reset whatever deleteImage() did in the loop above.
        mDefaultImageSize = 0;
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.voucher_item_image_view)
        private ImageView ImageView;

        @BindView(R.id.voucher_item_image_add_view)
        private View AddImageView;

        @BindView(R.id.voucher_item_image_delete)
        public View DeleteButton;

        @BindView(R.id.voucher_item_image_loading_view)
        public ProgressCircleView LoadingView;

        @BindView(R.id.voucher_item_image_content_view)
        private View ContentView;

        @BindView(R.id.voucher_item_image_retry_view)
        private View RetryView;

        /**
         * Path this holder last displayed; null while the holder serves as the add slot.
         */
        private String FilePath;

        public ViewHolder(@NonNull LayoutInflater pLayoutInflater, int pViewLayoutId) {
            super(pLayoutInflater, pViewLayoutId);
            // Every new holder starts with its loading view hidden.
            LoadingView.setVisibility(View.GONE);
        }

    }

}
