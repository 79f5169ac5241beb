/*
 * Fills a family member's contact id, name and picture from its JSON object.
 */
package com.solridor.studentapp.entity;

import com.solridor.android.entities.BaseEntity;
import com.solridor.android.utilities.JsonUtility;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A family member that the account may act as.
 */
public class UserEntity extends BaseEntity {
    /**
     * Null until loaded; after loading an object it is at least set, as getLong turns a missing
     * key or text like "abc" into 0.
     */
    private Long contactID;
    private String name;
    private String profileImage;

    public Long getContactID() {
        return contactID;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    @Override
    public void loadJson(JsonElement jsonElement) {
        // A null or JSON-null element leaves all fields null.
        if (JsonUtility.isJsonElementNull(jsonElement)) return;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        contactID = JsonUtility.getLong(jsonObject, "contactID");
        name = JsonUtility.getString(jsonObject, "name");
        profileImage = JsonUtility.getString(jsonObject, "profileImage");
    }
}
