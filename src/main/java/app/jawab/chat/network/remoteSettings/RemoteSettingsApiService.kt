/*
 * Fetches the remote settings with one GET that takes no parameters and parses the result into
 * RemoteSettingsNetwork.
 */
package app.jawab.chat.network.remoteSettings

import app.jawab.chat.model.network.RemoteSettingsNetwork

import retrofit2.http.GET

interface RemoteSettingsApiService {
    @GET("remote-settings")
    suspend fun getRemoteSetting(): RemoteSettingsNetwork
}
