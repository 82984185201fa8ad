/*
 * Connects the engine's store actions to Google Play Billing, running each one synchronously and
 * reporting the outcome straight to Native. The product list and the consumable list come from the
 * shared StoreHandler, reached through Java.s_storeHandler. That handler must therefore exist
 * before prices or restores are requested.
 */
package com.platform.google;

import android.content.Intent;

import com.google.play.billing.PlayBilling;
import com.zaldatec.start.Java;
import com.zaldatec.start.Native;
import com.zaldatec.start.StoreWrapper;

import java.util.List;
import java.util.Map;

/**
 * Google Play's store. StoreHandler calls it on its own thread, and each result goes straight to
 * the engine.
 */
public class GoogleStoreWrapper implements StoreWrapper
{
    @Override
    public String GetStoreName()
    {
        return "Google";
    }

    @Override
    public int GetStoreType()
    {
        return GOOGLE;
    }

    @Override
    public void Initialise()
    {
        // The connection result goes to the engine as it is; StartActivityTest waits for "SI true"
        // after start-up.
        Native.SI(PlayBilling.startConnection());
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onDestroy()
    {
        PlayBilling.endConnection();
    }

    @Override
    public void IapInventoryPrices()
    {
        List<String> locItems = Java.s_storeHandler.m_iapItems;
        for (int i = 0; i < locItems.size(); i++)
        {
            String locName = locItems.get(i);
            String locPriceText = PlayBilling.getPriceText(locName);
            // Names that the store does not sell are left out.
            if (locPriceText != null)
            {
                // The index passed is the item's position in m_iapItems, so it still counts the
                // names that were skipped, and the engine can use it to find its own entry.
                Native.SP(locName, locPriceText, PlayBilling.getCurrency(locName), i, PlayBilling.getPrice(locName));
            }
        }
    }

    @Override
    public void IapBuy(String aProduct)
    {
        // A null receipt is treated as a failed purchase and reported with the two-argument form.
        String locReceipt = PlayBilling.buy(aProduct);
        if (locReceipt != null)
        {
            Native.SB(aProduct, true, locReceipt);
        }
        else
        {
            Native.SB(aProduct, false);
        }
    }

    @Override
    public void IapConsume(String aProduct)
    {
        // The engine passes the receipt that IapBuy reported.
        String locName = PlayBilling.consume(aProduct);
        // On success the engine gets the product name the store returns; on failure it gets back
        // the string it passed in.
        if (locName != null)
        {
            Native.SC(locName, true);
        }
        else
        {
            Native.SC(aProduct, false);
        }
    }

    @Override
    public void IapRestore()
    {
        // Consumables are left to the engine, which consumes each one with IC after buying it.
        for (Map.Entry<String, String> locPurchase : PlayBilling.getOwned().entrySet())
        {
            // Each owned entry maps a receipt to a product name and is reported the same way as a
            // successful IapBuy; owned consumables are skipped.
            if (!Java.s_storeHandler.m_iapConsumables.contains(locPurchase.getValue()))
            {
                Native.SB(locPurchase.getValue(), true, locPurchase.getKey());
            }
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Always false, so this store never claims an activity result.
        return false;
    }
}
