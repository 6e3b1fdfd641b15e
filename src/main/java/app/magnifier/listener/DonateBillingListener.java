/*
 * Handles callbacks for the donate screen. a(j) queries purchases when billingResult.a is 0;
 * otherwise it shows and logs an error message carrying billingResult.b. The no-argument a() only
 * logs an error message.
 */
package app.magnifier.listener;

import d.a.a.a.h_2;
import d.a.a.a.j;

import app.ads.analytics.AdEventLogger;

import velnetra.app.magnifier.view.activity.ActDonate;

public class DonateBillingListener implements h_2 {
    public final ActDonate donate;

    public DonateBillingListener(ActDonate donate) {
        this.donate = donate;
    }

    public void a(j billingResult) {

        if (billingResult.a == 0) {
            ActDonate.queryPurchases(this.donate);
        } else {
            this.donate.showError("Problem setting up in-app billing: " + billingResult.b);
            AdEventLogger.logErrorMessage("Problem setting up in-app billing: " + billingResult.b);
        }
    }

    public void a() {
        AdEventLogger.logErrorMessage("Error while setting up donate function onBillingServiceDisconnected() was called");
    }
}
