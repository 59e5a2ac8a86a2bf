/*
 * Lists every kind of level element with a numeric code, a movable flag and a description text,
 * and converts between stored codes and constants. fromCode turns a stored integer into a constant
 * by scanning all values. toString turns a constant's name into a readable label. ElementFactory
 * switches on the resulting constant to build the matching Element. The codes do not follow
 * declaration order (ARROW is second but has code 54), so lookups by number must go through
 * fromCode rather than ordinal().
 */
package com.solrania.shakytower.elements;

public enum BrickType {
	/**
	 * Codes run from 1 to 56 and each is used once, so constants can be reordered without changing
	 * fromCode's results. A new constant needs a code not yet taken, or fromCode will return
	 * whichever duplicate is declared first.
	 */
	AEROGEL_BRICK(1, false, "Super light brick"),
	ARROW(54, false, "Informative arrow for the user<br>Can be used to point some thing or direction ;]"),
	ARTIFACT(2, true, "Can be collected only once (per level)<br>User will see it only when he/she has artifact vision"),
	BALL(3, true, "Just a non-elastic ball"),
	BALLOON(4, true, "Going constantly up"),
	BLOWABLE(5, false, "Solid but can be dynamic after<br>being in a range of bomb explosion"),
	BLOWER(6, true, "Blows the air straight up with a given force"),
	BONUS_STRIP(7, true, "If defined in level bonuses will be showing inside it<br>(otherwise they are showing anywhere)<br>You can have multiple bonus strips"),
	BOMB(8, true, "Just a bomb. It will be activated after impact"),
	BRICK_DISTRIBUTOR(9, true, "Creates bricks with a given parameters and frequency"),
	BRICKS_PILE(10, true, "Straight pile of bricks created<br>with level brick type and mode."),
	BRICKTYPE_CHANGER(11, true, "When reached changes level brick type to the given one"),
	BRIDGE(12, true, "Elasting, hanged in the air,<br>consisting of few chains loosely coupled<br>Indestructible"),
	BUTTON(13, true, "Will show associated 'Show Up' after touching."),
	CAR(14, true, "Car like car.<br>It can ride and e.g. carry bricks"),
	CRAWLER_CHAIN(15, false, "Hanged in the air.<br>Behaves like a crawler chain in a factory."),
	DEAD_BALL(17, true, "Like 'Dead' infects any brick it touches it<br>but is also moving!"),
	DEAD_POISON(16, false, "Hanged in the air.<br>Poisons any brick that touches it"),
	DEAD_VIRUS(55, false, "Hanged in the air.<br>Infects any brick that touches it"),
	DECRESCENT_BRICK(18, true, "Brick going smaller and smaller<br>until it completely dissapears"),
	FIDGET_BRICK(19, false, "Friendly brick but a little bit hyperexcitable ;]"),
	FIXED(20, false, "Hanged in the air.<br>Most basic solid element"),
	FIXED_BALL(21, true, "Hanged in the air.<br>Circular"),
	FIXED_SLIPPERY(22, false, "Hanged in the air.<br>Extremely slippery"),
	FLICKER_BRICK(23, false, "Shows and dissapears on a frequent basis like a strobelight"),
	FREEZING_CHECKPOINT(24, true, "Checkpoint to be reached<br>Causes existing bricks to be frozen<br>and camera moves up to its baseline.<br>Used only in checkpoint scenario"),
	GLOW_WORM(25, true, "Flies around a screen and lights it up"),
	GLUE_BRICK(26, false, "Brick which will stick to anyhing it touches."),
	GYRO_BRICK(27, true, "Brick being constantly perfectly horizontal"),
	HINGE(28, false, "Hanged in the air.<br>It rotates around hook point.<br>Hook can be on a side or in the center"),
	HPLATFORM(29, false, "Platform floating in the air<br>with ability to move horizontally"),
	ICE_BRICK(30, false, "Ice brick. Very slippery"),
	IDLE_ZONE(31, true, "Zone where user can't add bricks"),
	JELLY_BRICK(32, false, "Gummi brick. So far experimental"),
	KEY(33, true, "Will open associated locks after touching."),
	LIGHT_CIRCULAR(34, true, "Still circular light source"),
	LIGHT_LINEAR(35, true, "Still linear light source"),
	LIGHT_SWITCH(36, true, "Will change global light to selected after touching"),
	LOCK(37, true, "Stays on a way until opened by associated key."),
	MARBLE(56, true, "Many different colors, just like marbles ;)"),
	MERCURY_BRICK(38, false, "The most heavy brick in a game, very high density."),
	MODE_CHANGER(39, true, "Will change level brick mode to selected one after touching"),
	NORMAL_BRICK(40, false, "Most oridinary brick in a game.<br>Does nothing except it is a brick ;)"),
	NORMAL_CHECKPOINT(41, true, "Checkpoint to be reached<br>Used only in checkpoint scenario"),
	RING(42, true, "Empry inside, consisting of few chains and empty in the middle.<br>Indestructible"),
	RUBBER_BRICK(43, false, "Very springy brick.<br>Quite hard to control"),
	SHOW_UP(44, false, "Solid. Will show up after touching associated button."),
	SEESAW(45, true, "Hanged in the air.<br>Like a seesaw from a playground"),
	START_POINT(46, true, "First brick will be placed here automatically<br>Also recreated bricks will appear here."),
	STRING(47, true, "String consisting of several chains<br>and hanged with the topmost one.<br>Indestructible"),
	SWING(48, true, "Hanged in the air.<br>Like a swing from a playground"),
	TELEPORT(49, true, "Can teleport single bricks to next associated teleport"),
	VANISHING(50, false, "Still brick vanishing a moment after first collision"),
	VPLATFORM(51, false, "Platform floating in the air<br>with ability to move vertically"),
	WHEEL_BRICK(52, false, "Brick with a small wheel on every corner."),
	WINDMILL(53, true, "Like a windmill wings<br>Hangs in the air rotates around center point");

