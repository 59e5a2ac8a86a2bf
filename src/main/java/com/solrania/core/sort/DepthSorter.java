package com.solrania.core.sort;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stable sort of a range of the scene's drawables by the given comparator.
 */
public final class DepthSorter {

	public DepthSorter(Object[] items, Comparator comparator) {
	}

	public final void sort(Object[] items, int from, int to, Comparator comparator) {
		Arrays.sort(items, from, to, comparator);
	}
}
