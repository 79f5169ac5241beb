/*
 * Checks that the entities load from JSON, survive a Parcel round trip and apply the JsonUtility
 * defaults. load parses a JSON string into an entity through loadJson, parcelled writes an entity
 * to a Parcel and reads it back through its CREATOR, and each test compares the fields that come
 * out. Some tests also check side effects on AppConfig.
 */
package com.solridor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonParser;
import com.solridor.android.entities.BaseEntity;
import com.solridor.studentapp.config.AppConfig;
import com.solridor.studentapp.entity.AppUserEntity;
import com.solridor.studentapp.entity.ClassScheduleEntity;
import com.solridor.studentapp.entity.DrawerEntity;
import com.solridor.studentapp.entity.EventEntity;
import com.solridor.studentapp.entity.EventEntitySingleton;
import com.solridor.studentapp.entity.LocationListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Robolectric supplies Parcel, SharedPreferences and the Application that AppConfig reads through,
 * on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitiesTest {

    private static <T extends BaseEntity> T load(T entity, String json) {
        // Gson's JsonParser is lenient, so the tests write JSON with unquoted keys and
        // single-quoted strings.
        entity.loadJson(JsonParser.parseString(json));
        return entity;
    }

    private static <T extends Parcelable> T parcelled(T entity, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        entity.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 lets the CREATOR read from the
        // start.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void appUserEntityLoadsTheLoginJsonAndIsReadBackFromAppConfig() {
        // A login body with a nested token and two locations, two family members in the first; the
        // second location has no familyMember key.
        AppUserEntity user = load(new AppUserEntity(), "{token: {accessToken: 'a1', refreshToken: 'r1'}, locationID: 12,"
                + " attendanceLatitude: 40.5, attendanceLongitude: -74.25, contactID: 100, name: 'Jordan', allowRegister: true,"
                + " activeLocations: [{locationID: 11, name: 'Downtown', familyMember: [{contactID: 101, name: 'Alex'},"
                + " {contactID: 102, name: 'Sam'}]}, {locationID: 12, name: 'Riverside'}]}");
        AppConfig.getInstance().setAppUserEntity(user);
        AppConfig.getInstance().saveUserEntity();
        // Dropping the cache makes the next getAppUserEntity parse the JSON that saveUserEntity
        // stored.
        AppConfig.getInstance().setAppUserEntity(null);
        // The same checks run on the loaded object and on the one read back from preferences, so
        // the round trip through getJson keeps every field checked here.
        for (AppUserEntity read : Arrays.asList(user, AppConfig.getInstance().getAppUserEntity())) {
            assertEquals("a1", read.getToken().getAccessToken());
            // The number 12 comes back as the text "12".
            assertEquals("12", read.getLocationID());
            // attendanceLongitude is read back as the longitude of getLocation.
            assertEquals(-74.25, read.getLocation().getLongitude(), 0);
            assertEquals(Long.valueOf(100), read.getContactID());
            assertTrue(read.getAllowRegister());
            assertEquals(2, read.getActiveLocations().size());
            // Index 0 is Downtown, whose second member is Sam.
            assertEquals("Sam", read.getActiveLocations().get(0).getFamilyMember().get(1).getName());
            assertEquals("Riverside", read.getActiveLocations().get(1).getName());
        }
        // Text that is no number is kept as it is.
        assertEquals("ab-12", load(new AppUserEntity(), "{locationID: 'ab-12'}").getLocationID());
        // Even an empty body yields a token object, whose access token is null.
        assertNull(load(new AppUserEntity(), "{}").getToken().getAccessToken());
    }

    @Test
    public void classScheduleEntityLoadsParcelsItsFlagsAndSortsByDate() {
        ClassScheduleEntity entity = load(new ClassScheduleEntity(), "{classRosterID: 5, classRosterName: 'Judo',"
                + " utcStartTime: '10:00Z', utcEndTime: '11:00Z', isVirtualClass: true, spotsLeft: 3, instructor: null,"
                + " fullDates: ['2026-12-01', '2026-12-08']}");
        // The JSON keys utcStartTime and utcEndTime feed getUtcTimeStart and getUtcTimeEnd.
        assertEquals("10:00Z", entity.getUtcTimeStart());
        assertEquals("11:00Z", entity.getUtcTimeEnd());
        assertEquals(Arrays.asList("2026-12-01", "2026-12-08"), entity.getFullDates());
        // A JSON null instructor comes back as an empty string.
        assertEquals("", entity.getInstructor());
        entity.setClassSizeLimit(null);
        // The nullable flag must survive parcelling in all three states, null, true and false,
        // while a null class size limit stays null.
        for (Boolean allow : new Boolean[]{null, true, false}) {
            entity.setAllowAppSchedule(allow);
            ClassScheduleEntity back = parcelled(entity, ClassScheduleEntity.CREATOR);
            assertEquals(allow, back.getAllowAppSchedule());
            assertNull(back.getClassSizeLimit());
            assertEquals("Judo", back.getClassRosterName());
            assertEquals("11:00Z", back.getUtcTimeEnd());
            assertTrue(back.getVirtualClass());
            assertEquals(Integer.valueOf(3), back.getSpotsLeft());
        }
        entity.setClassSizeLimit(20L);
        // A set limit of 20 comes back as 20.
        assertEquals(Long.valueOf(20), parcelled(entity, ClassScheduleEntity.CREATOR).getClassSizeLimit());

        ClassScheduleEntity later = new ClassScheduleEntity();
        later.setDate(new Date(2000));
        entity.setDate(new Date(1000));
        List<ClassScheduleEntity> classes = Arrays.asList(later, entity);
        // Sorted by date, 1000 ms before 2000 ms, so entity comes first though listed second;
        // Arrays.asList is fixed-size but allows sort.
        Collections.sort(classes);
        assertSame(entity, classes.get(0));
    }

    @Test
    public void drawerEntityLoadsAndHandsItsCheckInRadiusToAppConfig() {
        DrawerEntity drawer = load(new DrawerEntity(), "{checkinRadius: 150.5, showRateUs: true, websiteURL: 'https://example.org',"
                + " checkInBeforeClassMinutes: 15, canUpdatePicture: true, attendanceLatitude: 1.5}");
        // Loading a DrawerEntity writes its checkinRadius into AppConfig as a side effect.
        assertEquals(150.5, AppConfig.getInstance().getCheckInRadius(), 0);
        assertTrue(drawer.isShowRateUs());
        assertEquals("https://example.org", drawer.getWebsiteURL());
        assertEquals(15, drawer.getCheckInBeforeClassMinutes());
        assertTrue(drawer.getCanUpdatePicture());
        assertEquals(1.5, drawer.getAttendanceLatitude(), 0);
    }

    @Test
    public void eventEntityLoadsParcelsAndIsHeldOneAtATime() {
        EventEntity event = load(new EventEntity(), "{salesPageID: 9, offerHeadline: 'Camp', description: 'Two days',"
                + " termsConditions: 'None', videoURL: 'v'}");
        EventEntity back = parcelled(event, EventEntity.CREATOR);
        assertEquals(Long.valueOf(9), back.getSalesPageID());
        assertEquals("Camp", back.getOfferHeadline());
        assertEquals("Two days", back.getDescription());
        assertEquals("None", back.getTermsConditions());
        // An entity never loaded keeps a null salesPageID through the Parcel.
        assertNull(parcelled(new EventEntity(), EventEntity.CREATOR).getSalesPageID());
        EventEntitySingleton.INSTANCE.setInstance(event);
        // The singleton keeps only the last entity set.
        EventEntitySingleton.INSTANCE.setInstance(back);
        assertSame(back, EventEntitySingleton.INSTANCE.getInstance());
        // clearInstance leaves it empty.
        EventEntitySingleton.INSTANCE.clearInstance();
        assertNull(EventEntitySingleton.INSTANCE.getInstance());
    }

    @Test
    public void locationListEntityLoads() {
        LocationListEntity location = load(new LocationListEntity(), "{id: 3, name: 'North', memberAppLogo: 'logo.png'}");
        // The id is read as an Integer.
        assertEquals(Integer.valueOf(3), location.getId());
        assertEquals("North", location.getName());
        assertEquals("logo.png", location.getMemberAppLogo());
    }

    @Test
    public void missingKeysNullsAndTextThatIsNoNumberGiveTheRulesValues() {
        // A JSON null string becomes null, the text 'wide' for a number becomes 0, and a null
        // boolean becomes false.
        DrawerEntity drawer = load(new DrawerEntity(), "{websiteURL: null, checkinRadius: 'wide', showRateUs: null}");
        assertNull(drawer.getWebsiteURL());
        // This load writes the radius itself, so 0 holds whatever an earlier test left in the
        // AppConfig singleton.
        assertEquals(0, AppConfig.getInstance().getCheckInRadius(), 0);
        assertFalse(drawer.isShowRateUs());
        assertEquals(0, drawer.getCheckInBeforeClassMinutes());
        // Text that is no number gives Integer 0.
        assertEquals(Integer.valueOf(0), load(new LocationListEntity(), "{id: 'x'}").getId());
        // A missing salesPageID gives Long 0 after a load, unlike the null of an entity never
        // loaded.
        assertEquals(Long.valueOf(0), load(new EventEntity(), "{}").getSalesPageID());
        // A null array gives an empty list, not null.
        assertTrue(load(new ClassScheduleEntity(), "{fullDates: null}").getFullDates().isEmpty());
        assertNull(load(new AppUserEntity(), "{}").getName());
    }
}
