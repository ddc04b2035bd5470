/*
 * Robolectric test that the app starts as MyApplication and that its launch intent opens
 * ItemsListActivity.
 */
package com.sylerel.medical.app.application

import android.app.Activity
import androidx.work.WorkManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsMyApplicationAndOpensTheLauncherActivity() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        // MyApplication.onCreate has already stored the application as appContext, which showToast
        // depends on.
        assertSame(app, MyApplication.appContext)
        // WorkManager takes its configuration on demand from MyApplication, so getInstance
        // succeeds here.
        assertNotNull(WorkManager.getInstance(app))

        // The activity is taken from the package's launch intent rather than named directly, so
        // the manifest's launcher entry is what gets tested.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()

        assertTrue(activity is ItemsListActivity)
        assertFalse(activity.isFinishing)
    }
}
