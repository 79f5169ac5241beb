/*
 * Holds the three token strings, read from the API's JSON by loadJson and also written and read by
 * Gson in AppConfig, which maps the private fields by their names.
 */
package com.solridor.studentapp.entity;

import com.solridor.android.entities.BaseEntity;
import com.solridor.android.utilities.JsonUtility;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The API session: the bearer access token, its expiry, and the refresh token that renews it.
 */
public class TokenEntity extends BaseEntity {
    private String accessToken;
    private String refreshToken;
    /**
     * Kept as the text the server sent; nothing here parses it.
     */
    private String accessTokenExpiration;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * No setter: only loadJson or Gson sets it.
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAccessTokenExpiration() {
        return accessTokenExpiration;
    }

    public void setAccessTokenExpiration(String accessTokenExpiration) {
        this.accessTokenExpiration = accessTokenExpiration;
    }

    @Override
    public void loadJson(JsonElement jsonElement) {
        // A null or JSON-null element leaves every field unchanged.
        if (JsonUtility.isJsonElementNull(jsonElement)) return;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // A missing key gives null, so {} leaves all three null.
        accessToken = JsonUtility.getString(jsonObject, "accessToken");
        refreshToken = JsonUtility.getString(jsonObject, "refreshToken");
        accessTokenExpiration = JsonUtility.getString(jsonObject, "accessTokenExpiration");
    }
}
