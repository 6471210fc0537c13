/*
 * Two-pane screen: a pull-to-refresh category list beside a grid of the selected category's goods,
 * with an optional edit mode for adding goods to or removing them from a category. initData2
 * builds both adapters and asks the presenter for categories. showCategories then picks a category
 * and requests its goods, and showGoods fills the grid. After an add or remove completes,
 * setLoadComplete reloads the current category's goods without a loading indicator. goodsAdapter's
 * category id is the shared state that refreshes, edits and reloads all read.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.MarkerEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.main.home.HomeCategoryAdapter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 商品分类
 */
@BindEventBus
public class CategoryFragment extends BaseFragment implements HomeCategoryAdapter.CategoryClickListener, CategoryContract.CategoryView {
    private CategoryAdapter categoryAdapter;
    /**
     * Also holds the current category id. "-1" is stored there when no categories came back, so
     * later goods requests send that id.
     */
    private HomeCategoryAdapter goodsAdapter;
    @BindView(R.id.category_list_view)
    private PullToRefreshListView categoryListView;
    @BindView(R.id.category_goods_list_view)
    private PullToRefreshGridView goodsGridView;
    /**
     * Read from the arguments in onCreate and passed to goodsAdapter in initData2.
     */
    private boolean isEditMode;
    /**
     * Category to preselect on the next category load. It is set from outside before loading and
     * cleared after one showCategories pass, whether or not it matched.
     */
    private String categoryId;
    /**
     * Set as soon as any add or remove is requested, even one that later fails, and checked on
     * detach to decide whether to post MarkerEvent.
     */
    private boolean goodsChanged;
    /**
     * Stays true until initData2 has created the adapters, so onHiddenChanged cannot reload
     * categories before then.
     */
    private boolean firstLoad = true;


    @Override
    protected BasePresenter2 createPresenter() {
        return createCategoryListPresenter();
    }

    /**
     * @param isEditMode 是否为编辑模式
     */
    public static CategoryFragment newInstance(boolean isEditMode) {
        CategoryFragment categoryFragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit_category", isEditMode);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    /**
     * Overridable factory; its CategoryListPresenter return type keeps every cast of mPresenter in
     * this class valid.
     */
    protected CategoryListPresenter createCategoryListPresenter() {
        return new CategoryListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isEditMode = getArguments().getBoolean("is_edit_category");
        }
    }

