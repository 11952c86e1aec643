package app.jawab.chat.service.base

import android.content.BroadcastReceiver

/**
 * The base of the app's broadcast receivers. The injecting bases (app.receivers.injection) build on
 * it; a receiver with nothing to inject extends it directly.
 */
abstract class JawabBroadcastReceiver : BroadcastReceiver()
