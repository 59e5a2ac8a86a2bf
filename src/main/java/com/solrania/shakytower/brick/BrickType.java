package com.solrania.shakytower.brick;

/**
 * typeCode is separate from the ordinal, since MARBLE has 25 but is declared before MERCURY with
 * 20. Codes must stay unique because fromCode returns the first match.
 */
public enum BrickType {

    AEROGEL(1, 95),
    BALL(2, 220, 220, 220, 114),
    BALLOON(3, 255,  20,  20, 378),
    BOMB(4, 242,  56,   0, 362),
    BLOWABLE(5),
    DEAD(6),
    DEAD_BALL(7, 255,   0,   0, 107),
    DECRESCENT(8, 0),
    FIDGET(9,  98, 111, 192, 284),
    FIXED(10),
    FIXED_SLIPPERY(11),
    FLICKER(12, 0),
    FREEZING_CHECKPOINT(13),
    GLUE(14, 255, 139,  10, 100),
    GROUND(15),
    GYRO(16, 95),
    ICE(17, 207, 221, 230, 361),
    KEY(18),
    LOCK(19),
    MARBLE(25, 114),
    MERCURY(20, 98),
    NORMAL_CHECKPOINT(21),
    NORMAL(22, 124, 198,  82, 95),
    RUBBER(23, 226, 224,  72, 99),
    WHEEL(24, 314),
	FIXED_BALL(26),
	FREEZED_CHECKPOINT(27);
    
    private final int typeCode;
    private final boolean hasValues;
    private final int primaryValue;
    private final int colorRed;
    private final int colorGreen;
    private final int colorBlue;
    
    /**
     * Constructs a {@code BrickType} by the given type code.
     * 
     * @param code type code
     */
    private BrickType(final int code) {
        typeCode = code;
        hasValues = false;
        primaryValue = 0;
        colorRed = 0;
        colorGreen = 0;
        colorBlue = 0;
    }
    
    /**
     * Constructs a {@code BrickType} by the given type code and value.
     * 
     * @param code type code
     * @param value primary value
     */
    private BrickType(final int code, final int value) {
        typeCode = code;
        hasValues = true;
        primaryValue = value;
        colorRed = 0;
        colorGreen = 0;
        colorBlue = 0;
    }
    
    private BrickType(final int code, final int red, final int green,
            final int blue, final int value) {
        typeCode = code;
        hasValues = true;
        primaryValue = value;
        colorRed = red;
        colorGreen = green;
        colorBlue = blue;
    }
    
    public final int getPrimaryValue() {
        return primaryValue;
    }
    
    /**
     * Returns the type with the given code, or {@code null} if none matches.
     */
    public static BrickType fromCode(final int code) {
        for (BrickType type : values()) {
            if (type.typeCode == code) return type;
        }
        
        return null;
    }
    
    /**
     * First letter in uppercase, the rest in lowercase, underscores as spaces.
     */
    @Override
    public final String toString() {
        String brickName = super.toString();
        final String firstLetter = brickName.substring(0, 1);
        final String restWord = brickName.substring(1);
        
        brickName = firstLetter.toUpperCase() + restWord.toLowerCase();
        
        return brickName.replace('_', ' ');
    }

    public final int getColorRed() {
        return colorRed;
    }

    public final int getColorGreen() {
        return colorGreen;
    }

    public final int getColorBlue() {
        return colorBlue;
    }

}
