package com.solrania.core.game;

/**
 * The enum representing the frames per second options.
 * 
 * 
 */
public enum FpsLimit {

    /**
     * The code is the lookup key for fromCode and must stay unique. MAX_FPS caps at 100.
     */
    MAX_FPS(0, 100), NOT_MORE_THAN_45(1, 45), NOT_MORE_THAN_35(2, 35), NOT_MORE_THAN_30(3, 30);

    private final int code;

    private final int fps;

    private FpsLimit(int code, int fps) {
        this.code = code;
        this.fps = fps;
    }

    /**
     * Find a FpsLimit by a code.
     * 
     * @param code
     *            the code
     * @return the FpsLimit found, null if nothing found
     */
    public static FpsLimit fromCode(int code) {
        // Unknown codes return null, so callers must handle null.
        for (FpsLimit pl : FpsLimit.values()) {
            if (pl.code == code) {
                return pl;
            }
        }
        return null;
    }

    /**
     * @return the code
     */
    public final int getCode() {
        return code;
    }

    /**
     * @return the fps
     */
    public final int getFps() {
        return fps;
    }
}
