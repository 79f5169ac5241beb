package com.solridor.android.entities;

import com.google.gson.JsonElement;

/**
 * An entity that fills itself from the JSON the API answers with.
 */
public abstract class BaseEntity {
    public abstract void loadJson(JsonElement jsonElement);
}
