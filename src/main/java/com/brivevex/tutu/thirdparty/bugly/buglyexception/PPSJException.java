/*
 * A checked exception that holds only a message; subclasses such as RongCloudException name the
 * kind of failure.
 */
package com.brivevex.tutu.thirdparty.bugly.buglyexception;

/**
 * Base of the app's own exceptions that are reported to Bugly, so reports can be told apart from
 * crashes by their type.
 */
public class PPSJException extends Exception {

    public PPSJException(String message) {
        super(message);
    }
}
