/*
 * getMigrationState checks first whether the migration store is already marked migrated, and only
 * then checks for the three preference keys. runMigration builds a migration request from the
 * uuid, the GCM registration id and a refresh token, exchanges it through MigrationApi for a new
 * session, saves the token, uuid and user, refreshes the sell store, and marks the store migrated
 * last. If any step fails, the migrated flag stays unset. A refresh token already stored by an
 * earlier run is reused on the next attempt.
 */
package com.lordemex.ramen.migration;

import android.content.SharedPreferences;

import com.lordemex.dashi.auth.AuthStore;
import com.lordemex.dashi.data.api.MigrationApi;
import com.lordemex.dashi.retry.RetryPolicy;
import com.lordemex.ramen.data.api.proto.LoginMigrationPrepareRequest;
import com.lordemex.ramen.data.api.proto.LoginMigrationPrepareResponse;
import com.lordemex.ramen.data.api.proto.LoginMigrationRequest;
import com.lordemex.ramen.data.api.proto.LoginMigrationResponse;
import com.lordemex.ramen.sell.store.SellStore;
import login.LoginStateSource;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Moves a login session kept in older Lordemex preferences into this app. It reads the access token
 * and uuid from one SharedPreferences and the GCM registration id from another, and exchanges them
 * for a new token.
 */
public class LordemexMigrationService {
    /**
     * REQUIRED means the old session is present and not yet migrated. NO_MIGRATION_DATA means at
     * least one of the three preference keys is missing. NOT_REQUIRED means the store already
     * records a finished migration.
     */
    public enum MigrationState {
        REQUIRED,
        NO_MIGRATION_DATA,
        NOT_REQUIRED
    }

    private final AuthStore authStore;
    private final LoginStateSource userStore;
    private final MigrationStore migrationSource;
    private final MigrationApi migrationApi;
    private final MigrationErrorReporter errorReporter;
    private final SellStore sellStore;
    /**
     * Not final, but assigned only in the constructor.
     */
    private SharedPreferences lordemexPrefs;
    private SharedPreferences gcmPrefs;

    LordemexMigrationService(AuthStore authStore, LoginStateSource userStore, MigrationApi migrationApi, MigrationStore migrationSource, SharedPreferences lordemexSharedPreferences, SharedPreferences gcmSharedPreferences, MigrationErrorReporter errorReporter, SellStore sellStore) {
        this.authStore = authStore;
        this.userStore = userStore;
        this.migrationSource = migrationSource;
        this.migrationApi = migrationApi;
        this.lordemexPrefs = lordemexSharedPreferences;
        this.gcmPrefs = gcmSharedPreferences;
        this.errorReporter = errorReporter;
        this.sellStore = sellStore;
    }

    /**
     * The values are computed when the method is called, not on subscription. The migrated flag
     * wins even when the old preferences still exist.
     */
    public Single<MigrationState> getMigrationState() {
        if (this.migrationSource.isMigrated()) {
            return Single.just(MigrationState.NOT_REQUIRED);
        }
        if (hasMigrationData()) {
            return Single.just(MigrationState.REQUIRED);
        }
        return Single.just(MigrationState.NO_MIGRATION_DATA);
    }

    public Completable runMigration(LoginMigrationPrepareRequest.Builder prepareRequest, LoginMigrationRequest.Builder migrationRequest) {
        // The uuid, GCM id and refresh-token Singles are created at call time, so missing
        // preferences are reported right away. Any of them failing fails the zip and skips every
        // later step.
        return Single.zip(Single.just(migrationRequest), getUuid(), getGcmRegistrationId(), getLordemexRefreshToken(prepareRequest),
                (builder, uuid, ivCert, refreshToken) -> buildMigrationRequest(builder, uuid, ivCert, refreshToken))
                .flatMap(request -> requestNewToken(request))
                .flatMapCompletable(migrationResponse -> saveMigratedSession(migrationResponse))
                .andThen(this.sellStore.refresh())
                .andThen(Completable.fromRunnable(this.migrationSource::setMigrated));
    }

    // The GCM registration id is sent as the ivCert of the migration request.
    private static LoginMigrationRequest buildMigrationRequest(LoginMigrationRequest.Builder builder, String uuid, String ivCert, String refreshToken) throws Exception {
        return builder.uuid(uuid).lordemexRefreshToken(refreshToken).ivCert(ivCert).build();
    }

