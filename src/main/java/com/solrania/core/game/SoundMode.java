package com.solrania.core.game;

/**
 * The enum representing the sound options.
 * 
 * 
 */
public enum SoundMode {

    /**
     * Codes 0 to 2 are the lookup keys for fromCode and must stay unique.
     */
    MUSIC_SFX(0), SFX_ONLY(1), NO_SOUND(2);

    private final int code;

    private SoundMode(int code) {
        this.code = code;
    }

    /**
     * Find a SoundMode by a code.
     * 
     * @param code
     *            the code
     * @return the SoundMode found, null if nothing found
     */
    public static SoundMode fromCode(int code) {
        // Unknown codes return null.
        for (SoundMode pl : SoundMode.values()) {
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
}
