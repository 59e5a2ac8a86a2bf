/*
 * Lists the camera behaviours TowerCamera switches between, each tagged with an id that differs
 * from its declaration position.
 */
package com.solrania.shakytower;

public enum CameraMode {
    ALL_VISIBLE(1),
    CHECKPOINT(2),
    FIXED(3),
    FOLLOW_ALL_XY(8),
    FOLLOW_BRICK_X(4),
    FOLLOW_BRICK_XY(5),
    FOLLOW_FIRST_BRICK_XY(9),
    FOLLOW_BRICK_Y(6),
    TOWER_HEIGHT(7),
    TOWER_HEIGHT_X_FOLLOW(10);

    private final int id;

    private CameraMode(int id) {
        this.id = id;
    }

    /**
     * Linear search by id; an unknown id gives null.
     */
    public static CameraMode fromId(int id) {
        for (CameraMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return null;
    }

    /**
     * FOLLOW_BRICK_X prints as "Follow brick x".
     */
    @Override
    public final String toString() {
        String base = super.toString();
        String firstChar = base.substring(0, 1);
        String rest = base.substring(1);
        return (firstChar.toUpperCase() + rest.toLowerCase()).replace('_', ' ');
    }
}
