/*
 * Opens HomeActivity at once when AppConfig holds a token; otherwise shows the login form and
 * sends Login with the typed user name and password. The activity is both controller and handler
 * of that call, so its sign-in button is disabled while the call runs. On success the token and
 * user are saved, the theme colour stored, and either the family member dialog or Home is shown.
 */
package com.solridor.studentapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solridor.android.interfaces.ServiceSecondaryEventHandler;
import com.solridor.android.service.ServiceCallback;
import com.solridor.android.utilities.PreferenceUtility;
import com.solridor.studentapp.R;
import com.solridor.studentapp.StudentApp;
import com.solridor.studentapp.activity.base.BaseActivity;
import com.solridor.studentapp.config.AppConfig;
import com.solridor.studentapp.dialog.FamilyMemberDialogFragment;
import com.solridor.studentapp.entity.ActiveLocationsEntity;
import com.solridor.studentapp.entity.AppUserEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher: with a stored token it goes straight to Home, else it signs in.
 */
public class GeneralAppLogin extends BaseActivity implements ServiceSecondaryEventHandler {
    private Button signIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.getInstance().getToken() != null) {
            openHome();
            // Returning before setContentView leaves signIn null; no call is started on this path.
            return;
        }
        setContentView(R.layout.activity_login);
        EditText userName = findViewById(R.id.userName);
        EditText password = findViewById(R.id.password);
        signIn = findViewById(R.id.signIn);
        // The fields are read at tap time, not when the listener is set.
        signIn.setOnClickListener(view -> signIn(userName.getText().toString(), password.getText().toString()));
    }

    private void signIn(String userName, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        // A second tap can't start another call, as willStartCall disables the button before
        // enqueue returns.
        StudentApp.getInstance().getServiceFactory().getService().Login(map).enqueue(new ServiceCallback(this, this) {
            @Override
            protected void onSuccess(Object data, int responseCode) {
                // Login is declared as ServiceCall<AppUserEntity>, so the body arrives as an
                // AppUserEntity built by EntityConverterFactory.
                signedIn((AppUserEntity) data);
            }

            @Override
            protected void onFailure(String message, int responseCode) {
                // message is the server's message, the HTTP status text or the network error's
                // message.
                Toast.makeText(GeneralAppLogin.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void signedIn(AppUserEntity user) {
        // The token is written first, then the user set and persisted, so the next launch finds
        // the token and skips the form.
        AppConfig.getInstance().saveToken(user.getToken());
        AppConfig.getInstance().setAppUserEntity(user);
        AppConfig.getInstance().saveUserEntity();
        if (user.getThemePrimaryColor() != null) {
            // Stored as the parsed colour int, e.g. #FF0000 gives 0xFFFF0000, which
            // Misc.getAppColor reads back.
            PreferenceUtility.putInteger(this, "appColor", Color.parseColor(user.getThemePrimaryColor()));
        }
        List<ActiveLocationsEntity> locations = user.getActiveLocations();
        // E.g. two locations, or one location with two family members, open the dialog; one
        // location with one member, or no locations, go straight to Home.
        if (locations.size() > 1 || (locations.size() == 1 && locations.get(0).getFamilyMember().size() > 1)) {
            FamilyMemberDialogFragment.getInstance(this, false, locations).show(getFragmentManager(), "familyMember");
        } else {
            openHome();
        }
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish takes the login screen off the back stack, so Back from Home doesn't return here.
        finish();
    }

    @Override
    public void willStartCall() {
        signIn.setEnabled(false);
    }

    @Override
    public void didFinishCall(boolean success) {
        // Runs before onSuccess or onFailure, whatever the outcome.
        signIn.setEnabled(true);
    }
}
