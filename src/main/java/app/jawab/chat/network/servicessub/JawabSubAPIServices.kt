package app.jawab.chat.network.servicessub

import app.jawab.chat.model.subscriptions.CreateSubscriptionModel
import app.jawab.chat.model.subscriptions.RestoreSubscriptionResponse

import b1.h0.a
import b1.h0.f
import b1.h0.o
import b1.h0.s
import b1.h0.t
import b1.h0.u

import p0.k.e.r

interface JawabSubAPIServices {

    @o("subscription")
    suspend fun sendSubscription(@a body: r): CreateSubscriptionModel

    @o("subscription/restore")
    suspend fun sendRestoreSubscription(@a body: r): RestoreSubscriptionResponse

    /**
     * All three package calls share this path. getPackagesShortcut has the same signature as
     * getPackages, and getPackagesWeb adds web_uuid.
     */
    @f ("service/package/{serviceId}/{packageId}")
    /**
     * lang is a named argument, so the options map should not also carry a "lang" key, or the
     * value would be sent twice.
     */
    suspend fun getPackages(@s("serviceId")  serviceId:String,
                            @s("packageId")  packageId:String,
                            @t("lang") lang: String,
                            @u options: Map<String,String>): ProductPackageModel

    @f ("service/package/{serviceId}/{packageId}")
    suspend fun getPackagesShortcut(@s("serviceId")  serviceId:String,
                                    @s("packageId")  packageId:String,
                                    @t("lang") lang: String,
                                    @u options: Map<String,String>): ProductPackageModel

    @f ("service/package/{serviceId}/{packageId}")
    suspend fun getPackagesWeb(@s("serviceId")  serviceId:String,
                            @s("packageId")  packageId:String,
                            @t("web_uuid")  web_uuid:String,
                            @t("lang") lang: String,
                            @u options: Map<String,String>): ProductPackageModel

}
