package org.c.util;

/**
 * Sorter and its find methods use only the sign of compare, never its size.
 */
public interface ItemComparer {

	/** Compares this object with the specified object and returns an integer
	 * which shows what is the relation between the two objects. Expects the
	 * method to return an int-positive value if this object is greater,
	 * int-zero if it is equal or an int-negative value if it is lower than
	 * the specified object.
	 */
	public int compare(Object o);
}
