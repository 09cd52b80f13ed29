/*
 * Holds eight injected source objects and builds typed Box wrappers from them: each builder reads
 * one value from one source and passes it to the matching wrapper's constructor. Some public
 * builders call their source directly. Others pack `this` into a one-element array and call
 * dispatch, passing two fixed constants plus RuntimeStats.getFreeMemory readings. dispatch folds
 * those integers into a selector and runs the matching private creator, and the caller casts the
 * Object result back. The static counters sequenceA and sequenceB are shared by every instance and
 * rewritten modulo 128 on each build.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ComponentFactory {
    /**
     * Stores each source under a field whose name does not follow the parameter type: the
     * BlockListHolder goes to blockSource, the NamedPair to deviceSource, the ItemListHolder to
     * keySource, the ValueProvider to tagSource and the LabelPair to labelSource. Match by
     * assignment, not by position, when adding a source.
     */
    public ComponentFactory(IdentifiedItem identifiedItem, TimeRange timeRange, BlockListHolder blockListHolder, EntryListHolder entryListHolder, NamedPair namedPair, ItemListHolder itemListHolder, ValueProvider valueProvider, LabelPair labelPair) {
        this.identifiedSource = identifiedItem;
        this.timeSource = timeRange;
        this.blockSource = blockListHolder;
        this.entrySource = entryListHolder;
        this.deviceSource = namedPair;
        this.keySource = itemListHolder;
        this.tagSource = valueProvider;
        this.labelSource = labelPair;
    }

    private final IdentifiedItem identifiedSource;
    private final TimeRange timeSource;
    private final NamedPair deviceSource;
    private final ItemListHolder keySource;
    private final BlockListHolder blockSource;
    private final EntryListHolder entrySource;
    private final ValueProvider tagSource;
    private final LabelPair labelSource;
    /**
     * Class-wide counters shared by all instances, updated without synchronization. Each update
     * stores a non-negative sum modulo 128, so both stay in 0..127.
     */
    private static int sequenceA = 1;
    private static int sequenceB = 0;

    // Picks the builder to run from an obfuscated combination of the integer arguments.
    public static Object dispatch(int salt1, int salt2, Object[] args, int base, int offset, int salt3, int salt4) {
        // The complemented values feed bitwise terms built from base, offset and salt4.
        int notOffset = ~offset;
        int notBase = ~base;
        int maskA = ~(notBase | offset);
        int maskB = ~(notOffset | base);
        int termA = ~(~salt4 | notOffset) | maskA | maskB;
        int termB = ~(notBase | notOffset | salt4);
        int termC = ~(salt4 | notOffset) | (maskA | maskB);
        // Java int arithmetic wraps modulo 2^32 here and below, so the selector is a fixed
        // function of the seven integers, however large the products get.
        int sum = base + offset + salt3 + 2052055731 * salt2 + 1687666023 * salt1;
        int sumSquared = sum * sum;
        int partial = base * 1533266457 + 1248777597 + offset * 1533266457 + termA * -800 + termB * -1200 + termC * 400
                + salt3 * 1533266057 + salt2 * 706030027 + salt1 * 1023530015 + sumSquared * -2088042496;
        int selector = base * -1966771951 + 1000013824 + -1966771951 * offset + -617538080 * termA + -926307120 * termB
                + 308769040 * termC + 2019426304 * salt3 + 632946688 * salt2 + -741212160 * salt1 + 2121465856 * sumSquared
                + partial * partial * 1434255360;
        // Selector 1 runs createLongValue, 2 runs createTokenValue, 3 builds a BoxedLong inline, 4
        // runs createMetaValue and 5 runs createDetailValue. Any other value falls through to
        // createValueHolder. The caller casts the Object result, so a selector that picks a
        // different creator than the caller expects ends in a ClassCastException at that cast.
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) {
                            return createValueHolder(args);
                        }
                        return createDetailValue(args);
                    }
                    return createMetaValue(args);
                }
                // args[0] must be a ComponentFactory. An empty array or a different type throws
                // here, before any source is read.
                ComponentFactory factory = (ComponentFactory) args[0];
                int zero = 2 % 2;
                // Wraps timeSource.getStart(), which is distinct from the getTimestamp() value
                // used by createLongValue.
                BoxedLong boxedLong = new BoxedLong(factory.timeSource.getStart());
                int next = sequenceB + 125;
                sequenceA = next % 128;
                int parity = next % 2;
                return boxedLong;
            }
            return createTokenValue(args);
        }
        return createLongValue(args);
    }

    private static Object createTokenValue(Object[] args) {
        ComponentFactory factory = (ComponentFactory) args[0];
        int zero = 2 % 2;
        // The token comes from labelSource, not from tagSource.
        TokenValue tokenValue = new TokenValue(factory.labelSource.readToken());
        int next = sequenceB + 45;
        sequenceA = next % 128;
        if (next % 2 == 0) {
            int trap = 90 / 0;
        }
        return tokenValue;
    }

    private static Object createValueHolder(Object[] args) {
        ComponentFactory factory = (ComponentFactory) args[0];
        int zero = 2 % 2;
        // ValueHolder is filled from labelSource.identifiedSourceGetter(), not from
        // identifiedSource.
        ValueHolder valueHolder = new ValueHolder(factory.labelSource.identifiedSourceGetter());
        int next = sequenceB + 67;
        sequenceA = next % 128;
        if (next % 2 == 0) {
            int trap = 93 / 0;
        }
        return valueHolder;
    }

    private static Object createLongValue(Object[] args) {
        ComponentFactory factory = (ComponentFactory) args[0];
        int zero = 2 % 2;
        LongValue longValue = new LongValue(factory.timeSource.getTimestamp());
        int current = sequenceB;
        // (current ^ 0x69) + ((current & 0x69) << 1) equals current + 105, because XOR gives the
        // carry-free sum and the shifted AND adds the carries. For example, current 0 gives 105,
        // so sequenceA becomes 105.
        int next = (current ^ 0x69) + ((current & 0x69) << 1);
        sequenceA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return longValue;
    }

    public final IdBox buildIdentifier() {
        int zero = 2 % 2;
        IdBox identifierValue = new IdBox(identifiedSource.readIdentifier());
        int next = sequenceB + 3;
        sequenceA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return identifierValue;
    }

    public final EntryList buildEntries() {
        int zero = 2 % 2;
        // The entry list comes from blockSource.sensorInfo(), not from entrySource.
        EntryList entryList = new EntryList(blockSource.sensorInfo());
        int next = sequenceA + 65;
        sequenceB = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return entryList;
    }

    private static Object createMetaValue(Object[] args) {
        ComponentFactory factory = (ComponentFactory) args[0];
        int zero = 2 % 2;
        MetaValue metaValue = new MetaValue(factory.entrySource.readMeta());
        int next = sequenceB + 87;
        sequenceA = next % 128;
        if (next % 2 == 0) {
            int trap = 61 / 0;
        }
        return metaValue;
    }

    public final TextValue buildText() {
        int zero = 2 % 2;
        TextValue textValue = new TextValue(deviceSource.readText());
        int next = sequenceB + 119;
        sequenceA = next % 128;
        int parity = next % 2;
        return textValue;
    }

    private static Object createDetailValue(Object[] args) {
        ComponentFactory factory = (ComponentFactory) args[0];
        int zero = 2 % 2;
        DetailValue detailValue = new DetailValue(factory.deviceSource.readDetail());
        int next = sequenceA + 9;
        sequenceB = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return detailValue;
    }

    public final ItemList buildItems() {
        int zero = 2 % 2;
        ItemList itemList = new ItemList(keySource.readItems());
        int current = sequenceB;
        // This sum-by-bits form equals current + 33.
        int next = (current ^ 0x21) + ((current & 0x21) << 1);
        sequenceA = next % 128;
        if (next % 2 == 0) {
            int trap = 44 / 0;
        }
        return itemList;
    }

    public final LabelValue buildLabel() {
        int zero = 2 % 2;
        LabelValue labelValue = new LabelValue(tagSource.readLabel());
        int current = sequenceB;
        // (current & 0xd) + (current | 0xd) equals current + 13. For example, 0 gives 13.
        int next = (current & 0xd) + (current | 0xd);
        sequenceA = next % 128;
        int parity = next % 2;
        return labelValue;
    }

    public final NameValue buildName() {
        int zero = 2 % 2;
        NameValue nameValue = new NameValue(identifiedSource.readName());
        int current = sequenceA;
        // This reads sequenceA and writes sequenceB, the reverse of most builders, and equals
        // current + 11.
        int next = (current & 0xb) + (current | 0xb);
        sequenceB = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return nameValue;
    }

    public final IntValue buildNumber() {
        int zero = 2 % 2;
        IntValue intValue = new IntValue(identifiedSource.readNumber());
        int current = sequenceB;
        // ((current | 3) << 1) - (current ^ 3) equals current + 3.
        int next = ((current | 3) << 1) - (current ^ 3);
        sequenceA = next % 128;
        int parity = next % 2;
        return intValue;
    }

    public final DetailValue buildDetail() {
        // The array carries the instance because the creators dispatch reaches are static.
        Object[] args = {this};
        int noise1 = RuntimeStats.getFreeMemory();
        int noise2 = RuntimeStats.getFreeMemory();
        int noise3 = RuntimeStats.getFreeMemory();
        // Only the fixed base and offset pair differs between these dispatching builders. The
        // free-memory readings fill the salt positions.
        return (DetailValue) dispatch(RuntimeStats.getFreeMemory(), noise3, args, -546197096, 546197101, noise2, noise1);
    }

    public final MetaValue buildMeta() {
        Object[] args = {this};
        int noise1 = RuntimeStats.getFreeMemory();
        int noise2 = RuntimeStats.getFreeMemory();
        int noise3 = RuntimeStats.getFreeMemory();
        return (MetaValue) dispatch(RuntimeStats.getFreeMemory(), noise3, args, 1950430748, -1950430744, noise2,
                noise1);
    }

    public final BoxedLong buildStart() {
        Object[] args = {this};
        int noise1 = RuntimeStats.getFreeMemory();
        int noise2 = RuntimeStats.getFreeMemory();
        int noise3 = RuntimeStats.getFreeMemory();
        return (BoxedLong) dispatch(RuntimeStats.getFreeMemory(), noise3, args, -1470102410, 1470102413, noise2,
                noise1);
    }

    public final LongValue buildTimestamp() {
        Object[] args = {this};
        int noise1 = RuntimeStats.getFreeMemory();
        int noise2 = RuntimeStats.getFreeMemory();
        int noise3 = RuntimeStats.getFreeMemory();
        return (LongValue) dispatch(RuntimeStats.getFreeMemory(), noise3, args, 1693378776, -1693378775, noise2,
                noise1);
    }

    public final ValueHolder buildValue() {
        Object[] args = {this};
        int noise1 = RuntimeStats.getFreeMemory();
        int noise2 = RuntimeStats.getFreeMemory();
        int noise3 = RuntimeStats.getFreeMemory();
        return (ValueHolder) dispatch(RuntimeStats.getFreeMemory(), noise3, args, -1947309526, 1947309526, noise2,
                noise1);
    }

    public final TokenValue buildToken() {
        Object[] args = {this};
        int noise1 = RuntimeStats.getFreeMemory();
        int noise2 = RuntimeStats.getFreeMemory();
        int noise3 = RuntimeStats.getFreeMemory();
        return (TokenValue) dispatch(RuntimeStats.getFreeMemory(), noise3, args, -1058390128, 1058390130, noise2,
                noise1);
    }
}
