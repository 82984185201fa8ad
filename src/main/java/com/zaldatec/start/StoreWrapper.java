/*
 * Defines what a store backend provides: a name and a type code (four codes, 0 to 3, are defined
 * here), setup, lifecycle hooks, in-app purchase calls and activity-result handling.
 */
package com.zaldatec.start;

import android.content.Intent;

public interface StoreWrapper
{
    int NOWT = 0;
    int GOOGLE = 1;
    int AMAZON = 2;
    int PIXTEL = 3;

    String GetStoreName();
    int GetStoreType();

    void Initialise();

    void onResume();
    void onPause();
    void onDestroy();

    void IapInventoryPrices();
    void IapBuy(String aProduct);
    void IapConsume(String aProduct);
    void IapRestore();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
