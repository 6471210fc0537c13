/*
 * View contract for the pay password screen, adding nothing to BaseView.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import com.Brirovo.DaMiYinApp.module.base.BaseView;

interface VerifyPasswordView extends BaseView{

}
