/*
 * Declares only a nested annotation, Values, kept at source level with no members.
 */
package com.Brirovo.DaMiYinApp.module.order;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 订单支付状态
 */
public interface OrderPaymentStatus  {

	@Retention(RetentionPolicy.SOURCE)
	@interface Values {
	}
}
