package com.lordemex.ramen.interest;

import com.lordemex.ramen.R;

/**
 * The interests AskInterestActivity asks about, one page each in this order (the fields of
 * UserInterests): the page's title and its animation (a raw Lottie resource).
 */
public enum SelectBrandViewModel {
    WOMEN(R.string.interest_women, R.raw.interest_women),
    MEN(R.string.interest_men, R.raw.interest_men),
    KIDS(R.string.interest_kids, R.raw.interest_kids),
    ELECTRONICS(R.string.interest_electronics, R.raw.interest_electronics);

    public final int title;
    private final int animation;

    SelectBrandViewModel(int title, int animation) {
        this.title = title;
        this.animation = animation;
    }

    public static SelectBrandViewModel fromPosition(int position) {
        return values()[position];
    }

    public static int count() {
        return values().length;
    }

    /** The animations draw their shapes themselves: they take no image from this folder. */
    public static String getImageAssetsFolder(int position) {
        return "interest/";
    }

    public static int getAnimationFile(int position) {
        return values()[position].animation;
    }
}
