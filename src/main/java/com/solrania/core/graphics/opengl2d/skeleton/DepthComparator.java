package com.solrania.core.graphics.opengl2d.skeleton;

import java.util.Comparator;

/**
 * DepthComparator sorts Drawable2 items based on their depth values.
 */

final class DepthComparator implements Comparator {

	@Override
	public final int compare(Object first, Object second) {
		// Higher depth sorts first. Items that are not Drawable2 throw ClassCastException.
		int depth1 = ((Drawable2)first).depth;
		int depth2 = ((Drawable2)second).depth;
		return (depth2 - depth1);
	}
}
