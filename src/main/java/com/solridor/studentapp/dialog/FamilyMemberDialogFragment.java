/*
 * Dialog that lets the signed-in user pick one of their active locations and a family member at
 * it, then switches the session to that pair. The two spinners set selectedLocationPosition and
 * selectedMemberPosition, which index straight into activeLocations and its member lists. Tapping
 * select sends the pair to the server. A returned token replaces the stored access token, and the
 * stored user entity takes the member's details; a second call then sends the push token, and the
 * task restarts on HomeActivity. Both calls give the dialog to ServiceCallback as its
 * ServiceSecondaryEventHandler, and its willStartCall and didFinishCall toggle the progress view.
 */
package com.solridor.studentapp.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.solridor.android.interfaces.Controller;
import com.solridor.android.interfaces.ServiceSecondaryEventHandler;
import com.solridor.android.service.ServiceCallback;
import com.solridor.studentapp.R;
import com.solridor.studentapp.StudentApp;
import com.solridor.studentapp.activity.HomeActivity;
import com.solridor.studentapp.activity.base.BaseActivity;
import com.solridor.studentapp.components.TextView;
import com.solridor.studentapp.config.AppConfig;
import com.solridor.studentapp.entity.ActiveLocationsEntity;
import com.solridor.studentapp.entity.TokenEntity;
import com.solridor.studentapp.entity.UserEntity;
import com.solridor.studentapp.utils.FirebaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyMemberDialogFragment extends DialogFragment implements ServiceSecondaryEventHandler {
    /**
     * Index into the current location's member list; it returns to 0 whenever the location
     * changes.
     */
    int selectedMemberPosition = 0;
    /**
     * Index into activeLocations; it stays 0 when there is only one location and the location
     * spinner is hidden.
     */
    int selectedLocationPosition = 0;
    /**
     * True when the dialog is opened from HomeActivity; it decides whether the home screen's name
     * is refreshed and a toast is shown after a switch.
     */
    private boolean isFromHome;
    Controller controller;

    /**
     * The controller supplies the base activity for the spinner adapters and is handed to each
     * ServiceCallback.
     */
    public FamilyMemberDialogFragment(Controller controller) {
        this.controller = controller;
    }

    /**
     * Used by the framework when it restores the dialog; onCreateView then takes the rest again.
     */
    public FamilyMemberDialogFragment() {
    }

    Spinner familySpinner, locationSpinner;
    RelativeLayout familySpinnerTab, locationSpinnerTab, progressView;
    TextView select, cancel;
    private List<ActiveLocationsEntity> activeLocations;

    /**
     * The fields are set directly on the instance, which is why onCreateView rebuilds them when
     * controller is null.
     */
    public static FamilyMemberDialogFragment getInstance(Controller controller, boolean isFromHome, List<ActiveLocationsEntity> locationsEntities) {
       FamilyMemberDialogFragment fragment= new FamilyMemberDialogFragment(controller);
       fragment.isFromHome = isFromHome;
       fragment.activeLocations = locationsEntities;
       return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_family_member_dialog, null);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        FirebaseUtil.getAndSetFCMToken(getActivity());
        progressView = view.findViewById(R.id.progress);
        // A restored dialog has lost its fields: the screen is its activity, and the locations
        // are the stored user's, which both callers hand over.
        if (controller == null) {
            controller = (Controller) getActivity();
            isFromHome = getActivity() instanceof HomeActivity;
            activeLocations = AppConfig.getInstance().getAppUserEntity().getActiveLocations();
        }
        init(view);
        return view;
    }

    private void init(View view) {
        familySpinner = view.findViewById(R.id.familySpinner);
        locationSpinner = view.findViewById(R.id.locationSpinner);
        familySpinnerTab = view.findViewById(R.id.familySpinnerTab);
        locationSpinnerTab = view.findViewById(R.id.locationSpinnerTab);
        select = view.findViewById(R.id.select);
        cancel = view.findViewById(R.id.cancel);

        // With a null list, neither spinner is filled and only the two click listeners are set.
        if (activeLocations != null) {
            // With one location, its spinner stays hidden and selectedLocationPosition stays 0.
            if(activeLocations.size() ==  1) {
                locationSpinnerTab.setVisibility(View.GONE);
            } else {
                setLocationsList();
                setLocationSpinnerListener();
            }

            // The first location decides the initial member spinner because
            // selectedLocationPosition starts at 0.
            if (activeLocations.get(0).getFamilyMember().size() == 1) {
                familySpinnerTab.setVisibility(View.GONE);
            } else {
                setMembersList();
            }
            // Set in both cases: a later location may have several members.
            setFamilySpinnerListener();
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTokenForFamilyMember();
            }
        });
    }

    private void setLocationSpinnerListener() {
        // Example with location A (one member) and location B (three members): choosing B shows
        // the member row and fills three names, while choosing A hides it. In both cases the
        // member index returns to 0 first, so an index taken from B's list is never used on A's.
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedLocationPosition = locationSpinner.getSelectedItemPosition();
                selectedMemberPosition = 0;
                if (activeLocations.get(selectedLocationPosition).getFamilyMember().size() > 1) {
                    familySpinnerTab.setVisibility(View.VISIBLE);
                    setMembersList();
                }
                else {
                    familySpinnerTab.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setFamilySpinnerListener() {
        familySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedMemberPosition = familySpinner.getSelectedItemPosition();
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The location names are in list order, so spinner position equals list index.
     */
    private void setLocationsList() {
        int len = activeLocations.size();
        String[] locationNames = new String[len];
        for (int i = 0; i < len; i++) {
            locationNames[i] = activeLocations.get(i).getName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(controller.getBaseActivity(), R.layout.li_family_spinner, locationNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(adapter);
    }

    private void setMembersList() {
        // Reads the selected location's list, so selectedLocationPosition must be set before this
        // runs, as the location listener does.
        int len = activeLocations.get(selectedLocationPosition).getFamilyMember().size();
        String[] familyMembersNames = new String[len];
        for (int i = 0; i < len; i++) {
            familyMembersNames[i] = activeLocations.get(selectedLocationPosition).getFamilyMember().get(i).getName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(controller.getBaseActivity(), R.layout.li_family_spinner, familyMembersNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        familySpinner.setAdapter(adapter);
    }

    private void getTokenForFamilyMember() {
        // Both indexes come from the spinners; when the spinners are hidden they stay 0, so the
        // first location and its first member are sent.
        UserEntity familyMember = activeLocations.get(selectedLocationPosition).getFamilyMember().get(selectedMemberPosition);
        Map<String, Long> map = new HashMap<>();
        map.put("locationID", activeLocations.get(selectedLocationPosition).getLocationID());
        map.put("contactID", familyMember.getContactID());
        StudentApp.getInstance().getServiceFactory().getService().ChangeLocationAndFamilyMember(map).enableRetry(false).enqueue(new ServiceCallback(controller, this) {
            @Override
            protected void onSuccess(Object data, int responseCode) {
                if (data instanceof TokenEntity) {
                    TokenEntity tokenEntity = (TokenEntity) data;
                    // Only the access token and its expiry are copied onto the stored token, and
                    // its other fields are kept. If no token is stored, nothing more happens: the
                    // user entity stays unchanged and the dialog stays open.
                    TokenEntity token = AppConfig.getInstance().getToken();
                    if (token != null && tokenEntity != null) {
                        token.setAccessToken(tokenEntity.getAccessToken());
                        token.setAccessTokenExpiration(tokenEntity.getAccessTokenExpiration());
                        AppConfig.getInstance().saveToken(token);
                        // The stored user's name, contact id, picture and location are overwritten
                        // with the chosen ones before push registration reads its location id.
                        AppConfig.getInstance().getAppUserEntity().setLocationID(String.valueOf(map.get("locationID")));
                        AppConfig.getInstance().getAppUserEntity().setName(familyMember.getName());
                        AppConfig.getInstance().getAppUserEntity().setContactID(familyMember.getContactID());
                        AppConfig.getInstance().getAppUserEntity().setPicture(familyMember.getProfileImage());
                        AppConfig.getInstance().saveUserEntity();
                        // Runs only when opened from home, since updateUserName casts the activity
                        // to HomeActivity.
                        if (isFromHome) updateUserName();
                        sendDataOnFireBase();

                    }
                }
            }

            @Override
            protected void onFailure(String message, int responseCode) {
                // On failure the dialog stays open, so the user can pick again.
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void updateUserName() {
        // Skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) ((HomeActivity) getActivity()).updateUserName();
    }

    public void sendDataOnFireBase() {
        // Topic is taken from the saved user entity's location id, set to the chosen location.
        FirebaseUtil.subscribeToTopic(AppConfig.getInstance().getAppUserEntity().getLocationID());
        Map<String, String> map = new HashMap<>();
        // Sends the current push token together with a fixed OS label.
        map.put("pushID", FirebaseUtil.getFCMToken(getActivity()));
        map.put("osVersion", "Android");
        StudentApp.getInstance().getServiceFactory().getService().SendDataOnFireBase(map).enableRetry(false).enqueue(new ServiceCallback(controller, this) {
            @Override
            protected void onSuccess(Object data, int responseCode) {
                // The dialog is dismissed before sendDataSuccessful starts the new task.
                dismiss();
                sendDataSuccessful();
            }

            @Override
            protected void onFailure(String message, int responseCode) {
                // A failure here leaves the token and user entity already switched, but the dialog
                // stays open and the app does not restart.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void sendDataSuccessful() {
        if (getActivity() != null) {
            if (isFromHome) Toast.makeText(getActivity(), "User Member Data Updated", Toast.LENGTH_LONG).show();
            ((BaseActivity)getActivity()).setFirebaseCustomKeys();
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
            // HomeActivity starts fresh with the new user data; finish then ends the current
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void willStartCall() {
        // Called for both requests and stays visible for the length of each call.
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void didFinishCall(boolean success) {
        // INVISIBLE rather than GONE keeps the view's layout space.
        progressView.setVisibility(View.INVISIBLE);
    }
}
