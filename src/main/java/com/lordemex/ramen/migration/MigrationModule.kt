package com.lordemex.ramen.migration

import android.content.Context
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.MigrationApi
import com.lordemex.ramen.sell.store.SellStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The move from the older app in the app's graph: its session is in the preferences file both apps
 * name "lordemex" (the graph's SharedPreferences), its push registration in "gcm".
 */
val migrationModule = module {
    single { get<ApiClient>().create(MigrationApi::class.java) }
    single {
        LordemexMigrationService(get(), get(), get(), MigrationStore(get()), get(),
            androidContext().getSharedPreferences("gcm", Context.MODE_PRIVATE), MigrationErrorReporter(), SellStore(get()))
    }
}
