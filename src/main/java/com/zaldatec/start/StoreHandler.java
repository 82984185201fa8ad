/*
 * Runs store work on a single thread. Any thread can call AddAction, which only queues a pair of
 * code and data. run, on the handler's own thread, takes each pair in order and calls the matching
 * StoreWrapper method. The item and consumable lists are public and shared with the wrapper, which
 * reads them while other threads may still be filling them.
 */
package com.zaldatec.start;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs the store's actions in order on its own thread, so the engine's calls never wait on the
 * store. Action -1 ends the loop.
 */
public class StoreHandler implements Runnable
{
    /**
     * Copy-on-write lists let the store thread iterate while other threads add names, without a
     * ConcurrentModificationException.
     */
    public List<String> m_iapItems = new CopyOnWriteArrayList<String>();
    public List<String> m_iapConsumables = new CopyOnWriteArrayList<String>();

    private StoreWrapper m_storeWrapper;
    private BlockingQueue<Object[]> m_actions = new LinkedBlockingQueue<Object[]>();

    public StoreHandler(StoreWrapper aStoreWrapper)
    {
        m_storeWrapper = aStoreWrapper;
    }

    public void AddAction(int anAction, String aData)
    {
        // The queue is unbounded, so adding never blocks the caller.
        m_actions.add(new Object[] { anAction, aData });
    }

    public void onDestroy()
    {
        // The stop code is queued behind any pending actions, so those run before the loop ends.
        AddAction(-1, "");
    }

    @Override
    public void run()
    {
        boolean locRunning = true;

        while (locRunning)
        {
            Object[] locAction;
            try
            {
                // Blocks until an action arrives; an interrupt ends the thread at once and drops
                // whatever is still queued.
                locAction = m_actions.take();
            }
            catch (InterruptedException e)
            {
                return;
            }

            String locData = (String)locAction[1];
            switch ((Integer)locAction[0])
            {
                case -1:
                    locRunning = false;
                    break;

                case 0:
                    m_storeWrapper.Initialise();
                    break;

                case 2:
                    m_storeWrapper.IapInventoryPrices();
                    break;

                case 3:
                    m_storeWrapper.IapRestore();
                    break;

                case 4:
                    m_storeWrapper.IapBuy(locData);
                    break;

                case 5:
                    m_storeWrapper.IapConsume(locData);
                    break;

                // Codes with no case, such as 1, are taken off the queue and ignored.
                default:
                    break;
            }
        }
    }
}
