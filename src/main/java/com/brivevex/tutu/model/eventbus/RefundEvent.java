package com.brivevex.tutu.model.eventbus;

/**
 * Carries no data; subscribers match on this type alone.
 */
public class RefundEvent extends EventObj {
    //退款  传递事件

}
