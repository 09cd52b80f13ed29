/*
 * Holds a Facebook account's name, email, id, gender and birthday, with only photoUrl settable
 * after construction; it is Serializable, and transformGender maps the gender text onto the Gender
 * enum.
 */
package com.lordemex.dashi.data.model;

import android.text.TextUtils;

import com.lordemex.ramen.data.api.proto.Gender;

import java.io.Serializable;

public class FacebookUser implements Serializable {
    public final String name;
    public final String email;
    public final String id;
    public final String gender;
    public final String birthday;
    public String photoUrl;

    public FacebookUser(String name, String email, String id, String gender, String birthday) {
        this.name = name;
        this.email = email;
        this.id = id;
        this.gender = gender;
        this.birthday = birthday;
    }

    /**
     * Matching is exact and case-sensitive: "male" gives MALE and "female" gives FEMALE, while
     * null, empty, "Male" or any other text gives OTHER.
     */
    public Gender transformGender() {
        if (TextUtils.isEmpty(gender)) {
            return Gender.OTHER;
        }
        switch (gender) {
            case "male":
                return Gender.MALE;
            case "female":
                return Gender.FEMALE;
            default:
                return Gender.OTHER;
        }
    }
}
