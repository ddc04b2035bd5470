/*
 * Checks that FeaturesUtils takes the fts module name from the fts_name string and builds its
 * package from the application id plus that name. It also checks that its split-install manager
 * reports no installed modules under Robolectric.
 */
package com.sylerel.medical.app.utils

import com.sylerel.medical.app.BuildConfig
import com.sylerel.medical.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeaturesUtilsTest {
    @Test
    fun featureModuleNamesAndSplitInstallManager() {
        val ftsName = RuntimeEnvironment.getApplication().getString(R.string.fts_name)

        assertEquals(ftsName, FeaturesUtils.ftsFeatureName)
        assertEquals("fts", FeaturesUtils.ftsResourceName)
        assertEquals(BuildConfig.APPLICATION_ID + "." + ftsName, FeaturesUtils.ftsModulePackage)
        assertTrue(FeaturesUtils.manager.installedModules.isEmpty())
    }
}
