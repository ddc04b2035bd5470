/*
 * Checks the links AppStoreUtils builds and how it opens them from an activity.
 * checkActivities(true) makes Robolectric refuse intents that no installed activity handles.
 * installLinkViewer registers fake https handlers, so each test decides whether the store app, a
 * browser, both or neither are present. The started intent, or a toast when nothing can open the
 * link, shows which path was taken.
 */
package com.sylerel.medical.app.utils

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.sylerel.medical.app.BuildConfig
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStoreUtilsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The activity built here is the one whose startActivity calls and toasts the tests inspect.
     */
    private val activity = Robolectric.buildActivity(ItemsListActivity::class.java).setup().get()

    @Before
    fun checkActivities() {
        // With activity checking on, starting an intent that resolves to no activity throws
        // ActivityNotFoundException, which is what makes the fallback paths reachable.
        shadowOf(context).checkActivities(true)
    }

    /** Installs an app whose activity opens https links, as the store app or a browser does. */
    private fun installLinkViewer(packageName: String) {
        val component = ComponentName(packageName, "$packageName.ViewActivity")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
    }

    @Test
    fun storeLinks() {
        val details = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID
        assertEquals(details, AppStoreUtils.appLink)
        // The referrer is URL-encoded: utm_source%3Dourapps%26utm_term%3Dpdf stands for
        // utm_source=ourapps&utm_term=pdf, so it stays a single query parameter of the store link.
        assertEquals("$details&referrer=utm_source%3Dourapps%26utm_term%3Dpdf", AppStoreUtils.appLink4Pdf)
        assertEquals("$details&referrer=utm_source%3Dourapps%26utm_term%3Dabout", AppStoreUtils.appLink4About)
        assertEquals("https://apps-share.example/fluiddynamics", AppStoreUtils.appLink4Share)
        assertEquals(
            "https://play.google.com/store/apps/developer?id=" + context.getString(R.string.admob_app_name),
            AppStoreUtils.getPublisherLink(context)
        )
    }

    @Test
    fun appPageOpensInTheStoreAppWhenInstalled() {
        // With both the store app and a browser present, the intent is pinned to the store app's
        // package.
        installLinkViewer("com.android.vending")
        installLinkViewer("org.example.browser")

        AppStoreUtils.startPlayStoreForAppFromAbout(activity)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.vending", intent.`package`)
        assertEquals(AppStoreUtils.appLink4About, intent.dataString)
    }

    @Test
    fun appPageOpensInAnyLinkViewerWithoutTheStoreApp() {
        installLinkViewer("org.example.browser")

        AppStoreUtils.startPlayStoreForAppFromAbout(activity)

        val intent = shadowOf(activity).nextStartedActivity
        // Without the store app, the intent carries no package, so any https viewer can take it.
        assertNull(intent.`package`)
        assertEquals(AppStoreUtils.appLink4About, intent.dataString)
    }

    @Test
    fun appPageWithNeitherStoreNorBrowserShowsAToast() {
        // With no viewer at all, nothing starts and a toast gives the reason.
        AppStoreUtils.startPlayStoreForAppFromAbout(activity)

        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Neither Google Play nor browser installed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun developerPageFallsBackToAnyLinkViewer() {
        installLinkViewer("org.example.browser")

        // The developer page follows the same fallback, opening the publisher link in a browser.
        AppStoreUtils.startPlayStoreForDeveloper(activity)

        val intent = shadowOf(activity).nextStartedActivity
        assertNull(intent.`package`)
        assertEquals(AppStoreUtils.getPublisherLink(activity), intent.dataString)
    }
}
