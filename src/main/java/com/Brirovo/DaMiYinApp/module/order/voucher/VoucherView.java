/*
 * View contract for the voucher screen; it adds nothing to BaseView.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import com.Brirovo.DaMiYinApp.module.base.BaseView;

interface VoucherView extends BaseView {
}
