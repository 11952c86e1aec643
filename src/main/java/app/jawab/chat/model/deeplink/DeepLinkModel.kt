/*
 * Carries the parameters of an incoming deep link, such as ids, redirect URIs, broadcast ids,
 * expert details and campaign tags, and can be passed through an Android Parcel. writeToParcel
 * writes every field in one fixed order, and Creator.createFromParcel reads them back in exactly
 * that order. Nullable Boolean and Int fields are written as a presence flag followed by the
 * value. The query map is written as a count followed by key and value pairs. Any field added or
 * moved must change both methods at the same position, or every later read shifts onto the wrong
 * value.
 */
package app.jawab.chat.model.deeplink

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap
import java.util.Locale

data class DeepLinkModel(
   val mode: String? = "",
   val service_id: String? = "",
   val package_id: String? = "",
   val topic: String? = "",
   var phone: String? = "",
   var lang: String = Locale.getDefault().language ?: "ar",
   var deepLinURI: String? = "",
   var deepLinParsedURI: String? = "",
   val is_subscribed: Boolean? = false,
   val queryParam: HashMap<String, String> = HashMap(),
   val success_redirect_uri: String? = null,
   val failed_redirect_uri: String? = null,
   val web_uuid: String? = null,
   val redirect_uri: String? = null,
   val broadcast_user_id: Int? = null,
   val broadcast_account_id: Int? = null,
   val slug: String? = null,
   val hash: String? = null,
   val hashtag: String? = null,
   val popup_inclusive: String? = null,
   val expertName: String? = null,
   val expertAvatar: String? = null,
   val defaultMessage: String? = null,
   val jawabTopic: String? = null,
   val app_source:String? = null,
   val app_medium:String? = null,
   val app_campaign:String? = null,
   val campaign_id:String? = null
) : Parcelable {
   /**
    * Returns 0 because the parcel holds only strings and ints, and no file descriptors.
    */
   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(parcel:Parcel, flags: Int) {
      parcel.writeString(mode)
      parcel.writeString(service_id)
      parcel.writeString(package_id)
      parcel.writeString(topic)
      parcel.writeString(phone)
      parcel.writeString(lang)
      parcel.writeString(deepLinURI)
      parcel.writeString(deepLinParsedURI)
      // Nullable values are written as a presence flag followed by the value
      if (is_subscribed != null) {
         parcel.writeInt(1)
         parcel.writeInt(if (is_subscribed) 1 else 0)
      } else {
         parcel.writeInt(0)
      }
      // The count lets the reader know how many pairs follow, so a map {a=1, b=2} is written as 2,
      // "a", "1", "b", "2".
      parcel.writeInt(queryParam.size)
      for ((key, value) in queryParam) {
         parcel.writeString(key)
         parcel.writeString(value)
      }
      parcel.writeString(success_redirect_uri)
      parcel.writeString(failed_redirect_uri)
      parcel.writeString(web_uuid)
      parcel.writeString(redirect_uri)
      // With the same flag scheme, null is written as a single 0 and 5 is written as 1 then 5.
      if (broadcast_user_id != null) {
         parcel.writeInt(1)
         parcel.writeInt(broadcast_user_id)
      } else {
         parcel.writeInt(0)
      }

      if (broadcast_account_id != null) {
         parcel.writeInt(1)
         parcel.writeInt(broadcast_account_id)
      } else {
         parcel.writeInt(0)
      }
      parcel.writeString(slug)
      parcel.writeString(hash)
      parcel.writeString(hashtag)
      parcel.writeString(popup_inclusive)
      parcel.writeString(expertName);
      parcel.writeString(expertAvatar);
      parcel.writeString(defaultMessage);
      parcel.writeString(jawabTopic);
      parcel.writeString(app_source);
      parcel.writeString(app_medium);
      parcel.writeString(app_campaign);
      // This is the last field written, so it must also be the last field read in
      // createFromParcel.
      parcel.writeString(campaign_id)
   }

   class Creator : Parcelable.Creator<DeepLinkModel> {
      @Suppress("UNCHECKED_CAST")
      override fun createFromParcel(parcel: Parcel): DeepLinkModel {
         val mode = parcel.readString()
         val service_id = parcel.readString()
         val package_id = parcel.readString()
         val topic = parcel.readString()
         val phone = parcel.readString()
         // The !! holds because lang is non-null and writeToParcel always writes it as a string.
         val lang = parcel.readString()!!
         val deepLinURI = parcel.readString()
         val deepLinParsedURI = parcel.readString()
         // The flag is read first, and the value is read only when the flag is non-zero, which
         // mirrors the writer.
         val is_subscribed: Boolean? = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
         var size = parcel.readInt()
         // Typed nullable because readString returns String?, and it is cast to non-null types
         // when the model is built.
         val queryParam = HashMap<String?, String?>(size)
         // The loop counts down the written size, so an empty map reads no pairs. Each key is read
         // before its value, and a repeated key keeps its last value.
         while (size != 0) {
            queryParam[parcel.readString()] = parcel.readString()
            size--
         }
         val success_redirect_uri = parcel.readString()
         val failed_redirect_uri = parcel.readString()
         val web_uuid = parcel.readString()
         val redirect_uri = parcel.readString()
         val broadcast_user_id: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
         val broadcast_account_id: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
         val slug = parcel.readString()
         val hash = parcel.readString()
         val hashtag = parcel.readString()
         val popup_inclusive = parcel.readString()
         val expertName = parcel.readString()
         val expertAvatar = parcel.readString()
         val defaultMessage = parcel.readString()
         val jawabTopic = parcel.readString()
         val app_source = parcel.readString()
         val app_medium = parcel.readString()
         val app_campaign = parcel.readString()
         val campaign_id = parcel.readString()
         // The arguments are positional, so their order must match the constructor parameters
         // exactly.
         return DeepLinkModel(
            mode, service_id, package_id, topic, phone, lang, deepLinURI, deepLinParsedURI,
            is_subscribed, queryParam as HashMap<String, String>, success_redirect_uri, failed_redirect_uri,
            web_uuid, redirect_uri, broadcast_user_id, broadcast_account_id, slug, hash, hashtag,
            popup_inclusive, expertName, expertAvatar, defaultMessage, jawabTopic, app_source, app_medium,
            app_campaign, campaign_id
         )
      }

      /**
       * Gives the framework an array of nulls of the requested size.
       */
      override fun newArray(size: Int): Array<DeepLinkModel?> {
         return arrayOfNulls(size)
      }
   }

   companion object {
      @JvmField
      val CREATOR:Parcelable.Creator<DeepLinkModel> = Creator()
   }
}
