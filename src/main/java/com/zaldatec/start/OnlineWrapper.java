/*
 * Declares what the engine can ask of an online service: lifecycle hooks, a per-frame Update,
 * activity results, and requests for the user, leaderboards and achievements, whose answers
 * GoogleOnlineWrapper delivers in Update.
 */
package com.zaldatec.start;

import android.content.Intent;

public interface OnlineWrapper
{
    void onStart();
    void onStop();
    void onPause();
    void onResume();

    /**
     * Runs each frame on the render thread, before the engine's main loop.
     */
    void Update();

    /**
     * Returns true when the request code belongs to a screen this wrapper started.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void UserLogIn();
    void UserLogOut();
    void UserGetName(String aPlayerId);
    void UserGetImage(String aPlayerId);

    void LeaderboardDisplay(String aLeaderboard, int aStartMode);
    void LeaderboardGetNumEntries(String aLeaderboard, int aStartMode);
    /**
     * aDest is handed back unchanged with the score, so the engine can match the answer to its
     * request.
     */
    void LeaderboardGetPlayerScore(String aLeaderboard, int aStartMode, long aDest);
    void LeaderboardSetPlayerScore(String aLeaderboard, long aScore);

    void AchievementDisplay();
    void AchievementAward(String anAchievement);
}
