/*
 * Connects the subscription screens to the package backend and the billing library. Every screen
 * request enters through setStateEvent as a SubscriptionFormState and runs in its own
 * viewModelScope coroutine. Each request either calls the repository or starts a billing call.
 * Fetched packages are cached in packageModel and posted, and when the user is explicitly not
 * subscribed their billing details are queried. The BillingCallback methods then merge those
 * details back into the cache and post the other results. Before each billing query the manager's
 * listener is set to this instance, because otherwise the callbacks would not arrive here.
 */
package app.jawab.chat.ui.subscription

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.subscriptions.RestoreSubscriptionResponse
import app.jawab.chat.network.servicessub.ProductPackageModel
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.repository.SubscriptionRepository
import app.jawab.chat.subscription.SubscriptionFormState
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.billing.BillingCallback
import app.billing.BillingManager
import app.jawab.chat.utils.addBaseRequestParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class SubscriptionViewModel(private val subscriptionRepository: SubscriptionRepository,
                           private val billingManager: BillingManager,
                           private val appPreferences: AppPreferences,
                           private val jawabEventLogger: AnalyticsTracker, savedStateHandle: SavedStateHandle) :
        ViewModel(),  BillingCallback {
    /**
     * Last model returned by a package fetch. onSkuDetailsLoaded changes the packages of whichever
     * model is stored here when it runs, and later fetches replace it.
     */
    private var packageModel: ProductPackageModel? = null

    /**
     * Posted once per successful fetch, before billing details exist, while packageUpdateEvent
     * below is posted after onSkuDetailsLoaded has merged the details in.
     */
    val packagesEvent: MutableLiveData<Event<ProductPackageModel?>> = MutableLiveData<Event<ProductPackageModel?>>()
    val packageUpdateEvent: MutableLiveData<Event<ProductPackageModel?>> = MutableLiveData<Event<ProductPackageModel?>>()
    val noPackagesEvent : MutableLiveData<Event<Boolean>> = MutableLiveData<Event<Boolean>>()

    /**
     * Set true by product fetches and purchase queries, but cleared only by onPurchasesLoaded,
     * onPurchaseHistoryLoaded and onSkuDetailsLoaded.
     */
    val loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val purchaseHistoryState: MutableLiveData<List<PurchaseHistoryRecord>> = MutableLiveData<List<PurchaseHistoryRecord>>()
    val purchasesState: MutableLiveData<List<Purchase>> = MutableLiveData<List<Purchase>>()
    val purchaseEvent: MutableLiveData<Event<Purchase>> = MutableLiveData<Event<Purchase>>()
    val subscriptionResult: MutableLiveData<Event<Boolean>> = MutableLiveData<Event<Boolean>>()
    val restoreResult: MutableLiveData<Event<RestoreSubscriptionResponse.Result?>> = MutableLiveData<Event<RestoreSubscriptionResponse.Result?>>()
    val purchaseCancelledEvent = MutableLiveData<Event<Boolean>>()
    val purchaseErrorEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Answers the queryPurchases call made for PurchaseMapHolder, and a null list is passed on to
     * observers unchanged.
     */
    override fun onPurchasesLoaded(purchasesList: List<Purchase>?) {
        loadingState.value = false
        purchasesState.value = purchasesList
    }

    override fun onPurchaseUpdated(purchase: Purchase) {
        purchaseEvent.value = Event(purchase)
    }

    override fun onPurchaseHistoryLoaded(purchasesList: List<PurchaseHistoryRecord>?) {
        loadingState.value = false

        purchaseHistoryState.value = purchasesList
    }

    /**
     * Cancellation and failure are each reported as an Event(true) rather than through the
     * purchase result, so the screen can tell them apart from a completed purchase.
     */
    override fun onUserCancelled() {

          purchaseCancelledEvent.value = Event(true)
    }

    override fun onPurchaseFailed() {

        purchaseErrorEvent.value = Event(true)
    }

    override fun onBillingUnavailable() {

    }

    /**
     * A null list leaves the cached packages untouched, but the update is still posted whenever a
     * model is cached. A non-null list replaces the packages list as a whole: for example, a
     * cached model with three packages and a returned list of two ends up with two.
     */
    override fun onSkuDetailsLoaded(list: ArrayList<ProductPackageModel.Result.PackageInfo.Package>?) {
        loadingState.value = false
        list?.let {
            packageModel?.result?.package_info?.packages = it
        }
        packageModel?.let { packageUpdateEvent.value = Event(it) }
    }



    /**
     * The subscription screens' name for setStateEvent.
     */
    fun handleStateEvent(stateEvent: SubscriptionFormState) = setStateEvent(stateEvent)

    /**
     * Each call launches a new coroutine on viewModelScope, whose main-thread dispatcher lets the
     * branches below assign LiveData values directly.
     */
    fun setStateEvent(stateEvent:SubscriptionFormState) {

        viewModelScope.launch{
            when(stateEvent) {
                is SubscriptionFormState.DeepLinkHolder -> {
                    // Re-dispatch the deep link as a web or a regular package request
                    val holder = if (stateEvent.deepLinkModel.mode == "webview-subscription") {
                        SubscriptionFormState.WebProductHolder.INSTANCE.also {
                            it.serviceId = stateEvent.deepLinkModel.service_id ?: ""
                            it.web_uuid = stateEvent.deepLinkModel.web_uuid ?: ""
                            it.packageId = stateEvent.deepLinkModel.package_id ?: ""
                            it.queryParam = stateEvent.deepLinkModel.queryParam
                        }
                    } else {
                        SubscriptionFormState.ProductHolder.INSTANCE.also {
                            it.serviceId = stateEvent.deepLinkModel.service_id ?: ""
                            it.packageId = stateEvent.deepLinkModel.package_id ?: ""
                            it.queryParam = stateEvent.deepLinkModel.queryParam
                        }
                    }
                    // Re-entering launches a second coroutine that handles the chosen holder, and
                    // this one then ends.
                    setStateEvent(holder)

                }
                is SubscriptionFormState.ProductHolder -> {
                    loadingState.value = true
                        try {
                            // Both a null result and a thrown exception end in noPackagesEvent,
                            // while a non-null model is cached and posted first.
                            packageModel = subscriptionRepository.fetchPackages(
                                    stateEvent.serviceId,
                                    stateEvent.packageId,
                                    stateEvent.queryParam
                            )
                            packageModel?.let {
                                packagesEvent.value = Event(it)
                                // Only an explicit false triggers the billing query, so a null
                                // is_subscribed posts the packages without prices being loaded.
                                if (it.result?.is_subscribed == false) {
                                    loadSkuDetails(it)
                                }
                            }
                            if (packageModel == null) {
                                noPackagesEvent.value = Event(true)
                            }

                        } catch (e: Exception) {

                            noPackagesEvent.value = Event(true)
                        }

                }
                is SubscriptionFormState.PurchaseTokenHolder -> {

                    // A null response or null result posts nothing. A status of true posts
                    // subscriptionResult, and a status of false or null hands the whole result to
                    // restoreResult. Any exception is reported as a purchase error.
                    try {
                        val uuid = appPreferences.getUUID()
                        subscriptionRepository.restoreSubscription(
                                uuid,
                                stateEvent.serviceId,
                                stateEvent.packageId,
                                stateEvent.purchases,
                                stateEvent.sku_type,
                                stateEvent.chat_topic,
                                stateEvent.web_uuid,
                                stateEvent.deep_link,
                                stateEvent.utm_source,
                                stateEvent.utm_medium,
                                stateEvent.utm_campaign
                        )?.let { response ->
                            response.result?.let {
                                if (response.result?.status == true) {
                                    subscriptionResult.value = Event(true)
                                }
                                else {
                                    restoreResult.value = Event(response.result)
                                }
                            }

                        }
                    } catch (e: Exception) {
                        purchaseErrorEvent.value = Event(true)
                    }

                }

                is SubscriptionFormState.PurchaseMapHolder -> {

                    loadingState.value = true
                    // The listener has to be set before the query so that onPurchasesLoaded
                    // reaches this instance.
                    billingManager.listener = this@SubscriptionViewModel
                    billingManager.queryPurchases()


                }
                is SubscriptionFormState.PurchaseDetailsHolder -> {

                    // The purchase screens write the account id as serviceId, the service id as
                    // subtitle, the package id as description and the template as title.
                    billingManager.launchBillingFlow(stateEvent.skuDetails, stateEvent.serviceId,
                            stateEvent.activity, this@SubscriptionViewModel)

                    // Logged after the flow has been launched, and a null subtitle or description
                    // is sent as "".
                    jawabEventLogger.logBillingFlowLaunched(stateEvent.subtitle ?: "", stateEvent.skuDetails.sku,
                            stateEvent.description ?: "", stateEvent.title)

                }
                is SubscriptionFormState.PackageHolder -> {
                    val uuid = appPreferences.getUUID()
                    // Optional fields are added only when non-null, so absent values are left out
                    // of the request instead of being sent as JSON nulls.
                    val request = JsonObject().also {
                        it.addProperty("os", "android")
                        it.addProperty("device_info", Build.MODEL)
                        it.addProperty("token", stateEvent.token)
                        it.addProperty("product_id", stateEvent.product_id)
                        it.addProperty("service_id", stateEvent.serviceId)
                        it.addProperty("package_id", stateEvent.packageId)
                        it.addProperty("app_bundle_id", "app.jawab.chat")
                        it.addProperty("price_currency", stateEvent.price_currency)
                        it.addProperty("price_amount", stateEvent.price_amount)
                        it.addProperty("sku_type", stateEvent.sku_type)
                        stateEvent.chat_topic?.let { value -> it.addProperty("chat_topic", value) }
                        stateEvent.web_uuid?.let { value -> it.addProperty("web_uuid", value) }
                        stateEvent.deep_link?.let { value -> it.addProperty("deep_link", value) }
                        stateEvent.utm_source?.let { value -> it.addProperty("utm_source", value) }
                        stateEvent.utm_medium?.let { value -> it.addProperty("utm_medium", value) }
                        stateEvent.utm_campaign?.let { value -> it.addProperty("utm_campaign", value) }
                    }
                    request.addBaseRequestParams(uuid)

                    // Any non-null response counts as success, whatever its content, and a null
                    // response posts false.
                    subscriptionResult.value = Event(subscriptionRepository.subscribe(request) != null)

                }

                is SubscriptionFormState.WebProductHolder -> {

                    // Follows the same path as ProductHolder through the web endpoint, but a null
                    // model posts nothing here and this branch has no catch.
                    loadingState.value = true

                        packageModel = subscriptionRepository.fetchWebPackages(stateEvent.serviceId, stateEvent.packageId,
                                stateEvent.web_uuid, stateEvent.queryParam)
                        packageModel?.let {
                            packagesEvent.value = Event(it)
                            if (it.result?.is_subscribed == false) {
                                loadSkuDetails(it)
                            }
                        }



                }

            }




        }
    }

    // Maps each package by its Android product id and queries billing details for the template
    private fun loadSkuDetails(productPackageModel: ProductPackageModel) {
        // Keyed by each package's Android product id, so packages without one are left out and a
        // repeated id keeps the last package. map is used here only for its side effect.
        val packageMap = HashMap<String, ProductPackageModel.Result.PackageInfo.Package>()
        productPackageModel.result?.package_info?.packages?.map { pkg ->
            pkg.package_id?.android?.let { packageMap.put(it, pkg) }
        }
        // With no template no query is made, so onSkuDetailsLoaded is not called for this model.
        productPackageModel.result?.template?.let {
            // Routes onSkuDetailsLoaded back to this instance before the query starts.
            billingManager.listener = this
            billingManager.querySkuDetails(it, packageMap)
        }
    }

}
