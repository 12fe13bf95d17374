/*
 * Reports transfer progress as total and current counts, plus an uploading flag.
 */
package com.talletra.economic.afinal.http.entityhandler;

/**
 * 远程映射回调接口
 *
 */
public interface EntityCallBack {

    void callBack(long count, long current, boolean isUploading);
}
