/*
 * Connects the game's in-app purchase layer to Google Play billing through the anjlab
 * BillingProcessor. The activity's lifecycle hooks drive the processor: it is created in
 * onAppCreated only when the billing service is available, and it is released on destroy. Activity
 * results are forwarded to it. Purchases go through a store check to bp.purchase, and their
 * outcome comes back through the IBillingHandler callbacks. Price lookups are throttled and then
 * run later on the libGDX render thread. Prices are cached per item type, with the item's desktop
 * price used as a fallback.
 */
package com.altarex.airport.managers;

import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.altarex.airport.AirportAndroidActivity;
import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.manager.runtime.AirportIapRuntime;
import com.altarex.airport.model.entity.AirportIapPriceInfo;
import com.altarex.airport.model.type.AirportIapPurchasableItemType;
import com.altarex.airport.model.type.AppStoreType;

import java.util.ArrayList;
import java.util.List;

public class AirportIapRuntimeImplAndroid extends AirportIapRuntime implements BillingProcessor.IBillingHandler {

    /**
     * One slot per item type, indexed by enum ordinal; a null slot means no store price has been
     * loaded, so getCachedIapPrices falls back to the item's desktop price.
     */
    private final AirportIapPriceInfo[] cachedProductPrices =  new AirportIapPriceInfo[AirportIapPurchasableItemType.values().length];

    /**
     * Stays null when the billing service is unavailable, which is why nearly every method checks
     * it for null and calls isInitialized before use.
     */
    private BillingProcessor bp = null;
    /**
     * Both timestamps are wall-clock milliseconds starting at 0, so the first price check after
     * startup always passes the throttle.
     */
    private long lastUpdatedIapPricesSuccessMs;
    private long lastUpdatedIapPricesTryMs;

    private final AirportAndroidActivity baseActivity;

