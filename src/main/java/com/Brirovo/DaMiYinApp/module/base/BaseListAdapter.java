package com.Brirovo.DaMiYinApp.module.base;

import android.widget.BaseAdapter;

import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function Android 开发避免重复进行BaseAdapter的COPY和paste操作
 **/
public abstract class BaseListAdapter<E> extends BaseAdapter{

    private final List<E> mDataBeans = new ArrayList<>();

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public E getItem(int position) {
        return ArrayUtil.isGetSafe(mDataBeans, position) ? mDataBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 初始化设置数据
     */
    public void initDatas(List<E> dataBeans) {
        this.mDataBeans.clear();
        addDatas(dataBeans);
    }

    /**
     * 添加数据
     */
    public void addDatas(List<E> dataBeans) {
        if (!ArrayUtil.isEmpty(dataBeans)) {
            this.mDataBeans.addAll(dataBeans);
        }
        notifyDataSetChanged();
    }
}
