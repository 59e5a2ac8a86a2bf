/*
 * Level lock and finish states, each tied to a fixed integer from 0 to 4; fromValue scans the
 * constants and returns null for any other integer.
 */
package com.solrania.shakytower.levels;

public enum LevelState {

  LOCKED        (0),
  LOCKED_DEMO   (1),
  OPENED        (2),
  OPENED_OMITTED(3),
  FINISHED      (4);

  private final int value;

  LevelState(int v) {
    value = v;
  }

  public static final LevelState fromValue(int value) {
    LevelState[] states;
    int length = (states = values()).length;

    for(int i = 0; i < length; ++i) {
      LevelState e = states[i];
      if(e.value == value) {
        return e;
      }
    }

    return null;
  }

  public final int getValue() {
    return value;
  }
}
