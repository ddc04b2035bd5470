package com.sylerel.medical.app.application

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.work.Configuration

/**
 * WorkManager starts on demand through Configuration.Provider, as the manifest declares no
 * initialization provider for it.
 */
class MyApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    companion object {
        lateinit var appContext: Context

        fun showToast(text: String) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
        }
    }
}
