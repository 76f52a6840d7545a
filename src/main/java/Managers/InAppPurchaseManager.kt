/*
 * Wraps the Play Billing client in a singleton that talks to the store and keeps the game's in-app
 * purchase state current. On first access it builds the client with itself as every listener and
 * starts connecting. Once setup succeeds, it loads localized prices for all store products into
 * the global purchase state, which the store screen model reads for its button labels. A purchase
 * tap runs purchaseProduct, and the outcome comes back through onPurchasesUpdated to
 * handleItemPurchased. Restore queries the purchase history, which handlePurchaseHistory turns
 * into purchased flags and an alert.
 */
package Managers

import Enums.GameInAppPurchase

import Fragments.GenericListFragmentViewModel
import Fragments.GenericListType

import Models.ActionCellSingleViewModel
import Models.BaseViewModel
import Models.ButtonViewModel
import Models.NavigationBarViewModel
import Models.SingleButtonViewModel
import Models.TextLabelViewModel

import Utils.Utils

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.querySkuDetails
import com.ralvarel.lifesimulator.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import misc.MainApplication

object InAppPurchaseManager : SkuDetailsResponseListener, PurchasesUpdatedListener,
        BillingClientStateListener, PurchaseHistoryResponseListener, ConsumeResponseListener,
        AcknowledgePurchaseResponseListener {
    private var billingClient: BillingClient
    /**
     * Holds the callback from the latest purchaseProduct call. It runs once when a purchase update
     * arrives with a non-OK code, then is cleared so a later failure can't call it again.
     */
    private var purchaseCancelledHandler: (() -> Unit)? = null

    /**
     * Runs on first access of the object. Every billing callback, including purchase updates,
     * comes back to this same object.
     */
    init {
        billingClient = BillingClient.newBuilder(MainApplication.applicationContext()).
                setListener(this).enablePendingPurchases().build()
        // Connecting is asynchronous. The outcome arrives in onBillingSetupFinished, which is
        // where prices get loaded.
        billingClient.startConnection(this)
    }

    /**
     * Queries details for all given products as INAPP items, suspending on the IO dispatcher. It
     * returns the raw result, response code included, so each caller decides how to treat
     * failures.
     */
    suspend fun queryForIAPDetails(products: Array<GameInAppPurchase>): SkuDetailsResult {
        val productIds = ArrayList<String>()
        products.map { item -> productIds.add(item.getSku()) }

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(productIds).setType(BillingClient.SkuType.INAPP)
        val details = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(params.build())
        }
        return details
    }

    /**
     * Results arrive in onPurchaseHistoryResponse, which hands them to handlePurchaseHistory.
     */
    fun queryForPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, this)
    }

    /**
     * Builds the store screen: a title bar, one cell per store product and a restore button in the
     * toolbar.
     */
    fun getInAppPurchaseViewModel(): GenericListFragmentViewModel {
        val optionsList = ArrayList<BaseViewModel>()
        val navigationBar = ArrayList<BaseViewModel>()
        val toolbarItems = ArrayList<BaseViewModel>()

        navigationBar.add(NavigationBarViewModel(Utils.getString(R.string.Common_Store)))

        for (product in GameInAppPurchase.getAllStoreProducts) {
            var item = GameStateManager.globalStateManager.inappPurchaseState.getState(product)
            var buttonLabel = item.localizedPrice
            // A purchased item gets a fixed label and a disabled button. Otherwise the label is
            // whatever price handleSkuDetails last stored for it.
            var canBeClicked = !item.purchased
            if (item.purchased) {
                buttonLabel = Utils.getString(R.string.InAppPurchase_ButtonPurchased)
            }
            optionsList.add(ActionCellSingleViewModel(product.getImageId(), product.getTitle(), TextLabelViewModel(product.getDescription()),
                ButtonViewModel(buttonLabel, null, canBeClicked, action = {
                    GlobalScope.launch {
                        purchaseProduct(product)
                    }
                })))
        }

        toolbarItems.add(
                SingleButtonViewModel(ButtonViewModel(Utils.getString(R.string.RestorePurchase_Title), action = {
                    restorePurchase()
                })))

        return GenericListFragmentViewModel(optionsList, navigationBar, toolbarItems)
    }

    /**
     * Looks up the single product's details and opens the billing flow on the main game activity.
     * A non-OK query shows a failure alert, while an OK query with no details only prints a
     * message.
     */
    suspend fun purchaseProduct(product: GameInAppPurchase, purchaseCancelledHandler: (() -> Unit)? = null) {
        val result = queryForIAPDetails(arrayOf(product))
        // Stored before the response code is checked, so the handler is replaced even when the
        // flow never opens.
        this.purchaseCancelledHandler = purchaseCancelledHandler
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val productDetails = result.skuDetailsList
            if (productDetails.isNullOrEmpty()) {
                println("Failed to get product details")
                return
            }
            val productDetail = productDetails.first()
            val purchaseParameters = BillingFlowParams.newBuilder()
                    .setSkuDetails(productDetail).build()

            // The purchase outcome is not returned here; it is delivered later to
            // onPurchasesUpdated.
            billingClient.launchBillingFlow(GameStateManager.mainGameActivity, purchaseParameters)
        } else {
            val alertViewModel = AlertViewModel(title = Utils.getString(R.string.IAP_FailedTitle),
                message = Utils.getString(R.string.IAP_FailedDescription))
            AlertManager.showAlert(alertViewModel)
        }
    }

    fun restorePurchase() {
        queryForPurchaseHistory()
    }

    /**
     * Writes each returned price into the state entry matching its sku. A non-OK code or a null
     * list leaves every stored price unchanged.
     */
    fun handleSkuDetails(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        if (skuDetailsList == null) {
            return
        }
        for (skuDetail in skuDetailsList) {
            val item = GameStateManager.globalStateManager.inappPurchaseState.getState(skuDetail.sku)
            item.localizedPrice = skuDetail.price
        }
    }

    /**
     * Marks every non-consumable in the history as purchased. Consumable records are skipped for
     * state but still count toward the success alert. Example: one consumable record plus one
     * unpurchased non-consumable sets the flag, reloads the store list and shows the success
     * alert.
     */
    fun handlePurchaseHistory(billingResult: BillingResult, purchaseHistoryRecordList: List<PurchaseHistoryRecord>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val alertViewModel = AlertViewModel(title = Utils.getString(R.string.RestorePurchase_RestoreFailed_Title), message = Utils.getString(R.string.RestorePurchase_RestoreFailed_Message))
            AlertManager.showAlert(alertViewModel, GenericListType.store)
            return
        }
        var shouldReloadScreenAtEnd = false
        purchaseHistoryRecordList?.forEach { purchaseHistoryRecord ->
            val item = GameStateManager.globalStateManager.inappPurchaseState.getState(purchaseHistoryRecord.sku)
            if (!item.type.getConsumable()) {
                // Becomes true only if at least one item changes from unpurchased to purchased, so
                // already-restored items cause no reload.
                shouldReloadScreenAtEnd = shouldReloadScreenAtEnd || !item.purchased
                item.purchased = true
            }
        }
        // TODO: perhaps we should reload the whole screen and not just both list. Investigate it.
        if (shouldReloadScreenAtEnd) {
            Utils.reloadGenericList(GenericListType.store)
        }
        // A null list counts as zero records, so the user sees the nothing-to-restore alert.
        if ((purchaseHistoryRecordList?.size ?: 0) > 0) {
            val alertViewModel = AlertViewModel(title = Utils.getString(R.string.RestorePurchase_RestoreSuccess_Title), message = Utils.getString(R.string.RestorePurchase_RestoreSuccess_Message))
            AlertManager.showAlert(alertViewModel, GenericListType.store)
        } else {
            val alertViewModel = AlertViewModel(title = Utils.getString(R.string.RestorePurchase_RestoreNothingToRestore_Title), message = Utils.getString(R.string.RestorePurchase_RestoreNothingToRestore_Message))
            AlertManager.showAlert(alertViewModel, GenericListType.store)
        }
    }

    /**
     * A non-OK code, which covers a cancelled purchase, only runs and clears the stored handler.
     * Purchases that are not in the PURCHASED state, such as pending ones, are skipped.
     */
    fun handleItemPurchased(result: BillingResult, purchaseList: List<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            purchaseCancelledHandler?.invoke()
            purchaseCancelledHandler = null
            return
        } else if (purchaseList == null) {
            return
        }

        for (purchase in purchaseList) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                continue
            }
            val item = GameStateManager.globalStateManager.inappPurchaseState.getState(purchase.sku)
            TelemetryManager.logEvent("InAppPurchaseMade", mapOf("Item" to item.type.getTitle()))
            if (item.type.getConsumable()) {
                // The purchase is applied to the person state before the consume call is sent. The
                // consume result is only printed, so the grant does not depend on it.
                item.type.applyPurchase(GameStateManager.personState)
                val params = ConsumeParams.newBuilder()
                        .setDeveloperPayload(purchase.developerPayload)
                        .setPurchaseToken(purchase.purchaseToken).build()
                billingClient.consumeAsync(params, this)

                // The UI refresh is posted to the activity's UI thread. If no main activity is
                // set, the refresh is skipped.
                GameStateManager.mainGameActivity?.runOnUiThread() {
                    GameStateManager.mainGameFragment?.updateUI()
                }
            } else {
                // The flag is set before acknowledging, so the store list shows the item as
                // purchased right away.
                item.purchased = true
                val params = AcknowledgePurchaseParams.newBuilder()
                        .setDeveloperPayload(purchase.developerPayload)
                        .setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params, this)

                GameStateManager.mainGameActivity?.runOnUiThread() {
                    Utils.reloadGenericList(GenericListType.store)
                }
            }
        }
    }

    /**
     * Forwards to handleSkuDetails. Setup itself loads prices through the suspending query instead
     * of this callback.
     */
    override fun onSkuDetailsResponse(result: BillingResult, resultValues: List<SkuDetails>) {
        handleSkuDetails(result, resultValues)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchaseList: List<Purchase>?) {
        handleItemPurchased(result, purchaseList)
    }

    /**
     * Prices are loaded only when setup succeeds. Otherwise the labels keep whatever the purchase
     * state already holds.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            GlobalScope.launch {
                val result = queryForIAPDetails(GameInAppPurchase.getAllStoreProducts)
                handleSkuDetails(result.billingResult, result.skuDetailsList)
            }
        }
    }

    /**
     * Only prints; the client is not reconnected here.
     */
    override fun onBillingServiceDisconnected() {
        println("Disconnected")
    }

    override fun onPurchaseHistoryResponse(result: BillingResult, purchaseHistory: List<PurchaseHistoryRecord>?) {
        handlePurchaseHistory(result, purchaseHistory)
    }

    /**
     * The consume outcome is only printed; the purchase was already applied in
     * handleItemPurchased.
     */
    override fun onConsumeResponse(result: BillingResult?, purchaseToken: String?) {
        println("On consumed result: $result")
    }

    /**
     * The acknowledge outcome is only printed; the purchased flag was already set before the call.
     */
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        println("On ack result: $result")
    }
}
