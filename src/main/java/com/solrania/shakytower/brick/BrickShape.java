/*
 * Geometry a Brick was built with; setupBody handles IRREGULAR_QUAD specially.
 */
package com.solrania.shakytower.brick;

enum BrickShape {
    RECT,
    CIRCLE,
    IRREGULAR_QUAD;
}
