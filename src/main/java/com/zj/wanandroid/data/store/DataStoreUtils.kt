/*
 * Wraps a preferences DataStore named app_data behind blocking calls. init binds the single
 * DataStore through the application context. Each read or save then runs the flow or the edit
 * inside runBlocking, which holds the calling thread until the call completes.
 */
package com.zj.wanandroid.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_data")

/**
 * Key-value store of the app on androidx DataStore (preferences), read and written synchronously.
 * [init] must run first, in Application.onCreate.
 */
object DataStoreUtils {

    // Calling any read or save before init throws UninitializedPropertyAccessException.
    private lateinit var dataStore: DataStore<Preferences>

    fun init(context: Context) {
        dataStore = context.applicationContext.dataStore
    }

    fun readBooleanData(key: String, default: Boolean = false): Boolean = runBlocking {
        // Takes one snapshot of the stored preferences; a missing key yields default.
        dataStore.data.first()[booleanPreferencesKey(key)] ?: default
    }

    fun saveSyncBooleanData(key: String, value: Boolean) {
        // Returns only after the edit has been written.
        runBlocking { dataStore.edit { it[booleanPreferencesKey(key)] = value } }
    }

    fun readStringData(key: String, default: String = ""): String = runBlocking {
        dataStore.data.first()[stringPreferencesKey(key)] ?: default
    }

    fun saveSyncStringData(key: String, value: String) {
        runBlocking { dataStore.edit { it[stringPreferencesKey(key)] = value } }
    }
}
