/*
 * An AfinalException subtype that adds no members; only its type tells it apart.
 */
package com.talletra.economic.afinal.exception;

/**
 * Http请求响应异常类
 *
 */
public class HttpException extends AfinalException {

    private static final long serialVersionUID = 1L;

}
