package exam;

import android.content.Context;

import java.util.Random;

import sound.SoundPlayer;

/**
 * A game of ten questions: each one plays a random note of the twelve, and the player names it.
 */
public class Quiz {
	/** The question notes' files, indexed by answer: Do to Si, then Do+ to Sol+. */
	public static final String[] sounds = {"1C_1.mp3", "1D_1.mp3", "1E_1.mp3", "1F_1.mp3", "1G_1.mp3",
			"2A_1.mp3", "2B_1.mp3", "2C_1.mp3", "2D_1.mp3", "2E_1.mp3", "2F_1.mp3", "2G_1.mp3"};
	private static final int TOTAL = 10;

	private final Random random = new Random();
	private int position;
	private int answer;
	private int score;

	public Quiz(Context context, int position) {
		this.position = position;
	}

	/** Begins a new game at the first question and plays it. */
	public void reset() {
		score = 0;
		position = 0;
		ask();
	}

	/** Moves to the next question and plays it. */
	public void start() {
		position++;
		ask();
	}

	public void hint() {
		SoundPlayer.getInstance().play(sounds[answer]);
	}

	/** True, and a point, when the note is the question's answer. */
	public boolean check(int note) {
		if (note != answer) return false;
		score++;
		return true;
	}

	private void ask() {
		answer = random.nextInt(sounds.length);
		hint();
	}

	public int getPosition() {
		return position;
	}

	public int getAnswer() {
		return answer;
	}

	public int getScore() {
		return score;
	}

	public int getTotal() {
		return TOTAL;
	}
}
