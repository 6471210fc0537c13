/*
 * Drives the voucher submission screen. getaAlipayAccount asks the service for account
 * information, and onSuccess passes the first Alipay account to the view. rechargeSubmission first
 * shrinks each attached payment image on a background thread and writes the compressed files back
 * into the caller's map. Only after that does it post the map through the service. Submission
 * replies come back keyed by the payment method code and end in a toast.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class SubmitRechargeVoucherPresenter extends BasePresenter<SubmitRechargeVoucherContract.IView> implements SubmitRechargeVoucherContract.IPresenter {

    private SubmitRechargeVoucherService mService;

    /**
     * Created on the first submission and reused afterwards. It needs the bound activity, so the
     * view must be attached at that point.
     */
    private Compressor compressor;

    public SubmitRechargeVoucherPresenter() {
        mService = new SubmitRechargeVoucherService(this);
    }

    @Override
    public void getaAlipayAccount() {
        setNeedShowLoading(true);
        mService.getaAlipayAccount();
    }

    @Override
    public void rechargeSubmission(final Map<String,Object>params,  final int type) {
        setNeedShowLoading(true);
        // Loading is shown before compression starts, so the wait covers both compression and the
        // request.
        getView().showGlobalLoadingView();
        if (compressor == null) {
            compressor = new Compressor(getView().getBindActivity());
            // Images are capped at 1080 by 1920 and written as JPEG into the app's cache
            // directory.
            compressor.setMaxWidth(1080)
                    .setMaxHeight(1920)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(AppParams.context.getCacheDir().getAbsolutePath());
        }
        // Keys beginning with paymentfile are read as File values; all other parameters pass
        // through untouched.
        Observable.fromIterable(params.keySet())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !TextUtils.isEmpty(s) && s.startsWith("paymentfile");
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String pS) throws Exception {
                        // This runs on an io thread. If compression throws or yields no file, the
                        // original File stays in the map and the uncompressed image is submitted.
                        File	file=(File) params.get(pS);
                        File newFile = null;
                        try {
                            newFile = compressor.compressToFile(file);
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                        }

                        if (null != newFile && newFile.exists()) {
                            params.put(pS, newFile);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                        // doFinally fires after the stream completes or fails, on the main thread
                        // because of observeOn. The request is therefore posted once, even when
                        // there are no image keys.
                        mService.rechargeSubmission(params,type);
                    }
                })
                .subscribe();

    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (!isViewAttached()) {
            return;
        }
        switch (requestType) {
            case SubmitRechargeVoucherContract.RequestType.GetaAlipayAccount:

                // Only the first card flagged as Alipay reaches the view; if none is flagged, the
                // view receives nothing.
                if (result instanceof BankCardInformationResult) {
                    BankCardInformationResult bankCardInformationResult = (BankCardInformationResult) result;
                    ArrayList<BankCardInformationBean> info = bankCardInformationResult.getBankCardInformationBean();
                    for (int i = 0; i < info.size(); i++) {
                        BankCardInformationBean bankCard = info.get(i);
                        boolean alipay = bankCard.IsAlipay();
                        if (alipay) {
                            getView().initializeBankCardInformation(bankCard);
                            return;
                        }
                    }

                }
                break;

            case SubmitRechargeVoucherContract.RequestType.Alipay:
            case SubmitRechargeVoucherContract.RequestType.POSMachine:
                // Submission replies only surface the server message; other result classes are
                // ignored.
                if(result instanceof CommonServerResult){
                    showToast(result.getMessage());
                }
                break;

        }

    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // Only submission failures raise a toast here; a failed account lookup shows nothing from
        // this presenter.
        switch (requestType) {
            case SubmitRechargeVoucherContract.RequestType.Alipay:
            case SubmitRechargeVoucherContract.RequestType.POSMachine:
                if(result != null) showToast(result.getMessage());
                break;
        }
    }
}
