/*
 * Rebuilds each outgoing OkHttp request with a bearer Authorization header, added only when the
 * stored token has a nonempty access token, plus fixed JSON Content-Type and Accept headers;
 * header() replaces any existing value.
 */
package com.solridor.studentapp.service

import com.solridor.studentapp.config.AppConfig

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : com.solridor.android.service.HeaderInterceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        val token = AppConfig.getInstance().token
        if (token != null && !token.accessToken.isNullOrEmpty()) {
            requestBuilder.header("Authorization", "Bearer ${token.accessToken}")
        }
        requestBuilder.header("Content-Type", "application/json-patch+json")
        requestBuilder.header("Accept", "application/json")
        val request = requestBuilder.build()
        return chain.proceed(request)
    }

}
