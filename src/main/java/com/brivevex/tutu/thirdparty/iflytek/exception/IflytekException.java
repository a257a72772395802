/*
 * Exception type for iFlytek speech errors that passes its custom message straight to
 * PPSJException.
 */
package com.brivevex.tutu.thirdparty.iflytek.exception;

import com.brivevex.tutu.thirdparty.bugly.buglyexception.PPSJException;

/**
 * 讯飞异常
 */
public class IflytekException extends PPSJException {

    public IflytekException(String customMsg) {
        super(customMsg);
    }
}
