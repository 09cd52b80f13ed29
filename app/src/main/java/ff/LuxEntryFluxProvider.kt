package ff

/** The luxury entry screen's store and the actions that fill it (Koin `sellModule`, one pair a screen). */
class LuxEntryFluxProvider(val store: LuxEntryStore, val actionCreator: LuxEntryActionCreator)
