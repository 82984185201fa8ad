/*
 * Bridges the engine's online requests to Google Play Games. Each request calls PlayGames right
 * away on the calling thread, and any answer is wrapped in a Runnable and added to m_results
 * rather than going to Native directly. Update runs each frame on the render thread and drains
 * that queue, so the engine gets every answer on its own thread and in the order the requests were
 * made. Leaderboard and achievement screens are started through the activity under this class's
 * request codes, and onActivityResult claims those results. Score submissions and achievement
 * unlocks send nothing back.
 */
package com.platform.google;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.play.games.PlayGames;
import com.zaldatec.start.Java;
import com.zaldatec.start.Native;
import com.zaldatec.start.OnlineWrapper;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Google Play Games. Results are queued and reach the engine in Update, on the render thread.
 */
public class GoogleOnlineWrapper implements OnlineWrapper
{
    /**
     * Request codes for the screens this wrapper starts; onActivityResult claims a result only
     * when its code is one of these two.
     */
    private static final int REQUEST_LEADERBOARD = 9001;
    private static final int REQUEST_ACHIEVEMENTS = 9002;

    /**
     * Written from whichever thread makes a request and read on the render thread by Update; the
     * concurrent queue lets both sides work without a lock and keeps answers first in, first out.
     */
    private ConcurrentLinkedQueue<Runnable> m_results = new ConcurrentLinkedQueue<Runnable>();

    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void Update()
    {
        // Polls until the queue is empty, so answers added while draining, even from another
        // thread, run in this same call and not on the next frame.
        Runnable locResult = m_results.poll();
        while (locResult != null)
        {
            locResult.run();
            locResult = m_results.poll();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the request code is checked, so a cancelled screen is claimed too; true tells the
        // caller the result was handled here.
        return (requestCode == REQUEST_LEADERBOARD) || (requestCode == REQUEST_ACHIEVEMENTS);
    }

    @Override
    public void UserLogIn()
    {
        // The sign-in call runs now, on the requesting thread; only its outcome is deferred, as 1
        // when signed in and 0 otherwise.
        final boolean locSignedIn = PlayGames.signIn();
        m_results.add(new Runnable()
        {
            public void run()
            {
                Native.ONIL(locSignedIn ? 1 : 0);
            }
        });
    }

    @Override
    public void UserLogOut()
    {
        // Sign-out always reports 0 through the queue, whether or not a player was signed in.
        PlayGames.signOut();
        m_results.add(new Runnable()
        {
            public void run()
            {
                Native.ONIL(0);
            }
        });
    }

    @Override
    public void UserGetName(String aPlayerId)
    {
        final String locName = PlayGames.getPlayerName();
        // With no player name nothing is queued, so the engine gets no answer at all; OnlineTest
        // expects no line after OUN when signed out.
        if (locName != null)
        {
            m_results.add(new Runnable()
            {
                public void run()
                {
                    Native.ONS(locName);
                }
            });
        }
    }

    @Override
    public void UserGetImage(String aPlayerId)
    {
        final Bitmap locPicture = PlayGames.getPlayerPicture();
        if (locPicture != null)
        {
            // The size is bytes per row times rows: a 2 by 3 ARGB_8888 bitmap has 8 bytes per row,
            // which gives 24 bytes. The pixels are copied now, on the requesting thread. The
            // engine later receives the heap buffer's backing array, along with the width and
            // height it needs to read the rows.
            final ByteBuffer locPixels = ByteBuffer.allocate(locPicture.getRowBytes() * locPicture.getHeight());
            locPicture.copyPixelsToBuffer(locPixels);
            m_results.add(new Runnable()
            {
                public void run()
                {
                    Native.OIM(0, aPlayerId, locPixels.array(), locPicture.getWidth(), locPicture.getHeight());
                }
            });
        }
    }

    @Override
    public void LeaderboardDisplay(String aLeaderboard, int aStartMode)
    {
        Intent locIntent = PlayGames.getLeaderboardIntent(aLeaderboard);
        // A null intent means no screen and no result, and nothing is reported to the engine.
        if (locIntent != null)
        {
            Java.s_activity.startActivityForResult(locIntent, REQUEST_LEADERBOARD);
        }
    }

    @Override
    public void LeaderboardGetNumEntries(String aLeaderboard, int aStartMode)
    {
        // The count is fetched now and delivered later together with the leaderboard name, so the
        // engine can match it to its request.
        final int locEntries = PlayGames.getNumEntries(aLeaderboard);
        m_results.add(new Runnable()
        {
            public void run()
            {
                Native.OBZ(aLeaderboard, locEntries);
            }
        });
    }

    @Override
    public void LeaderboardGetPlayerScore(String aLeaderboard, int aStartMode, long aDest)
    {
        // Null means the player has no score; otherwise the first two elements are passed through
        // as they are, after aDest, which the engine supplied and gets back unchanged.
        final long[] locScore = PlayGames.getPlayerScore(aLeaderboard);
        m_results.add(new Runnable()
        {
            public void run()
            {
                // The last value is 1 when the player has a score on the board, else 0.
                if (locScore != null)
                {
                    Native.OBL(aDest, locScore[0], locScore[1], 1);
                }
                else
                {
                    Native.OBL(aDest, 0, 0, 0);
                }
            }
        });
    }

    @Override
    public void LeaderboardSetPlayerScore(String aLeaderboard, long aScore)
    {
        // No answer is queued; the engine sees the stored result only through a later
        // LeaderboardGetPlayerScore.
        PlayGames.submitScore(aLeaderboard, aScore);
    }

    @Override
    public void AchievementDisplay()
    {
        Intent locIntent = PlayGames.getAchievementsIntent();
        if (locIntent != null)
        {
            Java.s_activity.startActivityForResult(locIntent, REQUEST_ACHIEVEMENTS);
        }
    }

    @Override
    public void AchievementAward(String anAchievement)
    {
        // Like a score submission, this sends nothing back to the engine.
        PlayGames.unlock(anAchievement);
    }
}
