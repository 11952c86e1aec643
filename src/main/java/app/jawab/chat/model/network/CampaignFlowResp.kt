/*
 * Holds a skip_interest flag and a firebase_deeplink string, both required and non-null.
 */
package app.jawab.chat.model.network

data class CampaignFlowResp(val skip_interest : Boolean,
                            val firebase_deeplink : String)
