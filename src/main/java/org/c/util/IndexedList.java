package org.c.util;

public interface IndexedList {

	/** Returns the index of the first element of this indexed list. */
	public int lowIndex();

	/** Returns the index of the last element of this indexed list. */
	public int highIndex();

	/** Returns the item at the given index. The caller passes back the
	 * ItemComparer it got from the previous call, so that an implementation
	 * may overwrite and return it instead of creating a new one.
	 *
	 * @param index the index of the item it is expected to return
	 * @param reuse a reference to an ItemComparer whose content can be
	 * overwritten, or null
	 */
	public ItemComparer itemAt (int index, ItemComparer reuse);

	/**
	 * Sorter may call this with x equal to y, so swapping an index with itself must leave the list
	 * unchanged.
	 */
	public void swap (int x, int y);

}
