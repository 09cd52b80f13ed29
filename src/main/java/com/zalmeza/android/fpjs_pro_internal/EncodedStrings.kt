/*
 * Turns named entries into label and key strings. Each object of the sealed classes
 * EncodedStrings, Keys, StringSources and SignalTags gives back its own simple class name.
 * LabelProvider returns fixed literals, and the enums SignalKey and SignalJsonKey give back their
 * constant names. Nothing is stored and no call depends on another, so every call rebuilds the
 * same string from the class or constant. Keys also derives an int code by hashing that string.
 * Because each string comes from an identifier, the same name in two different types gives two
 * equal strings.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * The SDK's hidden labels (signal names, keys, protocol words). Their encoded payloads are not in
 * this tree and nothing here decodes any: each entry stands for its label by its own name, passed
 * through as it is. The entries are the ones the files name.
 */
sealed class EncodedStrings {
    /**
     * Returns the object's simple class name, so AreaCode.decodeString() is "AreaCode", and digits
     * stay, as in "SlotState17"; renaming an object changes every label built from it.
     */
    fun decodeString(): String = javaClass.simpleName
    /**
     * Gives the same string as decodeString, read again from the class on each call.
     */
    fun value(): String = decodeString()

    /**
     * Each object is a stateless singleton whose only output is its name, and names are unique
     * within this class, so no two entries here share a string.
     */
    object AccessibilityHolder : EncodedStrings(); object AnchorState23 : EncodedStrings(); object AnchorState29 : EncodedStrings(); object AreaCode : EncodedStrings()
    object AutofillHolder : EncodedStrings(); object Bandwidth : EncodedStrings(); object BatteryHolder : EncodedStrings(); object BoundedString17 : EncodedStrings()
    object BoundedString19 : EncodedStrings(); object BoundedString28 : EncodedStrings(); object BoundedString34 : EncodedStrings(); object BrowserHolder : EncodedStrings()
    object CameraInfoHolder : EncodedStrings(); object CellIdentifier : EncodedStrings(); object CellType : EncodedStrings(); object Channel : EncodedStrings()
    object ClockSourceHolder : EncodedStrings(); object Compass : EncodedStrings(); object ContentDescriptionKey : EncodedStrings(); object CountsKey : EncodedStrings()
    object CpuHolder : EncodedStrings(); object Cursor : EncodedStrings(); object CursorValueHolder : EncodedStrings(); object DefaultHolder : EncodedStrings()
    object Deferred : EncodedStrings(); object DeviceHolder : EncodedStrings(); object Disabled : EncodedStrings(); object Falcon : EncodedStrings()
    /**
     * HardwareIdHolder here and SignalKey.HardwareIdHolder give equal strings, as does the
     * MemoryInfoHolder pair, so a map keyed by these strings cannot tell the two sources apart.
     */
    object FlagKey : EncodedStrings(); object Frequency : EncodedStrings(); object Glacier : EncodedStrings(); object HardwareIdHolder : EncodedStrings()
    /**
     * Prefixes are kept: KeyHolderContextClick yields the whole "KeyHolderContextClick".
     */
    object IntMapperKey : EncodedStrings(); object IntSignal : EncodedStrings(); object Juniper : EncodedStrings(); object KeyHolderContextClick : EncodedStrings()
    object KeyHolderGetContext : EncodedStrings(); object KeyHolderGetX : EncodedStrings(); object KeyHolderJt : EncodedStrings(); object KeyHolderJu : EncodedStrings()
    object KeyHolderJv : EncodedStrings(); object KeyHolderJw : EncodedStrings(); object KeyHolderJy : EncodedStrings(); object KeyHolderJz : EncodedStrings()
    object KeyHolderKa : EncodedStrings(); object KeyHolderKb : EncodedStrings(); object KeyHolderKc : EncodedStrings(); object KeyHolderKd : EncodedStrings()
    object KeyHolderKe : EncodedStrings(); object KeyHolderKf : EncodedStrings(); object KeyHolderKg : EncodedStrings(); object KeyHolderKh : EncodedStrings()
    object KeyHolderKi : EncodedStrings(); object KeyHolderKj : EncodedStrings(); object KeyHolderKk : EncodedStrings(); object KeyHolderKl : EncodedStrings()
    object KeyHolderKm : EncodedStrings(); object KeyHolderKn : EncodedStrings(); object KeyHolderKo : EncodedStrings(); object KeyHolderKp : EncodedStrings()
    object KeyHolderKq : EncodedStrings(); object KeyHolderKr : EncodedStrings(); object KeyHolderKs : EncodedStrings(); object KeyHolderKt : EncodedStrings()
    object KeyHolderKu : EncodedStrings(); object KeyHolderKv : EncodedStrings(); object KeyHolderKw : EncodedStrings(); object KeyHolderKx : EncodedStrings()
    object KeyHolderKy : EncodedStrings(); object KeyHolderKz : EncodedStrings(); object KeyHolderLa : EncodedStrings(); object KeyHolderLb : EncodedStrings()
    object KeyHolderLc : EncodedStrings(); object KeyHolderLd : EncodedStrings(); object KeyHolderLe : EncodedStrings(); object KeyHolderLf : EncodedStrings()
    object KeyHolderLg : EncodedStrings(); object KeyHolderLh : EncodedStrings(); object KeyHolderLm : EncodedStrings(); object KeyHolderLn : EncodedStrings()
    /**
     * The nested object Keys yields "Keys", the same text as the simple name of the separate
     * sealed class Keys below.
     */
    object KeyHolderLongClick : EncodedStrings(); object KeyHolderLv : EncodedStrings(); object KeyValueMapSignal : EncodedStrings(); object Keys : EncodedStrings()
    object Lantern : EncodedStrings(); object Lattice : EncodedStrings(); object Level : EncodedStrings(); object LocaleHolder : EncodedStrings()
    object LongValueSignal : EncodedStrings(); object Mantle : EncodedStrings(); object MapListKey : EncodedStrings(); object MapperSignalName : EncodedStrings()
    object MemoryHolder : EncodedStrings(); object MemoryInfoHolder : EncodedStrings(); object MesaState : EncodedStrings(); object NectarState : EncodedStrings()
    object NetworkCellInfoSignal : EncodedStrings(); object NetworkHolder : EncodedStrings(); object OperatorName : EncodedStrings(); object OsHolder : EncodedStrings()
    object PathPrefix : EncodedStrings(); object PhysicalId : EncodedStrings(); object ProcessInfoHolder : EncodedStrings(); object ProcessStateSignal : EncodedStrings()
    object Quality : EncodedStrings(); object QueryParam : EncodedStrings(); object RangeState43 : EncodedStrings(); object RangeState44 : EncodedStrings()
    /**
     * ReedState yields "ReedState", equal to the string of Keys.ReedState.
     */
    object RangeState46 : EncodedStrings(); object RangeState47 : EncodedStrings(); object RangeState48 : EncodedStrings(); object ReedState : EncodedStrings()
    object Registered : EncodedStrings(); object ResourceCacheHolder : EncodedStrings(); object RivetState : EncodedStrings(); object RollingSeedHolder : EncodedStrings()
    object RollingSeedHolder41 : EncodedStrings(); object SeedSource : EncodedStrings(); object SegmentsKey : EncodedStrings(); object SingletonState05 : EncodedStrings()
    object SingletonState06 : EncodedStrings(); object SingletonState07 : EncodedStrings(); object SingletonState08 : EncodedStrings(); object SingletonState09 : EncodedStrings()
    object SingletonState10 : EncodedStrings(); object SingletonState11 : EncodedStrings(); object SingletonState12 : EncodedStrings(); object SingletonState20 : EncodedStrings()
    object SingletonState21 : EncodedStrings(); object SingletonState22 : EncodedStrings(); object SingletonState23 : EncodedStrings(); object SingletonState24 : EncodedStrings()
    object SingletonState25 : EncodedStrings(); object SingletonState31 : EncodedStrings(); object SingletonState32 : EncodedStrings(); object SingletonState35 : EncodedStrings()
    /**
     * SingletonState44 matches Keys.SingletonState44 in the same way.
     */
    object SingletonState38 : EncodedStrings(); object SingletonState40 : EncodedStrings(); object SingletonState42 : EncodedStrings(); object SingletonState43 : EncodedStrings()
    object SingletonState44 : EncodedStrings(); object Skipped : EncodedStrings(); object SlotState17 : EncodedStrings(); object SlotState19 : EncodedStrings()
    object SlotState20 : EncodedStrings(); object SlotState21 : EncodedStrings(); object SlotState22 : EncodedStrings(); object SlotState23 : EncodedStrings()
    object SlotState24 : EncodedStrings(); object SlotState25 : EncodedStrings(); object SlotState26 : EncodedStrings(); object SlotState27 : EncodedStrings()
    object SlotState28 : EncodedStrings(); object SlotState29 : EncodedStrings(); object SlotState30 : EncodedStrings(); object SlotState31 : EncodedStrings()
    object SlotState32 : EncodedStrings(); object SlotState34 : EncodedStrings(); object SlotState38 : EncodedStrings(); object SlotState44 : EncodedStrings()
    object SlotState45 : EncodedStrings(); object SlotState52 : EncodedStrings(); object SlotState53 : EncodedStrings(); object SlotState54 : EncodedStrings()
    object SlotState55 : EncodedStrings(); object SourceHolder : EncodedStrings(); object Spindle : EncodedStrings(); object StateHolderHr : EncodedStrings()
    object StateHolderHs : EncodedStrings(); object StateHolderHt : EncodedStrings(); object StateHolderHu : EncodedStrings(); object StateHolderHv : EncodedStrings()
    object StateHolderHw : EncodedStrings(); object StateHolderHx : EncodedStrings(); object StateHolderHy : EncodedStrings(); object StateHolderHz : EncodedStrings()
    object StateHolderIa : EncodedStrings(); object StateHolderIb : EncodedStrings(); object StateHolderIc : EncodedStrings(); object StateHolderId2 : EncodedStrings()
    object StateHolderIe : EncodedStrings(); object StateHolderIf : EncodedStrings(); object StateHolderIg : EncodedStrings(); object StateHolderIh : EncodedStrings()
    object StateHolderIi : EncodedStrings(); object StateHolderIj : EncodedStrings(); object StateHolderIk : EncodedStrings(); object StateHolderIl : EncodedStrings()
    object StateHolderIm : EncodedStrings(); object StateHolderIn : EncodedStrings(); object StateHolderIo2 : EncodedStrings(); object StateHolderIp : EncodedStrings()
    object StateHolderIq : EncodedStrings(); object StateHolderIr : EncodedStrings(); object StateHolderIt : EncodedStrings(); object StateHolderIu : EncodedStrings()
    object StateHolderIw : EncodedStrings(); object StateHolderIx : EncodedStrings(); object StateHolderIy : EncodedStrings(); object StateHolderIz : EncodedStrings()
    object StateHolderJa : EncodedStrings(); object StateHolderJb : EncodedStrings(); object StateHolderJc : EncodedStrings(); object StateHolderJd : EncodedStrings()
    object StateHolderJe : EncodedStrings(); object StateHolderJf : EncodedStrings(); object StateHolderJg : EncodedStrings(); object StateHolderJh : EncodedStrings()
    object StateHolderJi : EncodedStrings(); object StateHolderJj : EncodedStrings(); object StateHolderJk : EncodedStrings(); object StateHolderJl : EncodedStrings()
    object StateHolderJm : EncodedStrings(); object StateHolderJn : EncodedStrings(); object StateHolderJo : EncodedStrings(); object StateHolderJp : EncodedStrings()
    object StateHolderJr : EncodedStrings(); object StateSlotDelta : EncodedStrings(); object StateSlotDeltaPrime : EncodedStrings(); object StateSlotFortyseven : EncodedStrings()
    object StateSlotGolfPrime : EncodedStrings(); object StateSlotKiloPrime : EncodedStrings(); object StateSlotLima : EncodedStrings(); object StateSlotPapaPrime : EncodedStrings()
    object StateSlotRomeoPrime : EncodedStrings(); object StateSlotSierra : EncodedStrings(); object StateSlotSierraPrime : EncodedStrings(); object StateSlotSix : EncodedStrings()
    object StateSlotVictor : EncodedStrings(); object StateSlotYankee : EncodedStrings(); object StateVariant06 : EncodedStrings(); object StateVariant07 : EncodedStrings()
    object StateVariant08 : EncodedStrings(); object StateVariant09 : EncodedStrings(); object StateVariant10 : EncodedStrings(); object StateVariant16 : EncodedStrings()
    object StateVariant17 : EncodedStrings(); object StateVariant18 : EncodedStrings(); object StateVariant19 : EncodedStrings(); object StateVariant20 : EncodedStrings()
    object StateVariant21 : EncodedStrings(); object StateVariant22 : EncodedStrings(); object StateVariant23 : EncodedStrings(); object StateVariant24 : EncodedStrings()
    object StateVariant25 : EncodedStrings(); object StateVariant26 : EncodedStrings(); object StateVariant27 : EncodedStrings(); object StateVariant28 : EncodedStrings()
    object StateVariant29 : EncodedStrings(); object StateVariant30 : EncodedStrings(); object StateVariant31 : EncodedStrings(); object StateVariant32 : EncodedStrings()
    object StateVariant33 : EncodedStrings(); object StateVariant34 : EncodedStrings(); object StateVariant35 : EncodedStrings(); object StateVariant36 : EncodedStrings()
    object StateVariant37 : EncodedStrings(); object StateVariant40 : EncodedStrings(); object StateVariant41 : EncodedStrings(); object StateVariant42 : EncodedStrings()
    object StateVariant43 : EncodedStrings(); object StateVariant44 : EncodedStrings(); object StateVariant45 : EncodedStrings(); object StateVariant48 : EncodedStrings()
    object StateVariant49 : EncodedStrings(); object StateVariant50 : EncodedStrings(); object StateVariant51 : EncodedStrings(); object StateVariant52 : EncodedStrings()
    object StateVariant53 : EncodedStrings(); object StateVariant54 : EncodedStrings(); object StateVariant55 : EncodedStrings(); object StorageInfoHolder : EncodedStrings()
    object Strength : EncodedStrings(); object StringResultKey : EncodedStrings(); object Tac : EncodedStrings(); object TextWrapperSignal : EncodedStrings()
    object ThemeSettingsHolder : EncodedStrings(); object Thistle : EncodedStrings(); object ThreadHolder : EncodedStrings(); object Timestamp : EncodedStrings()
    object TimestampHolder : EncodedStrings(); object TimingAdvance : EncodedStrings(); object Tinder : EncodedStrings(); object TrailingCarry : EncodedStrings()
    /**
     * The set of objects is closed, so a when over EncodedStrings must list each object or have an
     * else branch.
     */
    object VibratorStateHolder : EncodedStrings()
}

