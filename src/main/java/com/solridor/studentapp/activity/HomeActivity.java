/*
 * Shows the stored user's name and picture, the picture loaded with Glide from the user entity in
 * AppConfig. Tapping the picture opens a MediaViewer over the whole content view, and the switch
 * button opens the family member dialog with the user's active locations.
 */
package com.solridor.studentapp.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solridor.studentapp.R;
import com.solridor.studentapp.activity.base.BaseActivity;
import com.solridor.studentapp.config.AppConfig;
import com.solridor.studentapp.dialog.FamilyMemberDialogFragment;
import com.solridor.studentapp.fragment.MediaViewer;

/**
 * Home: the user's name and picture, which opens full screen, and the family member switch.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        updateUserName();
        String picture = AppConfig.getInstance().getAppUserEntity().getPicture();
        ImageView pictureView = findViewById(R.id.picture);
        Glide.with(this).load(picture).into(pictureView);
        // Added over android.R.id.content and put on the back stack, so Back closes the viewer and
        // returns to Home.
        pictureView.setOnClickListener(view -> getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MediaViewer.Companion.newInstance(picture, true))
                .addToBackStack(null)
                .commit());
        // The locations are read from AppConfig at tap time, so they follow the current stored
        // user.
        findViewById(R.id.switchMember).setOnClickListener(view -> FamilyMemberDialogFragment
                .getInstance(this, true, AppConfig.getInstance().getAppUserEntity().getActiveLocations())
                .show(getFragmentManager(), "familyMember"));
    }

    /**
     * Rereads the name from AppConfig on each call, so calling it after the stored user changes
     * updates the label.
     */
    public void updateUserName() {
        ((TextView) findViewById(R.id.userName)).setText(AppConfig.getInstance().getAppUserEntity().getName());
    }
}
