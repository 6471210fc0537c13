/*
 * Presenter contract for the pay password screen, adding nothing to BasePresenter2.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;

interface VerifyPasswordPresenter extends BasePresenter2<VerifyPasswordView> {

}
