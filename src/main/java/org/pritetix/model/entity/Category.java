/*
 * Gson fills the fields from any of several JSON key names. The service is not read from JSON, so
 * a read zone falls back to the preselected primary service. Equality and hashing use the id and
 * the stored service only, not that fallback, so a zone without a service never equals the same id
 * with the primary service set explicitly.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.content.PrimaryRegionServices;

/**
 * A zone: a news category, or an audio or video show. The service travels in a parcel as its id.
 */
public class Category implements Parcelable {

    /** Reserved id of the testing feed; its description holds the feed's URL. */
    public static final int ID_TESTING_ARTICLES = -1003;

    /**
     * Any of the three keys maps to this field.
     */
    @SerializedName(value = "id", alternate = {"zoneid", "zone"})
    private int id;
    @SerializedName(value = "name", alternate = {"zoneTitle", "title"})
    private String name;
    private String description;
    private String icon;
    private String squareIcon;
    @SerializedName("hasProgramPage")
    private boolean programPage;
    private Service service;

    public Category() {
    }

    public Category(int id, String name, Service service) {
        this.id = id;
        this.name = name;
        this.service = service;
    }

    public static Category createTestingArticles(String url) {
        // The name stays null, so toString returns null for this category.
        Category category = new Category(ID_TESTING_ARTICLES, null, PrimaryRegionServices.getPreselectedPrimary());
        category.description = url;
        return category;
    }

    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        icon = in.readString();
        squareIcon = in.readString();
        programPage = in.readByte() != 0;
        int serviceId = in.readInt();
        // -1 is the value writeToParcel uses for no service, so it is read back as null instead of
        // being looked up.
        service = serviceId == -1 ? null : PrimaryRegionServices.findServiceByIdOrNull(serviceId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(squareIcon);
        // A boolean travels as one byte, 1 or 0, and the reader treats any non-zero value as true.
        dest.writeByte((byte) (programPage ? 1 : 0));
        // Only the id travels, so the receiving side must look the service up again through
        // PrimaryRegionServices.
        dest.writeInt(service != null ? service.getId() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public int getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getIcon() { return icon; }
    public String getSquareIcon() { return squareIcon; }
    public boolean hasProgramPage() { return programPage; }
    /** A zone read from the server carries no service: it is the primary service's, whose client asked for it. */
    public Service getService() { return service != null ? service : PrimaryRegionServices.getPreselectedPrimary(); }
    /**
     * Returns this, so the call can be chained after construction or parsing.
     */
    public Category setService(Service service) { this.service = service; return this; }
    /**
     * Tells a zone with its own service from one that only falls back in getService.
     */
    public boolean isServiceSet() { return service != null; }

    /** Equal ids of the same service (or both without one). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Category)) return false;
        Category other = (Category) o;
        // Services are compared with equals, and two null services count as a match.
        return id == other.id && (service == null ? other.service == null : service.equals(other.service));
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal categories hash alike; a missing
        // service adds 0.
        return 31 * id + (service != null ? service.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Returns the name, which may be null, as for the testing feed.
        return name;
    }
}
