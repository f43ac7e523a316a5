package com.appshell.application

import android.app.Application
import android.content.Context

class AppDelegate : Application() {

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
    }

    companion object {
        lateinit var INSTANCE: AppDelegate

        @JvmStatic
        fun getContext(): Context = INSTANCE
    }
}
