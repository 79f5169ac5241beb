/*
 * Signs in through the inherited signIn helper with accounts that differ in member count, and with
 * a wrong password. It checks where the login screen goes next, what AppConfig holds, the toast,
 * the log and the app colour. A stored session is also shown to skip the login screen on the next
 * start.
 */
package com.solridor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.solridor.studentapp.activity.GeneralAppLogin;
import com.solridor.studentapp.activity.HomeActivity;
import com.solridor.studentapp.config.AppConfig;
import com.solridor.studentapp.utils.Misc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void signingInWithSeveralMembersOffersTheMemberDialogAndSelectOpensHome() throws Exception {
        GeneralAppLogin login = signIn("student", "secret");
        // The student account has several members, so the member dialog stays open on the login
        // screen. The stored user stays Jordan Lee until Select switches it to Casey Lee.
        DialogFragment dialog = (DialogFragment) login.getFragmentManager().findFragmentByTag("familyMember");
        assertNotNull(dialog);
        assertEquals("Jordan Lee", AppConfig.getInstance().getAppUserEntity().getName());
        String accessToken = AppConfig.getInstance().getToken().getAccessToken();
        // No captured log message may contain the issued access token.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(accessToken)));
        // Sign-in stores the app colour, read back here as #2E7D32.
        assertEquals(Color.parseColor("#2E7D32"), Misc.getAppColor(login));

        dialog.getView().findViewById(R.id.select).performClick();
        waitFor(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Casey Lee", AppConfig.getInstance().getAppUserEntity().getName());
        // A successful selection shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingInWithOneMemberOpensHomeWithTheName() throws Exception {
        // With a single member, login goes straight to Home, and a newly built Home shows that
        // member's name.
        GeneralAppLogin login = signIn("solo", "secret");
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Robin Park", ((TextView) home.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // A refused sign-in shows the server's message, stores no token and starts no activity.
        GeneralAppLogin login = signIn("student", "wrong");
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertNull(AppConfig.getInstance().getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStoredSessionGoesStraightHome() throws Exception {
        signIn("solo", "secret");
        // The session stored by the first sign-in makes a newly built login screen forward to Home
        // at once.
        GeneralAppLogin login = Robolectric.buildActivity(GeneralAppLogin.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