/** The request's hidden field labels ([RequestBuilder]), the same way as [EncodedStrings]. */
internal object LabelProvider {
    /**
     * Each getter returns a literal equal to its own name without the get prefix, so getTagLabel()
     * gives "TagLabel"; these literals are fixed in source and do not change if a class is
     * renamed.
     */
    fun getTagLabel() = "TagLabel"; fun getPlatformLabel() = "PlatformLabel"; fun getClientInfoLabel() = "ClientInfoLabel"
    fun getScreenLabel() = "ScreenLabel"; fun getClientTypeLabel() = "ClientTypeLabel"; fun getBrowserLabel() = "BrowserLabel"
    /**
     * The "FlagLabel" from getFlagLabel equals the string of Keys.FlagLabel.
     */
    fun getCpuLabel() = "CpuLabel"; fun getRequestIdLabel() = "RequestIdLabel"; fun getFlagLabel() = "FlagLabel"
    fun getAccountLabel() = "AccountLabel"; fun getMetadataLabel() = "MetadataLabel"
}

/** Hidden keys, the same way as [EncodedStrings]. */
sealed class Keys {
    /**
     * Keys uses the same class-name rule, so Keys.Name gives "Name". toCode hashes that string
     * with String.hashCode: "Name" gives 78·31³ + 97·31² + 109·31 + 101 = 2420395, and equal names
     * in any two types give equal codes.
     */
    fun decodeString(): String = javaClass.simpleName
    /**
     * key, get, rollingSeed and sourceName each return exactly the string from decodeString; only
     * the name used by the caller differs.
     */
    fun key(): String = decodeString()
    fun get(): String = decodeString()
    fun rollingSeed(): String = decodeString()
    fun sourceName(): String = decodeString()
    /** A key's hidden numeric code (FileTimestampCollector's map keys), standing as its name's hash. */
    fun toCode(): Int = decodeString().hashCode()

