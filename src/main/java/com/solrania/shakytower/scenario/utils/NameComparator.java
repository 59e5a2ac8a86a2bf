/*
 * Orders PackItemView rows by name with String.compareTo, which is case-sensitive, so "Zoo" sorts
 * before "apple". Objects of any other type throw ClassCastException.
 */
package com.solrania.shakytower.scenario.utils;

import java.util.Comparator;

public final class NameComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		PackItemView p1 = (PackItemView) o1;
		PackItemView p2 = (PackItemView) o2;
		return p1.getName().compareTo(p2.getName());
	}

}
