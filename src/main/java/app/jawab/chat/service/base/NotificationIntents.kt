/*
 * Builds the PendingIntent a notification opens from its deep link string, and downloads a
 * notification image as a Bitmap. createDeepLinkIntent tries its cases in a fixed order: the
 * start_chat mode first, then three exact host matches. Each of these opens a destination in the
 * home navigation graph through NavDeepLinkBuilder. Any other link becomes an ACTION_VIEW activity
 * intent that carries notification and campaign metadata as extras. downloadBitmap is a separate
 * blocking helper that shares no state with it.
 */
package app.jawab.chat.service.base

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.core.net.toUri
import androidx.navigation.NavDeepLinkBuilder

import app.jawab.chat.R
import app.jawab.chat.database.notification.NotificationEntity
import app.jawab.chat.service.notification.models.NotificationObjModel

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object NotificationIntents {
fun createDeepLinkIntent(
    context: Context,
    deepLink: String,
    notificationId: String,
    notificationObjModel: NotificationObjModel?,
    notification: NotificationEntity
): PendingIntent {
    Log.d("devlog" , "88888888")
    Log.d("devlog" , "deepLink= $deepLink")
    val uri = deepLink.toUri()
    val mode = uri.getQueryParameter("mode")
    // The mode is checked before any host, so a start_chat link opens the chat screen whatever its
    // host is; chatId is null when the link has no topic parameter.
    if (!mode.isNullOrEmpty() && mode == "start_chat") {
        val chatId = uri.getQueryParameter("topic")
        Log.d("devlog", "mode start chat")
        val args = Bundle()
        args.putString("chatId", chatId)
        return (NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_home)
            .setDestination(R.id.chatFragment)
            .setArguments(args)
            .createPendingIntent())
    }

    // Hosts are compared by exact string equality, and the whole link is passed on as the
    // "deeplink" argument for the destination screen to parse.
    if (uri.host == "post.chatservice.example") {
        val args = Bundle()
        val deeplink = uri.toString()
        args.putString("deeplink", deeplink)
        return (NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_home)
            .setDestination(R.id.postDetailsFragment)
            .setArguments(args)
            .createPendingIntent())
    }
    if (uri.host == "account.chatservice.example") {
        val args = Bundle()
        val deeplink = uri.toString()
        args.putString("deeplink", deeplink)
        return (NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_home)
            .setDestination(R.id.accountFragment)
            .setArguments(args)
            .createPendingIntent())
    }
    if (uri.host == "hashtag.chatservice.example") {
        val args = Bundle()
        val deeplink = uri.toString()
        args.putString("deeplink", deeplink)
        return (NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_home)
            .setDestination(R.id.hashTagFragment)
            .setArguments(args)
            .createPendingIntent())
    }

    // This is the fallback for every other link; the system picks the activity. Missing values
    // become defaults: an empty content type, sender 0 and provider "MQTT" when no model is given.
    val intent = Intent(Intent.ACTION_VIEW, uri)
    intent.putExtra("notification_type", notification.contentType ?: "")
    intent.putExtra("sender_id", notification.accountSenderId ?: 0)
    intent.putExtra("NotificationID", notificationId)
    intent.putExtra("provider", notificationObjModel?.provider ?: "MQTT")
    intent.putExtra("campaignId", notificationObjModel?.campaignId ?: "")
    intent.putExtra("campaignType", notificationObjModel?.campaignType ?: "")
    intent.putExtra("notificationId", notificationObjModel?.notificationId ?: "")
    // The target starts in a new task and replaces any existing task, so back does not return to
    // whatever was open before.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    // Every call uses request code 0, and Android treats PendingIntents with the same request code
    // and an equal intent (extras ignored) as one; FLAG_ONE_SHOT lets it fire only once.
    return PendingIntent.getActivity(
        context,
        0,
        intent,
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Performs blocking network I/O, so Android rejects it on the main thread. It returns null on any
 * IOException, including a malformed URL, and also when the stream cannot be decoded as an image.
 */
fun downloadBitmap(imageUrl: String): Bitmap? {
    var bitmap: Bitmap? = null
    var connection: HttpURLConnection? = null
    try {
        val url = URL(imageUrl)
        connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input: InputStream = connection.inputStream
        // use closes the stream after decoding, and the finally block disconnects the connection
        // even when reading fails.
        bitmap = input.use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        connection?.disconnect()
    }
    return bitmap
}
}
