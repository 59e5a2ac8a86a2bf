/*
 * Level themes numbered 1 to 9; fromNumber returns the matching constant or null. toString gives
 * the name with only the first letter capital and underscores as spaces, so UNDERGROUND prints as
 * Underground.
 */
package com.solrania.shakytower.levels;

public enum Theme {

  ICE        (1),
  VOLCANIC   (2),
  FOREST     (3),
  MOON       (4),
  DESERT     (5),
  UNDERGROUND(6),
  UNDERWATER (7),
  COMPUTER   (8),
  EMPTY      (9);

  private final int number;

  Theme(int number_) {
    number = number_;
  }

  public static Theme fromNumber(int number) {
    Theme[] themes = values();
    for(int i = 0; i < themes.length; ++i) {
      Theme t = themes[i];
      if(t.number == number) {
        return t;
      }
    }
    return null;
  }

  @Override
  public final String toString() {
    String name = super.toString();
    String firstChar = name.substring(0, 1);
    String rest = name.substring(1);
    String capitalized = firstChar.toUpperCase()  + rest.toLowerCase();
    return capitalized.replace('_', ' ');
  }
}
