/*
 * Runs the store calls of Java against the billing stub and checks the lines that ShadowNative
 * records: an unpaid purchase gives a false SB line and no SP line, while paid ones are priced,
 * bought, consumed once and reported again.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.play.billing.PlayBilling;
import com.zaldatec.start.Java;

import engine.ShadowNative;

import org.junit.Test;

public class StoreTest extends JobTest
{
    @Test
    public void unpaidPurchaseFails() throws Exception
    {
        PlayBilling.letPurchasesPay(false);
        Java.IA("coins", true);
        Java.II();
        Java.IG();
        Java.IB("coins");
        awaitLine("SB coins false");
        assertFalse(ShadowNative.lines().toString().contains("SP "));
    }

    @Test
    public void paidPurchasesArePricedBoughtConsumedAndRestored() throws Exception
    {
        PlayBilling.sell("gems", 0.99, "EUR");
        PlayBilling.sell("noads", 2.49, "EUR");
        PlayBilling.letPurchasesPay(true);
        Java.IA("gems", true);
        Java.IA("noads", false);
        Java.II();
        Java.IG();
        // The fourth field is 1 for noads, which was passed to IA with false, and 0 for gems,
        // which was passed with true.
        awaitLine("SP noads 2.49 EUR EUR 1 2.49");
        awaitLine("SP gems 0.99 EUR EUR 0 0.99");

        Java.IB("gems");
        // The text after the prefix is the receipt, which is consumed twice below.
        String locReceipt = awaitLine("SB gems true ").substring("SB gems true ".length());
        Java.IB("noads");
        String locNoAds = awaitLine("SB noads true ");
        Java.IC(locReceipt);
        awaitLine("SC gems true");
        Java.IC(locReceipt);
        // A second consume of the same receipt finds nothing owned, so the SC line carries the
        // receipt itself and false, not the product name.
        awaitLine("SC " + locReceipt + " false");

        // Only the recorded lines are cleared: the billing stub still owns noads, which was never
        // consumed.
        ShadowNative.reset();
        Java.IR();
        Java.II();
        awaitLine("SI true");
        assertEquals("[" + locNoAds + ", SI true]", ShadowNative.lines().toString());
    }
}
