/*
 * Provides the names of the "fts" feature module and one shared split-install manager. Every
 * member reads MyApplication.appContext, so it must be set before first access.
 */
package com.sylerel.medical.app.utils

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication

object FeaturesUtils {
    val ftsFeatureName: String get() = MyApplication.appContext.getString(R.string.fts_name)
    const val ftsResourceName = "fts"
    /**
     * Reads the same string resource as ftsFeatureName, adds it to a fixed package prefix, and
     * rebuilds the result on each access.
     */
    val ftsModulePackage get() = "com.soft24hours.encyclopedia.fluid.dynamics.free.offline.${MyApplication.appContext.resources.getString(R.string.fts_name)}"
    /**
     * The manager is created on first access and then reused by every caller.
     */
    val manager: SplitInstallManager by lazy { SplitInstallManagerFactory.create(MyApplication.appContext) }
}
