/*
 * Base class for bill records. It holds the int codes that mark which kind of bill a list shows.
 * Subclasses add their own amount fields, and no type field is stored here.
 */
package com.brivevex.tutu.model.purse;

/**
 * 账单基类
 */
public class BillBase {

    /**
     * The codes are not contiguous: 9, 11 and 12 are not assigned here.
     */
    public static final int TYPE_CHECKING_BILL = 1;//验货账单
    public static final int TYPE_WITHDRAW_BILL=2;  //提现账单
    public static final int TYPE_PRO_BILL = 3;//采购人账单
    public static final int TYPE_REFUND_BILL = 4;//退款账单
    public static final int TYPE_RETURN_BILL = 5;//套现账单
    public static final int TYPE_CONSUMPTION_BILL = 6;//惠来购消费账单
    public static final int TYPE_CONSUMPTION_RETURN_BILL = 7;//惠来购返还账单
    public static final int TYPE_HAITAO_SUBSIDY_BILL = 8;//海淘补贴账单
    public static final int TYPE_MILI_BILL = 10;//密粒账单
    public static final int TYPE_POINT_BILL = 13;//积分账单

}
