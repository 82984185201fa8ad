/*
 * All state is static and never cleared, so the player, the sign-in, scores and achievements carry
 * across tests. A leaderboard keeps one best score per player id and replaces it only with a
 * strictly higher score. A player's rank is one plus the number of players with strictly higher
 * scores, so ties share a rank: with bests of 50, 80 and 80, each 80 ranks 1 and the 50 ranks 3.
 */
package com.google.play.games;

import android.content.Intent;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play Games services, which are not served here. Nobody can sign in until a
 * test's own call to setPlayer gives the device a player. It keeps each player's best score per
 * leaderboard and the unlocked achievements; its screens are intents that carry what they show.
 */
public class PlayGames
{
    public static final String ACTION_LEADERBOARD = "com.google.play.games.LEADERBOARD";
    public static final String ACTION_ACHIEVEMENTS = "com.google.play.games.ACHIEVEMENTS";

    private static String s_playerId = null;
    private static String s_playerName = null;
    private static Bitmap s_playerPicture = null;
    private static String s_signedIn = null;
    private static final Map<String, HashMap<String, Long>> s_scores = new HashMap<String, HashMap<String, Long>>();
    private static final Map<String, Set<String>> s_achievements = new HashMap<String, Set<String>>();

    public static synchronized void setPlayer(String anId, String aName, Bitmap aPicture)
    {
        s_playerId = anId;
        s_playerName = aName;
        s_playerPicture = aPicture;
    }

    public static synchronized boolean signIn()
    {
        s_signedIn = s_playerId;
        return s_signedIn != null;
    }

    public static synchronized void signOut()
    {
        s_signedIn = null;
    }

    public static synchronized String getPlayerName()
    {
        return (s_signedIn != null) ? s_playerName : null;
    }

    public static synchronized Bitmap getPlayerPicture()
    {
        return (s_signedIn != null) ? s_playerPicture : null;
    }

    public static synchronized void submitScore(String aLeaderboard, long aScore)
    {
        if (s_signedIn != null)
        {
            HashMap<String, Long> locBoard = board(aLeaderboard);
            Long locBest = locBoard.get(s_signedIn);
            if (locBest == null || aScore > locBest)
            {
                locBoard.put(s_signedIn, aScore);
            }
        }
    }

    public static synchronized int getNumEntries(String aLeaderboard)
    {
        return (s_signedIn != null) ? board(aLeaderboard).size() : 0;
    }

    /**
     * The signed-in player's best score and rank on the leaderboard, or null when there is none.
     */
    public static synchronized long[] getPlayerScore(String aLeaderboard)
    {
        Long locScore = (s_signedIn != null) ? board(aLeaderboard).get(s_signedIn) : null;
        if (locScore == null)
        {
            return null;
        }
        long locRank = 1;
        for (long locOther : board(aLeaderboard).values())
        {
            if (locOther > locScore)
            {
                locRank++;
            }
        }
        return new long[] { locScore, locRank };
    }

    public static synchronized void unlock(String anAchievement)
    {
        if (s_signedIn != null)
        {
            if (!s_achievements.containsKey(s_signedIn))
            {
                s_achievements.put(s_signedIn, new HashSet<String>());
            }
            s_achievements.get(s_signedIn).add(anAchievement);
        }
    }

    /**
     * The leaderboard screen, carrying the board's scores by player id; null while signed out.
     */
    public static synchronized Intent getLeaderboardIntent(String aLeaderboard)
    {
        if (s_signedIn == null)
        {
            return null;
        }
        return new Intent(ACTION_LEADERBOARD).putExtra("leaderboard", aLeaderboard).putExtra("scores", new HashMap<String, Long>(board(aLeaderboard)));
    }

    /**
     * The achievements screen, carrying the signed-in player's unlocked achievements; null while
     * signed out.
     */
    public static synchronized Intent getAchievementsIntent()
    {
        if (s_signedIn == null)
        {
            return null;
        }
        Set<String> locUnlocked = s_achievements.containsKey(s_signedIn) ? s_achievements.get(s_signedIn) : new HashSet<String>();
        return new Intent(ACTION_ACHIEVEMENTS).putExtra("achievements", locUnlocked.toArray(new String[0]));
    }

    private static HashMap<String, Long> board(String aLeaderboard)
    {
        if (!s_scores.containsKey(aLeaderboard))
        {
            s_scores.put(aLeaderboard, new HashMap<String, Long>());
        }
        return s_scores.get(aLeaderboard);
    }
}
