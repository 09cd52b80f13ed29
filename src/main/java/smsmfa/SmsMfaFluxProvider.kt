package smsmfa

/** The SMS MFA flow's store and action creator, shared by its screen and the screen's steps. */
class SmsMfaFluxProvider(val store: SmsMfaStore, val actionCreator: SmsMfaActionCreator)
