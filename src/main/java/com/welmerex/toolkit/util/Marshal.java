/*
 * Builds unions and intersections of pairs of arrays, lists or sets by copying elements into
 * hash-based collections, so equality depends on equals and hashCode. Duplicates collapse
 * everywhere except in the list intersection, which keeps them. The list and set intersections
 * first pass both inputs through isEmptyCollection. They build a new collection only when both
 * sides have elements; otherwise they return null or one input unchanged.
 */
package com.welmerex.toolkit.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Marshal {

	/**
	 * 数组并集
	 */
	public <T> Object[] union(T[] array1, T[] array2)
	{
		// Hashing removes duplicates, so {1,2} and {2,3} give three elements in unspecified order;
		// toArray yields Object[], not T[].
		Set<T> resultSet = new HashSet<T>();
		resultSet.addAll(Arrays.asList(array1));
		resultSet.addAll(Arrays.asList(array2));
		return resultSet.toArray();
	}
	/**
	 * List<T> 集合并集
	 */
	public <T> List<T> union(List<T> list1, List<T> list2)
	{
		Set<T> resultSet = new HashSet<T>();
		resultSet.addAll(list1);
		resultSet.addAll(list2);
		return new ArrayList<T>(resultSet);
	}
	
	/**
     * set集合并集
     */
    public <T> Set<T> union(Set<T> set1, Set<T> set2)
    {
        Set<T> resultSet = new HashSet<T>();
        resultSet.addAll(set1);
        resultSet.addAll(set2);
        return resultSet;
    }
	
	@SuppressWarnings("rawtypes")
	public <T> Object[] intersect(T[] array1, T[] array2)
	{
		// Each distinct element of array1 starts as false and becomes true once it is seen in
		// array2, so [1,1,2] with [1,3] gives [1]; order follows HashMap iteration.
		Map<T, Boolean> map = new HashMap<T, Boolean>();
		List<T> list = new LinkedList<T>();	
		for (T t : array1)
		{
			if (!map.containsKey(t))
				map.put(t, false);
		}
		for (T t : array2)
		{
			if (map.containsKey(t))
				map.put(t, true);
		}
		for (Map.Entry<T, Boolean> e : map.entrySet())
		{
			if (e.getValue().equals(true))
				list.add(e.getKey());
		}
		return list.toArray();
	}
	
	/**
	 * List<T>集合交集
	 * 
	 * @return 1.list1 和 list2 都为空集合,返回null<br>
	 *         2.list1 空集合,list2 不是空集合,返回list2<br>
	 *         3.list2 空集合,list1 不是空集合,返回list1<br>
	 *         4.list1 和 list2 都不是空集合,返回list1和list2交集<br>
	 */
	public <T> List<T> intersect(List<T> list1, List<T> list2) {
		// Null counts as empty here, and when only one side is empty that same instance is
		// returned rather than a copy, so later edits reach the caller's list.
		if (isEmptyCollection(list1) && isEmptyCollection(list2)) {
			return null;
		} else if (isEmptyCollection(list1) && !isEmptyCollection(list2)) {
			return list2;
		} else if (isEmptyCollection(list2) && !isEmptyCollection(list1)) {
			return list1;
		} else {
			// retainAll keeps list1's order and its duplicates: [1,1,2] with [1] gives [1,1].
			List<T> list = new ArrayList<T>();
			list.addAll(list1);
			list.retainAll(list2);
			return list;
		}
	}
	
	/**
	 * Set<T>集合交集
	 * 
	 * @return 1.set1 和 set2 都为空集合,返回null<br>
	 *         2.set1 空集合,set2 不是空集合,返回set2<br>
	 *         3.set2 空集合,set1 不是空集合,返回set1<br>
	 *         4.set1 和 set2 无交集,返回null<br>
	 *         5.其他情况,返回set1和set2交集<br>
	 */
	public <T> Set<T> intersect(Set<T> set1, Set<T> set2) {
        if (isEmptyCollection(set1) && isEmptyCollection(set2)) {
            return null;
        } else if (isEmptyCollection(set1) && !isEmptyCollection(set2)) {
            return set2;
        } else if (isEmptyCollection(set2) && !isEmptyCollection(set1)) {
            return set1;
        } else if (Collections.disjoint(set1, set2)){
        	return null;
        } else {
            Set<T> set = new HashSet<T>();
            set.addAll(set1);
            set.retainAll(set2);
            return set;
        }
    }
	
	@SuppressWarnings("rawtypes")
	private boolean isEmptyCollection(Collection collection) {
		// Treating null as size zero spares each caller a separate null check.
		if (collection == null || collection.size() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
