/*
 * getView asks resolveItemType for the row's kind, reuses the holder stored in a recycled view's
 * tag or creates one, and binds through either the section path or the item path. A hook left
 * unimplemented throws UnsupportedOperationException only when it is reached. For the top row, the
 * list view calls getPinnedHeaderState and configurePinnedHeader. The latter walks back through
 * the same types to find the row's section and passes both positions to updateSectionView, which
 * does nothing here.
 */
package com.Brirovo.DaMiYinApp.view.common.pinnedHeadList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带悬停分栏标题的列表适配器：数据中有分栏行（类型0）和普通行（类型1），
 * 列表顶部悬停的标题显示当前所在分栏
 * 子类实现 getItemType/onCreate.../onBind... 或 resolveItemType/create.../bind... 其中一组
 */
public abstract class BasePinnedHeaderAdapter<E, SVH extends BaseViewAdapter.ViewHolder, IVH extends BaseViewAdapter.ViewHolder>
        extends BaseAdapter implements IPinnedHeaderAdapter {
    protected static final int TYPE_SECTION = 0;
    protected static final int TYPE_ITEM = 1;

    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected final ArrayList<E> mDataBeans = new ArrayList<>();
    //同 mDataBeans
    protected final ArrayList<E> items = mDataBeans;

    public BasePinnedHeaderAdapter(@NonNull Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 替换全部数据
     */
    public void setItems(List<E> list) {
        // Reuses appendItems, so a null list empties the adapter and only one notifyDataSetChanged
        // is sent.
        mDataBeans.clear();
        appendItems(list);
    }

    /**
     * 追加数据
     */
    public void appendItems(List<E> list) {
        if (list != null) {
            mDataBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public E getItem(int position) {
        // Positions outside 0 to size - 1 give null instead of throwing.
        return position >= 0 && position < mDataBeans.size() ? mDataBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects getItemViewType to return a value from 0 to this count minus one, so
        // the type hooks must return only TYPE_SECTION or TYPE_ITEM.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveItemType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isSection = resolveItemType(position) == TYPE_SECTION;
        BaseViewAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = isSection ? createSectionViewHolder(mLayoutInflater) : createItemViewHolder(mLayoutInflater);
            convertView = holder.getContentView();
            convertView.setTag(holder);
        } else {
            // ListView hands back a recycled view only for the same view type, so the holder in
            // its tag matches isSection.
            holder = (BaseViewAdapter.ViewHolder) convertView.getTag();
        }
        E item = getItem(position);
        if (isSection) {
            // This unchecked cast holds only while the section path creates SVH holders and the
            // item path creates IVH holders.
            bindSectionView((SVH) holder, item, position);
        } else {
            bindItemView((IVH) holder, item, position);
        }
        return convertView;
    }

    /**
     * 0：分栏，1：普通行
     */
    protected int resolveItemType(int position) {
        return getItemType(position);
    }

    /**
     * The default throws, so a subclass must override either this or resolveItemType.
     */
    protected int getItemType(int position) {
        throw new UnsupportedOperationException("getItemType");
    }

    @NonNull
    protected SVH createSectionViewHolder(LayoutInflater layoutInflater) {
        return onCreateSectionViewHolder(layoutInflater);
    }

    @NonNull
    protected SVH onCreateSectionViewHolder(LayoutInflater inflater) {
        throw new UnsupportedOperationException("onCreateSectionViewHolder");
    }

    @NonNull
    protected IVH createItemViewHolder(LayoutInflater layoutInflater) {
        return onCreateItemViewHolder(layoutInflater);
    }

    @NonNull
    protected IVH onCreateItemViewHolder(LayoutInflater inflater) {
        throw new UnsupportedOperationException("onCreateItemViewHolder");
    }

    protected void bindSectionView(@NonNull SVH viewHolder, @NonNull E item, int index) {
        onBindSectionViewHolder(viewHolder, item, index);
    }

    protected void onBindSectionViewHolder(@NonNull SVH holder, @NonNull E data, int position) {
        throw new UnsupportedOperationException("onBindSectionViewHolder");
    }

    protected void bindItemView(@NonNull IVH viewHolder, @NonNull E item, int index) {
        onBindViewHolder(viewHolder, item, index);
    }

    protected void onBindViewHolder(@NonNull IVH holder, @NonNull E data, int position) {
        throw new UnsupportedOperationException("onBindViewHolder");
    }

    /**
     * position 所在分栏的位置，前面没有分栏时为 -1
     */
    protected int getSectionPosition(int position) {
        // Walks back from the position itself, so a section row is its own section: in [S, a, b,
        // S, c], position 2 gives 0 and position 3 gives 3.
        for (int i = position; i >= 0; i--) {
            if (resolveItemType(i) == TYPE_SECTION) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Negative positions, which occur while list header rows are on top, hide the pinned
        // header.
        if (position < 0 || position >= getCount()) {
            return PINNED_HEADER_GONE;
        }
        //下一行是新的分栏时，悬停标题被顶上去
        if (position + 1 < getCount() && resolveItemType(position + 1) == TYPE_SECTION) {
            // In [S, a, S, b], only position 1 is PUSHED_UP; positions 0, 2 and 3 (the last row)
            // are VISIBLE.
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // alpha is not passed on. updateSectionView receives the row position and its section
        // position, which is -1 when no section comes before it.
        updateSectionView(header, position, getSectionPosition(position));
    }

    /**
     * 更新悬停标题的内容
     */
    public void updateSectionView(View sectionView, int position, int sectionPosition) {
    }
}
