package com.zalnodex.lordemex.fragment.tab;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One tab of a list screen, from the tab files under res/raw: its id, the name shown, and the
 * query parameter (key = value) its list request adds.
 */
public class TabItem implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public String key;
    public String value;

    public TabItem() {
    }

    TabItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        key = in.readString();
        value = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(key);
        out.writeString(value);
    }

    public static final Creator<TabItem> CREATOR = new Creator<TabItem>() {
        public TabItem createFromParcel(Parcel in) {
            return new TabItem(in);
        }

        public TabItem[] newArray(int size) {
            return new TabItem[size];
        }
    };
}
