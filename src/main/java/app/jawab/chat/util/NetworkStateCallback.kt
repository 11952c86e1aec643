package app.jawab.chat.util

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/**
 * Tells the live data to read the connection state again whenever a network comes or goes. The
 * system calls back on its own thread, so the read is posted to the main thread, where LiveData
 * values are set.
 */
class NetworkStateCallback(private val liveData: NetworkLiveData) : ConnectivityManager.NetworkCallback() {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onAvailable(network: Network) {
        mainHandler.post { liveData.refreshConnectivity() }
    }

    override fun onLost(network: Network) {
        mainHandler.post { liveData.refreshConnectivity() }
    }
}
