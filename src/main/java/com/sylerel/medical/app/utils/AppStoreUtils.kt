/*
 * Builds store links for one app and its publisher, and opens them with a preference for the Play
 * Store app. Each launch method builds a VIEW intent pinned to the store package. If that fails,
 * it retries with the package cleared so any handler can open the link, and shows a toast only
 * when both attempts fail. The link getters rebuild fixed strings on each access.
 */
package com.sylerel.medical.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication

object AppStoreUtils {
    @JvmStatic
    val appLink: String get() = "https://play.google.com/store/apps/details?id=com.soft24hours.encyclopedia.fluid.dynamics.free.offline"
    @JvmStatic
    val appLink4Pdf: String get() = "https://play.google.com/store/apps/details?id=com.soft24hours.encyclopedia.fluid.dynamics.free.offline&referrer=utm_source%3Dourapps%26utm_term%3Dpdf"
    val appLink4About: String get() = "https://play.google.com/store/apps/details?id=com.soft24hours.encyclopedia.fluid.dynamics.free.offline&referrer=utm_source%3Dourapps%26utm_term%3Dabout"
    val appLink4Share: String get() = "https://apps-share.example/fluiddynamics"

    /**
     * The developer id comes from the admob_app_name string resource and is inserted into the
     * query without escaping, so a Context is required.
     */
    fun getPublisherLink(context: Context) = "https://play.google.com/store/apps/developer?id=${context.getString(R.string.admob_app_name)}"

    fun startPlayStoreForAppFromAbout(context: Context) {
        // Uri.Builder percent-encodes the referrer value, so its "=" and "&" reach the store
        // encoded, which matches the hand-encoded form in appLink4About.
        val intent = Intent(Intent.ACTION_VIEW, Uri.Builder()
            .scheme("https")
            .authority("play.google.com")
            .path("store/apps/details")
            .appendQueryParameter("id", "com.soft24hours.encyclopedia.fluid.dynamics.free.offline")
            .appendQueryParameter("referrer", "utm_source=ourapps&utm_term=about")
            .build())
            .setPackage("com.android.vending")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Play Store missing: let any app that handles the link (e.g. a browser) open it
            try {
                // setPackage(null) changes the same intent and returns it, so the retry can
                // resolve to any app that handles the link.
                context.startActivity(intent.setPackage(null))
            } catch (e: ActivityNotFoundException) {
                MyApplication.showToast("Neither Google Play nor browser installed.")
            }
        }
    }

    fun startPlayStoreForDeveloper(context: Context) {
        // The publisher URL is parsed from a ready-made string, so its id is not re-encoded the
        // way the about intent's query is.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getPublisherLink(context)))
            .setPackage("com.android.vending")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Play Store missing: let any app that handles the link (e.g. a browser) open it
            try {
                context.startActivity(intent.setPackage(null))
            } catch (e: ActivityNotFoundException) {
                MyApplication.showToast("Neither Google Play nor browser installed.")
            }
        }
    }
}
