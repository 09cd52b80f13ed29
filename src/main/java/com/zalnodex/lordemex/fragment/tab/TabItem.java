package com.zalnodex.lordemex.fragment.tab;

import java.io.Serializable;

/**
 * One tab of a list screen, from the tab files under res/raw: its id, the name shown, and the
 * query parameter (key = value) its list request adds.
 */
public class TabItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public String key;
    public String value;
}
