package com.talvetor.talriro.common.pay;

/**
 * 收银台工厂
 */
public class CashierFactory {

}
