/*
 * Codes of the agreement and rule documents, held as strings; the supplier and withdrawal codes
 * equal the int tags AgreementService uses.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

public interface AgreementType {
    /// 平台服务协议
    String PlatformServerProtocol = "1";
    /// 推广员申请协议
    String PlatformPromotionProtocol = "2";
    /// 平台推广规则
    String PlatformPromotionRule = "3";
    /// 供应商入驻协议
    String SupplierJoinProtocol = "4";
    /// 提现规则
    String WithdrawRule = "5";
    /// 活动规则
    String ActivityDescription = "6";
}
