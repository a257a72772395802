/*
 * A checked PPSJException subclass whose constructor only forwards the message.
 */
package com.brivevex.tutu.thirdparty.bugly.buglyexception;

/**
 * 融云初始化/连接失败
 */
public class RongCloudException extends PPSJException {

    public RongCloudException(String message) {
        super(message);
    }
}
