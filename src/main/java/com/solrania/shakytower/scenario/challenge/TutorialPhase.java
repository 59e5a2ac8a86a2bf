/*
 * The steps of the tutorial in order; TutorialScene advances through them one at a time.
 */
package com.solrania.shakytower.scenario.challenge;

enum TutorialPhase {
    INITIAL,
    WAITING_FOR_HOLD_PARALLEL,
    WAITING_FOR_BRICK,
    BRICK_INSERTED,
    BRICK2_INSERTED,
    SWAYED_TO_LEFT,
    SWAYED_TO_RIGHT,
    WAITING_FOR_TOWER,
    FINISHED
}
