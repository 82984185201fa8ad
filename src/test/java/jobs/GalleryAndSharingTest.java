/*
 * Tests the gallery and sharing entry points against a fake media store and a recorder of uri
 * grants. Gallery stands in for the MediaStore provider, so the gallery listing reads its rows and
 * saved images land in files in the cache directory. UriGrants replaces the activity manager
 * service, so grants and revokes are kept as strings. Each test reads engine calls from
 * ShadowNative, launches from the shadow activity, and saved images from the provider's map.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.IActivityManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.zaldatec.start.Java;

import engine.ShadowNative;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Native graphics mode makes Bitmap compression produce real bytes, which head reads back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryAndSharingTest.UriGrants.class)
public class GalleryAndSharingTest extends JobTest
{
    /**
     * The device's media store: the gallery's rows, and the images saved into it.
     */
    public static class Gallery extends ContentProvider
    {
        /**
         * Rows added by a test are what every query returns; the columns are the path, the date
         * taken and the orientation, in the order EGI reports them.
         */
        MatrixCursor m_rows = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.ORIENTATION });
        /**
         * A linked map keeps insertion order, so a test can take the first saved image.
         */
        Map<Uri, File> m_images = new LinkedHashMap<Uri, File>();

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Cursor query(Uri aUri, String[] aProjection, String aSelection, String[] someArgs, String anOrder)
        {
            // The projection, selection and order are ignored, and the same cursor object is
            // returned each time.
            return m_rows;
        }

        @Override
        public Uri insert(Uri aUri, ContentValues someValues)
        {
            // Ids start at 1 and follow the map's size, so the first insert gets id 1 and the
            // second id 2.
            Uri locImage = ContentUris.withAppendedId(aUri, m_images.size() + 1);
            // The file is named by DISPLAY_NAME inside the cache directory; it is only created
            // when openFile opens it.
            m_images.put(locImage, new File(getContext().getCacheDir(), someValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME)));
            return locImage;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri aUri, String aMode)
        {
            try
            {
                // Opens the mapped file for writing, creating it, whatever mode is asked for; an
                // unknown uri makes the map return null, and the failure is rethrown unchecked.
                return ParcelFileDescriptor.open(m_images.get(aUri), ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public int delete(Uri aUri, String aSelection, String[] someArgs)
        {
            // Returns the number of rows removed, 1 or 0; this removal is what leaves the map
            // empty after flushUriPermission.
            return (m_images.remove(aUri) != null) ? 1 : 0;
        }

        @Override
        public int update(Uri aUri, ContentValues someValues, String aSelection, String[] someArgs)
        {
            return 0;
        }

        @Override
        public String getType(Uri aUri)
        {
            return null;
        }
    }

    /**
     * Keeps the uri grants and revokes that reach the system, as "grant <package> <uri>" and
     * "revoke <uri>".
     */
    @Implements(ActivityManager.class)
    public static class UriGrants extends ShadowActivityManager
    {
        /**
         * Static so the test can read it; nothing clears it automatically, so the sharing test
         * clears it before use.
         */
        static final List<String> s_calls = new ArrayList<String>();

        @Implementation
        protected static IActivityManager getService()
        {
            // Every call to the activity manager service goes through this proxy; only the two uri
            // methods are recorded, and every method returns null.
            return (IActivityManager)Proxy.newProxyInstance(IActivityManager.class.getClassLoader(), new Class<?>[] { IActivityManager.class }, (aProxy, aMethod, someArgs) ->
            {
                if (aMethod.getName().equals("grantUriPermission"))
                {
                    // For grantUriPermission, argument 1 is the target package and argument 2 is
                    // the uri.
                    s_calls.add("grant " + someArgs[1] + " " + someArgs[2]);
                }
                else if (aMethod.getName().equals("revokeUriPermission"))
                {
                    // For revokeUriPermission, argument 2 is the uri.
                    s_calls.add("revoke " + someArgs[2]);
                }
                return null;
            });
        }
    }

    private Gallery gallery()
    {
        // Registers the provider under the media store authority, so the app's content resolver
        // calls reach this instance.
        return Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    private static byte[] head(File aFile) throws Exception
    {
        try (FileInputStream locInput = new FileInputStream(aFile))
        {
            // Reads only the first two bytes; a JPEG file starts with 0xFF 0xD8, its
            // start-of-image marker.
            return new byte[] { (byte)locInput.read(), (byte)locInput.read() };
        }
    }

    @Test
    public void galleryIsListedAndSaved() throws Exception
    {
        Java.EGI();
        // Before any provider is registered, EGI reports nothing.
        assertTrue(ShadowNative.lines().toString().indexOf("EGI") < 0);

        Gallery locGallery = gallery();
        locGallery.m_rows.addRow(new Object[] { "/sdcard/a.jpg", 1000L, 90 });
        locGallery.m_rows.addRow(new Object[] { "/sdcard/b.jpg", 2000L, 0 });
        // Reset after registering, so only the listing's lines are compared.
        ShadowNative.reset();
        Java.EGI();
        assertEquals(Arrays.asList("EGI /sdcard/a.jpg 1000 90", "EGI /sdcard/b.jpg 2000 0"), ShadowNative.lines());

        // Two ARGB pixels, 2 wide and 1 high; saving inserts one image and writes JPEG bytes to
        // its file.
        Java.SGI(new int[] { 0xFFFF0000, 0xFF00FF00 }, 2, 1);
        File locImage = locGallery.m_images.values().iterator().next();
        assertArrayEquals(new byte[] { (byte)0xFF, (byte)0xD8 }, head(locImage));
    }

    @Test
    public void textOrImageIsSent()
    {
        ShadowActivity locActivity = Shadows.shadowOf(m_activity);
        // Non-empty text wins over the image path: the intent is plain text and carries no stream.
        Java.ASS("hello", "/sdcard/a.jpg");
        Intent locText = locActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, locText.getAction());
        assertEquals("text/plain", locText.getType());
        assertEquals("hello", locText.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(locText.hasExtra(Intent.EXTRA_STREAM));

        // With empty text, the path is sent as a string stream extra, typed as JPEG.
        Java.ASS("", "/sdcard/a.jpg");
        Intent locImage = locActivity.getNextStartedActivity();
        assertEquals("image/jpeg", locImage.getType());
        assertEquals("/sdcard/a.jpg", locImage.getStringExtra(Intent.EXTRA_STREAM));

        // With neither text nor path, an intent still starts, but it has no type and no extras.
        Java.ASS(null, null);
        Intent locNeither = locActivity.getNextStartedActivity();
        assertNull(locNeither.getType());
        assertNull(locNeither.getExtras());
    }

    @Test
    public void shareTargetsAreListedAndSharedTo()
    {
        for (String locApp : new String[] { "chat", "mail" })
        {
            ResolveInfo locTarget = new ResolveInfo();
            locTarget.activityInfo = new ActivityInfo();
            locTarget.activityInfo.applicationInfo = new ApplicationInfo();
            locTarget.activityInfo.applicationInfo.packageName = "com." + locApp;
            locTarget.activityInfo.packageName = "com." + locApp;
            locTarget.activityInfo.name = "com." + locApp + ".Share";
            locTarget.nonLocalizedLabel = locApp;
            // Both targets answer ACTION_SEND for image/png, so the package manager lists them in
            // registration order.
            Shadows.shadowOf(m_activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), locTarget);
        }
        ShadowNative.reset();
        // EST(false) reports each target with null fields and zeros. EST(true) adds more lines,
        // and only the last one is checked, by a pattern rather than exact numbers: it must show
        // the label mail, a nonzero count ending in B, and two positive numbers.
        Java.EST(false);
        Java.EST(true);
        List<String> locLines = ShadowNative.lines();
        assertEquals(Arrays.asList("RST com.chat com.chat.Share null null 0 0", "RST com.mail com.mail.Share null null 0 0"), locLines.subList(0, 2));
        assertEquals(4, locLines.size());
        assertTrue(locLines.get(3).matches("RST com.mail com.mail.Share mail [1-9][0-9]*B [1-9][0-9]* [1-9][0-9]*"));

        Gallery locGallery = gallery();
        UriGrants.s_calls.clear();
        ShadowActivity locActivity = Shadows.shadowOf(m_activity);
        // The target is the package and the activity name separated by a space; when pixels are
        // given, the image is saved through the gallery, granted to that package and attached as
        // the stream.
        Java.STT("com.chat com.chat.Share", "score", "I won", new int[] { 0xFFFFFFFF }, 1, 1);
        Intent locShare = locActivity.getNextStartedActivity();
        Uri locImage = locGallery.m_images.keySet().iterator().next();
        assertEquals("com.chat.Share", locShare.getComponent().getClassName());
        assertEquals("score", locShare.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I won", locShare.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(locImage, locShare.getParcelableExtra(Intent.EXTRA_STREAM));
        // The type is image/jpeg even though the targets were registered for image/png.
        assertEquals("image/jpeg", locShare.getType());
        // Exactly one grant is recorded, to the target package, for the saved image's uri.
        assertEquals(Arrays.asList("grant com.chat " + locImage), UriGrants.s_calls);

        // Flushing revokes the grant and deletes the saved image, which leaves the gallery's map
        // empty.
        Java.flushUriPermission();
        assertEquals(Arrays.asList("grant com.chat " + locImage, "revoke " + locImage), UriGrants.s_calls);
        assertTrue(locGallery.m_images.isEmpty());

        // Null pixels with a zero size send text only, with no stream.
        Java.STT("com.mail com.mail.Share", "score", "I won", null, 0, 0);
        Intent locText = locActivity.getNextStartedActivity();
        assertEquals("com.mail", locText.getComponent().getPackageName());
        assertEquals("text/plain", locText.getType());
        assertFalse(locText.hasExtra(Intent.EXTRA_STREAM));
    }
}
