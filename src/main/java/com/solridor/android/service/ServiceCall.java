/*
 * Adapts Retrofit calls into ServiceCall, which reports each request's start and end to a
 * ServiceSecondaryEventHandler and its result to a ServiceCallback on the callback executor.
 * Factory is the call adapter that wraps the Retrofit Call behind each Service method returning
 * ServiceCall, and EntityConverterFactory turns response bodies into BaseEntity subclasses through
 * their loadJson. enqueue reads the error message of a failed response on the network thread, then
 * posts the handler and callback calls as one task, so didFinishCall comes before onSuccess or
 * onFailure on every path.
 */
package com.solridor.android.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solridor.android.entities.BaseEntity;
import com.solridor.android.utilities.JsonUtility;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A service call, sent with enqueue; its callback runs on Retrofit's callback executor. With retry
 * on (the default) a call that fails for want of a connection is sent once more before the
 * failure is reported.
 */
public class ServiceCall<T> {
    /**
     * The Retrofit call; as Retrofit lets each Call be sent only once, a retry goes out through a
     * clone of it.
     */
    private final Call<T> call;
    /**
     * Where results are delivered; Factory passes the Retrofit instance's callback executor, which
     * ServiceFactory sets to post on the main thread.
     */
    private final Executor callbackExecutor;
    /**
     * Read only when a failure arrives, not when enqueue runs, so it holds whatever was last set
     * by then.
     */
    private boolean retry = true;

    ServiceCall(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    /**
     * Returns this so it chains between the Service method and enqueue, e.g.
     * service.Login(map).enableRetry(false).enqueue(callback).
     */
    public ServiceCall<T> enableRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    /**
     * willStartCall runs synchronously on the caller's thread before the request is queued; the
     * result arrives later through callbackExecutor.
     */
    public void enqueue(ServiceCallback callback) {
        callback.handler.willStartCall();
        call.enqueue(new Callback<T>() {
            // Belongs to this one enqueue; since the retry re-sends with this same callback
            // object, the flag caps retries at one.
            private boolean retried;

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The error body is read here, on the network thread, because reading it is
                // blocking I/O and it can be consumed only once; a successful response gives null
                // instead.
                String message = response.isSuccessful() ? null : errorMessage(response);
                // With this adapter in place of Retrofit's default one, the raw Call calls back on
                // OkHttp's thread, so each result is handed to callbackExecutor.
                callbackExecutor.execute(() -> {
                    // Runs before onSuccess or onFailure in the same task, so the handler sees the
                    // call end first.
                    callback.handler.didFinishCall(response.isSuccessful());
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body(), response.code());
                    } else {
                        callback.onFailure(message, response.code());
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Only an IOException, such as no connection or a timeout, is retried; HTTP error
                // statuses come through onResponse and are reported at once. E.g. a first
                // IOException sets retried and re-sends, and a second one is reported.
                if (retry && !retried && t instanceof IOException) {
                    retried = true;
                    // clone gives a fresh Call for the same request, since the failed one can't be
                    // enqueued again.
                    call.clone().enqueue(this);
                    return;
                }
                callbackExecutor.execute(() -> {
                    callback.handler.didFinishCall(false);
                    // Code 0 marks that no HTTP response arrived; the message is the Throwable's,
                    // which may be null.
                    callback.onFailure(t.getMessage(), 0);
                });
            }
        });
    }

    /** The "message" of the server's JSON error body, else the HTTP status text. */
    private static String errorMessage(Response<?> response) {
        // E.g. a 401 with body {"message": "Wrong password"} gives Wrong password; a body of [1],
        // or an object without a message key, gives the status text; a body that can't be read or
        // parsed throws and is caught.
        try {
            JsonElement body = JsonParser.parseString(response.errorBody().string());
            String message = body.isJsonObject() ? JsonUtility.getString(body.getAsJsonObject(), "message") : null;
            if (message != null) return message;
        } catch (IOException | RuntimeException unreadable) {
            // falls back to the status text
        }
        return response.message();
    }

    /** Lets Retrofit service methods return ServiceCall. */
    public static class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null makes Retrofit try its other adapters, so a method declared as plain
            // Call, like RefreshToken, gets Retrofit's built-in one.
            if (getRawType(returnType) != ServiceCall.class) return null;
            // For ServiceCall<AppUserEntity> this is AppUserEntity, the type the converters must
            // produce.
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ServiceCall<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public ServiceCall<Object> adapt(Call<Object> call) {
                    return new ServiceCall<>(call, retrofit.callbackExecutor());
                }
            };
        }
    }

    /** Builds BaseEntity bodies through their loadJson. */
    public static class EntityConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Only plain classes extending BaseEntity are taken; null hands other types, such as
            // JsonObject, to the next converter, which in ServiceFactory is Gson's, registered
            // after this one.
            if (!(type instanceof Class) || !BaseEntity.class.isAssignableFrom((Class<?>) type)) return null;
            return body -> {
                try {
                    // The entity class needs a no-argument constructor; each response fills a new
                    // instance.
                    BaseEntity entity = (BaseEntity) ((Class<?>) type).getDeclaredConstructor().newInstance();
                    entity.loadJson(JsonParser.parseString(body.string()));
                    return entity;
                } catch (ReflectiveOperationException e) {
                    // Reflection failures are rethrown unchecked, as convert declares only
                    // IOException.
                    throw new IllegalStateException(e);
                }
            };
        }
    }
}