    /**
     * Names are unique within Keys, so no two Keys give the same string; their toCode values can
     * still collide, because different strings may share a hash.
     */
    object ABullet : Keys(); object AlderState : Keys(); object AmberState : Keys(); object AspenState : Keys()
    object AutofillState : Keys(); object BasaltState : Keys(); object BirchState : Keys(); object BoxedLongKey : Keys()
    object BrambleState : Keys(); object Bucket : Keys(); object CedarState : Keys(); object CinderState : Keys()
    object ClientTypeValue : Keys(); object CloverState : Keys(); object CobaltState : Keys(); object Component5Key : Keys()
    object Component9Key : Keys(); object ComponentHolder : Keys(); object CpuInfoKey : Keys(); object CursorHolder : Keys()
    object DahliaState : Keys(); object DensityHolder : Keys(); object DescriptionKey : Keys(); object DetailKey : Keys()
    object DeviceProbeKey : Keys(); object DolmenState : Keys(); object DuneState : Keys(); object EbonyState : Keys()
    object ElmState : Keys(); object EmberState : Keys(); object EntriesHolder : Keys(); object EntryListKey : Keys()
    object EntryListLabel : Keys(); object ExternalFreeSpaceKey : Keys(); object FathomState : Keys(); object FennelState : Keys()
    object FernState : Keys(); object FlagLabel : Keys(); object FontMetricsHolder : Keys(); object GarnetState : Keys()
    object Gate : Keys(); object GladeState : Keys(); object HarrowState : Keys(); object HashKey : Keys()
    object HazelState : Keys(); object HollyState : Keys(); object IdentityKey : Keys(); object IndigoState : Keys()
    object InletState : Keys(); object IntValueSignal : Keys(); object IntentFilterHolder : Keys(); object ItemListKey : Keys()
    object IvyState : Keys(); object JasperState : Keys(); object JuniperState : Keys(); object KeyboardStateHolder : Keys()
    /**
     * Kind here and SignalJsonKey.Kind both give "Kind".
     */
    object KilnState : Keys(); object Kind : Keys(); object KryptonState : Keys(); object LabelKey : Keys()
    object LabelState : Keys(); object LarchState : Keys(); object LindenState : Keys(); object ListValueKey : Keys()
    object LoggerHolder : Keys(); object LongValueKey : Keys(); object LotusState : Keys(); object MapleState : Keys()
    object MarbleState : Keys(); object MemoryThresholdKey : Keys(); object MetaKey : Keys(); object MossState : Keys()
    object Name : Keys(); object NameKey : Keys(); object Names : Keys(); object NetworkStateHolder : Keys()
    object NonEmptyStringKey : Keys(); object NullableIntKey : Keys(); object NutmegState : Keys(); object OnyxState : Keys()
    object OpalState : Keys(); object PathSegmentParam : Keys(); object PineState : Keys(); object Pivot : Keys()
    object PreferenceHolder : Keys(); object PrimaryTextKey : Keys(); object PrismState : Keys(); object PropertiesKey : Keys()
    object QuartzState : Keys(); object QuillState : Keys(); object ReedState : Keys(); object ResultKey : Keys()
    object ResultLabel : Keys(); object ResultSignal : Keys(); object RollingSeed : Keys(); object RootFreeSpaceKey : Keys()
    object SableState : Keys(); object SecondaryTextKey : Keys(); object SectionsKey : Keys(); object SettingKey : Keys()
    object SharedPropertiesKey : Keys(); object SignalStrengthHolder : Keys(); object SingletonState17 : Keys(); object SingletonState18 : Keys()
    object SingletonState19 : Keys(); object SingletonState27 : Keys(); object SingletonState36 : Keys(); object SingletonState37 : Keys()
    object SingletonState44 : Keys(); object SingletonState53 : Keys(); object SingletonState54 : Keys(); object SlotState01 : Keys()
    object SlotState02 : Keys(); object SlotState03 : Keys(); object SlotState04 : Keys(); object SlotState05 : Keys()
    object SlotState06 : Keys(); object SlotState07 : Keys(); object SlotState08 : Keys(); object SlotState09 : Keys()
    object SlotState10 : Keys(); object SlotState11 : Keys(); object SlotState12 : Keys(); object SlotState13 : Keys()
    object SlotState14 : Keys(); object SlotState15 : Keys(); object SlotState16 : Keys(); object SlotState39 : Keys()
    object SpruceState : Keys(); object StateSlotHotel : Keys(); object StateSlotKilo : Keys(); object StateSlotNovemberPrime : Keys()
    object StateSlotOscar : Keys(); object StateVariant02 : Keys(); object StateVariant03 : Keys(); object StateVariant04 : Keys()
    object StateVariant05 : Keys(); object StateVariant13 : Keys(); object StatusKey : Keys(); object TagParam : Keys()
    object TextKey : Keys(); object ThirdEntryKey : Keys(); object ThrowingFlagLabel : Keys(); object ThymeState : Keys()
    object TimeZoneHolder : Keys(); object TokenKey : Keys(); object TulipState : Keys(); object Tundra : Keys()
    /**
     * Value matches SignalJsonKey.Value in the same way.
     */
    object UmberState : Keys(); object UrchinState : Keys(); object Value : Keys(); object ValueHolderKey : Keys()
    object VelvetState : Keys(); object VesperState : Keys(); object ViewConfigHolder : Keys(); object WillowState : Keys()
    object WispState : Keys(); object XenonState : Keys(); object YarrowState : Keys(); object YewState : Keys()
    /**
     * As with EncodedStrings, a when over Keys must cover each object or have an else branch.
     */
    object ZincState : Keys()
}

