package com.solrania.shakytower.effects;

/**
 * A button of the main menu's header row: a shortcut to the menu entry with its id (reported
 * through the scene's onItemChosen), shown with that entry's icon in the PopupDialog outline.
 */
public final class HeaderButton extends BaseBlock {

	/** Icons of the menu entries 0 to 6, as on MenuScene's buttons. */
	private static final int[] ICONS = { 356, 354, 357, 391, 352, 351, 353 };

	public HeaderButton(float x, float y, float size, int id) {
		super(id, x, y, size, ICONS[id], 0.62f);
	}
}
