/*
 * Passed between screens as a Parcelable. CREATOR rebuilds an item through the Parcel constructor,
 * which reads the fields in the order writeToParcel writes them: id, name, tabOrder.
 */
package com.zalnodex.lordemex.fragment.timeline;

import android.os.Parcel;
import android.os.Parcelable;

/** One timeline tab from the "TimelineTabs" config: category id, name and tab order. */
public class CategoryItem implements Parcelable {

    public String id;
    public String name;
    public int tabOrder;

    public CategoryItem() {
    }

    /**
     * The read order must match writeToParcel, or the fields get each other's values.
     */
    CategoryItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        tabOrder = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeInt(tabOrder);
    }

    /**
     * Android's Parcel looks up this field to rebuild items and arrays of them.
     */
    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };
}
