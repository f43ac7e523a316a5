/*
 * Keeps the running Application in INSTANCE, which the companion getContext and other helpers
 * read, so nothing may use it before onCreate. Koin starts with appModule in initSdk, called from
 * onCreate or later.
 */
package com.appshell.application

import android.app.Application
import android.content.Context
import app.di.appModule
import common.privacy.core.PrivacyHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin

class AppDelegate : Application() {

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        // Consent given on an earlier run: start at once; otherwise the splash starts after agreement.
        if (PrivacyHelper.isAgreed()) {
            initSdk()
        }
    }

    fun getContext(): Context = this

    fun initSdk() {
        // This check lets initSdk run more than once while starting Koin only the first time.
        if (KoinContextHandler.getOrNull() == null) {
            startKoin {
                androidContext(this@AppDelegate)
                modules(appModule)
            }
        }
    }

    companion object {
        lateinit var INSTANCE: AppDelegate

        fun getContext(): Context = INSTANCE
    }
}
