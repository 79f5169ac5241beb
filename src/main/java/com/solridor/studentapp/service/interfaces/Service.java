/*
 * Declares the API's POST calls, each sending its map as the JSON body. ServiceCall methods go
 * through ServiceCall.Factory and get its retry and main-thread delivery; RefreshToken is a plain
 * Call, served by Retrofit's built-in adapter and run by whoever holds it.
 */
package com.solridor.studentapp.service.interfaces;

import com.google.gson.JsonObject;
import com.solridor.android.service.ServiceCall;
import com.solridor.studentapp.entity.AppUserEntity;
import com.solridor.studentapp.entity.RefreshTokenEntity;
import com.solridor.studentapp.entity.TokenEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The API's calls.
 */
public interface Service {
    @POST("api/account/login")
    ServiceCall<AppUserEntity> Login(@Body Map<String, String> params);

    @POST("api/account/change-location-and-family-member")
    ServiceCall<TokenEntity> ChangeLocationAndFamilyMember(@Body Map<String, Long> params);

    /**
     * JsonObject isn't a BaseEntity, so Gson's converter parses this body.
     */
    @POST("api/account/push-id")
    ServiceCall<JsonObject> SendDataOnFireBase(@Body Map<String, String> params);

    @POST("api/account/refresh-token")
    Call<RefreshTokenEntity> RefreshToken(@Body Map<String, String> params);
}
