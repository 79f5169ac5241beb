/*
 * Holds the session in a lazily made singleton. The token is kept as Gson JSON and parsed on each
 * read, while the user entity is cached in memory after its first read from preferences. clear
 * drops the cache and both keys; the check-in radius lives only in memory.
 */
package com.solridor.studentapp.config;

import com.google.gson.Gson;
import com.solridor.android.utilities.PreferenceUtility;
import com.solridor.studentapp.StudentApp;
import com.solridor.studentapp.entity.AppUserEntity;
import com.solridor.studentapp.entity.TokenEntity;

/**
 * The signed-in session, kept in the app's preferences: the token and the user entity (stored
 * with AppUserEntity.getJson and read back from it).
 */
public class AppConfig {
    private static final String TOKEN = "token";
    private static final String USER = "user";
    private static AppConfig instance;
    private AppUserEntity appUserEntity;
    /**
     * Not persisted; 0.0 until set.
     */
    private double checkInRadius;

    public static synchronized AppConfig getInstance() {
        // getInstance is synchronized, so concurrent first calls make one instance.
        if (instance == null) instance = new AppConfig();
        return instance;
    }

    public TokenEntity getToken() {
        String json = PreferenceUtility.getString(StudentApp.getInstance(), TOKEN);
        // A new TokenEntity on each call; null when no token was saved or after clear.
        return json == null ? null : new Gson().fromJson(json, TokenEntity.class);
    }

    public void saveToken(TokenEntity token) {
        PreferenceUtility.putString(StudentApp.getInstance(), TOKEN, new Gson().toJson(token));
    }

    /** The user of this session, the same object until clear; never null. */
    public synchronized AppUserEntity getAppUserEntity() {
        if (appUserEntity == null) {
            String json = PreferenceUtility.getString(StudentApp.getInstance(), USER);
            // With nothing stored an empty AppUserEntity is cached, so callers get defaults rather
            // than null; setting the cache to null with setAppUserEntity makes the next call
            // reload from preferences.
            appUserEntity = json == null ? new AppUserEntity() : new Gson().fromJson(json, AppUserEntity.class);
        }
        return appUserEntity;
    }

    public synchronized void setAppUserEntity(AppUserEntity appUserEntity) {
        this.appUserEntity = appUserEntity;
    }

    public void saveUserEntity() {
        // Writes the cached user, loading it first if none is cached.
        PreferenceUtility.putString(StudentApp.getInstance(), USER, getAppUserEntity().getJson());
    }

    public synchronized void clear() {
        appUserEntity = null;
        // Putting null removes each key, so getToken returns null and the next getAppUserEntity
        // starts empty.
        PreferenceUtility.putString(StudentApp.getInstance(), TOKEN, null);
        PreferenceUtility.putString(StudentApp.getInstance(), USER, null);
    }

    public double getCheckInRadius() {
        return checkInRadius;
    }

    public void setCheckInRadius(double checkInRadius) {
        this.checkInRadius = checkInRadius;
    }
}
