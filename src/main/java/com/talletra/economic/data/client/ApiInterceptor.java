/*
 * Retrofit request interceptor that appends the query parameters t and v to every request.
 */
package com.talletra.economic.data.client;

import android.text.TextUtils;

import retrofit.RequestInterceptor;

public class ApiInterceptor implements RequestInterceptor {
    private String mToken;

    public void setToken(String token) {
        this.mToken = token;
    }

    public ApiInterceptor(String token) {
        mToken = token;
    }

    @Override
    public void intercept(RequestFacade request) {
        // t carries the token and falls back to "android" when the token is null or empty; v is a
        // fixed value.
        request.addQueryParam("t",TextUtils.isEmpty(mToken)?"android":mToken);
        request.addQueryParam("v","1.9.8");
    }
}
