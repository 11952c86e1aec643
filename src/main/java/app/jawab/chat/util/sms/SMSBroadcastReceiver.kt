/*
 * Receives SMS Retriever broadcasts and passes a numeric code from a successful message to the
 * registered listener, or reports a timeout. The listener is a plain mutable property that a
 * caller must set before the broadcast arrives; while it is null, results are dropped. Exceptions
 * raised while reading the intent end in the outer catch, which does nothing.
 */
package app.jawab.chat.util.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SMSBroadcastReceiver : BroadcastReceiver() {

    var smsListener: SmsCodeListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras!!
                val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status

                // Only SUCCESS and TIMEOUT are handled; any other status code produces no
                // callback.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                        message.let {
                            smsListener?.let { _ ->
                                // Strip the prefix and trailing blank lines; the first line holds the code
                                val smsCode = it.lowercase(java.util.Locale.ROOT)
                                    .replace("<#> acmechat pin code", "").trim()
                                    .split("\n".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[0]
                                try {
                                    // toLong() only checks that the code parses as a number, so
                                    // "123456" is delivered, while "12a4" or a value too long for
                                    // a Long throws and is reported as onTimeout.
                                    smsListener?.onCodeReceived(smsCode.trim().also { it.toLong() })
                                } catch (e: Exception) {
                                    smsListener?.onTimeout()
                                }
                            }
                        }
                    }

                    CommonStatusCodes.TIMEOUT -> {
                        smsListener?.onTimeout()
                    }
                }

            }
        } catch (e: Exception) {
        }
    }

    interface SmsCodeListener {
        fun onCodeReceived(code: String)

        fun onTimeout()
    }


}
