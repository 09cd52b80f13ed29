package com.zalnodex.lordemex.models;

import java.io.Serializable;

/** A brand in the brand pickers; section and header rows group the list. */
public class Brand implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public int groupId;
    public int sortOrder;
    public boolean isSection;
    public boolean isHeader;
    public boolean isSelectable;
    public boolean selected;
}
