/*
 * Base for the Robolectric tests. Before each test it clears ShadowNative's recorded lines and
 * fully sets up StartActivity; after each test it pauses, stops and destroys the activity unless
 * the test already did. awaitLine lets a test wait for an engine call made from another thread.
 */
package jobs;

import static org.junit.Assert.fail;

import com.zaldatec.chimpactclassic.StartActivity;

import engine.ShadowNative;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts StartActivity as Robolectric sets it up, and destroys it after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest
{
    protected ActivityController<StartActivity> m_controller;
    protected StartActivity m_activity;

    @Before
    public void startActivity()
    {
        // Cleared before setup, so the activity's own start-up calls are the first recorded lines.
        ShadowNative.reset();
        m_controller = Robolectric.buildActivity(StartActivity.class).setup();
        m_activity = m_controller.get();
    }

    @After
    public void destroyActivity()
    {
        // Some tests destroy the activity themselves, so a second destroy is skipped.
        if (!m_activity.isDestroyed())
        {
            m_controller.pause().stop().destroy();
        }
    }

    /**
     * Waits for a line that the engine receives from another thread, and returns it.
     */
    protected static String awaitLine(String aPrefix) throws InterruptedException
    {
        // 500 tries, 10 ms apart, wait about five seconds before failing.
        for (int i = 0; i < 500; i++)
        {
            for (String locLine : ShadowNative.lines())
            {
                if (locLine.startsWith(aPrefix))
                {
                    return locLine;
                }
            }
            Thread.sleep(10);
        }
        fail("the engine got no " + aPrefix + " in " + ShadowNative.lines());
        // fail throws, so this return is never reached; it only satisfies the compiler.
        return null;
    }
}
