/*
 * Describes one scheduled class: its roster, start and end times, instructors, capacity and
 * app-booking flags. loadJson fills it from a server JSON object, writeToParcel and the Parcel
 * constructor copy it between Android components, and compareTo orders entries by date. The parcel
 * carries only part of the state: date, classFull and fullDates are not written. A copy rebuilt
 * from a parcel therefore has date and classFull null and an empty fullDates list. The instructor
 * getters turn null into an empty string.
 */
package com.solridor.studentapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solridor.android.entities.BaseEntity;
import com.solridor.android.utilities.JsonUtility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;

public class ClassScheduleEntity extends BaseEntity implements Parcelable, Comparable<ClassScheduleEntity> {
    /**
     * Initialised here so every constructor, including the Parcel one, starts with an empty list;
     * loadJson appends to this list rather than replacing it.
     */
    ArrayList<String> fullDates = new ArrayList<>();

    /**
     * Required by Parcelable to rebuild instances: createFromParcel delegates to the protected
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ClassScheduleEntity> CREATOR = new Creator<ClassScheduleEntity>() {
        @Override
        public ClassScheduleEntity createFromParcel(Parcel in) {
            return new ClassScheduleEntity(in);
        }

        @Override
        public ClassScheduleEntity[] newArray(int size) {
            return new ClassScheduleEntity[size];
        }
    };
    private Long classRosterID;
    private String classRosterName;
    private String timeStart;
    private String timeEnd;
    private String utcTimeStart;
    private String utcTimeEnd;
    private String rankSystemName;
    private String classType;
    private Long classSizeLimit;
    private String classRosterDescription;
    private Boolean allowAppSchedule;
    private String instructor;
    private String instructor2;
    private String instructor3;
    private Boolean isVirtualClass;
    private String dayName;
    private Integer spotsLeft;
    /**
     * Set neither by loadJson nor by the Parcel constructor; it is assigned only through setDate
     * and is the sole key used by compareTo.
     */
    private Date date;
    private Boolean classFull;

    public ClassScheduleEntity() {
    }

    /**
     * Reads must follow exactly the order and types used in writeToParcel. Moving or adding a
     * field on only one side shifts every later read and corrupts the result.
     */
    protected ClassScheduleEntity(Parcel in) {
        classRosterID = in.readLong();
        classRosterName = in.readString();
        timeStart = in.readString();
        timeEnd = in.readString();
        utcTimeStart = in.readString();
        utcTimeEnd = in.readString();
        rankSystemName = in.readString();
        classType = in.readString();
        // A marker byte of 0 means no limit was written and no long follows; any other byte means
        // the next long holds the limit.
        byte classSizeLimitNull = in.readByte();
        classSizeLimit = classSizeLimitNull == 0x00 ? null : in.readLong();
        classRosterDescription = in.readString();
        byte allowAppScheduleVal = in.readByte();

        // Decodes the three-state byte from writeToParcel: 0 gives null, 1 gives true and any
        // other value, normally 2, gives false.
        allowAppSchedule = (allowAppScheduleVal == 0) ? null : (allowAppScheduleVal == 1 ? true : false);
        instructor = in.readString();
        instructor2 = in.readString();
        instructor3 = in.readString();
        // Any non-zero byte becomes true, so after unparcelling this flag is never null, even
        // though the field type allows null.
        isVirtualClass = in.readByte() != 0;
        dayName = in.readString();
        spotsLeft=in.readInt();
    }

    public Integer getSpotsLeft() {
        return spotsLeft;
    }

    public void setSpotsLeft(Integer spotsLeft) {
        this.spotsLeft = spotsLeft;
    }

    /**
     * getVirtualClass and getIsVirtualClass, like their two setters, read and write the same
     * isVirtualClass field.
     */
    public Boolean getVirtualClass() {
        return isVirtualClass;
    }

    public void setVirtualClass(Boolean virtualClass) {
        isVirtualClass = virtualClass;
    }

    public String getUtcTimeStart() {
        return utcTimeStart;
    }

    public void setUtcTimeStart(String utcTimeStart) {
        this.utcTimeStart = utcTimeStart;
    }

    public String getUtcTimeEnd() {
        return utcTimeEnd;
    }

    public void setUtcTimeEnd(String utcTimeEnd) {
        this.utcTimeEnd = utcTimeEnd;
    }

    public Boolean getClassFull() {
        return classFull;
    }

    public void setClassFull(Boolean classFull) {
        this.classFull = classFull;
    }

    public Boolean getIsVirtualClass() {
        return isVirtualClass;
    }

    public void setIsVirtualClass(Boolean isVirtualClass) {
        this.isVirtualClass = isVirtualClass;
    }

    public ArrayList<String> getFullDates() {
        return fullDates;
    }

