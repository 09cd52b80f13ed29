/*
 * Turns each collected value wrapper into a Signal under its own key from Keys, with the Kotlin
 * overload chosen by the argument's type. Every overload passes through the private getOrError or
 * getListOrError helpers. Those helpers return Failure with NotAvailable when the wrapper is null
 * or its value fails the overload's emptiness check. Otherwise they return Success carrying the
 * value, or a transformed copy of it. List and CPU values are reshaped into maps keyed by Keys
 * entries, and scalar values pass through unchanged.
 */
@file:JvmName("SignalConversions")

package com.zalmeza.android.fpjs_pro_internal

/**
 * Each entry becomes a two-key map of label and detail. A null argument gives Failure, but an
 * empty list still gives Success with an empty list, because this helper overload never rejects a
 * present value.
 */
fun toSignal(entryList: EntryList?): Signal<List<Any>> {
    return getListOrError(
        sealedResult = entryList,
        key = Keys.EntryListKey.get(),
        transform = { item: EntryItem ->
            mapOf(
                Keys.LabelKey.get() to item.label,
                Keys.DetailKey.get() to item.detail
            )
        }
    )
}

fun toSignal(metaValue: MetaValue?): Signal<List<Any>> {
    return getListOrError(
        sealedResult = metaValue,
        key = Keys.MetaKey.get(),
        transform = { section: MetaSection ->
            mapOf(
                Keys.DetailKey.get() to section.detail,
                Keys.PrimaryTextKey.get() to section.primaryText
            )
        }
    )
}

fun toSignal(itemList: ItemList?): Signal<List<Any>> {
    return getListOrError(
        sealedResult = itemList,
        key = Keys.ItemListKey.get(),
        transform = { item: ItemEntry ->
            mapOf(
                Keys.PrimaryTextKey.get() to item.primaryText,
                Keys.DescriptionKey.get() to item.description,
                Keys.SecondaryTextKey.get() to item.secondaryText
            )
        }
    )
}

/**
 * An empty CpuInfo fails. Example: sections [[(a,1),(b,2)],[(a,1),(b,3)]] give shared {a=1} and
 * sections [{b=2},{b=3}]. Any section pair whose name matches a shared pair's name is removed.
 * With zero sections the shared map and the section list are empty.
 */
fun toSignal(cpuInfoFilter: CpuInfoFilter?): Signal<Any> {
    return getOrError(
        sealedResult = cpuInfoFilter,
        key = Keys.CpuInfoKey.get(),
        isError = { it == CpuInfo.empty() },
        transform = { cpuInfo: CpuInfo ->
            val properties = cpuInfo.properties
            val sectionCount = cpuInfo.sections.size
            // Pairs that occur in every section are reported once; the sections keep only the rest.
            val shared = cpuInfo.sections.flatten()
                .groupBy { it }
                .filter { it.value.size == sectionCount }
                .map { it.key }
            val sharedNames = shared.map { it.first }.toSet()
            val remaining = cpuInfo.sections.map { section ->
                section.filter { !sharedNames.contains(it.first) }
            }
            mapOf(
                Keys.PropertiesKey.get() to properties.toMap(),
                Keys.SharedPropertiesKey.get() to shared.toMap(),
                Keys.SectionsKey.get() to remaining.map { it.toMap() }
            )
        }
    )
}

/**
 * Empty values are reported as Failure, so a present but empty value is indistinguishable from a
 * missing one downstream.
 */
fun toSignal(tokenValue: TokenValue?): Signal<Any> {
    return getOrError(
        sealedResult = tokenValue,
        key = Keys.TokenKey.get(),
        isError = { it.isEmpty() }
    )
}

/**
 * A value of exactly 0 counts as unavailable, so a genuine zero cannot be reported as Success.
 */
fun toSignal(longValue: LongValue?): Signal<Any> {
    return getOrError(
        sealedResult = longValue,
        key = Keys.LongValueKey.get(),
        isError = { it == 0L }
    )
}

fun toSignal(boxedLong: BoxedLong?): Signal<Any> {
    return getOrError(
        sealedResult = boxedLong,
        key = Keys.BoxedLongKey.get(),
        isError = { it == 0L }
    )
}

fun toSignal(valueHolder: ValueHolder?): Signal<Any> {
    return getOrError(
        sealedResult = valueHolder,
        key = Keys.ValueHolderKey.get(),
        isError = { it.isEmpty() }
    )
}

fun toSignal(deviceProbe: DeviceProbe?): Signal<Any> {
    return getOrError(
        sealedResult = deviceProbe,
        key = Keys.DeviceProbeKey.get(),
        isError = { it.isEmpty() }
    )
}

fun toSignal(textValue: TextValue?): Signal<Any> {
    return getOrError(
        sealedResult = textValue,
        key = Keys.TextKey.get(),
        isError = { it.isEmpty() }
    )
}

/**
 * Here the check compares against the Int 0, not 0L.
 */
fun toSignal(nameValue: NameValue?): Signal<Any> {
    return getOrError(
        sealedResult = nameValue,
        key = Keys.NameKey.get(),
        isError = { it == 0 }
    )
}

fun toSignal(hashValue: HashValue?): Signal<Any> {
    return getOrError(
        sealedResult = hashValue,
        key = Keys.HashKey.get(),
        isError = { it.isEmpty() }
    )
}

fun toSignal(identityValue: IdentityValue?): Signal<Any> {
    return getOrError(
        sealedResult = identityValue,
        key = Keys.IdentityKey.get(),
        isError = { it.isEmpty() }
    )
}

/**
 * isError runs before transform, so transform only ever sees accepted values. The failure signal
 * carries null in its second argument.
 */
private fun <T : Any> getOrError(
    sealedResult: SealedResult<out T>?,
    key: String,
    isError: (T) -> Boolean,
    transform: (T) -> Any
): Signal<Any> {
    if (sealedResult != null && !isError(sealedResult.value)) {
        return Signal.Success(key, transform(sealedResult.value))
    }
    return Signal.Failure(key, null, ErrorKind.Specific.NotAvailable)
}

private fun <T : Any> getOrError(
    sealedResult: SealedResult<out T>?,
    key: String,
    isError: (T) -> Boolean
): Signal<Any> {
    // The identity transform puts the unwrapped value into Success unchanged.
    return getOrError(sealedResult, key, isError) { it }
}

/**
 * isError judges the whole list, while transform is applied to each element in order, giving a
 * list of the same length.
 */
private fun <T, L : List<T>> getListOrError(
    sealedResult: SealedResult<out L>?,
    key: String,
    isError: (L) -> Boolean,
    transform: (T) -> Any
): Signal<List<Any>> {
    if (sealedResult != null && !isError(sealedResult.value)) {
        return Signal.Success(key, sealedResult.value.map(transform))
    }
    return Signal.Failure(key, null, ErrorKind.Specific.NotAvailable)
}

private fun <T, L : List<T>> getListOrError(
    sealedResult: SealedResult<out L>?,
    key: String,
    transform: (T) -> Any
): Signal<List<Any>> {
    // The constant-false check means only a null wrapper leads to Failure.
    return getListOrError(sealedResult, key, { false }, transform)
}
