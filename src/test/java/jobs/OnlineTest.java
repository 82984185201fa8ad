/*
 * Drives GoogleOnlineWrapper through Java's online entry points, using a stub PlayGames whose
 * player is set by setPlayer. Answers stay queued until Java.ML runs them, so each test makes its
 * requests, then calls ML and compares ShadowNative's lines.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.play.games.PlayGames;
import com.zaldatec.start.Java;

import engine.ShadowNative;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OnlineTest extends JobTest
{
    @Test
    public void signedOutByDefault()
    {
        // With no player, sign-in fails and no name is known, so only ONIL 0 reaches the engine.
        PlayGames.setPlayer(null, null, null);
        ShadowNative.reset();
        Java.OLI();
        Java.OUN("p1");
        Java.ML();
        assertEquals(Collections.singletonList("ONIL 0"), ShadowNative.lines());
    }

    @Test
    public void playerSignsInAndOut()
    {
        PlayGames.setPlayer("p1", "Ann", Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888));
        ShadowNative.reset();
        Java.OLI();
        Java.OUN("p1");
        Java.OUP("p1");
        Java.OLO();
        // Nothing has arrived before ML, even though every call has already run.
        assertTrue(ShadowNative.lines().isEmpty());
        Java.ML();
        // The bitmap is 2 by 3 at 4 bytes per pixel, so 24 bytes are sent.
        assertEquals(Arrays.asList("ONIL 1", "ONS Ann", "OIM 0 p1 24B 2 3", "ONIL 0"), ShadowNative.lines());
    }

    @Test
    public void leaderboardsAndAchievements()
    {
        PlayGames.setPlayer("p2", "Bo", null);
        Java.OLI();
        Java.OLS("board", 50);
        // After 50 and then 30 are submitted, only 50 is kept for p2, as both the OBL line and the
        // board's scores show.
        Java.OLS("board", 30);
        Java.OAA("first");
        // Reset after sign-in so only the leaderboard answers are compared; ONIL 1 still appears,
        // because it stayed queued until ML.
        ShadowNative.reset();
        Java.OLE("board", 0);
        Java.OLG("board", 0, 7);
        // A board with no score for the player gives zeros and a flag of 0.
        Java.OLG("empty", 0, 8);
        Java.ML();
        assertEquals(Arrays.asList("ONIL 1", "OBZ board 1", "OBL 7 50 1 1", "OBL 8 0 0 0"), ShadowNative.lines());

        ShadowActivity locActivity = Shadows.shadowOf(m_activity);
        Java.OLD("board", 0);
        ShadowActivity.IntentForResult locBoard = locActivity.getNextStartedActivityForResult();
        assertEquals(Collections.singletonMap("p2", 50L), locBoard.intent.getSerializableExtra("scores"));
        Java.OAD();
        ShadowActivity.IntentForResult locAchievements = locActivity.getNextStartedActivityForResult();
        assertArrayEquals(new String[] { "first" }, locAchievements.intent.getStringArrayExtra("achievements"));

        // Both screens' request codes are claimed, while the unrelated code 1 is not.
        assertTrue(Java.onActivityResult(locBoard.requestCode, Activity.RESULT_OK, null));
        assertTrue(Java.onActivityResult(locAchievements.requestCode, Activity.RESULT_OK, null));
        assertFalse(Java.onActivityResult(1, Activity.RESULT_OK, null));
    }
}
