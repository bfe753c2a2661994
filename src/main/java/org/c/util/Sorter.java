package org.c.util;

import Main.MainRunner;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Sorter {

	/**
	 * Counts calls of find on an IndexedList made while MainRunner.debugMode is set, one per call
	 * rather than per probe.
	 */
	public static int probeCount = 0;

	private Sorter(){}

	/** Sorts items of a Vector; uses ItemComparer as sorting interface,
	 * so that you can create many different sorting orders for your
	 * objects.
	 * @throws java.lang.ClassCastException if any of the items in @link items
	 * is not an instance of ItemComparer.
	 */
	public static void sort(Vector items) throws ClassCastException{
		// An empty Vector gives r = -1, which returns at once.
		sort(items, 0, items.size() - 1);
	}

	public static void sort(Vector a, int l, int r) throws ClassCastException{
		int i2 = 0;
		int j2 = 0;
		ItemComparer k;

		i2 = l;
		j2 = r;
		if (r>l){
			// The pivot object is kept, not its index, so swaps that move it do not change what
			// the scans compare against.
			k = (ItemComparer)a.elementAt((l + r)/2);
		}else{
			return;
		}

		while (i2<=j2){
			// Scans stop on elements equal to the pivot, so runs of duplicates are split between
			// both sides.
			while ((i2 < r) && (0 > ((ItemComparer)a.elementAt(i2)).compare(k))){
				i2++;
			}
			while ((j2 > l) && (0 < ((ItemComparer)a.elementAt(j2)).compare(k))){
				j2--;
			}
			// Swapping even when i2 equals j2 moves both cursors past each other and ends the
			// loop.
			if ((i2<=j2)){
				swapElements(a, i2++, j2--);
			}
		}

		// Here j2 < i2; l..j2 holds items not above the pivot and i2..r items not below it.
		if ((l<j2)){
			sort(a, l, j2);
		}

		if (i2<r){
			sort(a, i2, r);
		}
	}

	private static void swapElements(Vector v, int p1, int p2){
		Object s = v.elementAt(p1);
		v.setElementAt(v.elementAt(p2), p1);
		v.setElementAt(s, p2);
	}

	/** Sort an array of ItemComparer objects by the way they compare
	 * themselves to each other.
	 */
	public static void sort(ItemComparer[] items){
		sort(items, 0, items.length - 1);
	}

	public static void sort(ItemComparer[] a, int l, int r){
		int i2 = 0;
		int j2 = 0;
		ItemComparer k;

		i2 = l;
		j2 = r;
		if (r>l){
			k = a[(l + r)/2];
		}else{
			return;
		}

		while (i2<=j2){
			while ((i2 < r) && (0 > a[i2].compare(k))){
				i2++;
			}
			while ((j2 > l) && (0 < a[j2].compare(k))){
				j2--;
			}
			if ((i2<=j2)){
				swap(a, i2++, j2--);
			}
		}

		if ((l<j2)){
			sort(a, l, j2);
		}

		if (i2<r){
			sort(a, i2, r);
		}
	}

	private static void swap(Object[] o, int p1, int p2){
		Object temp = o[p1];
		o[p1] = o[p2];
		o[p2] = temp;
	}

	/** Sort an array of String objects.
	 */
	public static void sort(String[] strings){
		sort(strings, 0, strings.length - 1);
	}

	public static void sort(String[] a, int l, int r){
		int i2 = 0;
		int j2 = 0;
		String k;

		i2 = l;
		j2 = r;
		if (r>l){
			k = a[(l + r)/2];
		}else{
			return;
		}

		while (i2<=j2){
			while ((i2 < r) && (0 > a[i2].compareTo(k))){
				i2++;
			}
			while ((j2 > l) && (0 < a[j2].compareTo(k))){
				j2--;
			}
			if ((i2<=j2)){
				swap(a, i2++, j2--);
			}
		}

		if ((l<j2)){
			sort(a, l, j2);
		}

		if (i2<r){
			sort(a, i2, r);
		}
	}

	/** Sort the items of an IndexedList between lowIndex and highIndex.
	 */
	public static void sort(IndexedList indexedList, int lowIndex, int highIndex){
		int i2 = 0;
		int j2 = 0;
		
		i2 = lowIndex;
		j2 = highIndex;
		ItemComparer k = null;
		if (highIndex>lowIndex){
			// Fetched with null so the pivot is never the reused object that later itemAt calls
			// may overwrite.
			k = indexedList.itemAt((lowIndex + highIndex)/2, null);
		}else{
			return;
		}
		ItemComparer temp = null;

		while (i2<=j2){
			while ((i2 < highIndex) && (0 > (temp = indexedList.itemAt(i2, temp)).compare(k))){
				i2++;
			}
			while ((j2 > lowIndex) && (0 < (temp = indexedList.itemAt(j2, temp)).compare(k))){
				j2--;
			}
			if ((i2<=j2)){
				indexedList.swap(i2++, j2--);
			}
		}
		
		if ((lowIndex<j2)){
			sort(indexedList, lowIndex, j2);
		}
		
		if (i2<highIndex){
			sort(indexedList, i2, highIndex);
		}
	}
	
	/** Sorts an IndexedList from the point that it identifies itself as being
	 * the lowIndex to the point that it identifies itself as being the
	 * highIndex.
	 */
	public static void sort(IndexedList indexedList){
		sort(indexedList, indexedList.lowIndex(), indexedList.highIndex());
	}

	/** Sort the keys of a Hashtable. The keys are expected to be either all
	 * Strings or all ItemComparers.
	 */
	public static Object[] sortedKeys(Hashtable o) throws ClassCastException{
		Object[] keys = new Object[o.size()];

		Enumeration e = o.keys();
		boolean isStringArray = true;
		int i = 0;
		while (i < keys.length){
			keys[i] = e.nextElement();

			//checks whether all keys are strings
			if (isStringArray){
				// An empty table keeps this true and yields an empty String array.
				isStringArray = keys[i] instanceof String;
			}
			i++;
		}

		if (isStringArray){
			String[] strings = new String[keys.length];
			System.arraycopy(keys, 0, strings, 0, keys.length);
			sort(strings);
			return strings;
		}
		ItemComparer[] returnable = new ItemComparer[keys.length];
		System.arraycopy(keys, 0, returnable, 0, keys.length);
		sort(returnable);
		return returnable;
	}

	/** Finds the specified item between l and r and returns its index. If it
	 * doesn't find the specified item then it returns the index at which it
	 * would have to be inserted.
	 */
	public static int find(IndexedList indices, ItemComparer key, int l, int r){
		int actLow = -1;

		int arrayLength = r - l + 1;					 //number of elements left to search

		ItemComparer reuse = null;

		while (-1 == actLow && l <= r){
			int half = arrayLength / 2;

			//middle position of the remaining range
			int mid = l + ((arrayLength & 1) != 0 ? half : half - 1);

			reuse = indices.itemAt(mid, reuse);

			// The compared item may be overwritten by the next itemAt call, so no reference to it
			// is kept.
			int comparison = key.compare(reuse);
			if (comparison == 0){
				actLow = mid;
			}else if (comparison < 0){
				r = mid - 1;
				// Keeps arrayLength equal to mid - l, the size of the left part: length 4 at l=0
				// leaves r=0 and length 1.
				arrayLength = (arrayLength & 1) != 0 ? half : half - 1;
			}else{
				l = mid + 1;
				// Keeps arrayLength equal to r - mid, the size of the right part, which is half
				// for either parity.
				arrayLength = half;
			}
		}

		//not found: the position where the key belongs
		if (-1 == actLow){
			// l ends between the original l and r + 1, so an empty range returns l; with
			// duplicates a hit may be any equal element.
			actLow = l;
		}

		if (MainRunner.debugMode){
			probeCount++;
		}

		return actLow;
	}
	
	public static int find(IndexedList indices, ItemComparer key){
		return find(indices, key, indices.lowIndex(), indices.highIndex());
	}

	/** Finds the specified item between l and r and returns its index. If it
	 * doesn't find the specified item then it returns the index at which it
	 * would have to be inserted.
	 */
	public static int find(Vector indices, ItemComparer key, int l, int r){
		int actLow = -1;

		int arrayLength = r - l + 1;					 //number of elements left to search

		while (-1 == actLow && l <= r){
			int half = arrayLength / 2;

			//middle position of the remaining range
			int mid = l + ((arrayLength & 1) != 0 ? half : half - 1);

			int comparison = key.compare(indices.elementAt(mid));
			if (comparison == 0){
				actLow = mid;
			}else if (comparison < 0){
				r = mid - 1;
				arrayLength = (arrayLength & 1) != 0 ? half : half - 1;
			}else{
				l = mid + 1;
				arrayLength = half;
			}
		}

		//not found: the position where the key belongs
		if (-1 == actLow){
			actLow = l;
		}

		return actLow;
	}
	
	public static int find(Vector indices, ItemComparer key){
		// An empty Vector searches l=0, r=-1 and returns 0.
		return find(indices, key, 0, indices.size() - 1);
	}


	/** Finds the specified item between l and r and returns its index. If it
	 * doesn't find the specified item then it returns the index at which it
	 * would have to be inserted.
	 * @return the index at which the item is located
	 */
	public static int find(ItemComparer[] indices, ItemComparer key, int l, int r){
		int actLow = -1;

		int arrayLength = r - l + 1;					 //number of elements left to search

		while (-1 == actLow && l <= r){
			int half = arrayLength / 2;

			//middle position of the remaining range
			int mid = l + ((arrayLength & 1) != 0 ? half : half - 1);

			int comparison = key.compare(indices[mid]);
			if (comparison == 0){
				actLow = mid;
			}else if (comparison < 0){
				r = mid - 1;
				arrayLength = (arrayLength & 1) != 0 ? half : half - 1;
			}else{
				l = mid + 1;
				arrayLength = half;
			}
		}

		//not found: the position where the key belongs
		if (-1 == actLow){
			actLow = l;
		}

		return actLow;
	}
	
	public static int find(ItemComparer[] indices, ItemComparer key){
		return find(indices, key, 0, indices.length - 1);
	}

}