	/**
	 * Linear scan over the array from values(), which is a fresh copy on each call, so one lookup
	 * costs up to 56 comparisons. For example, fromCode(54) returns ARROW, while a code outside
	 * 1..56, such as 0 or 57, matches nothing.
	 */
	public static BrickType fromCode(final int code) {
		BrickType[] vt = values();

		for (BrickType t : vt) {
			if (t.code == code) {
				return t;
			}
		}
		// An unknown code yields null rather than an exception. Passing that null to
		// ElementFactory.create throws NullPointerException at its switch, so callers must check
		// the result first.
		return null;
	}

	private final int code;
	/**
	 * Fixed per constant in the table above; for example, BALL is true and FIXED is false.
	 */
	private final boolean movable;
	/**
	 * Display text that uses <br> tags as line breaks; it is stored exactly as given in the table.
	 */
	private final String description;

	private BrickType(int code, boolean movable, String description) {
		this.code = code;
		this.movable = movable;
		this.description = description;
	}

	/**
	 * Builds a label from the constant name: the first character is upper-cased, the rest
	 * lower-cased, and underscores become spaces. For example, BRICK_DISTRIBUTOR becomes "Brick
	 * distributor" and HPLATFORM becomes "Hplatform". Because this overrides toString, code that
	 * needs the exact constant identifier, such as a valueOf lookup, must use name() instead.
	 */
	@Override
	public final String toString() {
		// super.toString() gives the constant name as declared, which is all upper case.
		final String lowerCaseLabel = super.toString();
		final String capitalizeFirstLetter = lowerCaseLabel.substring(0, 1);
		final String theRest = lowerCaseLabel.substring(1);
		final String ret = capitalizeFirstLetter.toUpperCase() + theRest.toLowerCase();
		// Underscores are unaffected by the case changes, so replacing them last gives the same
		// result as replacing them first.
		return ret.replace('_', ' ');
	}
}