    /**
     * A failed token exchange is resubscribed according to RetryPolicy.retry before the error
     * reaches runMigration.
     */
    private Single<LoginMigrationResponse> requestNewToken(LoginMigrationRequest request) throws Exception {
        return this.migrationApi.getNewToken(request).retryWhen(RetryPolicy::retry);
    }

    // Reuses a stored refresh token; otherwise requests one from the API and stores it.
    private Single<String> getLordemexRefreshToken(LoginMigrationPrepareRequest.Builder prepareRequest) {
        // The branch is taken when this method is called. A stored token means a run that already
        // passed the prepare step never calls prepareLoginMigration again.
        Single refreshToken;
        if (this.migrationSource.hasRefreshToken()) {
            refreshToken = this.migrationSource.getRefreshToken();
        } else {
            // The retry wraps the prepare call and the zip above it, and storing the token happens
            // only after a successful response.
            refreshToken = Single.zip(Single.just(prepareRequest), getUuid(), getAccessToken(),
                    (builder, uuid, accessToken) -> buildPrepareRequest(builder, uuid, accessToken))
                    .flatMap(this.migrationApi::prepareLoginMigration).retryWhen(RetryPolicy::retry)
                    .map(response -> storeRefreshToken(response));
        }
        return refreshToken;
    }

    private static LoginMigrationPrepareRequest buildPrepareRequest(LoginMigrationPrepareRequest.Builder builder, String uuid, String accessToken) throws Exception {
        return builder.accessToken(accessToken).uuid(uuid).build();
    }

    /**
     * The token is stored before it is returned, so a later run that fails at the token exchange
     * can reuse it.
     */
    private String storeRefreshToken(LoginMigrationPrepareResponse response) throws Exception {
        String refreshToken = response.getLordemexRefreshToken();
        this.migrationSource.setRefreshToken(refreshToken);
        return refreshToken;
    }

    private boolean hasMigrationData() {
        // All three keys must be present. With no uuid, for example, the state is
        // NO_MIGRATION_DATA even if an access token exists.
        return this.lordemexPrefs.contains("access_token") && this.lordemexPrefs.contains("uuid") && this.gcmPrefs.contains("pref_registration_id");
    }

    private Single<String> getAccessToken() {
        // A null default lets an absent key be told apart from a stored value. Absence is reported
        // with the whole preferences object and becomes an error Single.
        String accessToken = this.lordemexPrefs.getString("access_token", null);
        if (accessToken == null) {
            this.errorReporter.report("No accessToken found in Lordemex migration", this.lordemexPrefs);
            return Single.error(new IllegalStateException("Migration from Lordemex failed due to no access token"));
        }
        return Single.just(accessToken);
    }

    private Single<String> getUuid() {
        String uuid = this.lordemexPrefs.getString("uuid", null);
        if (uuid == null) {
            this.errorReporter.report("No UUID found in Lordemex migration", this.lordemexPrefs);
            return Single.error(new IllegalStateException("Migration from Lordemex failed due to no UUID"));
        }
        return Single.just(uuid);
    }

    private Single<String> getGcmRegistrationId() {
        String gcmRegistrationId = this.gcmPrefs.getString("pref_registration_id", null);
        if (gcmRegistrationId == null) {
            this.errorReporter.report("No GCM Registration ID found in Lordemex migration", this.gcmPrefs);
            return Single.error(new IllegalStateException("Migration from Lordemex failed due to no GCM Registration ID"));
        }
        return Single.just(gcmRegistrationId);
    }

    private Completable saveMigratedSession(final LoginMigrationResponse migrationResponse) {
        // fromRunnable defers the writes until the chain subscribes, so they happen only after a
        // new token has arrived.
        return Completable.fromRunnable(() -> storeMigratedUser(migrationResponse));
    }

    private void storeMigratedUser(LoginMigrationResponse migrationResponse) {
        this.authStore.save(migrationResponse.getToken());
        this.authStore.save(migrationResponse.getUuid());
        this.userStore.setUser(migrationResponse.getUser());
    }

    /**
     * Delegates to MigrationStore.finish; the completion signal is observed through
     * observeMigrationCompleted.
     */
    public void finishMigration() {
        this.migrationSource.finish();
    }

    public Observable<Boolean> observeMigrationCompleted() {
        return this.migrationSource.observeCompleted();
    }
}
