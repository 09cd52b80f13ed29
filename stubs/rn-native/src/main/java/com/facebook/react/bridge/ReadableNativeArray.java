package com.facebook.react.bridge;

import com.facebook.jni.HybridData;
import java.util.ArrayList;

/** Stand-in for the bridge's readable array (see the module's pom): values held in Java. */
public class ReadableNativeArray extends NativeArray implements ReadableArray {
  final ArrayList<Object> values = new ArrayList<>();

  /**
   * The hybrid data is ignored and the array starts empty, unlike React Native, whose array takes
   * its values from the native side.
   */
  protected ReadableNativeArray(HybridData hybridData) {
    super(hybridData);
  }

  @Override public int size() { return values.size(); }
  @Override public boolean isNull(int index) { return values.get(index) == null; }
  @Override public boolean getBoolean(int index) { return (Boolean) values.get(index); }
  @Override public double getDouble(int index) { return (Double) values.get(index); }
  @Override public int getInt(int index) { return ((Double) values.get(index)).intValue(); }
  @Override public String getString(int index) { return (String) values.get(index); }
  @Override public ReadableNativeArray getArray(int index) { return (ReadableNativeArray) values.get(index); }
  @Override public ReadableNativeMap getMap(int index) { return (ReadableNativeMap) values.get(index); }

  @Override public ReadableType getType(int index) { return ReadableNativeMap.typeOf(values.get(index)); }

  @Override public Dynamic getDynamic(int index) { return DynamicFromArray.create(this, index); }

  @Override public ArrayList<Object> toArrayList() {
    ArrayList<Object> out = new ArrayList<>();
    for (Object v : values) out.add(ReadableNativeMap.plain(v));
    return out;
  }

  @Override public int hashCode() { return values.hashCode(); }
  @Override public boolean equals(Object o) {
    return o instanceof ReadableNativeArray && values.equals(((ReadableNativeArray) o).values);
  }
  @Override public String toString() { return toArrayList().toString(); }
}
