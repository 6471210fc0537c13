/*
 * Contract tying the voucher presenter to VoucherView; it adds no methods.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;

interface VoucherPresenter extends BasePresenter2<VoucherView> {
}
