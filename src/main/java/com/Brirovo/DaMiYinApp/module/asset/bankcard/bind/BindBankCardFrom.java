/*
 * Integer codes for the screen that opened the bind card flow, from 0 to 5. Value is a
 * source-retained IntDef, so lint can flag ints outside these six, but nothing checks them at
 * runtime.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface  BindBankCardFrom {
	/**
	 * 从银行卡列表
	 */
	int BankCardList = 0;
	/**
	 * 从银行卡详情
	 */
	int BankCardDetail = 1;
	/**
	 * 从结算中心页面
	 */
	int SettlementCenter = 2;
	/**
	 * 从银行卡充值页面
	 */
	int BankCardCharge = 3;
	/**
	 * 余额提现
	 */
	int BalanceWithdrawal = 4;
	/**
	 * 设置提现
	 */
	int SettingWithdrawal = 5;

	/**
	 * 来源取值
	 */
	@IntDef({BankCardList, BankCardDetail, SettlementCenter, BankCardCharge, BalanceWithdrawal, SettingWithdrawal})
	@Retention(RetentionPolicy.SOURCE)
	@interface Value {

	}

}
