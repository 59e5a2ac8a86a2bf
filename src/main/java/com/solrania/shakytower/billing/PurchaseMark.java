package com.solrania.shakytower.billing;

import android.util.Log;

import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.utils.Achievement;
import com.solrania.shakytower.shop.StarsPack;

/**
 * Keeps information about what the user was trying to buy. It is serialized
 * into the mark string passed along with the billing SMS.
 */
public final class PurchaseMark {

	/**
	 * Each constructor sets exactly one of the product fields below; the others stay null.
	 */
	private ProductType type = ProductType.NONE;
	private ScenarioType gameType;
	private Theme world;
	private StarsPack starsPack;
	private Achievement achievement;
	/**
	 * Set to the creation time so that each mark string is different.
	 */
	private long timestamp;

	/**
	 * Builds a mark without product.
	 */
	public PurchaseMark() {
		type = ProductType.NONE;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Builds mark.
	 * 
	 * @param world
	 *            the world bought.
	 */
	public PurchaseMark(final Theme world) {
		type = ProductType.WORLD;
		this.world = world;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Builds mark.
	 * 
	 * @param starsPack
	 *            the stars pack bought.
	 */
	public PurchaseMark(final StarsPack starsPack) {
		type = ProductType.STARSPACK;
		this.starsPack = starsPack;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Builds mark.
	 * 
	 * @param gmType
	 *            the game type bought.
	 */
	public PurchaseMark(final ScenarioType gmType) {
		type = ProductType.GAMETYPE;
		gameType = gmType;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Instantiates a new purchase mark.
	 * 
	 * @param achiev
	 *            the achievement
	 */
	public PurchaseMark(final Achievement achiev) {
		type = ProductType.ACHIEVMENT;
		achievement = achiev;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Parses mark.
	 * 
	 * @param mark
	 *            the mark
	 * @return the purchase mark, or null if it could not be parsed
	 */
	public static PurchaseMark parse(final String mark) {
		PurchaseMark product = null;
		try {
			// Format is a 4-letter tag, one digit ordinal, then the timestamp, e.g. "GMTP3"
			// followed by the millis.
			final String str = mark.substring(0, 4);
			// Only one character is read, so only ordinals 0 to 9 come back intact.
			final int id = Integer.parseInt(mark.substring(4, 5));
			if (str.equals("WRLD")) {
				final Theme env = Theme.values()[id];
				product = new PurchaseMark(env);
			}
			else if (str.equals("GMTP")) {
				final ScenarioType type = ScenarioType.values()[id];
				product = new PurchaseMark(type);
			}
			else if (str.equals("STPK")) {
				final StarsPack pack = StarsPack.values()[id];
				product = new PurchaseMark(pack);
			}

			// An unknown tag leaves product null, so this line throws and parse returns null.
			product.timestamp = Long.parseLong(mark.substring(5, mark.length()));
		}
		catch (final Exception e) {
			Log.e("Tencent mark", "Exception while parsing mark=" + mark);
		}
		// Null for short strings, non-digit ids, ordinals out of range, and tagless marks such as
		// NONE or ACHIEVMENT.
		return product;
	}

	/**
	 * Serializes the mark into a string to use it in payment.
	 * 
	 * @return the string serialization of the mark
	 */
	public final String toMark() {
		// NONE and ACHIEVMENT produce only the timestamp digits.
		String str = "";

		switch (type) {
			case GAMETYPE:
				str += "GMTP";
				str += gameType.ordinal();
				break;
			case WORLD:
				str += "WRLD";
				str += world.ordinal();
				break;
			case STARSPACK:
				str += "STPK";
				str += starsPack.ordinal();
			// STARSPACK falls through here, which adds nothing more.
			default:
				;
		}

		// Appended as decimal digits after the tag and ordinal.
		str += timestamp;
		return str;
	}

	/**
	 * Gets type
	 * 
	 * @return the type
	 */
	public final ProductType getType() {
		return type;
	}

	/**
	 * Gets game type.
	 * 
	 * @return the game type, NULL if the product is not a game type.
	 */
	public final ScenarioType getGameType() {
		return gameType;
	}

	/**
	 * Gets the world.
	 * 
	 * @return the world, NULL if the product is not a world.
	 */
	public final Theme getWorld() {
		return world;
	}

	/**
	 * Gets the starsPack value
	 * 
	 * @return the starsPack
	 */
	public final StarsPack getStarsPack() {
		return starsPack;
	}

	/**
	 * Copies the mark with a new timestamp.
	 * 
	 * @return the purchase mark
	 */
	public final PurchaseMark copy() {
		PurchaseMark mark = null;
		// Keeps the type and product but gets a new timestamp from the constructor.
		switch (type) {
			case NONE:
				mark = new PurchaseMark();
				break;
			case WORLD:
				mark = new PurchaseMark(world);
				break;
			case GAMETYPE:
				mark = new PurchaseMark(gameType);
				break;
			case ACHIEVMENT:
				mark = new PurchaseMark(achievement);
				break;
			case STARSPACK:
				mark = new PurchaseMark(starsPack);
				break;
		}
		return mark;
	}
}
