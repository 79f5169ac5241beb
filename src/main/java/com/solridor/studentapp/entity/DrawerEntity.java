/*
 * Holds one JSON object's worth of feature switches, contact and link strings, attendance
 * coordinates and display settings. loadJson fills every field from the key of the same name, and
 * then pushes the check-in radius into the shared AppConfig singleton. The getters and setters
 * only read and write fields; no setter touches AppConfig. checkinRadius has no accessor, so other
 * code sees it only through AppConfig, and only after a loadJson call with a non-null element.
 */
package com.solridor.studentapp.entity;

import com.solridor.android.entities.BaseEntity;
import com.solridor.android.utilities.JsonUtility;
import com.solridor.studentapp.config.AppConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DrawerEntity extends BaseEntity {

    /**
     * These primitive flags are false on a new object and stay false until loadJson or a setter
     * assigns them.
     */
    private boolean showPaymentHistory;
    private boolean showRankHistory;
    private boolean showAttendanceHistory;

    private boolean referAFriend;
    private boolean showRateUs;

    /**
     * The URL, phone and email strings are stored as they come from JSON; nothing in this class
     * checks their format or non-emptiness.
     */
    private String websiteURL;

    private String facebookURL;
    private String directionsURL;

    private String businessPhone;
    private String businessEmail;

    private boolean classSchedulePDF;

    private String referAFriendOffer;
    private String rateUsGoogleURL;
    private String rateUsFacebookURL;
    private String rateUsYelpURL;

    private String announcements;

    private boolean showAttendance;
    /**
     * These are boxed Doubles, unlike checkinRadius, so they start as null, and callers of their
     * getters must null-check before unboxing.
     */
    private Double attendanceLatitude;
    private Double attendanceLongitude;

    private String currencySymbol;
    private boolean allowBookings;

    private boolean logThemOut;

    private String themePrimaryColor;
    /**
     * There is no getter or setter for this field; its value leaves the object only through the
     * AppConfig call at the end of loadJson.
     */
    private double checkinRadius;
    /**
     * This flag is the only boxed Boolean, so getCanUpdatePicture returns null on a new object
     * rather than false.
     */
    private Boolean canUpdatePicture;
    private boolean allowWaitlist;
    private boolean allowPaymentMethod;
    private boolean allowSavedCC;
    private boolean allowCheckInBeforeClass;
    /**
     * The minutes and the allowCheckInBeforeClass flag come from separate keys and are stored
     * independently, so the minutes stay set even when the flag is false.
     */
    private int checkInBeforeClassMinutes;
    private boolean canStartMembership;
    private boolean canShop;
    private boolean hideScheduler;
    private boolean checkinWithoutRoster;

    public boolean isAllowCheckInBeforeClass() {
        return allowCheckInBeforeClass;
    }

    /**
     * Like every setter here, this writes the field only; a later loadJson overwrites it, and no
     * setter changes AppConfig.
     */
    public void setAllowCheckInBeforeClass(boolean allowCheckInBeforeClass) {
        this.allowCheckInBeforeClass = allowCheckInBeforeClass;
    }

    public int getCheckInBeforeClassMinutes() {
        return checkInBeforeClassMinutes;
    }

    public void setCheckInBeforeClassMinutes(int checkInBeforeClassMinutes) {
        this.checkInBeforeClassMinutes = checkInBeforeClassMinutes;
    }

    public boolean isAllowWaitlist() {
        return allowWaitlist;
    }

    public void setAllowWaitlist(boolean allowWaitlist) {
        this.allowWaitlist = allowWaitlist;
    }

    public Boolean getCanUpdatePicture() {
        return canUpdatePicture;
    }

    public void setCanUpdatePicture(Boolean canUpdatePicture) {
        this.canUpdatePicture = canUpdatePicture;
    }

    public boolean isShowPaymentHistory() {
        return showPaymentHistory;
    }

    public void setShowPaymentHistory(boolean showPaymentHistory) {
        this.showPaymentHistory = showPaymentHistory;
    }

    public boolean isShowRankHistory() {
        return showRankHistory;
    }

    public void setShowRankHistory(boolean showRankHistory) {
        this.showRankHistory = showRankHistory;
    }

    public boolean isShowAttendanceHistory() {
        return showAttendanceHistory;
    }

    public void setShowAttendanceHistory(boolean showAttendanceHistory) {
        this.showAttendanceHistory = showAttendanceHistory;
    }

    public boolean isReferAFriend() {
        return referAFriend;
    }

    public void setReferAFriend(boolean referAFriend) {
        this.referAFriend = referAFriend;
    }

    public boolean isShowRateUs() {
        return showRateUs;
    }

    public void setShowRateUs(boolean showRateUs) {
        this.showRateUs = showRateUs;
    }

    public String getWebsiteURL() {
        return websiteURL;
    }

    public void setWebsiteURL(String websiteURL) {
        this.websiteURL = websiteURL;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public void setFacebookURL(String facebookURL) {
        this.facebookURL = facebookURL;
    }

    public String getDirectionsURL() {
        return directionsURL;
    }

    public void setDirectionsURL(String directionsURL) {
        this.directionsURL = directionsURL;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getBusinessEmail() {
        return businessEmail;
    }

    public void setBusinessEmail(String businessEmail) {
        this.businessEmail = businessEmail;
    }

    public boolean isClassSchedulePDF() {
        return classSchedulePDF;
    }

    public void setClassSchedulePDF(boolean classSchedulePDF) {
        this.classSchedulePDF = classSchedulePDF;
    }

    public String getReferAFriendOffer() {
        return referAFriendOffer;
    }

    public void setReferAFriendOffer(String referAFriendOffer) {
        this.referAFriendOffer = referAFriendOffer;
    }

    public String getRateUsGoogleURL() {
        return rateUsGoogleURL;
    }

    public void setRateUsGoogleURL(String rateUsGoogleURL) {
        this.rateUsGoogleURL = rateUsGoogleURL;
    }

    public String getRateUsFacebookURL() {
        return rateUsFacebookURL;
    }

    public void setRateUsFacebookURL(String rateUsFacebookURL) {
        this.rateUsFacebookURL = rateUsFacebookURL;
    }

    public String getRateUsYelpURL() {
        return rateUsYelpURL;
    }

    public void setRateUsYelpURL(String rateUsYelpURL) {
        this.rateUsYelpURL = rateUsYelpURL;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public boolean isShowAttendance() {
        return showAttendance;
    }

    public void setShowAttendance(boolean showAttendance) {
        this.showAttendance = showAttendance;
    }

    /**
     * This may return null, either before loading or when the value was stored as null, so check
     * before unboxing into a double.
     */
    public Double getAttendanceLatitude() {
        return attendanceLatitude;
    }

    public void setAttendanceLatitude(Double attendanceLatitude) {
        this.attendanceLatitude = attendanceLatitude;
    }

    public Double getAttendanceLongitude() {
        return attendanceLongitude;
    }

    public void setAttendanceLongitude(Double attendanceLongitude) {
        this.attendanceLongitude = attendanceLongitude;
    }

    public String getThemePrimaryColor() {
        return themePrimaryColor;
    }

    public void setThemePrimaryColor(String themePrimaryColor) {
        this.themePrimaryColor = themePrimaryColor;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean isAllowBookings() {
        return allowBookings;
    }

    public void setAllowBookings(boolean allowBookings) {
        this.allowBookings = allowBookings;
    }

    public boolean isLogThemOut() {
        return logThemOut;
    }

    public void setLogThemOut(boolean logThemOut) {
        this.logThemOut = logThemOut;
    }

    @Override
    public void loadJson(JsonElement json){
        // A null or JSON-null element returns at once, leaving every field and AppConfig's
        // check-in radius exactly as they were.
        if(JsonUtility.isJsonElementNull(json)){
            return;
        }

        // Gson throws IllegalStateException here if the element is an array or a primitive, so
        // callers must pass a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();

        // Each key matches its field name, and every field is reassigned on each call, so a second
        // load replaces earlier values instead of merging with them. Renaming a field therefore
        // also means changing its key string here.
        this.showPaymentHistory = JsonUtility.getBoolean(jsonObject, "showPaymentHistory");
        this.showRankHistory = JsonUtility.getBoolean(jsonObject, "showRankHistory");
        this.showAttendanceHistory = JsonUtility.getBoolean(jsonObject, "showAttendanceHistory");
        this.referAFriend = JsonUtility.getBoolean(jsonObject, "referAFriend");
        this.showRateUs = JsonUtility.getBoolean(jsonObject, "showRateUs");
        this.websiteURL = JsonUtility.getString(jsonObject, "websiteURL");
        this.facebookURL = JsonUtility.getString(jsonObject, "facebookURL");
        this.directionsURL = JsonUtility.getString(jsonObject, "directionsURL");
        this.businessPhone = JsonUtility.getString(jsonObject, "businessPhone");
        this.businessEmail = JsonUtility.getString(jsonObject, "businessEmail");
        this.classSchedulePDF = JsonUtility.getBoolean(jsonObject, "classSchedulePDF");
        this.referAFriendOffer = JsonUtility.getString(jsonObject, "referAFriendOffer");
        this.rateUsGoogleURL = JsonUtility.getString(jsonObject, "rateUsGoogleURL");
        this.rateUsFacebookURL = JsonUtility.getString(jsonObject, "rateUsFacebookURL");
        this.allowBookings = JsonUtility.getBoolean(jsonObject, "allowBookings");
        this.rateUsYelpURL = JsonUtility.getString(jsonObject, "rateUsYelpURL");
        this.announcements = JsonUtility.getString(jsonObject, "announcements");
        this.showAttendance = JsonUtility.getBoolean(jsonObject, "showAttendance");
        this.attendanceLatitude = JsonUtility.getDouble(jsonObject, "attendanceLatitude");
        this.attendanceLongitude = JsonUtility.getDouble(jsonObject, "attendanceLongitude");
        this.currencySymbol = JsonUtility.getString(jsonObject, "currencySymbol");
        this.themePrimaryColor = JsonUtility.getString(jsonObject, "themePrimaryColor");
        this.logThemOut = JsonUtility.getBoolean(jsonObject, "logThemOut");
        // The radius is read into the field first because the AppConfig call below pushes that
        // field.
        this.checkinRadius = JsonUtility.getDouble(jsonObject, "checkinRadius");
        this.canUpdatePicture = JsonUtility.getBoolean(jsonObject, "canUpdatePicture");
        this.allowWaitlist = JsonUtility.getBoolean(jsonObject, "allowWaitlist");
        this.allowPaymentMethod = JsonUtility.getBoolean(jsonObject, "allowPaymentMethod");
        this.allowSavedCC = JsonUtility.getBoolean(jsonObject, "allowSavedCC");
        this.allowCheckInBeforeClass = JsonUtility.getBoolean(jsonObject, "allowCheckInBeforeClass");
        this.canStartMembership = JsonUtility.getBoolean(jsonObject, "canStartMembership");
        this.canShop = JsonUtility.getBoolean(jsonObject, "canShop");
        this.hideScheduler = JsonUtility.getBoolean(jsonObject, "hideScheduler");
        this.checkinWithoutRoster = JsonUtility.getBoolean(jsonObject, "checkinWithoutRoster");
        // The minutes come in as an int count, read independently of the allowCheckInBeforeClass
        // flag above.
        this.checkInBeforeClassMinutes = JsonUtility.getInt(jsonObject, "checkInBeforeClassMinutes");

        // This runs after all assignments so that it sees the radius just read. It writes to a
        // shared singleton, so loading any DrawerEntity with a non-null element changes the radius
        // for code that reads AppConfig, not just for this entity.
        AppConfig.getInstance().setCheckInRadius(checkinRadius);
    }

    public boolean isAllowPaymentMethod() {
        return allowPaymentMethod;
    }

    public void setAllowPaymentMethod(boolean allowPaymentMethod) {
        this.allowPaymentMethod = allowPaymentMethod;
    }

    public boolean isAllowSavedCC() {
        return allowSavedCC;
    }

    public void setAllowSavedCC(boolean allowSavedCC) {
        this.allowSavedCC = allowSavedCC;
    }

    public boolean isCanStartMembership() {
        return canStartMembership;
    }

    public void setCanStartMembership(boolean canStartMembership) {
        this.canStartMembership = canStartMembership;
    }

    public boolean isCanShop() {
        return canShop;
    }

    public void setCanShop(boolean canShop) {
        this.canShop = canShop;
    }

    public boolean isHideScheduler() {
        return hideScheduler;
    }

    public void setHideScheduler(boolean hideScheduler) {
        this.hideScheduler = hideScheduler;
    }

    public boolean isCheckinWithoutRoster() {
        return checkinWithoutRoster;
    }

    public void setCheckinWithoutRoster(boolean checkinWithoutRoster) {
        this.checkinWithoutRoster = checkinWithoutRoster;
    }
}
