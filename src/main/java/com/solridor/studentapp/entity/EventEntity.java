/*
 * Carries one event offer's id, date, headline, capacity, image, teaser, description, terms and
 * video link. It can be filled in two ways: loadJson on a no-arg instance, or the Parcel
 * constructor, which Android reaches through CREATOR. writeToParcel and the Parcel constructor
 * must stay in step, field for field, so that an instance survives being passed between Android
 * components.
 */
package com.solridor.studentapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solridor.android.entities.BaseEntity;
import com.solridor.android.utilities.JsonUtility;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class EventEntity extends BaseEntity implements Parcelable {

    /**
     * The id is a boxed Long so it can be null, which is why it travels through the parcel as a
     * value rather than with writeLong.
     */
    private Long salesPageID;
    private String dateOfEvent;
    private String offerHeadline;
    /**
     * capacity and dateOfEvent are kept as raw text; nothing here parses them into numbers or
     * dates.
     */
    private String capacity;
    private String headerImage;
    private String teaserOffer;
    private String description;
    private String termsConditions;
    /**
     * videoURL has no getter or setter; only loadJson and the Parcel constructor set it, and
     * writeToParcel carries it along.
     */
    private String videoURL;

    /**
     * A Parcel holds no field names, so each read takes the next value in sequence; adding a field
     * means inserting it at the same position here and in writeToParcel.
     */
    public EventEntity(Parcel in) {
        // readValue returns either a Long or null, matching whatever writeValue wrote, so the cast
        // never sees any other type.
        salesPageID = (Long) in.readValue(Long.class.getClassLoader());
        dateOfEvent = in.readString();
        offerHeadline = in.readString();
        capacity = in.readString();
        headerImage = in.readString();
        teaserOffer = in.readString();
        description = in.readString();
        termsConditions = in.readString();
        videoURL = in.readString();
    }

    /**
     * Every field starts as null; this is the instance that loadJson fills.
     */
    public EventEntity(){

    }

    public String getTermsConditions() {
        return termsConditions;
    }

    public void setTermsConditions(String termsConditions) {
        this.termsConditions = termsConditions;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getSalesPageID() {
        return salesPageID;
    }

    public void setSalesPageID(Long salesPageID) {
        this.salesPageID = salesPageID;
    }

    public String getDateOfEvent() {
        return dateOfEvent;
    }

    public void setDateOfEvent(String dateOfEvent) {
        this.dateOfEvent = dateOfEvent;
    }

    public String getOfferHeadline() {
        return offerHeadline;
    }

    public void setOfferHeadline(String offerHeadline) {
        this.offerHeadline = offerHeadline;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getTeaserOffer() {
        return teaserOffer;
    }

    public void setTeaserOffer(String teaserOffer) {
        this.teaserOffer = teaserOffer;
    }

    @Override
    public void loadJson(JsonElement json) {
        // A null or JSON-null element leaves every field untouched.
        if (JsonUtility.isJsonElementNull(json)) {
            return;
        }

        JsonObject jsonObject = json.getAsJsonObject();

        // Only the id is read as a number; every other key is read as a string.
        this.salesPageID = JsonUtility.getLong(jsonObject, "salesPageID");
        this.dateOfEvent = JsonUtility.getString(jsonObject, "dateOfEvent");
        this.offerHeadline = JsonUtility.getString(jsonObject, "offerHeadline");
        this.capacity = JsonUtility.getString(jsonObject, "capacity");
        this.headerImage = JsonUtility.getString(jsonObject, "headerImage");
        this.teaserOffer = JsonUtility.getString(jsonObject, "teaserOffer");
        this.description = JsonUtility.getString(jsonObject, "description");
        this.termsConditions = JsonUtility.getString(jsonObject, "termsConditions");
        this.videoURL = JsonUtility.getString(jsonObject, "videoURL");
    }

    /**
     * Android finds this static field by its name when rebuilding an object: createFromParcel
     * delegates to the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<EventEntity> CREATOR = new Parcelable.Creator<EventEntity>() {
        public EventEntity createFromParcel(Parcel in) {
            return new EventEntity(in);
        }

        public EventEntity[] newArray(int size) {
            return new EventEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Keep this order identical to the Parcel constructor. salesPageID goes out with writeValue to
     * match the readValue there, so an unset id stays null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(salesPageID);
        dest.writeString(dateOfEvent);
        dest.writeString(offerHeadline);
        dest.writeString(capacity);
        dest.writeString(headerImage);
        dest.writeString(teaserOffer);
        dest.writeString(description);
        dest.writeString(termsConditions);
        dest.writeString(videoURL);
    }
}
