/*
 * Tests Java's web calls against a local HttpServer on a free loopback port. Opening a URL must
 * start a VIEW intent, and a page that answers 200 must make IN true. That page must also download
 * to a file, which is reported by an FD line with the handle given to DF. A 404 page, a malformed
 * URL or no active network must each give false.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.zaldatec.start.Java;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WebTest extends JobTest
{
    /**
     * Each test gets a new server with its own port, because the server starts before each test
     * and stops after it.
     */
    private HttpServer m_server;

    /**
     * Serves "saved" at /ok on loopback, and 404 elsewhere.
     */
    @Before
    public void startServer() throws Exception
    {
        // Port 0 lets the system pick a free port, which url() reads back. A backlog of 0 takes
        // the system default.
        m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        m_server.createContext("/", anExchange ->
        {
            boolean locFound = anExchange.getRequestURI().getPath().equals("/ok");
            // The length 5 is the byte count of "saved". A length of -1 tells HttpServer that no
            // body follows, so the 404 sends an empty body.
            anExchange.sendResponseHeaders(locFound ? 200 : 404, locFound ? 5 : -1);
            // Closing the body stream ends the exchange, so the client does not wait for more
            // bytes.
            try (OutputStream locBody = anExchange.getResponseBody())
            {
                locBody.write(locFound ? "saved".getBytes() : new byte[0]);
            }
        });
        m_server.start();
    }

    @After
    public void stopServer()
    {
        // A delay of 0 stops the server at once and frees its port.
        m_server.stop(0);
    }

    private String url(String aPath)
    {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + m_server.getAddress().getPort() + aPath;
    }

    @Test
    public void urlIsOpenedCheckedAndDownloaded() throws Exception
    {
        Java.IE("https://example.com/news");
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back here.
        Intent locView = Shadows.shadowOf(m_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, locView.getAction());
        assertEquals("https://example.com/news", locView.getDataString());

        assertTrue(Java.IN(url("/ok")));

        File locFile = new File(m_activity.getFilesDir(), "page");
        Java.DF(3, url("/ok"), locFile.getPath());
        // The test waits for this line before reading the file, so the download has finished when
        // the file is checked.
        awaitLine("FD 3 true");
        assertEquals("saved", new String(Files.readAllBytes(locFile.toPath())));
    }

    @Test
    public void webFailuresAnswerFalse() throws Exception
    {
        assertFalse(Java.IN(url("/missing")));

        Java.DF(4, "no url", new File(m_activity.getFilesDir(), "page").getPath());
        awaitLine("FD 4 false");

        // With the active network info cleared, IN answers false even for the page that answered
        // true in the other test.
        Shadows.shadowOf((ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Java.IN(url("/ok")));
    }
}
