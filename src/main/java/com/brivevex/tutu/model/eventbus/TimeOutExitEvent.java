package com.brivevex.tutu.model.eventbus;

/**
 * token 过期回调
 */
public class TimeOutExitEvent extends EventObj {

}
