package com.lordemex.ramen.react;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/** Reads a map that JavaScript sent (ReadableMap.toHashMap) as a model object, through Gson. */
public class JsonParser {
    private final Gson gson;

    public JsonParser(Gson gson) {
        this.gson = gson;
    }

    public <T> T fromMap(Map<String, Object> map, Class<T> type) throws JsonSyntaxException {
        return gson.fromJson(gson.toJsonTree(map), type);
    }
}
