/*
 * Shows up to five timed bonus icons in a row, each slot placed 19 units left of the one before.
 * Three parallel arrays (bonus type, texture id, remaining ms) stay packed below count. add either
 * refreshes an existing item's time or appends a new one if it has a nonzero texture. setFrame
 * counts down, drops expired items so later ones shift into earlier slots, and fades icons in
 * their last 510 ms.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.ArrayUtil;
import com.solrania.shakytower.bonus.BonusType;

public final class TimedItemList extends Drawable2 {

	private Platform[] sprites = new Platform[5];
	/**
	 * Holds texture ids used as frame ids by batchSprites, not times.
	 */
	private int[] timers = new int[5];
	private int[] remaining = new int[5];
	private BonusType[] items = new BonusType[5];
	private int count = 0;

	public TimedItemList(float positionX, float positionY) {
		for (int index = 0; index < sprites.length; index++) {
			sprites[index] = new Platform(0, 0, 15, 15);
			sprites[index].setPosition(positionX - index * 19, positionY);
		}
	}

	private void removeAt(int index) {
		if (count <= index) {
			return;
		}
		BonusType[] items = this.items;
		int last = count;
		// Shifts later types down one slot; timers and remaining are shifted by
		// ArrayUtil.removeInt with the same count and index so the arrays stay aligned.
		for (int index2 = index; index2 < last - 1; index2++) {
			items[index2] = items[index2 + 1];
		}
		ArrayUtil.removeInt(timers, count, index);
		ArrayUtil.removeInt(remaining, count, index);
		count--;
	}

	@Override
	public final void setFrame(int timeSinceLastUpdate) {
		// Walking backwards means a removal only shifts entries that have already been counted
		// down this frame.
		for (int index = count - 1; index >= 0; index--) {
			remaining[index] = remaining[index] - timeSinceLastUpdate;
			if (remaining[index] <= 0) {
				removeAt(index);
			}
		}
		// fade out during the last half second
		for (int index = 0; index < count; index++) {
			if (remaining[index] > 255 * 2) {
				sprites[index].setAlpha(255);
			} else {
				// Alpha is half the remaining ms: 510 ms gives 255 and 300 ms gives 150.
				sprites[index].setAlpha(remaining[index] / 2);
			}
		}
	}

	public final void remove(BonusType type) {
		for (int index = 0; index < count; index++) {
			if (items[index] == type) {
				removeAt(index);
				break;
			}
		}
	}

	public final void add(BonusType item, int duration) {
		boolean found = false;
		// A match only resets the duration; the icon keeps its slot.
		for (int index = 0, max = count; index < max; index++) {
			if (items[index] == item) {
				found = true;
				remaining[index] = duration;
			}
		}
		if (!found) {
			int texture = item.getTextureId();
			// Items with texture id 0 are never listed.
			if (0 != texture) {
				items[count] = item;
				timers[count] = texture;
				remaining[count] = duration;
				count++;
			}
		}
	}

	@Override
	public final void update() {
		GameScene.batchSprites(timers, sprites, count);
	}

}
