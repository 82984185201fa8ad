/*
 * All state is static and nothing here clears it, so prices, the pay switch and owned purchases
 * carry into later tests unless they are changed or consumed. While disconnected, the stub gives
 * no price text, consumes nothing and owns nothing.
 */
package com.google.play.billing;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play's billing service, which is not served here. It sells nothing and
 * answers every purchase unpaid, unless a test's own calls put a product on sale and let
 * purchases pay. A paid purchase gets a receipt of its own and stays owned until it is consumed.
 */
public class PlayBilling
{
    private static final Map<String, Double> s_prices = new HashMap<String, Double>();
    private static final Map<String, String> s_currencies = new HashMap<String, String>();
    private static final Map<String, String> s_owned = new LinkedHashMap<String, String>();
    private static boolean s_purchasesPay = false;

    private static boolean s_connected = false;

    public static synchronized void sell(String aProduct, double aPrice, String aCurrency)
    {
        s_prices.put(aProduct, aPrice);
        s_currencies.put(aProduct, aCurrency);
    }

    public static synchronized void letPurchasesPay(boolean aPay)
    {
        s_purchasesPay = aPay;
    }

    public static synchronized boolean startConnection()
    {
        s_connected = true;
        return true;
    }

    public static synchronized void endConnection()
    {
        s_connected = false;
    }

    /**
     * Null when the product is not on sale.
     */
    public static synchronized String getPriceText(String aProduct)
    {
        Double locPrice = s_connected ? s_prices.get(aProduct) : null;
        return (locPrice != null) ? String.format(Locale.US, "%.2f %s", locPrice, s_currencies.get(aProduct)) : null;
    }

    public static synchronized String getCurrency(String aProduct)
    {
        return s_currencies.get(aProduct);
    }

    public static synchronized double getPrice(String aProduct)
    {
        return s_prices.get(aProduct);
    }

    /**
     * Returns the receipt of a paid purchase, or null when it is unpaid.
     */
    public static synchronized String buy(String aProduct)
    {
        if (!s_connected || !s_purchasesPay || !s_prices.containsKey(aProduct))
        {
            return null;
        }
        String locReceipt = UUID.randomUUID().toString();
        s_owned.put(locReceipt, aProduct);
        return locReceipt;
    }

    /**
     * Returns the product of the consumed purchase, or null when no owned purchase has that
     * receipt.
     */
    public static synchronized String consume(String aReceipt)
    {
        return s_connected ? s_owned.remove(aReceipt) : null;
    }

    /**
     * The owned purchases, receipt to product.
     */
    public static synchronized Map<String, String> getOwned()
    {
        return s_connected ? new LinkedHashMap<String, String>(s_owned) : new LinkedHashMap<String, String>();
    }
}
