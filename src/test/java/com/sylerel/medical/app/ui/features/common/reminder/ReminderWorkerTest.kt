/*
 * Exercises ReminderWorker and its ReminderScheduler against a test WorkManager whose synchronous
 * executor runs work on the calling thread. Scheduling enqueues three reminders, and the rewrite
 * flag decides whether pending ones are kept or replaced. The test driver then marks a delay as
 * met, so the worker runs and posts its notification, which is read back through Robolectric's
 * NotificationManager shadow. runWorker calls doWork directly to cover input and permission cases
 * without scheduling anything.
 */
package com.sylerel.medical.app.ui.features.common.reminder

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReminderWorkerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the notifications posted so far rather than a snapshot taken
     * at construction.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
    private lateinit var workManager: WorkManager

    @Before
    fun initWorkManager() {
        // Initialized before getInstance so that the instance used in every test is the test one
        // with a synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        workManager = WorkManager.getInstance(context)
    }

    private fun schedule(title1: String, rewrite: Boolean) =
        ReminderWorker.ReminderScheduler(context).scheduleReminders(
            title1 = title1, contentText1 = "Text 1",
            title2 = "Title 2", contentText2 = "Text 2",
            title3 = "Title 3", contentText3 = "Text 3",
            rewrite = rewrite
        )

    /**
     * Only ENQUEUED work counts, sorted by initial delay so the first element is the earliest
     * reminder.
     */
    private fun pending() = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
        .sortedBy { it.initialDelayMillis }

    private fun runWorker(vararg input: Pair<String, String>): ListenableWorker.Result =
        TestWorkerBuilder<ReminderWorker>(context, SynchronousExecutor(), workDataOf(*input)).build().doWork()

    @Test
    fun schedulesThreeRemindersAtTheDefaultDelays() {
        schedule("Title 1", rewrite = false)

        val reminders = pending()
        // Delays of 24, 48 and 96 hours, that is 86,400,000, 172,800,000 and 345,600,000 ms.
        assertEquals(listOf(24L, 48L, 96L).map { TimeUnit.HOURS.toMillis(it) }, reminders.map { it.initialDelayMillis })
    }

    @Test
    fun pendingReminderKeptWithoutRewriteAndReplacedWithIt() {
        schedule("First", rewrite = false)
        val first = pending().map { it.id }

        // Without rewrite, a second schedule leaves the pending requests in place, so their ids
        // stay the same.
        schedule("Second", rewrite = false)
        assertEquals(first, pending().map { it.id })

        // With rewrite, all three are replaced: three are still pending, and none shares an id
        // with the first set.
        schedule("Third", rewrite = true)
        val replaced = pending()
        assertEquals(3, replaced.size)
        assertTrue(replaced.none { it.id in first })
    }

    @Test
    fun dueReminderShowsItsNotification() {
        // POST_NOTIFICATIONS is granted first; the last test shows that without it the worker
        // posts nothing.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        schedule("Come back", rewrite = false)
        val first = pending().first()

        // Marking the initial delay as met runs the earliest reminder at once on the synchronous
        // executor.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(first.id)

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(first.id).get()!!.state)
        val notification = notifications.single()
        // Title and text come from title1 and contentText1, and the big-text style repeats the
        // content text.
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Text 1", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Text 1", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals(R.drawable.ic_stat_ic_logo, notification.smallIcon.resId)
        // Tapping the notification opens ItemsListActivity.
        assertEquals(ItemsListActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun nothingShownWithoutTitleOrPermission() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With no title the worker still reports success but posts nothing, so the work is not
        // retried.
        assertEquals(ListenableWorker.Result.success(), runWorker(ReminderWorker.KEY_CONTENT_TEXT to "Text"))
        assertTrue(notifications.isEmpty())

        // Denying the permission also yields success with no notification.
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(
            ListenableWorker.Result.success(),
            runWorker(ReminderWorker.KEY_TITLE to "Title", ReminderWorker.KEY_CONTENT_TEXT to "Text")
        )
        assertTrue(notifications.isEmpty())
    }
}