/** Hidden keys of a location signal, the same way as [EncodedStrings]. */
enum class SignalKey {
    /**
     * The constants are in alphabetical order, and each ordinal follows this order, so inserting a
     * constant shifts the ordinals of all that come after it.
     */
    Accuracy, Coordinates, EntryCount, HardwareIdHolder, MemoryInfoHolder, MockedFlag, ProviderName, SampleTime, ScreenMetricsHolder, Sentinel, Velvet, VerticalAccuracy;

    /**
     * This is the declared constant name, so SampleTime.key is "SampleTime".
     */
    val key: String get() = name
}

/** Hidden JSON keys of a signal, the same way as [EncodedStrings]. */
enum class SignalJsonKey {
    Kind, Value;

    /**
     * Kind.key() is "Kind" and Value.key() is "Value", taken from the constant names.
     */
    fun key(): String = name
}

/** Hidden strings of [StringHolder], the same way as [EncodedStrings]. */
sealed class StringSources {
    /**
     * Follows the same class-name rule as EncodedStrings, so TagSource gives "TagSource".
     */
    fun decodeString(): String = javaClass.simpleName

    /**
     * With exactly three objects, a when over StringSources is exhaustive with these three
     * branches.
     */
    object ScrambleHolder : StringSources(); object SecondaryStateHolder : StringSources(); object TagSource : StringSources()
}

/** Hidden signal names of [CertificateChainEncoder], the same way as [EncodedStrings]. */
sealed class SignalTags {
    /**
     * CertificateChainTag.decodeString() is "CertificateChainTag".
     */
    fun decodeString(): String = javaClass.simpleName

    /**
     * This is the only object, so SignalTags can give only one string.
     */
    object CertificateChainTag : SignalTags()
}
