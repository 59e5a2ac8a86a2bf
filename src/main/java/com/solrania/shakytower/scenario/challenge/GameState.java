/*
 * The states that a scene's setFrame switches on to choose its per-frame work.
 */
package com.solrania.shakytower.scenario.challenge;

public enum GameState {
    WELCOME,
    GAME,
    COUNTDOWN,
    GAMEOVER,
    SUMMARY,
    FINISHED,
    TUTORIAL,
    PAUSED
}
