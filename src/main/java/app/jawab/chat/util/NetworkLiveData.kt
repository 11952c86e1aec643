/*
 * A LiveData<Boolean> that reports whether the active network is connected, and only tracks
 * changes while it has active observers. Each callback registered in onActive is removed in
 * onInactive. NetworkStateCallback gets this instance so it can update the value.
 */
package app.jawab.chat.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import androidx.lifecycle.LiveData

class NetworkLiveData(val context: Context) : LiveData<Boolean>() {

    val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshConnectivity()
        }
    }

    lateinit var connectivityManagerCallback: ConnectivityManager.NetworkCallback
    var connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Reads the current state first, so a new observer gets a value before any callback runs. API
     * 24 and above follow the default network; older versions register a request for cellular or
     * Wi-Fi.
     */
    override fun onActive() {
        refreshConnectivity()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            connectivityManagerCallback = NetworkStateCallback(this)
            connectivityManager.registerDefaultNetworkCallback(connectivityManagerCallback)
        } else {
            val builder =
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            connectivityManagerCallback = NetworkStateCallback(this)
            connectivityManager.registerNetworkCallback(builder.build(), connectivityManagerCallback)
        }
    }

    override fun onInactive() {
        // This relies on onActive having set the lateinit callback; LiveData calls onInactive only
        // after onActive.
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }

    fun refreshConnectivity() {
        val info = connectivityManager.activeNetworkInfo
        // With no active network, info is null and the value is false.
        value = info != null && info.isConnected
    }
}
