/*
 * Shows four donation tiers, keeps track of which donation products this device already owns, and
 * runs an in-app purchase for the tier the user taps. onCreate restores the owned SKUs from a
 * "###"-joined preference and greys out each tier whose "_2nd" SKU is owned. It then starts the
 * billing client and hands this activity to the setup listener. A tap picks a SKU, logs analytics,
 * and launches the purchase from cached details or queries them first. The purchase result comes
 * back through a(j, List), which records the SKU, logs the outcome and shows a dialog.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import d.a.a.a.f_2;
import d.a.a.a.g_2;
import d.a.a.a.i_2;
import d.a.a.a.j;
import d.a.a.a.k;
import d.a.a.a.m;
import d.a.a.a.o;
import d.a.a.a.p;
import d.a.a.a.q;
import d.a.a.a.r;

import d.b.a.c.AnalyticsEvent;
import d.b.a.c.AnalyticsTracker;
import d.b.a.c.ItemPurchaseEvent;

import app.ads.analytics.AdEventLogger;
import app.magnifier.listener.DonateBillingListener;
import app.tags.CameraUtils;
import app.util.ActivityListener;
import app.util.PrefsHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

import velnetra.app.magnifier.R;

public class ActDonate extends AppCompatActivity implements View.OnClickListener, ActivityListener, o {

    /**
     * Created at the end of onCreate and stays null if that setup throws; every later billing call
     * goes through it.
     */
    public d.a.a.a.b_2 billingClient;
    /**
     * Null until a SKU details query returns a non-null list; while it is null, findSkuDetails
     * returns null, so a tap triggers a fresh query.
     */
    public List<p> skuDetailsList;
    /**
     * SKUs owned on this device, seeded from the saved preference and extended by
     * recordPurchasedSku without duplicates.
     */
    public List<String> purchasedSkuList;
    public boolean hasPurchasedBefore;
    /**
     * Full product list sent in every SKU details query; the click handler only picks SKUs that
     * appear in it.
     */
    public List<String> skuList = Arrays.asList("cho_tao_1", "cho_tao_10", "cho_tao_5", "cho_tao_2", "cho_tao_2_coffee",
            "cho_tao_4", "cho_tao_7", "cho_tao_10", "test_6000_vnd", "test_7000_vnd", "cho_tao_2_2nd",
            "cho_tao_4_2nd", "cho_tao_7_2nd", "cho_tao_10_2nd");
    /**
     * selectedSku, selectedItemName and selectedPrice keep the last tapped tier, so the
     * asynchronous purchase callback can log what was bought or what failed.
     */
    public String selectedSku = "";
    public String selectedItemName = "";
    public long selectedPrice = 0;


    @BindView(R.id.donatItemCoffee)
    public ViewGroup mBtnDonateCoffee;
    @BindView(R.id.donatItemToast)
    public ViewGroup mBtnDonateToast;
    @BindView(R.id.donatItemPizza)
    public ViewGroup mBtnDonatePizza;
    @BindView(R.id.donatItemDinner)
    public ViewGroup mBtnDonateDinner;
    @BindView(R.id.btnCancel)
    public View mBtnCancel;
    @BindView(R.id.imgDonateIcon)
    public ImageView mImgDonateIcon;

    /**
     * setResult must run before super.finish so the caller receives RESULT_OK; the transition is
     * overridden after finish so the collapse animation replaces the default one.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
        //override transition on finish
        overridePendingTransition(R.anim.anim_nothing, R.anim.anim_collapse);
    }

    @Override
    public void onClick(View v) {
        // When handleClickBlock returns true the tap is dropped entirely, including taps on
        // Cancel.
        if (CameraUtils.handleClickBlock()) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.donatItemCoffee:
            case R.id.donatItemToast:
            case R.id.donatItemPizza:
            case R.id.donatItemDinner:
                onDonateItemButtonClickedSDK(v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_donate);
        hasPurchasedBefore = PrefsHelper.hasPrefsContext(this);
        purchasedSkuList = new ArrayList<>();
        // The preference holds SKUs joined by "###": "cho_tao_4###cho_tao_7" gives two entries,
        // while the default "" splits into one empty string that the isEmpty check discards.
        for (String s : CameraUtils.getStringPref(this, "KEY_LIST_OF_SKU_PURCHASED", "").split("###")) {
            if (!TextUtils.isEmpty(s)) {
                purchasedSkuList.add(s);
            }
        }

        // Analytics failures are caught so they never stop the screen from setting up.
        try {
            // Log "Show Donate" event
            AnalyticsEvent event = new AnalyticsEvent("Show Donate");
            event.customAttributes.put("hasPurchasedBefore", hasPurchasedBefore + "");
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, this);
            analyticsTracker.logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // data bind butterknife
        ButterKnife.bind(this);
        // assign click listener
        mBtnCancel.setOnClickListener(this);
        // These fields stay null until ButterKnife.bind runs, so the listeners and
        // disableOwnedItems must come after it.
        mBtnDonateCoffee.setOnClickListener(this);
        mBtnDonateToast.setOnClickListener(this);
        mBtnDonatePizza.setOnClickListener(this);
        mBtnDonateDinner.setOnClickListener(this);
        disableOwnedItems(purchasedSkuList);

        try {
            // setup billing library
            billingClient = new d.a.a.a.d_2(this, 0, 0, true, this);
            // DonateBillingListener receives this activity; any exception here is only logged, so
            // the screen still opens without a working billing connection.
            billingClient.a(new DonateBillingListener(ActDonate.this));
        } catch (Exception e) {
            e.printStackTrace();
            AdEventLogger.logErrorMessage("Error while setting up donate function: " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CameraUtils.dialog = null;
    }

    public void dismissLoading() {
    }

    /**
     * Maps the tapped tier to a SKU, logs two analytics events, then starts the purchase. Each
     * tier has a first SKU and a "_2nd" SKU: tapping Toast while "cho_tao_4" is owned selects
     * "cho_tao_4_2nd". selectedPrice is a whole-dollar amount used only for logging; the store
     * details decide the charged price.
     */
    public void onDonateItemButtonClickedSDK(View view) {
        String sku = "empty";
        switch (view.getId()) {
            case R.id.donatItemCoffee:
                //Coffee
                sku = "cho_tao_2_coffee";
                if (purchasedSkuList.contains(sku)) {
                    sku = "cho_tao_2_2nd";
                }
                selectedPrice = 2;
                selectedItemName = "2 do nak";
                break;
            case R.id.donatItemToast:
                //Toast
                sku = "cho_tao_4";
                if (purchasedSkuList.contains(sku)) {
                    sku = "cho_tao_4_2nd";
                }
                selectedPrice = 4;
                selectedItemName = "4 do nak";
                break;
            case R.id.donatItemPizza:
                //Pizza
                sku = "cho_tao_7";
                if (purchasedSkuList.contains(sku)) {
                    sku = "cho_tao_7_2nd";
                }
                selectedPrice = 7;
                selectedItemName = "7 do nak";
                break;
            case R.id.donatItemDinner:
                //Dinner
                sku = "cho_tao_10";
                if (purchasedSkuList.contains(sku)) {
                    sku = "cho_tao_10_2nd";
                }
                selectedPrice = 10;
                selectedItemName = "10 do nak";
                break;
        }
        selectedSku = sku;

        try {
            Context context = getApplicationContext();
            AnalyticsEvent event = new AnalyticsEvent("Select Donate");
            event.customAttributes.put("hasPurchasedBefore", hasPurchasedBefore + "");
            // substring(7) drops the first seven characters, so "cho_tao_2_coffee" is logged as
            // "_2_coffee" and "cho_tao_4_2nd" as "_4_2nd".
            event.customAttributes.put("sku", sku.substring(7));
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, context);
            tracker.logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ItemPurchaseEvent event = new ItemPurchaseEvent();
            Context context = getApplicationContext();
            // itemPrice is this amount multiplied by ItemPurchaseEvent.MICROS_FACTOR and truncated
            // to a long; the currency is always logged as USD.
            BigDecimal price = BigDecimal.valueOf(selectedPrice);
            if (!event.validator.isNull(price, "itemPrice")) {
                event.predefinedAttributes.put("itemPrice", Long.valueOf(ItemPurchaseEvent.MICROS_FACTOR.multiply(price).longValue()));
            }
            Currency currency = Currency.getInstance("USD");
            if (!event.validator.isNull(currency, "currency")) {
                event.predefinedAttributes.put("currency", currency.getCurrencyCode());
            }
            event.predefinedAttributes.put("itemName", selectedItemName);
            event.predefinedAttributes.put("itemType", "Donate");
            event.customAttributes.put("hasPurchasedBefore", hasPurchasedBefore + "");
            event.predefinedAttributes.put("itemId", sku.substring(7));
            AdEventLogger.addDeviceInfo(event, context);
            AnalyticsTracker.getInstance().logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //apply google iap
        try {
            // Cached details launch the flow at once; otherwise the whole SKU list is queried and
            // the flow launches from the callback if the selected SKU is among the results.
            p skuDetails = findSkuDetails(sku);

            if (skuDetails != null) {
                launchBillingFlow(skuDetails);
            } else {
                // query the sku details from server
                ArrayList<String> skuArrayList = new ArrayList<>(skuList);
                // Copied into an effectively final local so the anonymous callback can read it.
                String finalSku = sku;
                q params = new q();
                params.a = "inapp";
                params.b = skuArrayList;
                billingClient.a(params, new r() {
                    @Override
                    public void a(j billingResult, List<p> list) {
                        // A null or empty result shows the generic error; the flow launches only
                        // when the code is 0 and the selected SKU is found in the returned list.
                        if (list == null || list.isEmpty()) {
                            showError(getString(R.string.msg_something_went_wrong));
                        }
                        if (billingResult.a == 0 && list != null) {
                            // Caches the fresh list so later taps can skip the query.
                            skuDetailsList = list;
                            p skuDetails = findSkuDetails(finalSku);
                            if (skuDetails != null) {
                                launchBillingFlow(skuDetails);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError(getString(R.string.msg_something_went_wrong));
        }
    }

    /**
     * Linear search by the value each entry's a() returns; gives null when nothing is cached yet
     * or no entry matches.
     */
    public final p findSkuDetails(String sku) {
        if (skuDetailsList != null) {
            for (p skuDetails1 : skuDetailsList) {
                if (skuDetails1.a().equals(sku)) {
                    return skuDetails1;
                }
            }
        }
        return null;
    }

    /**
     * Saves ownership of a bought SKU or one found in the purchase history. While
     * hasPurchasedBefore is false it also sets KEY_IS_PURCHASED_NO_ADS in pref_general, using
     * commit so the write completes before returning. Empty SKUs and SKUs already in the list are
     * not recorded again.
     */
    public final void recordPurchasedSku(String sku) {
        try {
            if (!hasPurchasedBefore) {
                Context context = this.getApplicationContext();
                if (context != null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("pref_general",
                            MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = sharedPreferences.edit();
                    mEditor.putBoolean("KEY_IS_PURCHASED_NO_ADS", true);
                    mEditor.commit();
                }
            }
            if (!TextUtils.isEmpty(sku) && !purchasedSkuList.contains(sku)) {
                CameraUtils.recordPurchasedSku(this.getApplicationContext(), sku);
                purchasedSkuList.add(sku);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void finishSafely() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reconciles the owned SKUs with the store's purchase history and refreshes the SKU details
     * cache; the static queryPurchases helper calls it. Every exception is swallowed, so a failure
     * leaves the current buttons as they are.
     */
    public final void queryPurchasesAndSkus() {
        try {
            // query history
            d.a.a.a.n purchaseHistoryResponseListener = new d.a.a.a.n() {
                @Override
                public void a(j billingResult, List<m> list) {
                    if (billingResult.a == 0 && list != null) {
                        for (m purchase : list) {
                            String sku = purchase.c.optString("productId");
                            if (!TextUtils.isEmpty(sku)) {
                                // Only the donation SKUs listed here are recorded; any other
                                // productId in the history is ignored.
                                switch (sku) {
                                    case "cho_tao_1":
                                    case "cho_tao_5":
                                    case "cho_tao_2":
                                    case "cho_tao_2_coffee":
                                    case "cho_tao_4":
                                    case "cho_tao_7":
                                    case "cho_tao_10":
                                    case "cho_tao_2_2nd":
                                    case "cho_tao_4_2nd":
                                    case "cho_tao_7_2nd":
                                    case "cho_tao_10_2nd": {
                                        recordPurchasedSku(sku);
                                        break;
                                    }
                                }
                            }
                        }
                        // Buttons are refreshed once, after the whole history has been processed.
                        disableOwnedItems(purchasedSkuList);
                    }

                    // A non-zero code shows an error dialog with the result's message and also
                    // sends that message to the error log.
                    if (billingResult.a != 0) {
                        showError("Failed to query inventory: " + billingResult.b);
                        AdEventLogger.logErrorMessage("Failed to queryOldSkus() message: " +
                                billingResult.b + " code: " + billingResult.a);
                    }

                }
            };
            // The cast relies on billingClient having been created as d_2 in onCreate.
            d.a.a.a.d_2 billingClientImpl = (d.a.a.a.d_2) billingClient;
            if (!billingClientImpl.a()) {
                // client not ready
                purchaseHistoryResponseListener.a(k.l, null);
            } else if ((Future) billingClientImpl.a(new f_2(billingClientImpl, "inapp", purchaseHistoryResponseListener),
                    30000L, new g_2(purchaseHistoryResponseListener)) == null) {
                // the async history query could not be started
                purchaseHistoryResponseListener.a(billingClientImpl.b(), null);
            }

            //send a request to get list sku from server
            ArrayList<String> skuArrayList = new ArrayList<>(skuList);
            // This query runs whatever the history outcome; it only fills skuDetailsList when the
            // list is non-null and never shows an error.
            q params = new q();
            params.a = "inapp";
            params.b = skuArrayList;
            billingClient.a(params, new r() {
                @Override
                public void a(j billingResult, List<p> list) {
                    if (list != null) {
                        skuDetailsList = list;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every error goes through showMessage with isFinish false, so the error dialog leaves the
     * screen open.
     */
    public void showError(final String errorMsg) {
        dismissLoading();
        showMessage("Error: " + errorMsg, false);
    }

    /**
     * isFinish is captured by the Runnable handed to CameraUtils.showAlertDialog; the activity
     * closes through finishSafely only when it is true.
     */
    public void showMessage(final String message, final boolean isFinish) {
        CameraUtils.showAlertDialog(this, null, message, null, new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    finishActivity(ActDonate.this);
                }
            }
        }, true);
    }

    /**
     * Thin static wrappers; finishActivity goes through finishSafely, so an exception while
     * finishing is only printed.
     */
    public static void finishActivity(ActDonate activity) {
        activity.finishSafely();
    }

    public static void queryPurchases(ActDonate activity) {
        activity.queryPurchasesAndSkus();
    }

    /**
     * Logs the purchase attempt with the tier's dollar amount, then gives the chosen details to
     * the billing client with every other parameter set to null, false or 0. The result arrives
     * later in a(j, List); if an exception is thrown here, the generic error is shown instead.
     */
    public final void launchBillingFlow(p skuDetails) {
        try {
            Context context = getApplicationContext();
            // log purchase event
            AdEventLogger.logPurchase(context, selectedPrice, hasPurchasedBefore);
            i_2 purchaseParams = new i_2();
            purchaseParams.a = skuDetails;
            purchaseParams.b = null;
            purchaseParams.c = null;
            purchaseParams.d = null;
            purchaseParams.e = false;
            purchaseParams.f = 0;
            purchaseParams.g = null;
            billingClient.a(this, purchaseParams);
        } catch (Exception e) {
            e.printStackTrace();
            showError(getString(R.string.msg_something_went_wrong));
        }
    }

    /**
     * Treats the first entry's a() as the bought SKU and logs it with the tier name and price
     * saved at tap time. The thank-you message is shown with isFinish true, so its Runnable closes
     * the screen.
     */
    public final void handlePurchaseSuccess(List<d.a.a.a.l> list) {
        Context context = getApplicationContext();
        String sku = list.get(0).a();
        try {
            AnalyticsEvent event = new AnalyticsEvent("Donate success");
            event.customAttributes.put("sku", sku.substring(7));
            event.customAttributes.put("Country", Locale.getDefault().getDisplayCountry() + "");
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, context);
            tracker.logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventLogger.logItemPurchase(getApplicationContext(), selectedPrice,
                list.get(0).a(), selectedItemName, "Donate", true, hasPurchasedBefore);
        recordPurchasedSku(list.get(0).a());
        showMessage(getString(R.string.msg_thanks_after_donated), true);
    }

    /**
     * Purchase result callback: code 0 with a non-null list counts as success. Otherwise, unless
     * the code is 1, an error dialog is shown and the failure is logged with the SKU picked at tap
     * time.
     */
    @Override
    public void a(j billingResult, List<d.a.a.a.l> list) {
        if (billingResult.a == 0 && list != null) {
            handlePurchaseSuccess(list);
        } else {
            try {
                String errorMsg = billingResult.b;
                // 1: the user canceled the purchase
                if (billingResult.a != 1) {
                    showError("Error purchasing: " + errorMsg);
                    Context context = getApplicationContext();
                    String data = "Error purchasing: " + errorMsg;
                    try {
                        AnalyticsEvent event = new AnalyticsEvent("Donate fail");
                        event.customAttributes.put("message", data);
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        AdEventLogger.addDeviceInfo(event, context);
                        tracker.logEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AdEventLogger.logItemPurchase(getApplicationContext(), selectedPrice, selectedSku,
                            selectedItemName, "Donate", false, hasPurchasedBefore);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disables and recolours a tier only when its "_2nd" SKU is owned, so owning just the first
     * SKU keeps the button active for the second purchase. The work is posted with runOnUiThread
     * so it can be called from the history callback as well as from onCreate.
     */
    public final void disableOwnedItems(List<String> skuList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (skuList != null) {
                        for (String sku : skuList) {
                            switch (sku) {
                                case "cho_tao_10_2nd": {
                                    mBtnDonateDinner.setClickable(false);
                                    mBtnDonateDinner.setBackgroundColor(getResources().getColor(R.color.bg_donate_item_own));
                                    break;
                                }
                                case "cho_tao_7_2nd": {
                                    mBtnDonatePizza.setClickable(false);
                                    mBtnDonatePizza.setBackgroundColor(getResources().getColor(R.color.bg_donate_item_own));
                                    break;
                                }
                                case "cho_tao_2_2nd": {
                                    mBtnDonateCoffee.setClickable(false);
                                    mBtnDonateCoffee.setBackgroundColor(getResources().getColor(R.color.bg_donate_item_own));
                                    break;
                                }
                                case "cho_tao_4_2nd": {
                                    mBtnDonateToast.setClickable(false);
                                    mBtnDonateToast.setBackgroundColor(getResources().getColor(R.color.bg_donate_item_own));
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
