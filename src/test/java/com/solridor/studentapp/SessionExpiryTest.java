/*
 * Tests how member-switch calls behave once the access token has lapsed. The three cases are a
 * refresh that succeeds once, a refresh the server refuses that logs the user out, and a call made
 * with no stored token. Tests sleep 1200 ms after sign-in so the token has expired before
 * selectFirstMember triggers the switch. assertLoggedOut waits for the next activity started on
 * the application and checks the login screen, the cleared token, the blank user name and a zero
 * app colour.
 */
package com.solridor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonParser;
import com.solridor.studentapp.activity.GeneralAppLogin;
import com.solridor.studentapp.activity.HomeActivity;
import com.solridor.studentapp.config.AppConfig;
import com.solridor.studentapp.dialog.FamilyMemberDialogFragment;
import com.solridor.studentapp.entity.ActiveLocationsEntity;
import com.solridor.studentapp.entity.TokenEntity;
import com.solridor.studentapp.utils.FirebaseUtil;
import com.solridor.studentapp.utils.Misc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Access tokens last one second here. */
public class SessionExpiryTest extends AppTest {

    @Override
    protected double tokenLifetimeSeconds() {
        // This overrides AppTest's lifetime hook. The 1200 ms sleeps below are chosen to exceed
        // it.
        return 1;
    }

    /** Selects the first member of the first location in the member dialog of a new Home. */
    private static HomeActivity selectFirstMember() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActiveLocationsEntity location = new ActiveLocationsEntity();
        // One location holding one member means Select needs no spinner changes. The method
        // returns right after the click, so callers must wait for the outcome themselves.
        location.loadJson(JsonParser.parseString("{locationID: 12, familyMember: [{contactID: 103, name: 'Casey Lee'}]}"));
        FamilyMemberDialogFragment.getInstance(home, true, Collections.singletonList(location))
                .show(home.getFragmentManager(), "familyMember");
        waitFor(() -> home.getFragmentManager().findFragmentByTag("familyMember") != null);
        ((DialogFragment) home.getFragmentManager().findFragmentByTag("familyMember")).getView()
                .findViewById(R.id.select).performClick();
        return home;
    }

    private static void assertLoggedOut() throws InterruptedException {
        Intent[] started = new Intent[1];
        // Assigning inside the condition keeps the intent that ended the wait. The intent is read
        // from the application's shadow, not an activity's.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(GeneralAppLogin.class.getName(), started[0].getComponent().getClassName());
        // The flags must equal exactly CLEAR_TASK plus NEW_TASK. This is an equality check, not a
        // bit test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, started[0].getFlags());
        assertNull(AppConfig.getInstance().getToken());
        assertNull(AppConfig.getInstance().getAppUserEntity().getName());
        assertEquals(0, Misc.getAppColor(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheCallSucceeds() throws Exception {
        signIn("student", "secret");
        String refreshToken = AppConfig.getInstance().getToken().getRefreshToken();
        // Sleeps 1200 ms against the 1 s lifetime, so the next call meets an expired access token.
        Thread.sleep(1200);
        HomeActivity home = selectFirstMember();
        waitFor(home::isFinishing);
        assertEquals("Casey Lee", AppConfig.getInstance().getAppUserEntity().getName());
        assertNotEquals(refreshToken, AppConfig.getInstance().getToken().getRefreshToken());
        // Exactly one refresh call is logged: the expired token is refreshed once, not retried.
        assertEquals(1, requests.stream().filter(line -> line.contains("/api/account/refresh-token")).count());
    }

    @Test
    public void aRefusedRefreshLogsOutToTheLoginScreen() throws Exception {
        signIn("student", "secret");
        // Subscribes to topic 12 so the test can check that logging out removes the subscription.
        FirebaseUtil.subscribeToTopic("12");
        TokenEntity refused = new TokenEntity();
        // Keeps the current access token but stores 'refused' as the refresh token, which the
        // server turns down.
        refused.loadJson(JsonParser.parseString("{accessToken: '" + AppConfig.getInstance().getToken().getAccessToken()
                + "', refreshToken: 'refused'}"));
        AppConfig.getInstance().saveToken(refused);
        Thread.sleep(1200);
        HomeActivity home = selectFirstMember();
        assertLoggedOut();
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("12"));
        waitFor(() -> "The session has expired.".equals(ShadowToast.getTextOfLatestToast()));
        // The login screen was started, yet the Home that made the call is not marked finishing.
        assertFalse(home.isFinishing());
    }

    @Test
    public void aRefusedCallWithNoStoredTokenLogsOut() throws Exception {
        // No sign-in happens here, so the call goes out with no stored token.
        selectFirstMember();
        assertLoggedOut();
    }
}
