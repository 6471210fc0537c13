/*
 * Empty marker interface that only narrows BaseView to a named view type.
 */
package com.Brirovo.DaMiYinApp.module.search;

import com.Brirovo.DaMiYinApp.module.base.BaseView;

interface DiscussPricePresenter extends BaseView {

}
