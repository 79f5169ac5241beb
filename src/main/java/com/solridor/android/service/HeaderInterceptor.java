package com.solridor.android.service;

import okhttp3.Interceptor;

/**
 * Sets the headers of every request the API client sends.
 */
public interface HeaderInterceptor extends Interceptor {
}
