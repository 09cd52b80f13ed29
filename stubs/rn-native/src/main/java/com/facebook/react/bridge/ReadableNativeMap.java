package com.facebook.react.bridge;

import com.facebook.jni.HybridData;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the bridge's readable map (see the module's pom): values held in Java as the
 * bridge hands them over (numbers as Double, maps and arrays as native maps and arrays).
 */
public class ReadableNativeMap extends NativeMap implements ReadableMap {
  final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

  /**
   * The hybrid data is ignored and the map starts empty, unlike React Native, whose map takes its
   * values from the native side.
   */
  protected ReadableNativeMap(HybridData hybridData) {
    super(hybridData);
  }

  @Override public boolean hasKey(String name) { return values.containsKey(name); }
  @Override public boolean isNull(String name) { return values.get(name) == null; }

  private Object value(String name) {
    if (!values.containsKey(name)) throw new NoSuchKeyException(name);
    return values.get(name);
  }

  @Override public boolean getBoolean(String name) { return (Boolean) value(name); }
  @Override public double getDouble(String name) { return (Double) value(name); }
  @Override public int getInt(String name) { return ((Double) value(name)).intValue(); }
  /**
   * A missing key gives null here, as in getArray and getMap, unlike React Native, which throws
   * NoSuchKeyException in these getters.
   */
  @Override public String getString(String name) { return (String) values.get(name); }
  @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }
  @Override public ReadableNativeMap getMap(String name) { return (ReadableNativeMap) values.get(name); }

  @Override public ReadableType getType(String name) { return typeOf(value(name)); }

  /** The JavaScript type of a value held in a native map or array. */
  static ReadableType typeOf(Object v) {
    if (v == null) return ReadableType.Null;
    if (v instanceof Boolean) return ReadableType.Boolean;
    if (v instanceof Double) return ReadableType.Number;
    if (v instanceof String) return ReadableType.String;
    if (v instanceof ReadableMap) return ReadableType.Map;
    return ReadableType.Array;
  }

  @Override public Dynamic getDynamic(String name) { return DynamicFromMap.create(this, name); }

  @Override public Iterator<Map.Entry<String, Object>> getEntryIterator() {
    return values.entrySet().iterator();
  }

  @Override public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = values.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override public boolean hasNextKey() { return keys.hasNext(); }
      @Override public String nextKey() { return keys.next(); }
    };
  }

  @Override public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> out = new HashMap<>();
    for (Map.Entry<String, Object> e : values.entrySet()) out.put(e.getKey(), plain(e.getValue()));
    return out;
  }

  /** A held value as plain Java: nested maps and arrays become HashMap and ArrayList. */
  static Object plain(Object v) {
    if (v instanceof ReadableNativeMap) return ((ReadableNativeMap) v).toHashMap();
    if (v instanceof ReadableNativeArray) return ((ReadableNativeArray) v).toArrayList();
    return v;
  }

  @Override public int hashCode() { return values.hashCode(); }
  @Override public boolean equals(Object o) {
    return o instanceof ReadableNativeMap && values.equals(((ReadableNativeMap) o).values);
  }
  @Override public String toString() { return toHashMap().toString(); }
}