    public void setFullDates(ArrayList<String> fullDates) {
        this.fullDates = fullDates;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public Long getClassRosterID() {
        return classRosterID;
    }

    public void setClassRosterID(Long classRosterID) {
        this.classRosterID = classRosterID;
    }

    public String getClassRosterName() {
        return classRosterName;
    }

    public void setClassRosterName(String classRosterName) {
        this.classRosterName = classRosterName;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getRankSystemName() {
        return rankSystemName;
    }

    public void setRankSystemName(String rankSystemName) {
        this.rankSystemName = rankSystemName;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public Long getClassSizeLimit() {
        return classSizeLimit;
    }

    public void setClassSizeLimit(Long classSizeLimit) {
        this.classSizeLimit = classSizeLimit;
    }

    public String getClassRosterDescription() {
        return classRosterDescription;
    }

    public void setClassRosterDescription(String classRosterDescription) {
        this.classRosterDescription = classRosterDescription;
    }

    public Boolean getAllowAppSchedule() {
        return allowAppSchedule;
    }

    public void setAllowAppSchedule(Boolean allowAppSchedule) {
        this.allowAppSchedule = allowAppSchedule;
    }

    /**
     * Returns an empty string instead of null so callers can display or concatenate it directly;
     * the field itself may still hold null.
     */
    public String getInstructor() {
        return instructor == null ? "" : instructor;
    }

    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    @Override
    public void loadJson(JsonElement jsonElement) {
        if (JsonUtility.isJsonElementNull(jsonElement)) return;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        classRosterID = JsonUtility.getLong(jsonObject, "classRosterID");
        classRosterName = JsonUtility.getString(jsonObject, "classRosterName");
        timeStart = JsonUtility.getString(jsonObject, "timeStart");
        timeEnd = JsonUtility.getString(jsonObject, "timeEnd");
        rankSystemName = JsonUtility.getString(jsonObject, "rankSystemName");
        classType = JsonUtility.getString(jsonObject, "classType");
        classSizeLimit = JsonUtility.getLong(jsonObject, "classSizeLimit");
        classRosterDescription = JsonUtility.getString(jsonObject, "classRosterDescription");
        allowAppSchedule = JsonUtility.getBoolean(jsonObject, "allowAppSchedule");
        instructor = JsonUtility.getString(jsonObject, "instructor");
        instructor2 = JsonUtility.getString(jsonObject, "instructor2");
        instructor3 = JsonUtility.getString(jsonObject, "instructor3");
        isVirtualClass = JsonUtility.getBoolean(jsonObject, "isVirtualClass");
        spotsLeft = JsonUtility.getInt(jsonObject, "spotsLeft");
        classFull = JsonUtility.getBoolean(jsonObject, "classFull");
        // The JSON keys are utcStartTime and utcEndTime, in a different word order from the field
        // names, so a rename on either side must keep these key strings.
        utcTimeStart = JsonUtility.getString(jsonObject, "utcStartTime");
        utcTimeEnd = JsonUtility.getString(jsonObject, "utcEndTime");
        JsonArray fullDatesArray=JsonUtility.getJsonArray(jsonObject,"fullDates");
        // Each element is decoded with Gson into a plain String, so a JSON string element such as
        // "Mon" is stored without its quotes. Entries are appended to the existing list, so
        // calling loadJson twice on one object adds them again.
        for(JsonElement dateElement: fullDatesArray){
            String fullDate=new Gson().fromJson(dateElement.toString(), String.class);
            fullDates.add(fullDate);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(classRosterID);
        dest.writeString(classRosterName);
        dest.writeString(timeStart);
        dest.writeString(timeEnd);
        dest.writeString(utcTimeStart);
        dest.writeString(utcTimeEnd);
        dest.writeString(rankSystemName);
        dest.writeString(classType);
        // A presence byte comes before the optional limit so the reader knows whether to read a
        // long; a null limit writes only the 0x00 byte.
        if (classSizeLimit == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(classSizeLimit);
        }
        dest.writeString(classRosterDescription);
        // Encodes the nullable Boolean in one byte: null as 0, true as 1 and false as 2, matching
        // the decoding in the Parcel constructor.
        dest.writeByte((byte) (allowAppSchedule == null ? 0x00 : allowAppSchedule ? 0x01 : 0x02));
        dest.writeString(instructor);
        dest.writeString(instructor2);
        dest.writeString(instructor3);
        // Only 1 or 0 is written, so the reader's non-zero check recovers the same value.
        dest.writeByte((byte) (isVirtualClass ? 1 : 0));
        dest.writeString(dayName);
        dest.writeInt(spotsLeft);
    }

    @Override
    public int compareTo(ClassScheduleEntity classScheduleEntity) {
        if(getDate()!=null && classScheduleEntity.getDate()!=null)
            return getDate().compareTo(classScheduleEntity.getDate());
        return 0;
    }

    /**
     * Like getInstructor, this maps null to an empty string; getInstructor3 does the same for the
     * third instructor.
     */
    public String getInstructor2() {
        return instructor2 == null ? "" : instructor2;
    }

    public void setInstructor2(String instructor2) {
        this.instructor2 = instructor2;
    }

    public String getInstructor3() {
        return instructor3 == null ? "" : instructor3;
    }

    public void setInstructor3(String instructor3) {
        this.instructor3 = instructor3;
    }

}
