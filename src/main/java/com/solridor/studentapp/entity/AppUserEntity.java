/*
 * Holds a user's token, theme and feature flags, attendance coordinates, permitted locations and
 * profile fields. loadJson fills it from a JSON object, and getJson turns it back into JSON. Each
 * loadJson call assigns every field, building a new token, a new activeLocations list and a new
 * Location from the attendance coordinates, so values from an earlier load are not kept. The
 * setters change single fields and do not update derived values such as location.
 */
package com.solridor.studentapp.entity;

import android.location.Location;
import android.util.Log;

import com.solridor.android.entities.BaseEntity;
import com.solridor.android.utilities.JsonUtility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AppUserEntity extends BaseEntity {
    private TokenEntity token;
    private String themePrimaryColor;
    private Boolean allowRegister;
    private Boolean isFranchise;
    private String curriculumBackground;
    private Double attendanceLatitude;
    private Double attendanceLongitude;

    /**
     * Always stored as text: loadJson converts a numeric id to its decimal string and keeps any
     * other value as a string.
     */
    private String locationID;
    private List<ActiveLocationsEntity> activeLocations;

    //    Profile
    private Long contactID;
    private String name;
    private String picture;
    /**
     * Starts as an empty string, so the getter returns "" before any load; loadJson replaces it
     * with the value read from the JSON.
     */
    private String profileImage="";

    private String currencySymbol;

    /**
     * Derived in loadJson from attendanceLatitude and attendanceLongitude; the coordinate setters
     * do not update it, so it must be set separately if those values change.
     */
    private Location location;

    private Boolean canShop;


    public TokenEntity getToken() {
        return token;
    }

    public void setToken(TokenEntity token) {
        this.token = token;
    }

    public String getThemePrimaryColor() {
        return themePrimaryColor;
    }

    public void setThemePrimaryColor(String themePrimaryColor) {
        this.themePrimaryColor = themePrimaryColor;
    }

    public Boolean getAllowRegister() {
        return allowRegister;
    }

    public void setAllowRegister(Boolean allowRegister) {
        this.allowRegister = allowRegister;
    }

    public Boolean getFranchise() {
        return isFranchise;
    }

    public void setFranchise(Boolean franchise) {
        isFranchise = franchise;
    }

    public String getCurriculumBackground() {
        return curriculumBackground;
    }

    public void setCurriculumBackground(String curriculumBackground) {
        this.curriculumBackground = curriculumBackground;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Double getAttendanceLatitude() {
        return attendanceLatitude;
    }

    public void setAttendanceLatitude(Double attendanceLatitude) {
        this.attendanceLatitude = attendanceLatitude;
    }

    public Double getAttendanceLongitude() {
        return attendanceLongitude;
    }

    public void setAttendanceLongitude(Double attendanceLongitude) {
        this.attendanceLongitude = attendanceLongitude;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public List<ActiveLocationsEntity> getActiveLocations() {
        return activeLocations;
    }

    public void setActiveLocations(List<ActiveLocationsEntity> activeLocations) {
        this.activeLocations = activeLocations;
    }

    public Long getContactID() {
        return contactID;
    }

    public void setContactID(Long contactID) {
        this.contactID = contactID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void loadJson(JsonElement jsonElement) {
        // When the helper reports the element as null, the method returns before touching any
        // field, so the previous token, locations and profile stay in place.
        if (JsonUtility.isJsonElementNull(jsonElement)) return;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // Logs only the key names, not their values, at debug level.
        Log.d("AppUserEntity", "loadJson: "+jsonObject.keySet());
        // A new TokenEntity is created on every load, so a token from an earlier call is dropped
        // even if this JSON has no token key.
        token = new TokenEntity();
        token.loadJson(jsonObject.get("token"));
        attendanceLatitude = JsonUtility.getDouble(jsonObject, "attendanceLatitude");
        attendanceLongitude = JsonUtility.getDouble(jsonObject, "attendanceLongitude");
        // Reading the id as an int first decides its form: a numeric 42 is stored as "42", and a
        // value that reads as 0 falls back to the string read. Concatenating with "" always yields
        // a String, so if the string read returns null the field becomes the text "null".
        if (JsonUtility.getInt(jsonObject, "locationID") == 0) {
            locationID = "" + JsonUtility.getString(jsonObject, "locationID");
        } else {
            locationID = "" + JsonUtility.getInt(jsonObject, "locationID");
        }
        currencySymbol = JsonUtility.getString(jsonObject, "currencySymbol");
        themePrimaryColor = JsonUtility.getString(jsonObject, "themePrimaryColor");
        curriculumBackground = JsonUtility.getString(jsonObject, "curriculumBackground");
        allowRegister = JsonUtility.getBoolean(jsonObject, "allowRegister");
        isFranchise = JsonUtility.getBoolean(jsonObject, "isFranchise");
        canShop = JsonUtility.getBoolean(jsonObject, "canShop");
        // The list is recreated before the array is read, so it ends up empty rather than null
        // when activeLocations is absent.
        activeLocations = new ArrayList<>();
        contactID = JsonUtility.getLong(jsonObject, "contactID");
        name = JsonUtility.getString(jsonObject, "name");
        picture = JsonUtility.getString(jsonObject, "picture");
        profileImage = JsonUtility.getString(jsonObject, "profileImage");
        // The provider string only labels the Location; its coordinates come from the attendance
        // values read above, so those two reads must stay before this point.
        location = new Location("location");
        location.setLatitude(attendanceLatitude);
        location.setLongitude(attendanceLongitude);
        JsonArray activeLocationsArray = JsonUtility.getJsonArray(jsonObject, "activeLocations");
        if (activeLocationsArray != null) {
            // Each array element is parsed by its own ActiveLocationsEntity and added in array
            // order.
            for (int t = 0; t < activeLocationsArray.size(); t++) {
                ActiveLocationsEntity entity= new ActiveLocationsEntity();
                entity.loadJson(activeLocationsArray.get(t));
                this.activeLocations.add(entity);
            }
        }

    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Gson serializes this object's non-transient fields by reflection, with AppUserEntity as the
     * declared type, so the nested token, active locations and Location are written out too; a new
     * Gson instance is built on each call.
     */
    public String getJson() {
        Gson gson = new Gson();
        return gson.toJson(this, AppUserEntity.class);
    }

    public Boolean getCanShop() {
        return canShop;
    }

    public void setCanShop(Boolean canShop) {
        this.canShop = canShop;
    }
}
