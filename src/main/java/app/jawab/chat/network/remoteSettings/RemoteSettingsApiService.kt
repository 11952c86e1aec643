package app.jawab.chat.network.remoteSettings

import app.jawab.chat.model.network.RemoteSettingsNetwork

import b1.h0.f

interface RemoteSettingsApiService {
    /**
     * Takes no arguments, so every call requests the same fixed path.
     */
    @f("remote-settings")
    suspend fun getRemoteSetting(): RemoteSettingsNetwork
}
