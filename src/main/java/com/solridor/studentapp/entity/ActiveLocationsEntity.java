/*
 * Fills a location from its JSON object and builds one UserEntity for each element of its
 * familyMember array.
 */
package com.solridor.studentapp.entity;

import com.solridor.android.entities.BaseEntity;
import com.solridor.android.utilities.JsonUtility;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A location of the account, with the family members that belong to it.
 */
public class ActiveLocationsEntity extends BaseEntity {
    private Long locationID;
    private String name;
    private List<UserEntity> familyMember = new ArrayList<>();

    public Long getLocationID() {
        return locationID;
    }

    public String getName() {
        return name;
    }

    public List<UserEntity> getFamilyMember() {
        return familyMember;
    }

    @Override
    public void loadJson(JsonElement jsonElement) {
        // A null or JSON-null element leaves locationID null and the member list as it was.
        if (JsonUtility.isJsonElementNull(jsonElement)) return;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // getLong gives 0 for a missing key, so after a load locationID is never null; e.g. {}
        // gives 0, a null name and no members.
        locationID = JsonUtility.getLong(jsonObject, "locationID");
        name = JsonUtility.getString(jsonObject, "name");
        // A new list on each load, so loading twice doesn't append members.
        familyMember = new ArrayList<>();
        JsonArray members = JsonUtility.getJsonArray(jsonObject, "familyMember");
        for (JsonElement member : members) {
            UserEntity entity = new UserEntity();
            // A JSON null element still adds a UserEntity, with every field null.
            entity.loadJson(member);
            familyMember.add(entity);
        }
    }
}
