package com.solridor.studentapp.activity.base;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solridor.android.interfaces.Controller;
import com.solridor.studentapp.config.AppConfig;
import com.solridor.studentapp.entity.AppUserEntity;

/**
 * The base of the app's screens, each the Controller of the service calls it starts.
 */
public class BaseActivity extends FragmentActivity implements Controller {

    @Override
    public Activity getBaseActivity() {
        return this;
    }

    /** Tags crash reports with the stored user. */
    public void setFirebaseCustomKeys() {
        AppUserEntity user = AppConfig.getInstance().getAppUserEntity();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("name", String.valueOf(user.getName()));
        crashlytics.setCustomKey("contactID", String.valueOf(user.getContactID()));
        crashlytics.setCustomKey("locationID", String.valueOf(user.getLocationID()));
    }
}
