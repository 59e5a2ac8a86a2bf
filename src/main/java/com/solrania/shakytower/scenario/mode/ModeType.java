/*
 * Gives each mode a fixed numeric code that fromCode maps back to a constant, returning null for
 * codes with no constant, such as 0 or 19. toString makes display text, so RANDOM_RECT becomes
 * "Random rect".
 */
package com.solrania.shakytower.scenario.mode;

public enum ModeType {

  // Numeric codes, looked up by fromCode
  ALTERNATING(1), BIG(18), DESCRESCENT(2), EIFFEL(3), GROWING(4), IMPOSSIBLE(5), IRREGULAR(6), RANDOM_SQUARE(7), RANDOM_RECT(
      8), ROTATED(9), SLOPING(10), STANDARD(11), THIN(17), TINY(12), TRAPEZIUM(13), TRIANGLE(14), TRUNCATED(15), V2H1(
      16);

  private final int code;

  ModeType(final int code) {
    this.code = code;
  }

  /**
   * Codes do not follow declaration order (BIG is 18), so the lookup scans every constant.
   */
  public static ModeType fromCode(final int code) {
    for (final ModeType type : values()) {
      if (type.code == code) {
        return type;
      }
    }
    return null;
  }

  @Override
  public final String toString() {
    final String str = super.toString();
    final String s1 = str.substring(0, 1);
    final String s2 = str.substring(1);
    return (s1.toUpperCase() + s2.toLowerCase()).replace('_', ' ');
  }
}
