/*
 * Gives names to a set of Android key codes and folds equivalent physical keys into one code, so
 * callers can compare an event against a single constant.
 */
package unnamed;

import android.view.KeyEvent;

public class KeyCodes {
	public static final int CODE_NONE = 0;
	public static final int CODE_HOME = KeyEvent.KEYCODE_HOME;
	public static final int CODE_BACK = KeyEvent.KEYCODE_BACK;
	public static final int CODE_DPAD_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	public static final int CODE_DPAD_UP = KeyEvent.KEYCODE_DPAD_UP;
	public static final int CODE_DPAD_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	public static final int CODE_DPAD_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	public static final int CODE_ENTER = KeyEvent.KEYCODE_ENTER;
	public static final int CODE_MENU = KeyEvent.KEYCODE_MENU;
	public static final int CODE_VOLUME_UP = KeyEvent.KEYCODE_VOLUME_UP;
	public static final int CODE_VOLUME_DOWN = KeyEvent.KEYCODE_VOLUME_DOWN;

	// a few keys we can map to back
	private static final int CODE_ESCAPE = KeyEvent.KEYCODE_ESCAPE;

	/**
	 * ENTER and DPAD_CENTER both become CODE_ENTER, and ESCAPE and BACK both become CODE_BACK;
	 * every other code passes through unchanged, e.g. VOLUME_UP stays VOLUME_UP.
	 */
	public static int normalize(KeyEvent event) {
		int code = event.getKeyCode();
		switch (code) {
		case KeyCodes.CODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return KeyCodes.CODE_ENTER;
		case KeyCodes.CODE_ESCAPE:
		case KeyCodes.CODE_BACK:
			return KeyCodes.CODE_BACK;
		default:
			return code;
		}
	}
}
