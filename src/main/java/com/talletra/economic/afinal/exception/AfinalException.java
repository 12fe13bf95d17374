/*
 * Unchecked exception that the afinal code throws with a message only; a wrapped cause is not
 * kept.
 */
package com.talletra.economic.afinal.exception;

/**
 * afinal 异常基类
 */
public class AfinalException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AfinalException() {
        super();
    }

    public AfinalException(String msg) {
        super(msg);
    }
}
