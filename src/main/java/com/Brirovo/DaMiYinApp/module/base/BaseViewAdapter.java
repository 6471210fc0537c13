/*
 * Android BaseAdapter base that keeps its items in a list and recycles rows through holder objects
 * stored as view tags. getView builds a holder via createViewHolder only when no recycled row is
 * offered, then always calls bindViewHolder with the item and position. Holders inflate their
 * layout in the constructor and fill fields annotated with BindView or KBindView by reflection, so
 * subclasses only declare annotated view fields. The list-changing methods notify the adapter
 * after each change.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ReflectUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewAdapter<E, VH extends BaseViewAdapter.ViewHolder> extends BaseAdapter {
    /**
     * Live backing list, also returned by getItems; changes made outside the methods below need a
     * notifyDataSetChanged call to show.
     */
    protected final ArrayList<E> mItems = new ArrayList<>();

    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    public BaseViewAdapter(@NonNull Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder(mLayoutInflater);
            convertView = viewHolder.getContentView();
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows carry the holder stored as their tag when they were created.
            viewHolder = (VH) convertView.getTag();
        }

        bindViewHolder(viewHolder, getItem(position), position);
        return convertView;
    }

    @Override
    public E getItem(int position) {
        // Out-of-range positions yield null, which is why bindViewHolder takes a nullable item.
        if (ListUtils.isValidIndex(mItems, position)) {
            return mItems.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    public void replaceAll(List<E> items) {
        mItems.clear();
        // A null or empty list leaves the adapter cleared, and it still notifies.
        addAll(items);
    }

    public void addAll(List<E> items) {
        if (!ListUtils.isEmpty(items)) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public ArrayList<E> getItems() {
        return mItems;
    }

    @NonNull
    protected abstract VH createViewHolder(LayoutInflater layoutInflater);

    protected abstract void bindViewHolder(@NonNull VH viewHolder, @Nullable E item, int position);


    public static abstract class ViewHolder {

        private View mContentView;

        /**
         * @param layoutInflater 传入的布局填充器
         * @param layoutResId    该ViewHolder的布局ID
         */
        public ViewHolder(@NonNull LayoutInflater layoutInflater, int layoutResId) {
            // A non-positive id skips inflation and binding, leaving getContentView returning
            // null.
            if (layoutResId <= 0) {
                return;
            }
            // Inflated with a null root, so the layout's own root layout parameters are not
            // applied against a parent.
            mContentView = layoutInflater.inflate(layoutResId, null);
            // 绑定该ViewHolder中的view
            bindAnnotatedViews(mContentView);
        }

        public View getContentView() {
            return mContentView;
        }

        /**
         * 根据该ViewHolder的类属性声明的ID绑定相应View
         */
        private void bindAnnotatedViews(View contentView) {
            if (null == contentView) {
                return;
            }
            // Walks the fields ReflectUtils reports for the runtime holder class, so annotated
            // fields declared in subclasses are bound.
            List<Field> allFields = ReflectUtils.getAllFields(this.getClass());
            for (Field field : allFields) {
                // BindView is checked first; a field carrying both annotations is bound once, from
                // BindView.
                if (field.isAnnotationPresent(BindView.class)) {
                    BindView annotation = field.getAnnotation(BindView.class);
                    int id;
                    // Ids of zero or less are skipped and the field keeps its value; an id missing
                    // from the layout assigns null, as findViewById returns null.
                    if ((id = annotation.value()) > 0) {
                        field.setAccessible(true);
                        try {
                            field.set(this, contentView.findViewById(id));
                        } catch (IllegalAccessException e) {
                            // A failed assignment is printed and the loop moves on to the next
                            // field.
                            e.printStackTrace();
                        }
                    }
                } else if (field.isAnnotationPresent(KBindView.class)) {
                    KBindView annotation = field.getAnnotation(KBindView.class);
                    int id;
                    if ((id = annotation.value()) > 0) {
                        field.setAccessible(true);
                        try {
                            field.set(this, contentView.findViewById(id));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
