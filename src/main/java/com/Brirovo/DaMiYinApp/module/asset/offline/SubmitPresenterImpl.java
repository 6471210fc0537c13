/*
 * Presents the offline recharge voucher screen. loadAccountInfo fetches the collection accounts.
 * submitVoucher first compresses each voucher image in the shared form map on an IO thread,
 * swapping each compressed file in place of its original, and then sends the form through
 * VoucherModel. Responses come back tagged with a request code. GetaAlipayAccount shows the first
 * Alipay account. The Alipay and POSMachine codes mark submissions, whose server message is shown
 * in a toast.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

import id.zelory.compressor.Compressor;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class SubmitPresenterImpl extends BasePresenter<SubmitContract.View2> implements SubmitContract.Presenter {
    private VoucherModel model;
    /**
     * Created on the first submit and then reused for later submits.
     */
    private Compressor compressor;

    public SubmitPresenterImpl() {
        model = new VoucherModel(this);
    }

    public void loadAccountInfo() {
        setLoading(true);
        model.requestAccountInfo();
    }

    public void submitVoucher(final Map<String, Object> params, final int payMethod) {
        setLoading(true);
        getView().showEmptyState();
        // Needs an attached view, because the host activity is used to build the compressor.
        // Output is JPEG, scaled to fit 1080×1920, and written to the app cache directory.
        if (compressor == null) {
            compressor = new Compressor(getView().getHostActivity());
            compressor.setMaxWidth(1080)
                    .setMaxHeight(1920)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(AppConfig.context.getCacheDir().getAbsolutePath());
        }
        // 在后台线程压缩凭证图片，完成后在主线程提交
        Observable.fromIterable(params.keySet()).filter(new Predicate() {
            @Override
            public boolean test(Object o) throws Exception {
                return isPaymentFile((String) o);
            }

            public boolean isPaymentFile(String o) throws Exception {
                // Only keys such as paymentfile0 or paymentfile1, which the activity's checkParams
                // adds, hold voucher files. Every other form entry passes through untouched.
                return !TextUtils.isEmpty(o) && o.startsWith("paymentfile");
            }
        }).subscribeOn(Schedulers.io()).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                compressFile((String) o);
            }

            // Replaces the map value in place. If compression throws or yields no file, the
            // original file stays in the form, so a failed compression never blocks the submit.
            public void compressFile(String o) throws Exception {
                File file = (File) params.get(o);
                File compressedFile = null;
                try {
                    compressedFile = compressor.compressToFile(file);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                if (compressedFile != null && compressedFile.exists())
                    params.put(o, compressedFile);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs once the stream ends, after the main-thread hop, so the request is
                        // sent after every voucher file has been handled. It also runs when the
                        // stream errors.
                        model.requestSubmit(params, payMethod);
                    }
                }).subscribe();
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult data) {
        super.onSuccess(requestCode, data);
        if (!isViewAttached()) {
            return;
        }
        switch (requestCode) {
            // Scans the returned cards and shows the first one whose IsAlipay is true. If none
            // match, the view is left unchanged.
            case SubmitRechargeVoucherContract.RequestType.GetaAlipayAccount:// 账户信息
                if (data instanceof BankCardInformationResult) {
                    ArrayList<BankCardInformationBean> list = ((BankCardInformationResult) data).getBankCardInformationBean();
                    for (int i = 0; i < list.size(); i++) {
                        BankCardInformationBean bankCard = list.get(i);
                        if (bankCard.IsAlipay()) {
                            getView().showBankCard(bankCard);// 显示数据
                            break;
                        }
                    }
                }
                break;
            case SubmitRechargeVoucherContract.RequestType.Alipay:// 支付宝转账
            case SubmitRechargeVoucherContract.RequestType.POSMachine:// POS机刷卡提交
                // Submit requests are tagged with the payment method, so both methods share this
                // toast of the server's message.
                if (data instanceof CommonServerResult) {
                    showToast2(data.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult data) {
        super.onFailure(requestCode, data);
        // Only submit failures with a body get a toast; a failed account lookup falls back to the
        // base handling alone.
        if ((requestCode == SubmitRechargeVoucherContract.RequestType.Alipay || requestCode == SubmitRechargeVoucherContract.RequestType.POSMachine) && data != null) {
            showToast2(data.getMessage());
        }
    }

}
