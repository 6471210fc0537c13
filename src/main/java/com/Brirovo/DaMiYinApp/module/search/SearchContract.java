/*
 * Declares the search screen's MVP contract, whose presenter submits a price discussion from a
 * caller-built parameter map.
 */
package com.Brirovo.DaMiYinApp.module.search;

import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.Map;

public class SearchContract {

    interface IView extends IMvpView {

    }

    interface IPresenter extends IMvpPresenter<IView> {

        void submitDiscussPrice(Map<String, Object> params);
    }
}
