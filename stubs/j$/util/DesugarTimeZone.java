/*
 * Stand-in for the desugaring library's rewritten TimeZone class, which exists only in an
 * Android build and cannot be loaded on a JVM under this name: it hands on to java.util.TimeZone.
 */
package j$.util;

import java.util.TimeZone;

public class DesugarTimeZone {

	public static TimeZone getTimeZone(String id) {
		return TimeZone.getTimeZone(id);
	}
}
