package com.lordemex.ramen.notification;

/**
 * Gson-filled id and name pair. LordemexSearchCondition parses the string id as an integer.
 */
final class SearchItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
