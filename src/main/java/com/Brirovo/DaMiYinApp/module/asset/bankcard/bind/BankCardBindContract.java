/*
 * Declares the view and presenter pair for binding a bank card. BindPresenter methods start
 * requests, and BindView2 callbacks carry the replies back: a check result with its message, an
 * OCR result, an order id from signing, or an error message.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.OcrBankCardInfoResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class BankCardBindContract {

    interface BindView2 extends BaseView {

        /**
         * 校验结果
         * @param cardInfo 卡信息
         */
        void onCheckResult(BankCardCheckInfoBean cardInfo,String message);

        /**
         * 识别结果
         * @param ocrBean 识别结果
         */
        void onOcrResult(OcrBankCardInfoResult ocrBean);

        /**
         * 获取huifu单号
         * @param orderId 单号
         */
        void onHuifuOrderId(String orderId);

        /**
         * 出现错误
         */
        void onError(String message);
    }

    interface BindPresenter extends BasePresenter2<BindView2>{

        /**
         * The presenter fills in the payment-way argument itself, so the view passes only the card
         * bean, isPublic and org.
         */
        void checkAccount(BankCardDataBean beanInfo, int isPublic, int org);

        void confirmSign(BankCardDataBean beanInfo);

        void sign(BankCardDataBean beanInfo);

        /**
         * org is forwarded to BankCardRequest.saveCard, where a negative value leaves card_froms
         * out.
         */
        void saveCard(BankCardDataBean beanInfo, int org);

        void recognizeBankCard(String picturePath);

    }
}
