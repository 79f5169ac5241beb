/*
 * Holds one location's id, name and logo value, filled from a JSON object by loadJson; the
 * accessors only read and write the three fields.
 */
package com.solridor.studentapp.entity;

import com.solridor.android.entities.BaseEntity;
import com.solridor.android.utilities.JsonUtility;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LocationListEntity extends BaseEntity {

    /**
     * The id is a boxed Integer, so getId returns null on a new object until loadJson or setId
     * assigns it.
     */
    private Integer id;
    private String name;
    private String memberAppLogo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberAppLogo() {
        return memberAppLogo;
    }

    public void setMemberAppLogo(String memberAppLogo) {
        this.memberAppLogo = memberAppLogo;
    }

    @Override
    public void loadJson(JsonElement json) {
        // A null or JSON-null element returns without changing any field.
        if (JsonUtility.isJsonElementNull(json)) {
            return;
        }

        JsonObject jsonObject = json.getAsJsonObject();

        this.id = JsonUtility.getInt(jsonObject, "id");
        this.name = JsonUtility.getString(jsonObject, "name");
        this.memberAppLogo = JsonUtility.getString(jsonObject, "memberAppLogo");
    }
}
