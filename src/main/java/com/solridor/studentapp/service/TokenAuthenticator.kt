/*
 * OkHttp authenticator that answers an authentication challenge either by returning the request to
 * resend or by returning null to give up. It reads the stored token, and inside a lock it either
 * reuses a token that another thread has already refreshed or refreshes the token synchronously
 * and saves the result. A missing access token or a failed refresh logs out: this drops the
 * location topic and the messaging token, clears stored preferences and config, and opens the
 * login screen as a new task.
 */
package com.solridor.studentapp.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import com.solridor.android.utilities.PreferenceUtility
import com.solridor.studentapp.StudentApp
import com.solridor.studentapp.activity.GeneralAppLogin
import com.solridor.studentapp.config.AppConfig
import com.solridor.studentapp.service.interfaces.Service
import com.solridor.studentapp.utils.FirebaseUtil
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(private val serviceFactory: ServiceFactory) :
    com.solridor.android.service.TokenAuthenticator {
    /**
     * Lazy, so the service is created only at the first refresh, not when the authenticator is
     * constructed.
     */
    val service: Service by lazy { serviceFactory.getService() }
    override fun authenticate(route: Route?, response: Response?): Request? {
        val token = AppConfig.getInstance().token
        if (token?.accessToken.isNullOrEmpty()) {
            logout()
            return null
        }
        // The token is re-read under the lock, so requests that fail together refresh only once,
        // and the later ones see the new token.
        synchronized(this) {
            val newToken = AppConfig.getInstance().token
            if (newToken?.accessToken.isNullOrEmpty()) {
                logout()
                return null
            }
            // The token was already refreshed by another request; retry with the current one
            return if (newToken?.accessToken != token?.accessToken) {
                response!!.request()
            } else {
                val params = HashMap<String, String>()
                params["accessToken"] = newToken!!.accessToken
                params["refreshToken"] = newToken.refreshToken
                // execute() blocks the calling OkHttp thread while still holding the lock, so
                // other challenged requests wait for this refresh.
                val responseToken = service.RefreshToken(params).execute()
                if (responseToken.isSuccessful) {
                    AppConfig.getInstance().saveToken(responseToken.body()!!.tokenEntity)
                    response!!.request()
                } else {
                    logout()
                    null
                }
            }
        }
    }

    private fun logout() {
        val appUserEntity = AppConfig.getInstance().getAppUserEntity()
        FirebaseUtil.unsubscribeToTopic(appUserEntity.locationID)
        // Deleting the messaging token and clearing preferences run in a background coroutine, so
        // authenticate returns null without waiting for them.
        GlobalScope.launch {
            FirebaseMessaging.getInstance().deleteToken()
            clearPreferencesData()
        }
    }

    private fun clearPreferencesData() {
        clearNotification()
        // An app colour of 0 makes MediaViewer leave its save button untinted.
        PreferenceUtility.putInteger(StudentApp.instance, "appColor", 0)
        PreferenceUtility.putString(StudentApp.instance, "app_logo", "")
        AppConfig.getInstance().clear()
        val intent = Intent(StudentApp.instance, GeneralAppLogin::class.java)
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // removes the existing activities, so Back cannot return to them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        StudentApp.instance.startActivity(intent)
    }

    private fun clearNotification() {
        val nManager =
            StudentApp.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only the notification with id 0 is cancelled.
        nManager.cancel(0)

    }
}
