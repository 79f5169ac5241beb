package com.solridor.studentapp.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solridor.android.service.ServiceCall;
import com.solridor.studentapp.R;
import com.solridor.studentapp.service.interfaces.Service;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API client: one Retrofit over OkHttp at the base URL that R.string.api_base_url sets. Every
 * request is headed by HeaderInterceptor, also when TokenAuthenticator sends it again, and
 * callbacks arrive on the main thread.
 */
public class ServiceFactory {
    private final Service service;

    public ServiceFactory(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HeaderInterceptor())
                .authenticator(new TokenAuthenticator(this))
                .build();
        Handler mainThread = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .callbackExecutor(mainThread::post)
                .addCallAdapterFactory(new ServiceCall.Factory())
                .addConverterFactory(new ServiceCall.EntityConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    public Service getService() {
        return service;
    }
}
