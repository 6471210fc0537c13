/*
 * Backs a grid of images with a trailing add tile until maxCount entries exist. For each position,
 * getView chooses between the add tile and an image and routes clicks to a StateListener: onCancel
 * for the add tile, onItemSelected for an image and onItemDeselected for delete. For http entries,
 * loadImage also starts an ImageDownloadTask. That task fetches the original file through Glide in
 * the background and then, on the main thread, swaps the list entry for the local file path, or
 * removes the entry and redraws the grid when no file comes back. The path list is shared by
 * reference between the caller, the adapter and its tasks.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.StateListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private ArrayList<String> imagePaths; // 图片的uri集合
    private Context context;
    private int maxCount;
    private StateListener listener;

    /**
     * 构造器
     *
     * @param context    上下文
     * @param imagePaths 要显示的图片的uri集合(注意：传递过来的时候必须是new ArrayList<String>()，否则在删除的时候集合对应不了，得不到期望的效果)
     * @param maxCount   集合允许存放的最大图片数量
     */
    public ImageGridAdapter(Context context, ArrayList<String> imagePaths, int maxCount) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.maxCount = maxCount;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // When the list is full the count is capped at maxCount, so entries beyond maxCount are
        // not shown; e.g. maxCount 6 with 4 paths gives 5 cells, and with 6 or more it gives 6.
        if (imagePaths.size() < maxCount) {
            return imagePaths.size() + 1;
        } else
            return maxCount;
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder相当于一个容器，里面装了每个维度的控件，就可以直接找到并更新它们的值
        ViewHolder holder;
        if (convertView != null)
            holder = (ViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.itme_gridview, null, false);
            holder = new ViewHolder();
            holder.sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.sdvItemShowImg);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDeleteImg);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.ivItemAdd);
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.addText = (TextView) convertView.findViewById(R.id.te_ivItemAdd);
            //添加图片
            holder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logError("Test", "会员登陆=");
                    // The listener is called without a null check, so setListener must run before
                    // clicks; the add tile reports through onCancel.
                    listener.onCancel();
                }
            });
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rlItemShow);
            convertView.setTag(holder);
        }

        // Both areas are reset because a recycled view may still show the add tile or an image
        // from another position.
        holder.addLayout.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.GONE);

        // 表明还未达最大图片显示数量(传过来的数据集合和最大显示数量比较)
        if (imagePaths.size() < maxCount) {
            // 是否到达集合大小，达到就不显示添加图片了
            if (position == getCount() - 1) {
                // The add tile's position equals the image count; e.g. maxCount 6 with 2 images
                // shows "最多可添加2/6张" at position 2.
                holder.addLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.addText.setText("最多可添加" + maxCount + "张");
                } else {
                    holder.addText.setText("最多可添加" + position + "/" + maxCount + "张");
                }
            } else if (getCount() > 1) {
                loadImage(position, holder);
            }
        } else {
            loadImage(position, holder);
        }


        // 显示imageview 点击显示大图
        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(position);
                Logger.logError("Test", "****=");
            }
        });


        // 删除图片
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDeselected(position);
            }
        });


        return convertView;

    }


    private void loadImage(int position, ViewHolder holder) {
        holder.addLayout.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.VISIBLE);
        final String url = imagePaths.get(position);
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Glide.with(MyApplication.getContext()).load(url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.icon_default_gray)
                    .into(holder.sdvImage);

            // A task starts on every bind of an http entry; after one succeeds the entry holds a
            // file path, so later binds take the local branch instead.
            new ImageDownloadTask(context, position, holder.sdvImage).execute(url);

        } else if (!TextUtils.isEmpty(url)) {
            Glide.with(MyApplication.getContext()).load(Uri.parse("file://" + url)).centerCrop().placeholder(R.mipmap.icon_default_gray).into(holder.sdvImage);
        }

    }


    class ViewHolder {
        SimpleDraweeView sdvImage;
        LinearLayout addLayout;
        TextView addText;
        RelativeLayout imageLayout;
        ImageView deleteButton;
    }

    /*
     * 网图下载
     */
    class ImageDownloadTask extends AsyncTask<String, Void, File> {
        /**
         * The context is held weakly so a pending download does not keep it alive; if it has been
         * collected, the task ends with no file.
         */
        private final WeakReference<Context> contextRef;
        private ImageView imageView;
        private int position;
        private String lastUrl;

        public ImageDownloadTask(Context context, int position, ImageView imageView) {
            this.contextRef = new WeakReference<Context>(context);
            this.position = position;
            this.imageView = imageView;
        }

        @Override
        protected File doInBackground(String... params) {

            return downloadImage(params);

        }

        protected File downloadImage(String... params) {
            // lastUrl is set before the context check so that a null result can still find and
            // remove the entry.
            lastUrl = params[0];
            final Context context = contextRef.get();
            if (context == null) {
                return null;
            }

            final String url = params[0];
            lastUrl = url;
            File file;

            try {
                // downloadOnly(...).get() blocks until Glide has the file at its original size,
                // which is why this runs in doInBackground; any exception becomes a null result.
                file = Glide.with(contextRef.get()).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                Logger.logError("imagetest", "start-----" + "position:" + position + ",,,,,," + url + "==>>" + file.getPath());

                return file;
            } catch (Exception e) {
                return null;
            }
        }

        /*
         * (non Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(File file) {
            // onPostExecute runs on the main thread, so the list is changed on the same thread
            // that getView reads it from.
            onImageDownloaded(file);
        }

        protected void onImageDownloaded(File file) {
            // set the file path
            if (file == null) {
                // The entry is looked up by its URL, since the list may have changed since the task started.
                int index = indexOfUrl();
                // A null file, from a failed download or a collected context, removes the entry
                // and redraws the grid so its tile disappears.
                if (index >= 0) {
                    imagePaths.remove(index);
                    ImageGridAdapter.this.notifyDataSetChanged();
                }
            } else {
                final String path = file.getPath();
                Logger.logError("imagetest", "end-----" + "position:" + position + ",,,,,," + lastUrl + "==>>" + path);
                int index = indexOfUrl();
                if (index >= 0) {
                    // On success the URL is replaced by the cached file path without
                    // notifyDataSetChanged; the tile keeps the image Glide already showed until
                    // the next redraw.
                    imagePaths.set(index, path);
                }
            }
        }

        private int indexOfUrl() {
            // The original position is used only if it still holds the same URL; otherwise the
            // first matching entry is searched for. E.g. a task started at position 2 whose
            // earlier neighbour was removed finds its URL at index 1. With duplicate URLs the
            // first match wins, and -1 means the URL is gone.
            if (ListUtils.isValidIndex(imagePaths, position) && TextUtils.equals(imagePaths.get(position), lastUrl)) {
                return position;
            }
            return lastUrl == null ? -1 : imagePaths.indexOf(lastUrl);
        }
    }

}
