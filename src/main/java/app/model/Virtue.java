/*
 * Carries a virtue between Android components inside a Parcel. The parcel constructor reads name,
 * partCount and colorCode in exactly the order writeToParcel writes them, so a change to one of
 * the two must be mirrored in the other.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One virtue: its name, how many parts its text has and its colour ("#RRGGBB").
 */
public class Virtue implements Parcelable {

    public String name;
    public int partCount;
    public String colorCode;

    public Virtue(String name, int partCount, String colorCode) {
        this.name = name;
        this.partCount = partCount;
        this.colorCode = colorCode;
    }

    protected Virtue(Parcel in) {
        name = in.readString();
        partCount = in.readInt();
        colorCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(partCount);
        dest.writeString(colorCode);
    }

    @Override
    public int describeContents() {
        // Zero means no special contents such as file descriptors among the fields.
        return 0;
    }

    /**
     * Android uses this to rebuild Virtue objects and arrays from a parcel.
     */
    public static final Creator<Virtue> CREATOR = new Creator<Virtue>() {
        @Override
        public Virtue createFromParcel(Parcel in) {
            return new Virtue(in);
        }

        @Override
        public Virtue[] newArray(int size) {
            return new Virtue[size];
        }
    };
}
