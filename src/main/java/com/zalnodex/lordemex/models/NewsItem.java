/*
 * A serializable news entry holding its id, title, header text, body and last update time.
 */
package com.zalnodex.lordemex.models;

import java.io.Serializable;

/** A news entry. */
public class NewsItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public String title;
    public String header;
    public String body;
    public long updatedAt;
}
