package com.solrania.core.graphics.opengl2d.skeleton;

import java.util.Comparator;

/**
 * DepthComparator sorts Drawable2 items based on their depth values.
 */

final class DepthComparator implements Comparator {

	@Override
	public final int compare(Object arg0, Object arg1) {
		// Higher depth sorts first. Items that are not Drawable2 throw ClassCastException.
		int depth1 = ((Drawable2)arg0).depth;
		int depth2 = ((Drawable2)arg1).depth;
		return (depth2 - depth1);
	}
}
