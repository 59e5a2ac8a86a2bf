package com.solrania.shakytower;

/**
 * Each level carries an index, a level id, a key, four tip ids and a display label. Ordinals
 * follow declaration order, which next relies on.
 */
public enum DifficultyLevel {

	TRIVIAL (0, 331, 710837, new int[] {551, 552, 553, 554}, "入门"),
	EASY	(1, 332, 710847, new int[] {555, 556, 553, 554}, "简单"),
	NORMAL	(2, 333, 710857, new int[] {557, 558, 553, 554}, "普通"),
	HARD	(3, 334, 710867, new int[] {559, 560, 553, 554}, "较难"),
	EXPERT	(4, 335, 710877, new int[] {561, 562, 553, 554}, "专家"),
	INSANE	(5, 336, 710887, new int[] {563, 564, 553, 554}, "疯狂");
	
	/**
	 * The index of this <code>DifficultyLevel</code>.
	 */
	private final int index;
	/**
	 * The id that matches this <code>DifficultyLevel</code>.
	 */
	private final int levelId;
	/**
	 * The key of this <code>DifficultyLevel</code>.
	 */
	private final int key;
	/**
	 * The description id of this <code>DifficultyLevel</code>.
	 */
	private final int[] tipIds;
	/**
	 * The text label that matches this <code>DifficultyLevel</code>.
	 */
	private final String label;
	
	/**
	 * Constructs a difficulty level by initializing its fields.
	 * @param index The index of the difficulty level.
	 * @param levelId The id that matches this difficulty level.
	 * @param key The key of this difficulty level.
	 * @param tipIds The description id of this difficulty level.
	 * @param label The text label that matches this difficulty level.
	 */
	private DifficultyLevel(final int index, final int levelId,
			final int key, final int[] tipIds, final String label) {
		this.index = index;
		this.levelId = levelId;
		this.key = key;
		this.tipIds = tipIds;
		this.label = label;
	}
	
	/**
	 * The ids here repeat the levelId constructor values, so edit both together. A constant
	 * missing from the switch yields 0, and a null level throws NullPointerException.
	 */
	public static int levelIdOf(final DifficultyLevel level) {
		int id = 0;
		switch (level) {
		case TRIVIAL:
			id = 331;
			break;
		case EASY:
			id = 332;
			break;
		case NORMAL:
			id = 333;
			break;
		case HARD:
			id = 334;
			break;
		case EXPERT:
			id = 335;
			break;
		case INSANE:
			id = 336;
			break;
		default:
			break;
		}
		
		return id;
	}
	
	/**
	 * Returns null when no level has the given index.
	 */
	public static DifficultyLevel fromIndex(final int index) {
		for (DifficultyLevel dl : DifficultyLevel.values()) {
			if (dl.index == index) return dl;
		}
		return null;
	}
	
	/**
	 * TRIVIAL gives 0.58, EASY to HARD give 0.83, and EXPERT and INSANE give 1.0.
	 */
	public static float speedFactorOf(final DifficultyLevel level) {
		float factor = 1;
		
		switch (level) {
		case TRIVIAL:
			factor = 0.58f;
			break;
		case EASY:
		case NORMAL:
		case HARD:
			factor = 0.83f;
			break;
		default:
			factor = 1.00f;
			break;
		}
		
		return factor;
	}
	
	public static int scoreOf(DifficultyLevel level) {
		int cScore = 100;
		
		switch (level) {
		case TRIVIAL:
			cScore = 1000 ;
			break;
		case EASY:
			cScore = 2500 ;
			break;
		case NORMAL:
			cScore = 5000 ;
			break;
		case HARD:
			cScore = 10000;
			break;
		case EXPERT:
			cScore = 25000;
			break;
		case INSANE:
			cScore = 50000;
			break;
		default:
			break;
		}
		
		return cScore;
	}
	
	/**
	 * Clamps at the last level, so next(INSANE) returns INSANE.
	 */
	public static DifficultyLevel next(final DifficultyLevel level) {
		int ptr = level.ordinal();
		final int maxPtr = DifficultyLevel.values().length - 1;
		if (ptr < maxPtr) {
			++ptr;
		}
		return DifficultyLevel.values()[ptr];
	}
	
	public final int getLevelId() {
		return levelId;
	}
	
	/**
	 * Returns the enum's own array rather than a copy. Writing to it changes the constant for
	 * every caller.
	 */
	public final int[] getTipIds() {
		return tipIds;
	}
	
	public final String getLabel() {
		return label;
	}
	
}
