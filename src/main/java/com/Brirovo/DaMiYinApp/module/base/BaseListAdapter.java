/*
 * Adapts an internal list to a BaseAdapter so subclasses write only row creation and binding.
 * getView inflates a row once through onCreateViewHolder, keeps the holder in the row's tag, and
 * reuses it for recycled rows, so onBindViewHolder runs for every position while inflation happens
 * only for new rows. initDatas replaces the data, addDatas appends it and clear empties it, and
 * each one notifies the list widget afterwards.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @function Android 开发避免重复进行BaseAdapter的COPY和paste操作
 **/
public abstract class BaseListAdapter<E, VH extends BaseListAdapter.BaseViewHolder> extends BaseAdapter{

    /**
     * Owned by the adapter: addDatas copies the caller's elements in with addAll, so later changes
     * to the caller's list do not show here until data is added again.
     */
    protected final ArrayList<E> mDataBeans = new ArrayList<>();
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    /**
     * With this constructor mContext and mLayoutInflater stay null, so onCreateViewHolder receives
     * a null inflater unless the subclass assigns one.
     */
    public BaseListAdapter() {
    }

    public BaseListAdapter(@NonNull Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public E getItem(int position) {
        // Out-of-range positions, as judged by ListUtils.isValidIndex, give null, which is why
        // onBindViewHolder's data is marked Nullable.
        return ListUtils.isValidIndex(mDataBeans, position) ? mDataBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    /**
     * 行视图复用，ViewHolder 保存在行视图的 tag 中
     */
    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // Only new rows create a holder, and storing it in the tag lets a recycled row hand the
        // same holder back without inflating again.
        if (convertView == null) {
            holder = onCreateViewHolder(mLayoutInflater);
            convertView = holder.getContentView();
            convertView.setTag(holder);
        } else {
            // This unchecked cast assumes every recycled view passed in was created by this
            // adapter and tagged with its holder.
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, getItem(position), position);
        return convertView;
    }

    /**
     * 不重写 getView 的子类须重写它
     */
    protected VH onCreateViewHolder(LayoutInflater inflater) {
        throw new UnsupportedOperationException("onCreateViewHolder");
    }

    protected void onBindViewHolder(@NonNull VH holder, @Nullable E data, int position) {
    }

    /**
     * 初始化设置数据
     */
    public void initDatas(List<E> dataBeans) {
        // Clearing does not notify by itself, because addDatas notifies once afterwards, even when
        // the new list is null or empty, leaving the adapter empty.
        this.mDataBeans.clear();
        addDatas(dataBeans);
    }

    /**
     * 清空数据
     */
    public void clear() {
        mDataBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addDatas(List<E> dataBeans) {
        if (!ListUtils.isEmpty(dataBeans)) {
            this.mDataBeans.addAll(dataBeans);
        }
        // Notifies even when nothing was added.
        notifyDataSetChanged();
    }

    /**
     * 按布局创建行视图，并绑定 @BindView 标注的字段
     */
    public static class BaseViewHolder extends BaseViewAdapter.ViewHolder {
        public BaseViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
