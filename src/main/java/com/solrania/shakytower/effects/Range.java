/*
 * Holds an interval centred on a value: value 10 with spread 4 gives 8 to 12.
 */
package com.solrania.shakytower.effects;

public final class Range {

    public float min;
    public float max;

    public Range(float p_value, float p_spread) {
        float halfSpread = p_spread / 2f;
        this.min = p_value - halfSpread;
        this.max = p_value + halfSpread;
    }
}
