/*
 * Marker event with no fields, told apart only by its type.
 */
package com.brivevex.tutu.model.eventbus;

public class OrderCommentEvent extends EventObj {
    //订单评论回调事件
}
