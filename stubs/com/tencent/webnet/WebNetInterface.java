/*
 * Stand-in for the QQ game server. It keeps the last score each type was sent and changes
 * nothing else.
 */
package com.tencent.webnet;

import java.util.HashMap;

public class WebNetInterface {
	private static final HashMap<Integer, Integer> scores = new HashMap<Integer, Integer>();

	public static void UpdateScore(int type, int score) {
		scores.put(type, score);
	}
}
