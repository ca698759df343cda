// Stand-in for com.facebook.stetho.okhttp3.StethoInterceptor (Stetho, not served here). Stetho shows
// network traffic in a desktop debugger; with no debugger here the interceptor passes requests on.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
