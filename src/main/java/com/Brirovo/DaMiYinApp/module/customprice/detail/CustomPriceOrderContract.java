package com.Brirovo.DaMiYinApp.module.customprice.detail;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;

/**
 * Groups the MVP contracts for the custom-price order detail screen. The model sends requests, and
 * the presenter routes each reply to the view by its RequestType.
 */
public class CustomPriceOrderContract {


    /**
     * Each call is asynchronous. Its result comes back through the presenter's onSuccess/onError,
     * tagged with the matching RequestType, not as a return value.
     */
    interface IModel extends IMvpModel {
        /**
         * 获取报价单详情
         *
         * @param qId
         */
        void getCustomPriceOrderInfo(String qId);

        /**
         * 关闭报价单
         *
         * @param qId
         */
        void closeCustomPriceOrder(String qId);

        /**
         * 删除报价单
         *
         * @param qId
         */
        void deleteCustomPriceOrder(String qId);

        /**
         * 提交报价单
         *
         * @param qId
         * @param supplierId
         */
        void submitCustomPriceOrder(String qId, String supplierId);
    }


    /**
     * The presenter calls these only while the view is attached. Replies that arrive after detach
     * never reach the view.
     */
    interface IView extends IMvpView {
        /**
         * 报价单详情结果的回调
         *
         * @param data
         */
        void onRequestOrderInfoResult(CustomPriceOrderDataBean data);

        /**
         * 提交报价单结果的回调
         * 提交失败时，orderDetail的值可能为null
         *
         * @param orderDetail
         * @param resultMessage
         */
        void onSubmitOrderResult(DiscussPriceOrderedDataBean orderDetail, String resultMessage);
    }

    /**
     * The presenter's confirmCustomPriceDiscuss sends the same request as
     * submitCustomPriceDiscuss, with price, number and price_array all null.
     */
    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * 查询报价单详情(自定义报价)
         *
         * @param qId
         */
        void getCustomPriceOrderInfo(String qId);

        /**
         * 关闭报价单
         *
         * @param qId
         */
        void closeCustomPriceOrder(String qId);

        /**
         * 删除报价单
         *
         * @param qId
         */
        void deleteCustomPriceOrder(String qId);

        /**
         * 提交报价单(发起方)
         *
         * @param qId
         * @param supplierId
         */
        void submitCustomPriceOrder(String qId, String supplierId);


        /**
         * 查询商家报价单 - 确定报价
         *
         * @param qId 当前订单id
         */
        void submitCustomPriceDiscuss(String qId, String price, String number, String price_array);

        /**
         * 根据报价id查询商家报价单 - 确定报价
         *
         * @param qId 当前订单id
         */
        void confirmCustomPriceDiscuss(String qId);

        /**
         * 根据报价id查询商家报价单 - 取消报价
         *
         * @param qId 当前订单id
         */
        void cancelCustomPriceDiscuss(String qId);
    }

    /**
     * Values must stay distinct. The presenter also gets replies from DiscussPriceWebService and
     * tells all replies apart only by this code.
     */
    public interface RequestType {
        int GetCustomPriceOrderInfo = 0;     //获取报价单详情
        int SubmitCustomPriceOrder = 10;        //提交报价单-->邀请供应商报价
        int SubmitDiscussPrice = 11;        //确定报价
        int CancelDiscussPrice = 12;        //查询商家报价单-取消报价
        int DeleteCustomPriceOrder = 13;    //删除报价单
        int CloseCustomPriceOrder = 100;    //关闭报价单
    }
}
