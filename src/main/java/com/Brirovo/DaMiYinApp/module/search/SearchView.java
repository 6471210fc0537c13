/*
 * Empty interface binding BasePresenter2 to DiscussPricePresenter; DiscussPriceSubmitView
 * implements it.
 */
package com.Brirovo.DaMiYinApp.module.search;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;

interface SearchView extends BasePresenter2<DiscussPricePresenter> {
}
