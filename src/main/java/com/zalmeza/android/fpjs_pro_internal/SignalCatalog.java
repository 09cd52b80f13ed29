/*
 * Declares the full set of signals that can be collected, one getter each. Most getters return a
 * Signal wrapping the value type, while a few return holder types, tuples of Signals, or bare
 * strings. Implementations decide how each value is gathered, and getCertificate is the only
 * method that takes an argument.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

public interface SignalCatalog {
    Signal<List<Integer>> getIntegerList();

    Signal<List<Map<String, Object>>> getObjectMapList();

    Signal<Map<String, Long[]>> getLongArrayMap();

    Signal<Map<String, Long>> getLongMap();

    Signal<List<List<Float>>> getFloatMatrix();

    /**
     * Returns a dedicated holder type instead of a Signal.
     */
    TokenValue getTokenValue();

    Signal<Integer> getStrictCount();

    Signal<Boolean> getEntriesFlag();

    Signal<Boolean> getFlagOne();

    Signal<Integer> getIntegerTwo();

    Signal<Boolean> getFlagInstance();

    Signal<Map<String, Integer>> getIntMap();

    Signal<Integer> getCountTen();

    Signal<Integer> getCountEleven();

    ValueHolder getValueHolder();

    Signal<List<String>> getStringList();

    Signal<Integer> getPositionInt();

    Signal<Boolean> getFlagR();

    Signal<String> getStringW();

    MetaValue getMetaValue();

    LabelValue getLabelValue();

    Signal<Integer> getIntOne();

    IdBox getIdBox();

    Signal<Integer> getIntTen();

    Signal<List<String>> getStringListEleven();

    Signal<String> getStringTwelve();

    LongValue getLongValue();

    Signal<Boolean> getFlagThirteen();

    Signal<Integer> getIntTwo();

    Signal<Integer> getIntThree();

    Signal<Boolean> getFlagFour();

    Signal<String> getStringFive();

    EntryList getEntryList();

    Signal<Integer> getIntEight();

    /**
     * Returns a bare String instead of a Signal wrapper.
     */
    String getNameValue();

    Signal<Boolean> getFlagEt();

    Signal<List<Map<String, Object>>> getObjectMapListGf();

    Signal<Map<String, Object>> getContentSensitivityMap();

    Signal<List<Integer>> getContextMenuList();

    Signal<Integer> getContextMenuInt();

    Signal<Integer> getExplicitStyleInt();

    Signal<List<Map<String, Object>>> getKeepScreenOnList();

    Signal<Integer> getLeftInt();

    Signal<Map<String, String>> getPivotMap();

    Signal<String> getStringX();

    Signal<String> getStringY();

    /**
     * Three string signals returned together as one Triple.
     */
    Triple<Signal<String>, Signal<String>, Signal<String>> getTripleH();

    NameValue getNameBox();

    /**
     * Two string signals returned together as one Pair.
     */
    Pair<Signal<String>, Signal<String>> getPairJ();

    ItemList getItemList();

    Signal<List<Map<String, String>>> getMapListK();

    Signal<String> getStringL();

    Signal<String> getStringM();

    Triple<Signal<String>, Signal<String>, Signal<String>> getTripleO();

    Signal<List<String>> getStringListOpen();

    Signal<String> getStringP();

    TextValue getTextValue();

    Signal<Integer> getIntR();

    /**
     * Returns a CpuInfoFilter object rather than a Signal.
     */
    CpuInfoFilter getCpuInfoFilter();

    Signal<Integer> getIntAutofill();

    Signal<String> getStringDescription();

    Signal<List<Map<String, Object>>> getMapListSensitivity();

    Signal<Boolean> getFlagKeepScreen();

    Signal<Map<String, Object>> getMapKey();

    Signal<String> getStringLongClick();

    Signal<Integer> getIntReceive();

    /**
     * The only getter that takes input, so the resulting signal depends on the certificate chain
     * passed in.
     */
    Signal<String> getCertificate(CertificateChain chain);

    String getStringPivot();

    Signal<List<Map<String, Object>>> getMapListScroll();

    Signal<Map<String, Object>> getMapScroll();

    Signal<Integer> getIntRects();

    Signal<Integer> getIntRectsL();

    /**
     * Returns a BoxedLong directly, whose getValue yields the stored long.
     */
    BoxedLong getBoxedLong();

    Signal<List<List<Float>>> getFloatU();

    Signal<String> getStringYL();

    Signal<Integer> getIntZ();

    Signal<Boolean> getFlagTR();

    Signal<Boolean> getFlagUH();

    Signal<Float> getFloatUnreg();

    String getStringV();

    Signal<Integer> getIntVE();

    Signal<String> getStringWX();

    Signal<String> getStringXQ();

    IntValue getIntValue();

    Signal<Integer> getIntZI();
}
