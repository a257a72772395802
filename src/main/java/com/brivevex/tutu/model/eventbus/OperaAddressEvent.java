/*
 * Carries an address operation kind together with the affected RecieverAddress, so one event type
 * can signal adding, updating or deleting shipping addresses. Unlike the marker events, it
 * implements Serializable directly instead of extending EventObj.
 */
package com.brivevex.tutu.model.eventbus;

import com.brivevex.tutu.model.RecieverAddress;

import java.io.Serializable;

/**
 * 实现收货地址的选择
 */
public class OperaAddressEvent implements Serializable {
    /**
     * Subscribers branch on this value. The address is stored as passed to the constructor or
     * setter, with no null check.
     */
    private OperaAddressAction action;
    private RecieverAddress recieverAddress;

    public OperaAddressEvent(OperaAddressAction action, RecieverAddress recieverAddress) {
        this.action = action;
        this.recieverAddress = recieverAddress;
    }

    public OperaAddressAction getAction() {
        return action;
    }

    public void setAction(OperaAddressAction action) {
        this.action = action;
    }

    public RecieverAddress getRecieverAddress() {
        return recieverAddress;
    }

    public void setRecieverAddress(RecieverAddress recieverAddress) {
        this.recieverAddress = recieverAddress;
    }

    /**
     * 操作地址所对应的内容枚举
     */
    public enum OperaAddressAction{
        UPDATE_DEAL_DETAIL_ADDRESS_EXIT,//跟新交易详情id存在
        UPDATE_DEAL_DETAIL_ADDRESS_NOEXIST,//更新交易详情id不存在
        DELETE_SHIPPING_ADDRESS,//删除收货地址id存在
        DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL,  //删除地址列表中某一项ID等于交易详情中Id
        ADD_SHIPPING_ADDRESS,//添加收货地址
        UPDATE_SHIPPING_ADDRESS;//修改收货地址
    }
}
