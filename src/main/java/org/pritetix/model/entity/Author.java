/*
 * Parcelable holder of author fields. Nothing in the class sets them except the Parcel
 * constructor; an object from the no-argument constructor has id 0 and null strings until it is
 * filled from outside. The has methods treat null and empty strings alike through
 * TextUtils.isEmpty, so a screen can hide a section in either case.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** An article's author. */
public class Author implements Parcelable {

    private int id;
    private String name;
    private String email;
    private String description;
    private String avatar;
    private String twitter;
    private String facebook;

    public Author() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must go at the
     * same position in both methods, or every later field is read shifted.
     */
    protected Author(Parcel in) {
        id = in.readInt();
        name = in.readString();
        email = in.readString();
        description = in.readString();
        avatar = in.readString();
        twitter = in.readString();
        facebook = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(description);
        dest.writeString(avatar);
        dest.writeString(twitter);
        dest.writeString(facebook);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are needed.
        return 0;
    }

    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };

    public int getId() { return id; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getDescription() { return description; }
    public String getAvatar() { return avatar; }
    public String getTwitter() { return twitter; }
    public String getFacebook() { return facebook; }
    public boolean hasAvatar() { return !TextUtils.isEmpty(avatar); }
    /**
     * True if either handle is present; for example, twitter set and facebook empty gives true.
     */
    public boolean hasSocial() { return !TextUtils.isEmpty(twitter) || !TextUtils.isEmpty(facebook); }
    public boolean hasDescription() { return !TextUtils.isEmpty(description); }
    public boolean hasEmail() { return !TextUtils.isEmpty(email); }
}
