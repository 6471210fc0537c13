/*
 * Screen that hosts a CategoryFragment outside edit mode and can open it on a given category.
 * startWithCategoryId puts the id in the launch intent, and readFromBundle reads it back. initView
 * then hands it to the fragment before showing it, so the fragment preselects that category when
 * categories first load.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

/**
 * 商品分类列表页
 */
public class CategoryListActivity extends BaseActivity {

    private static final String IN_EXTRA_CATEGORY = "show_category_id";
    private String categoryId;
    private CategoryFragment categoryFragment;

    public static void start(Context context) {
        startWithCategoryId(context, null);
    }

    public static void startWithCategoryId(Context context, String categoryId) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        // A null or empty id adds no extra, which is how start(context) opens on the default
        // first-row selection.
        if (!TextUtils.isEmpty(categoryId)) {
            intent.putExtra(IN_EXTRA_CATEGORY, categoryId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        if (bundle != null) {
            if (bundle.containsKey(IN_EXTRA_CATEGORY)) {
                categoryId = bundle.getString(IN_EXTRA_CATEGORY);
            }
        }
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.goods_category);
        // Passing false opens the fragment outside edit mode.
        categoryFragment = CategoryFragment.newInstance(false);
        if (!TextUtils.isEmpty(categoryId)) {
            categoryFragment.setCategoryId(categoryId);
        }
        showFragmentInContainer(categoryFragment, R.id.category_edit_fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_edit_layout;
    }
}
