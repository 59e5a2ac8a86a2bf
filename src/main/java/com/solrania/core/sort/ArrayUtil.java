/*
 * Helpers that delete an entry from a partly filled array by shifting the later entries one place
 * left.
 */
package com.solrania.core.sort;

public final class ArrayUtil {

	public static void removeInt(int[] array, int nOfElements, int index) {
		// The last step reads array[nOfElements], so the array needs more than nOfElements slots,
		// and that final slot keeps its old value.
		for (int i = index; i < nOfElements; i++) {
			array[i] = array[i + 1];
		}
	}

	public static boolean removeElement(Object[] array, int nOfElements,
	                                    Object element) {
		boolean removed = false;
		if (nOfElements > array.length) {
			throw new RuntimeException(
					"nOfElements is greater than array size!");
		}
		if (element != null) {
			for (int i1 = 0; i1 < nOfElements; i1++) {
				// Only the first identical reference is removed: removing b from [a,b,c] gives
				// [a,c,null]; a null element removes nothing.
				if (removed)
					array[(i1 - 1)] = array[i1];
				else if (element == array[i1])
					removed = true;
			}
			if (removed)
				array[(nOfElements - 1)] = null;
		}
		return removed;
	}
}
