/*
 * Groups the MVP contracts for submitting order vouchers: a request id that tags the submit call,
 * a model that takes each image group as one string, a presenter that takes lists and can mark an
 * order sent, and an empty view.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.ArrayList;

public class VoucherConstract {
    interface RequestType {
        int SubmitVoucher = 0;
    }

    interface IModel extends IMvpModel {
        void submitVoucher(String deliveryOrder, String sampleOrder, String supplierId, String orderId);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void submitVoucher(ArrayList<String> deliveryOrder, ArrayList<String> sampleOrder, String supplierId, String orderId);

        void markSend(String orderId);
    }

    interface IView extends IMvpView {
    }
}
