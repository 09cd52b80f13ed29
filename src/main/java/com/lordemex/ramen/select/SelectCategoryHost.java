package com.lordemex.ramen.select;

/** The category picker screen, as its search fragment sees it: the top category list shows while no search is active. */
public interface SelectCategoryHost {
    void setListVisible(boolean visible);

    default void setSearchActive(boolean active) {
        setListVisible(!active);
    }
}
