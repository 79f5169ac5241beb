/*
 * Wraps the refresh answer in a TokenEntity read from the same top-level object.
 */
package com.solridor.studentapp.entity;

import com.solridor.android.entities.BaseEntity;
import com.google.gson.JsonElement;

/**
 * The answer to RefreshToken: the renewed tokens.
 */
public class RefreshTokenEntity extends BaseEntity {
    private TokenEntity tokenEntity;

    public TokenEntity getTokenEntity() {
        return tokenEntity;
    }

    @Override
    public void loadJson(JsonElement jsonElement) {
        // A new TokenEntity on each load, so it is never null after one, even for a JSON-null
        // body, which leaves its fields null.
        tokenEntity = new TokenEntity();
        tokenEntity.loadJson(jsonElement);
    }
}
