// Stand-in for Google Play Billing 2.x with billing-ktx (com.android.billingclient.api): only the
// members InAppPurchaseManager calls. It answers UNPAID: no store exists here, so setup reports
// BILLING_UNAVAILABLE (the store keeps its default prices), SkuDetails name the asked SKUs only,
// launchBillingFlow reports BILLING_UNAVAILABLE with no Purchase, and the purchase history is empty.
// Test hook: BillingClient.purchasesForTests (null = unpaid). ONLY TEST CODE MAY SET IT; main code never does.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int)

class SkuDetails(val sku: String, val price: String)

class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

class Purchase(val sku: String, val purchaseToken: String, val developerPayload: String = "",
               val purchaseState: Int = PurchaseState.PURCHASED) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

class PurchaseHistoryRecord(val sku: String)

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>)
}

interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)
}

interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult?, purchaseToken: String?)
}

interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class SkuDetailsParams(val skusList: List<String>) {
    class Builder {
        private var skus: List<String> = emptyList()
        fun setSkusList(skusList: List<String>): Builder { skus = skusList; return this }
        /**
         * The type is dropped in this stub; the real builder keeps it and the query asks the store
         * for that SKU type.
         */
        fun setType(type: String): Builder = this
        fun build() = SkuDetailsParams(skus)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails) {
    class Builder {
        private var details: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails): Builder { details = skuDetails; return this }
        fun build() = BillingFlowParams(details!!)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        /**
         * The payload is dropped here, while the real builder passes it with the consume request.
         */
        fun setDeveloperPayload(developerPayload: String): Builder = this
        fun setPurchaseToken(purchaseToken: String): Builder { token = purchaseToken; return this }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setDeveloperPayload(developerPayload: String): Builder = this
        fun setPurchaseToken(purchaseToken: String): Builder { token = purchaseToken; return this }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object SkuType {
        const val INAPP = "inapp"
    }

    object BillingResponseCode {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener): Builder { this.listener = listener; return this }
        fun enablePendingPurchases(): Builder = this
        fun build() = BillingClient(listener!!)
    }

    // Listeners are called later on the main thread, as the real client does.
    private val mainHandler = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        mainHandler.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE)) }
    }

    fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {
        mainHandler.post { listener.onPurchaseHistoryResponse(BillingResult(BillingResponseCode.OK), emptyList()) }
    }

    fun launchBillingFlow(activity: Activity?, params: BillingFlowParams): BillingResult {
        val purchase = purchasesForTests?.invoke(params.skuDetails.sku)
        val result = BillingResult(if (purchase != null) BillingResponseCode.OK else BillingResponseCode.BILLING_UNAVAILABLE)
        mainHandler.post { listener.onPurchasesUpdated(result, purchase?.let { listOf(it) }) }
        return result
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        // Answers OK for any token without reaching a store, whereas the real client reports the
        // store's own result.
        mainHandler.post { listener.onConsumeResponse(BillingResult(BillingResponseCode.OK), params.purchaseToken) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        mainHandler.post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    companion object {
        /**
         * The context is ignored here; the real client uses it to reach the Play Store service.
         */
        @JvmStatic fun newBuilder(context: Context) = Builder()

        /** Tests only: maps a SKU to the Purchase launchBillingFlow then completes; null (default) = unpaid. */
        @JvmStatic var purchasesForTests: ((String) -> Purchase?)? = null
    }
}

// billing-ktx: answers OK with a SkuDetails for each asked SKU (the price is never shown, see top).
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
        SkuDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK), params.skusList.map { SkuDetails(it, "") })
