/*
 * Schedules three one-shot delayed reminders through WorkManager and turns each into a system
 * notification when it runs. ReminderScheduler stores a title and text in each request's input
 * data under KEY_TITLE and KEY_CONTENT_TEXT, delays the request by a number of hours, and enqueues
 * it as unique work whose name is also its tag. When the delay passes, WorkManager runs doWork,
 * which reads those two keys back, makes sure the notification channel exists, and posts a
 * notification that opens ItemsListActivity. The worker and the scheduler share only the companion
 * constants, so keys, names and tags must stay in step.
 */
package com.sylerel.medical.app.ui.features.common.reminder

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.Log
import java.util.concurrent.TimeUnit

class ReminderWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * The same id both creates the channel and builds each notification, which ties every reminder
     * to that channel on API 26 and later.
     */
    private val notificationManager = NotificationManagerCompat.from(context)
    private val channelId =
        "reminder_channel_com.soft24hours.encyclopedia.fluid.dynamics.free.offline"

    companion object {
        private const val TAG = "ReminderWorker"

        private const val REMINDER_NAME_1 =
            "reminder_1_com.soft24hours.encyclopedia.fluid.dynamics.free.offline"
        private const val REMINDER_NAME_2 =
            "reminder_2_com.soft24hours.encyclopedia.fluid.dynamics.free.offline"
        private const val REMINDER_NAME_3 =
            "reminder_3_com.soft24hours.encyclopedia.fluid.dynamics.free.offline"

        /**
         * Default delays in hours, each counted from the moment scheduleReminders runs and not
         * from the previous reminder: 24, 48 and 96 give reminders after one, two and four days.
         */
        private const val REMINDER_1 = 24
        private const val REMINDER_2 = 48
        private const val REMINDER_3 = 96

        const val KEY_TITLE = "title"
        const val KEY_CONTENT_TEXT = "content_text"

        /**
         * All reminders share this id, so a later notification replaces an earlier one still
         * showing instead of stacking.
         */
        private const val NOTIFICATION_ID = 1
        /**
         * FLAG_IMMUTABLE exists only from API 23, so older versions use FLAG_UPDATE_CURRENT alone,
         * which refreshes the extras of the existing PendingIntent for request code 0.
         */
        private val PENDING_INTENT_FLAGS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * Channels exist only from API 26, so older versions skip this step. Creating a channel with
     * an id that already exists does not add a second one, which lets doWork call this on every
     * run.
     */
    private fun createNotificationChannel() {
        Log.d(TAG, "Creating notification channel")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(
                channelId,
                applicationContext.getString(R.string.reminder_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = applicationContext.getString(R.string.reminder_channel_description)
                setShowBadge(true)
                // Private visibility hides the notification's content on a secure lock screen.
                lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
            }.also {
                notificationManager.createNotificationChannel(it)
            }
        }
    }

    /**
     * Any error, including a failed post, is logged and swallowed here, so doWork still returns
     * success.
     */
    private fun showNotification(title: String, contentText: String) {
        Log.d(TAG, "Showing notification: $title")
        try {
            val intent = Intent(applicationContext, ItemsListActivity::class.java).apply {
                // NEW_TASK is required because the activity is started from a non-activity
                // context; CLEAR_TOP removes activities above an existing ItemsListActivity and
                // brings it forward.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PENDING_INTENT_FLAGS
            )

            val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder(applicationContext, channelId)
            } else {
                // Before API 26 there is no channel, so priority and the default sound, vibration
                // and lights are set on the builder instead.
                @Suppress("DEPRECATION")
                NotificationCompat.Builder(applicationContext)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
            }

            val notification = notificationBuilder
                .setSmallIcon(R.drawable.ic_stat_ic_logo)
                .setContentTitle(title)
                .setContentText(contentText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()

            // Without the POST_NOTIFICATIONS grant the method returns without posting anything and
            // without logging.
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            notificationManager.notify(NOTIFICATION_ID, notification)
        } catch (e: Throwable) {
            Log.e(TAG, e) { "showNotification error" }
        }
    }

    /**
     * Runs on a WorkManager background thread after the request's initial delay. A request that
     * lacks either input string still returns success and shows nothing, so WorkManager never
     * retries it.
     */
    override fun doWork(): Result {
        Log.d(TAG, "Starting doWork()")
        return try {
            val title = inputData.getString(KEY_TITLE)
            val contentText = inputData.getString(KEY_CONTENT_TEXT)

            if (title != null && contentText != null) {
                createNotificationChannel()
                showNotification(title, contentText)
            }
            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, e) { "Failed to execute reminder work" }
            // failure() ends this request for good; WorkManager does not run it again.
            Result.failure()
        }
    }

    class ReminderScheduler(context: Context) {
        private val workManager = WorkManager.getInstance(context)

        /**
         * Required parameters follow the defaulted intervals, so callers must use named arguments
         * to rely on the defaults. With rewrite true, all three tags are cancelled and every
         * reminder is enqueued again; with rewrite false, only names without unfinished work are
         * enqueued, so a reminder that already fired or was cancelled is scheduled again, counted
         * from now.
         */
        fun scheduleReminders(
            title1: String,
            contentText1: String,
            intervalHours1: Int = REMINDER_1,
            title2: String,
            contentText2: String,
            intervalHours2: Int = REMINDER_2,
            title3: String,
            contentText3: String,
            intervalHours3: Int = REMINDER_3,
            rewrite: Boolean
        ) {
            if (rewrite) {
                cancelExistingReminders()
            }

            val inputData1 = workDataOf(
                KEY_TITLE to title1,
                KEY_CONTENT_TEXT to contentText1
            )
            val inputData2 = workDataOf(
                KEY_TITLE to title2,
                KEY_CONTENT_TEXT to contentText2
            )
            val inputData3 = workDataOf(
                KEY_TITLE to title3,
                KEY_CONTENT_TEXT to contentText3
            )

            // No network is required, so reminders run regardless of connectivity.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build()

            val workRequest1 =
                OneTimeWorkRequestBuilder<ReminderWorker>().setInitialDelay(
                    intervalHours1.toLong(),
                    TimeUnit.HOURS
                )
                    .setConstraints(constraints)
                    .setInputData(inputData1)
                    .addTag(REMINDER_NAME_1)
                    .build()

            val workRequest2 =
                OneTimeWorkRequestBuilder<ReminderWorker>().setInitialDelay(
                    intervalHours2.toLong(),
                    TimeUnit.HOURS
                )
                    .setConstraints(constraints)
                    .setInputData(inputData2)
                    .addTag(REMINDER_NAME_2)
                    .build()

            val workRequest3 =
                OneTimeWorkRequestBuilder<ReminderWorker>().setInitialDelay(
                    intervalHours3.toLong(),
                    TimeUnit.HOURS
                )
                    .setConstraints(constraints)
                    .setInputData(inputData3)
                    .addTag(REMINDER_NAME_3)
                    .build()

            val workRequestPairs = listOf(
                REMINDER_NAME_1 to workRequest1,
                REMINDER_NAME_2 to workRequest2,
                REMINDER_NAME_3 to workRequest3
            )

            workRequestPairs.forEach { (name, request) ->
                // Keep a reminder that is still pending unless rewriting is requested
                if (!rewrite && isScheduleExists(name)) return@forEach
                // With rewrite false this point is reached only when no unfinished work exists
                // under the name, and with rewrite true the cancel above has already cleared it,
                // so REPLACE starts a fresh request in both cases.
                workManager.enqueueUniqueWork(
                    name,
                    ExistingWorkPolicy.REPLACE,
                    request
                )
            }

            Log.d(TAG, "Scheduling reminders with three different notifications")
        }

        /**
         * The lookup is by tag, which here equals the unique work name. get() blocks the calling
         * thread until WorkManager answers. Enqueued, blocked and running work all count as
         * existing; on any error the result is false, so the reminder is enqueued anyway.
         */
        private fun isScheduleExists(workName: String): Boolean {
            val workInfos = workManager.getWorkInfosByTag(workName)
            return try {
                val workInfoList = workInfos.get()
                val exists = workInfoList.any {
                    !it.state.isFinished
                }
                Log.d(TAG, "Checking schedule existence for $workName result is $exists")
                exists
            } catch (e: Exception) {
                Log.e(TAG, "Error checking schedule existence: ${e.message}")
                false
            }
        }

        /**
         * Cancelling by tag reaches every request that carries the tag, not only the current
         * unique work under that name.
         */
        private fun cancelExistingReminders() {
            Log.d(TAG, "Cancelling existing reminders")
            workManager.cancelAllWorkByTag(REMINDER_NAME_1)
            workManager.cancelAllWorkByTag(REMINDER_NAME_2)
            workManager.cancelAllWorkByTag(REMINDER_NAME_3)
        }
    }
}
