/*
 * Immutable holder of an Integer index and two Booleans, all boxed and so possibly null.
 * ComponentSource.getValueTriple returns it.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ValueTriple {
    private final Integer index;
    private final Boolean flag;
    private final Boolean visible;

    public ValueTriple(Integer index, Boolean flag, Boolean visible) {
        this.index = index;
        this.flag = flag;
        this.visible = visible;
    }

    public final Integer getIndex() {
        return index;
    }

    public final Boolean getFlag() {
        return flag;
    }

    public final Boolean isVisible() {
        return visible;
    }
}
