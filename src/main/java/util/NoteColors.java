package util;

/**
 * One colour per note index, Do to Si and then Do to Sol of the next octave, as the keys,
 * the note label and the board use them.
 */
public class NoteColors {
	public static final int[] colors = {
			0xffe53935, 0xfffb8c00, 0xffc0a000, 0xff43a047, 0xff1e88e5, 0xff3949ab, 0xff8e24aa,
			0xffe53935, 0xfffb8c00, 0xffc0a000, 0xff43a047, 0xff1e88e5
	};
}