    /**
     * Both lists refresh only by pulling from the top. A category pull reloads categories, and a
     * goods pull reloads whatever category goodsAdapter currently holds, with the loading
     * indicator shown.
     */
    @Override
    protected void initView() {
        // 分类列表
        categoryListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        categoryListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ((CategoryListPresenter) mPresenter).loadCategories();
            }
        });
        // 商品列表
        goodsGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        goodsGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                ((CategoryListPresenter) mPresenter).loadGoodsByCategory(goodsAdapter.getCategoryId(), true);
            }
        });
        setEmptyTextRes(R.string.there_are_no_products_in_this_category);
    }

    /**
     * A login change rebuilds the listeners, replaces both adapters and reloads categories. The
     * new CategoryAdapter starts at position 0, so the selection resets to the first row.
     */
    @Override
    public void onLoginStatusChanged(boolean status) {
        super.onLoginStatusChanged(status);
        initView();
        initData2();
    }

    @Override
    protected void initData2() {
        categoryAdapter = new CategoryAdapter(mContext);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header as position 0, so tapped positions
                // are shifted by one: position 1 maps to data index 0.
                int itemPosition = position - 1;
                categoryAdapter.setSelectedPosition(itemPosition);
                CategoryInfoDataBean categoryInfoDataBean = categoryAdapter.getItem(itemPosition);
                // When getItem returns null, the highlight has already moved but no goods are
                // requested.
                if (categoryInfoDataBean != null) {
                    goodsAdapter.setCategoryId(categoryInfoDataBean.getCategoryId());
                    ((CategoryListPresenter) mPresenter).loadGoodsByCategory(categoryInfoDataBean.getCategoryId(), true);
                }
            }
        });
        goodsAdapter = new HomeCategoryAdapter(mContext);
        goodsAdapter.setListener(this);
        goodsAdapter.setEditMode(isEditMode);
        goodsGridView.setAdapter(goodsAdapter);
        firstLoad = false;
        ((CategoryListPresenter) mPresenter).loadCategories();
    }

    @Override
    public void showCategories(List<CategoryInfoDataBean> categories) {
        if (ListUtils.isEmpty(categories)) {
            setNoOrderVisible(true);
            categoryAdapter.clear();
            goodsAdapter.setCategoryId("-1");
        } else {
            setNoOrderVisible(false);
            categoryAdapter.replaceAll(categories);
            // A preset categoryId takes precedence once. It is looked up by id and then cleared.
            // If found, that row is selected and its goods loaded; if not, the normal selection
            // rules below apply.
            if (!TextUtils.isEmpty(categoryId)) {
                int index = -1;
                String tempId = categoryId; // 不能用categoryId了，categoryId解析一次后就销毁了
                for (int i = 0; i < categories.size(); i++) {
                    CategoryInfoDataBean categoryInfoDataBean = categories.get(i);
                    if (categoryId.equals(categoryInfoDataBean.getCategoryId())) {
                        index = i;
                        break;
                    }
                }
                categoryId = "";
                if (index >= 0) {
                    categoryAdapter.setSelectedPosition(index);
                    goodsAdapter.setCategoryId(tempId);
                    ((CategoryListPresenter) mPresenter).loadGoodsByCategory(tempId, true);
                    return;
                }
            }
            // If the list shrank below the saved selection, fall back to the first row: selection
            // 5 with 3 categories resets to 0. Otherwise the same index is kept, which after a
            // reload may point to a different category.
            if (categoryAdapter.getSelectedPosition() >= categories.size()) {
                categoryAdapter.setSelectedPosition(0);
                CategoryInfoDataBean categoryInfoDataBean = categoryAdapter.getItem(0);
                if (categoryInfoDataBean != null) {
                    goodsAdapter.setCategoryId(categoryInfoDataBean.getCategoryId());
                    ((CategoryListPresenter) mPresenter).loadGoodsByCategory(categoryInfoDataBean.getCategoryId(), true);
                }
            } else {
                String selectedCategoryId = categories.get(categoryAdapter.getSelectedPosition())
                        .getCategoryId();
                goodsAdapter.setCategoryId(selectedCategoryId);
                ((CategoryListPresenter) mPresenter).loadGoodsByCategory(selectedCategoryId, true);
            }
        }
    }

    /**
     * Takes effect only at the next showCategories, so it has to be set before categories load, as
     * CategoryListActivity does before showing the fragment.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void showGoods(List<OfferPriceGoodsBean> goods) {
        if (ListUtils.isEmpty(goods)) {
            setNoOrderVisible(true);
            goodsAdapter.clear();
        } else {
            setNoOrderVisible(false);
            goodsAdapter.replaceAll(goods);
        }
    }

    @Override
    public void onOpenCategory(String childCateId) {

    }

    @Override
    public void onAdd(OfferPriceGoodsBean goodsBean) {
        goodsChanged = true;
        ((CategoryListPresenter) mPresenter).enableGoodsInCategory(goodsBean.getGoodsId(), goodsAdapter.getCategoryId());
    }

    @Override
    public void onRemove(OfferPriceGoodsBean goodsBean) {
        goodsChanged = true;
        ((CategoryListPresenter) mPresenter).disableGoodsInCategory(goodsBean.getGoodsId(), goodsAdapter.getCategoryId());
    }

    @Override
    public void setLoadComplete(int which, boolean isEmpty) {
        super.setLoadComplete(which, isEmpty);
        goodsGridView.post(new Runnable() {
            @Override
            public void run() {
                if (goodsGridView != null) {
                    goodsGridView.onRefreshComplete();
                }
            }
        });
        categoryListView.post(new Runnable() {
            @Override
            public void run() {
                if (categoryListView != null) {
                    categoryListView.onRefreshComplete();
                }
            }
        });

        // 2 and 3 match CategoryDataModel's add and remove request codes, so the grid is reloaded
        // quietly after each edit.
        if (which == 2 || which == 3) {
            ((CategoryListPresenter) mPresenter).loadGoodsByCategory(goodsAdapter.getCategoryId(), false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (goodsChanged) {
            EventBus.getDefault().post(new MarkerEvent());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!firstLoad) {
                ((CategoryListPresenter) mPresenter).loadCategories();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }
}
