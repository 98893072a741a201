package j.a;

import android.util.Log;

/**
 * The app's debug log.
 */
public class a_2 {

	public static void a(String message) {
		Log.d("a_2", message);
	}
}
