/*
 * Stand-in for the China Mobile music SDK's sign-in. Its service can't be reached, so the
 * environment is never initialized: initCheck is false and initCmmEnv answers a code other
 * than "0".
 */
package com.cmsc.cmmusic.init;

import android.content.Context;

import java.util.Hashtable;

public class InitCmmInterface {
	public static boolean initCheck(Context ctx) {
		return false;
	}

	public static Hashtable<String, String> initCmmEnv(Context ctx) {
		Hashtable<String, String> result = new Hashtable<String, String>();
		result.put("code", "-1");
		result.put("desc", "not initialized");
		return result;
	}
}