    public AirportIapRuntimeImplAndroid(AirportAndroidActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    protected String getPurchasableIdentifier(AirportIapPurchasableItemType purchasableItemType) {
        // The Play Store product id is the enum constant's name exactly as declared.
        return purchasableItemType.name();
    }

    @Override
    public void initializeOnSplash(AirportGame airportGameParam) {
        this.airportGame = airportGameParam;
        // bp is only non-null if onAppCreated already ran with the service available, so
        // onAppCreated must be called before this method.
        if (BillingProcessor.isIabServiceAvailable(baseActivity)) {
            bp.loadOwnedPurchasesFromGoogle();
        }
    }

    /*
     ************************************************************************************************
     * INITIALIZATION
     ************************************************************************************************
     */
    public void onAppCreated() {

        boolean isAvailable = BillingProcessor.isIabServiceAvailable(baseActivity);

        if (!isAvailable) {
            Gdx.app.log(getClass().getName(), "onAppCreated: IAP not available!");
        }
        else {
            // Passing this registers the runtime as the handler for every billing callback below.
            this.bp = new BillingProcessor(baseActivity,
                    "YOUR_GOOGLE_PLAY_LICENSE_KEY",
                    this
            );
        }

    }

    public void onAppStarted() {}

    public void onAppDestroyed() {
        if (bp != null) {
            bp.release();
        }
    }

    public boolean onAppActivityResult(int requestCode, int resultCode, Intent data) {
        if (bp != null) {
            bp.handleActivityResult(requestCode, resultCode, data);
        }
        // Returns false whether or not the billing processor consumed the result.
        return false;
    }

    /*
     ************************************************************************************************
     * BUYING IAP
     ************************************************************************************************
     */
    @Override
    public boolean buyPurchasableItem(AirportIapPurchasableItemType purchasableItemType) {
        boolean success;
        // Google Play is the only supported store; any other store type is logged and the purchase
        // reports false.
        if (baseActivity.getAppStoreType() == AppStoreType.ANDROID_STORE_GOOGLE_PLAY) {
            success = buyPurchasableItemGoogle(purchasableItemType);
        }
        else {
            success = false;
            AirportErrorManager.logHandledException("IAP_BUY_STORE_UNKNOWN", "Store: " + baseActivity.getAppStoreType());
        }
        return success;
    }

    private boolean buyPurchasableItemGoogle(AirportIapPurchasableItemType purchasableItem) {
        boolean result = false;
        // The store is checked again because this method does its own validation independently of
        // the caller.
        if (baseActivity.getAppStoreType() != AppStoreType.ANDROID_STORE_GOOGLE_PLAY) {
            AirportErrorManager.logHandledException("IAP_GOOGLE_BUY_ERROR_NOT_GOOGLE_PLAY");
        }
        else if (bp != null && bp.isInitialized()) {
            String purchaseName = getPurchasableIdentifier(purchasableItem);
            // The boolean only reports whether the purchase flow was launched; the real outcome
            // arrives later via onProductPurchased or onBillingError.
            result = bp.purchase(baseActivity, purchaseName);
        }
        else {
            AirportErrorManager.logHandledException("IAP_GOOGLE_BUY_ERROR_NOT_INITIALIZED");
        }
        return result;
    }

    /*
     ************************************************************************************************
     * IAP HANDLER
     ************************************************************************************************
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {

        Gdx.app.log(this.getClass().getName(), "onBillingError: ErrorCode[" + errorCode +"] ", error);

        //7: item already owned, so mark all diamond packs as pending consumption
        if (errorCode == 7) {
            Gdx.app.log(this.getClass().getName(), "onBillingError: Error already owned");
            airportGame.prefsManager.setPendingConsumePurchase(AirportIapPurchasableItemType.airport_buy_diamonds_pack_small);
            airportGame.prefsManager.setPendingConsumePurchase(AirportIapPurchasableItemType.airport_buy_diamonds_pack_medium);
            airportGame.prefsManager.setPendingConsumePurchase(AirportIapPurchasableItemType.airport_buy_diamonds_pack_big);
        }

    }

    @Override
    public void onBillingInitialized() { }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // Unknown product ids map to null and are only logged, so nothing is refreshed for them.
        AirportIapPurchasableItemType purchasedItem = AirportIapPurchasableItemType.fromGoogleSku(productId);
        if (purchasedItem == null) {
            Gdx.app.log(this.getClass().getName(), "onPurchaseHistoryRestored: Error - unknown purchased product!! Cant process! ProdId[" + productId + "]");
        }
        else {
            Gdx.app.log(this.getClass().getName(), "onProductPurchased: Purchased " + purchasedItem);
            // This callback can only come from the processor that registered this handler, so bp
            // is non-null here; the owned-purchase list is then reloaded from Google.
            bp.loadOwnedPurchasesFromGoogle();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

        if (bp != null) {

            // Each owned SKU is mapped back to an item type, skipping null entries and SKUs with
            // no matching type, and every match is logged.
            List<String> ownedProductsSkus = bp.listOwnedProducts();
            ArrayList<AirportIapPurchasableItemType> ownedProdTypes = new ArrayList<>();

            for (String googleSku : ownedProductsSkus) {
                if (googleSku != null) {
                    AirportIapPurchasableItemType ownedItem = AirportIapPurchasableItemType.fromGoogleSku(googleSku);
                    if (ownedItem != null) {
                        ownedProdTypes.add(ownedItem);
                        Gdx.app.log(AirportIapRuntimeImplAndroid.class.getName(),
                                "onPurchaseHistoryRestored: owned item: " + getPurchasableIdentifier(ownedItem)
                        );
                    }
                }
            }

        }

    }

    /*
    ************************************************************************************************
    * consume or check owned
    ************************************************************************************************
    */
    @Override
    public boolean consumePurchasedItem(AirportIapPurchasableItemType purchasedItem) {
        // Success is the default and is cleared only when billing is unusable or the item is still
        // owned after consuming; for example, a consume that returns false for an item no longer
        // purchased still counts as success.
        boolean success = true;
        if (bp != null && bp.isInitialized()) {
            boolean consumed = bp.consumePurchase(getPurchasableIdentifier(purchasedItem));
            //only a failure if the item is still owned after the consume attempt
            if (!consumed && bp.isPurchased(getPurchasableIdentifier(purchasedItem))) {
                success = false;
            }
        }
        else {
            success = false;
        }
        return success;
    }

    /*
    ************************************************************************************************
    * getters of price info
    ************************************************************************************************
    */
    @Override
    public AirportIapPriceInfo getPriceOfIap(AirportIapPurchasableItemType iapType) {

        // A failure while scheduling the refresh is reported but does not block the lookup, so a
        // cached or desktop price is still returned.
        try {
            updateCachedPricesOfIapIfNeeded();
        }
        catch (Exception ex) {
            airportGame.runtimeManager.reportException(ex);
        }

        return getCachedIapPrices(iapType);
    }

    /**
     * Tries at most about once a minute, and reloads the prices at most once every 30 minutes after a success.
     */
    private void updateCachedPricesOfIapIfNeeded() {
        boolean needsToReloadPrices;
        if (bp != null && bp.isInitialized()) {

            // The try time is updated on every pass of this 60.5 s throttle, even when no reload
            // is needed. The 30-minute success check therefore runs at most about once a minute;
            // for example, a call 30 s after the last try does nothing.
            if (lastUpdatedIapPricesTryMs + 60500L <= System.currentTimeMillis()) {

                lastUpdatedIapPricesTryMs = System.currentTimeMillis();
                // 1800000 ms is 30 minutes since the last price update that found at least one
                // known product.
                needsToReloadPrices = lastUpdatedIapPricesSuccessMs + 1800000L <= System.currentTimeMillis();

                if (needsToReloadPrices) {

                    // The load is posted to the render thread and then delayed 0.5 s by the libGDX
                    // Timer, so it runs after the current caller has returned.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Timer.instance().scheduleTask(new Timer.Task() {
                                                   @Override
                                                   public void run() {
                                                       loadIapsFromBillingProcessor();
                                                   }
                                               },
                                    0.5F);
                        }
                    });

                }
            }
        }
    }

    private void loadIapsFromBillingProcessor() {

        if (bp != null && bp.isInitialized()) {
            ArrayList<String> listOfProdIds = new ArrayList<>();

            // If the query throws, this stays null and the method returns without touching the
            // success time, so the next try about a minute later reloads again.
            List<SkuDetails> purchaseDetails = null;
            try {
                purchaseDetails = bp.getPurchaseListingDetails(listOfProdIds);
            }
            catch (Exception ex) {
                airportGame.runtimeManager.reportException(ex);
            }

            if (purchaseDetails == null || purchaseDetails.size() == 0) {
                return;
            }

            AirportIapPurchasableItemType purchasableType;
            for (SkuDetails sku : purchaseDetails) {
                purchasableType = AirportIapPurchasableItemType.fromGoogleSku(sku.productId);
                if (purchasableType != null) {
                    // The success time moves only when at least one returned SKU maps to a known
                    // item type.
                    lastUpdatedIapPricesSuccessMs = System.currentTimeMillis();
                    // Each load overwrites that item's slot with the store's currency and
                    // formatted price text.
                    cachedProductPrices[purchasableType.ordinal()] = new AirportIapPriceInfo(sku.currency, sku.priceText);
                }
            }
        }

    }

    private AirportIapPriceInfo getCachedIapPrices(AirportIapPurchasableItemType iapType) {
        // Prefers a price loaded from the store and otherwise uses the item's desktopPrice.
        return cachedProductPrices[iapType.ordinal()] != null
            ? cachedProductPrices[iapType.ordinal()]
            : iapType.desktopPrice;
    }

    @Override
    public boolean isItemPurchased(AirportIapPurchasableItemType purchasedItem) {
        // Reports not purchased whenever billing was never created or is not yet initialized.
        return  bp != null && bp.isInitialized()
            ? bp.isPurchased(getPurchasableIdentifier(purchasedItem))
            : false
        ;
    }

}
