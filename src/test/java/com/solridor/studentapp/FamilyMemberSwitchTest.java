/*
 * Drives the family-member dialog that HomeActivity shows under the tag "familyMember" through its
 * spinners and buttons. It then checks the state a switch leaves in AppConfig, Firebase, the toast
 * and the inherited request log. The dialog can be reached in two ways: openDialog clicks the
 * switchMember view, while other tests show the fragment themselves and then call shownDialog,
 * which polls the fragment manager for the tag. Each test signs in first, and the account chosen
 * decides how many locations and members the dialog offers.
 */
package com.solridor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonParser;
import com.solridor.studentapp.activity.HomeActivity;
import com.solridor.studentapp.config.AppConfig;
import com.solridor.studentapp.dialog.FamilyMemberDialogFragment;
import com.solridor.studentapp.entity.ActiveLocationsEntity;
import com.solridor.studentapp.entity.AppUserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class FamilyMemberSwitchTest extends AppTest {

    /**
     * Clicks the switch button, then waits for the dialog. Showing a dialog fragment commits a
     * transaction, so it is not found by its tag at once.
     */
    private static DialogFragment openDialog(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.switchMember).performClick();
        return shownDialog(home);
    }

    /**
     * Polls until the tagged fragment exists before casting it. If it were looked up only once,
     * the lookup could return null.
     */
    private static DialogFragment shownDialog(HomeActivity home) throws InterruptedException {
        waitFor(() -> home.getFragmentManager().findFragmentByTag("familyMember") != null);
        return (DialogFragment) home.getFragmentManager().findFragmentByTag("familyMember");
    }

    @Test
    public void switchingFromHomeAfterRotationToAMemberOfAnotherLocationSwapsTheSession() throws Exception {
        signIn("student", "secret");
        String accessToken = AppConfig.getInstance().getToken().getAccessToken();
        ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class).setup();
        openDialog(started.get());
        // Recreating the activity stands for a rotation. The dialog must be fetched again from the
        // new activity's fragment manager, and before a location is chosen its member row starts
        // hidden.
        HomeActivity home = started.recreate().get();
        View dialog = shownDialog(home).getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.familySpinnerTab).getVisibility());

        ((Spinner) dialog.findViewById(R.id.locationSpinner)).setSelection(1);
        // Choosing the location at index 1 makes the member row appear. The row changes after the
        // selection is handled, so the test waits for it to show before choosing member 1.
        waitFor(() -> dialog.findViewById(R.id.familySpinnerTab).getVisibility() == View.VISIBLE);
        ((Spinner) dialog.findViewById(R.id.familySpinner)).setSelection(1);
        dialog.findViewById(R.id.select).performClick();
        // A successful switch finishes Home. The checks below read the restart it started and the
        // session it stored.
        waitFor(home::isFinishing);

        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must carry FLAG_ACTIVITY_CLEAR_TASK, so the new Home replaces the whole task
        // instead of stacking on the old one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("User Member Data Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Sam Lee", ((TextView) home.findViewById(R.id.userName)).getText().toString());
        AppUserEntity user = AppConfig.getInstance().getAppUserEntity();
        assertEquals(Long.valueOf(102), user.getContactID());
        assertTrue(user.getPicture().endsWith("/pictures/sam.png"));
        assertEquals("11", user.getLocationID());
        // A different access token shows that the switch replaced the session's token, not just
        // the user record.
        assertNotEquals(accessToken, AppConfig.getInstance().getToken().getAccessToken());
        // The push topic is named by the new location ID, "11", the same value the user entity
        // reports.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("11"));
        assertEquals("Sam Lee", FirebaseCrashlytics.getInstance().getCustomKeys().get("name"));
        // Looks for a logged line for the push-id call that also contains a 200 status.
        assertTrue(requests.stream().anyMatch(line -> line.contains("/api/account/push-id") && line.contains(" 200 ")));
        // After the in-memory user is cleared, the getter still yields Sam Lee. The switched
        // member was therefore also stored where the getter reloads from.
        AppConfig.getInstance().setAppUserEntity(null);
        assertEquals("Sam Lee", AppConfig.getInstance().getAppUserEntity().getName());
    }

    @Test
    public void aRefusedSwitchShowsTheServersMessage() throws Exception {
        signIn("student", "secret");
        // Builds location 12 holding member 101 by hand, and the server refuses this pairing. The
        // dialog is shown directly, so the spinners are not involved.
        ActiveLocationsEntity wrongLocation = new ActiveLocationsEntity();
        wrongLocation.loadJson(JsonParser.parseString("{locationID: 12, familyMember: [{contactID: 101, name: 'Alex Lee'}]}"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FamilyMemberDialogFragment.getInstance(home, true, Collections.singletonList(wrongLocation))
                .show(home.getFragmentManager(), "familyMember");
        shownDialog(home).getView().findViewById(R.id.select).performClick();
        // Waits for the server's exact refusal text as a toast. The check after it confirms the
        // stored user is still the one from sign-in.
        waitFor(() -> "That family member is not at that location.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Jordan Lee", AppConfig.getInstance().getAppUserEntity().getName());
        // A refused switch leaves Home running and does not restart it.
        assertFalse(home.isFinishing());
    }

    @Test
    public void withOneChoiceBothSpinnersHideAndCancelCloses() throws Exception {
        // The solo account offers one location with one member, so neither spinner row is shown.
        signIn("solo", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DialogFragment dialog = openDialog(home);
        View view = dialog.getView();
        assertEquals(View.GONE, view.findViewById(R.id.locationSpinnerTab).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.familySpinnerTab).getVisibility());
        view.findViewById(R.id.cancel).performClick();
        // Cancel removes the tagged fragment. The last check accepts either no dialog at all or
        // one that is no longer showing.
        waitFor(() -> home.getFragmentManager().findFragmentByTag("familyMember") == null);
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }
}
