/*
 * Fetches the device's push token from Firebase Messaging and keeps it under fcm_token in the
 * preferences, and subscribes to or leaves topics.
 */
package com.solridor.studentapp.utils;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solridor.android.utilities.PreferenceUtility;

/**
 * Push messaging: the device's push token, kept in the preferences, and the topics it listens to.
 */
public class FirebaseUtil {
    private static final String FCM_TOKEN = "fcm_token";

    public static void getAndSetFCMToken(Context context) {
        // Asynchronous: the token is stored only when the task succeeds, and a failure keeps the
        // earlier value.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> PreferenceUtility.putString(context, FCM_TOKEN, token));
    }

    public static String getFCMToken(Context context) {
        // Null until a fetch has succeeded.
        return PreferenceUtility.getString(context, FCM_TOKEN);
    }

    public static void subscribeToTopic(String topic) {
        // The returned Task is dropped, so a failure isn't reported here.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public static void unsubscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }
}
