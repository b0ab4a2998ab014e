/*
 * Both methods copy an Iterable into a new ArrayList in iteration order; makeCollection only
 * delegates, so either call gives a list that later changes to the source don't affect.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Copies the model's Iterables into collections the UI code can add and index.
 */
public class Utilities {

	public static <T> Collection<T> makeCollection(Iterable<T> iterable) {
		return makeList(iterable);
	}

	/**
	 * Keeps the iteration order, so two lists made from one unmodified map pair up by index.
	 */
	public static <T> List<T> makeList(Iterable<T> iterable) {
		List<T> list = new ArrayList<T>();
		for (T item : iterable) {
			list.add(item);
		}
		return list;
	}
}
