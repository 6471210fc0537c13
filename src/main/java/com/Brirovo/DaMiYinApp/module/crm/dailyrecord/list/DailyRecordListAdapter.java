/*
 * Renders daily record items as list rows showing subject, content, date, category, owner name, an
 * optional address, a comment count and a strip of image thumbnails. The framework calls
 * createViewHolder to inflate a typed holder and bindViewHolder to fill it; bindViewHolder casts
 * the generic holder and bean and passes them to bindItem, which sets the text views and then
 * hands the image list to addImages. addImages is static, so other screens can fill any
 * LinearLayout the same way: it rebuilds the strip from scratch, sizes every thumbnail from the
 * screen width, loads it with Glide and opens the host activity's image preview at the tapped
 * index.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DailyRecordListAdapter extends BaseViewAdapter {

    public DailyRecordListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        // bindViewHolder casts every holder back to DailyRecordViewHolder, so this factory and
        // createViewHolder3 must keep returning that type.
        return createViewHolder3(inflater);
    }

    @NonNull
    protected DailyRecordViewHolder createViewHolder3(LayoutInflater inflater) {
        return new DailyRecordViewHolder(inflater, R.layout.item_daily_record_list);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object bean, int position) {
        // The bean must be a DailyRecordListInfoDataBean or null, and the holder must come from
        // createViewHolder3; anything else throws ClassCastException here.
        bindItem((DailyRecordViewHolder) holder, (DailyRecordListInfoDataBean) bean, position);
    }

    protected void bindItem(@NonNull DailyRecordViewHolder holder, @Nullable DailyRecordListInfoDataBean item, int position) {
        // Clearing comes before the null check, so a recycled row never keeps thumbnails from its
        // previous item, even when the new item is null.
        holder.imagesLayout.removeAllViewsInLayout();
        if (item == null) {
            return;
        }
        holder.titleView.setText(item.getSubject());
        holder.contentView.setText(item.getContent());
        holder.dateView.setText(item.getUpdate_date());
        holder.typeView.setText(item.getCategory_id());
        // Expects every item to carry an owner; the owner's real name fills the client name view.
        holder.clientNameView.setText(item.getOwner().getRealname());
        // The address text is set even when the row is hidden, so a recycled row never shows the
        // previous item's address when it becomes visible.
        holder.addressView.setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
        holder.addressView.setText(item.getAddress());
        // Rows are recycled, so the line limit is set on both branches: work log entries are cut
        // to three lines and other entries get the limit lifted again.
        if (item.isWorkLog()) {
            holder.contentView.setMaxLines(3);
        } else {
            holder.contentView.setMaxLines(Integer.MAX_VALUE);
        }
        holder.imagesLayout.setVisibility(View.GONE);
        holder.commentView.setText("评论数:" + item.getCommentCount());

        // The adapter's context must be a BaseActivity, because the thumbnails open their preview
        // through it.
        addImages((BaseActivity) mContext, holder.imagesLayout, item.getImgaeList());


    }

    /**
     * Fills imagesLayout with one thumbnail per entry of imagesList, where each entry is a string
     * Glide can load; a null activity or a null or empty list leaves the layout hidden and empty.
     */
    public static void addImages(BaseActivity baseActivity, @NonNull LinearLayout imagesLayout, ArrayList<String> imagesList) {
        // Both reset steps run before any early return, so every exit path leaves the strip either
        // hidden and empty or rebuilt from this list alone.
        imagesLayout.removeAllViewsInLayout();
        imagesLayout.setVisibility(View.GONE);
        if (baseActivity == null) {
            return;
        }
        if (!ListUtils.isEmpty(imagesList)) {
            imagesLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        for (int i = 0; i < imagesList.size(); i++) {
            // The index is copied into a final local so each click listener keeps the index of its
            // own thumbnail.
            final int position = i;
            View view = LayoutInflater.from(baseActivity).inflate(R.layout.item_view_details1, null);
            imagesLayout.addView(view);
            ImageView iv = view.findViewById(R.id.image);

            int screenW, screenH;
            screenW = ScreenUtil.getScreenWidth(AppConfig.context);
            screenH = ScreenUtil.getScreenHeight(AppConfig.context);
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            // Thumbnails are a quarter of the screen width, with height at seven tenths of that in
            // integer math: a 1080-pixel-wide screen gives 270 by 189.
            lp.width = screenW / 4;
            lp.height = lp.width * 7 / 10;
            iv.setLayoutParams(lp);

            // Glide is given the application context, so these loads follow the application's
            // lifecycle rather than the activity's; the gray placeholder shows until the image
            // arrives, and centerCrop fills the fixed thumbnail size.
            Glide.with(MyApplication.getAppContext())
                    .load(imagesList.get(i))
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_gray)
                    .into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseActivity == null) {
                        return;
                    }
                    // The preview gets the whole list and starts at the tapped thumbnail, so
                    // tapping the third image opens at index 2.
                    baseActivity.showImagePreview(position, imagesList, null);
                }
            });
        }

    }

    /**
     * Fields are filled from the item layout through the BindView annotations; they are private,
     * but the enclosing adapter reads them directly as Java allows for nested classes.
     */
    static class DailyRecordViewHolder extends ViewHolder {
        @BindView(R.id.daily_record_title)
        private TextView titleView;  // 标题

        @BindView(R.id.communication_date)
        private TextView dateView;  // 时间

        @BindView(R.id.visit_address_view)
        private TextView addressView; //地址

        @BindView(R.id.daily_record_type)
        private TextView typeView;  //类型

        @BindView(R.id.daily_record_content)
        private TextView contentView;  // 内容

        @BindView(R.id.client_name)
        private TextView clientNameView;  // 客户名称

        /**
         * Container that addImages clears and refills with thumbnails.
         */
        @BindView(R.id.visit_pictures)
        private LinearLayout imagesLayout;

        @BindView(R.id.daily_record_item_comment)
        private TextView commentView;  // 评论

        public DailyRecordViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

}
