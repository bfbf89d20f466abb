package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A Sprite laid out by a .sprite definition: whole numbers separated by white space, '#' starting a
 * comment to the end of its line. In order: frame width and height; the frame count, then for each
 * frame of the sheet its collision boxes (count, then x y width height each) and its points (count,
 * then x y each), relative to the sprite; the animation count, then for each animation its length
 * and its frames.
 */
public class GameSprite extends Sprite {

	public GameSprite(String spritePath, Image sheet) {
		this(load(spritePath), sheet);
	}

	private GameSprite(int[] definition, Image sheet) {
		// Numbers 0 and 1 of the definition are the frame width and height; the sheet must hold
		// whole frames of that size.
		super(sheet, definition[0], definition[1]);
		this.definition = definition;
		frames = new int[definition[2]];
		// Frame data starts after width, height and frame count.
		int at = 3;
		for (int i = 0; i < frames.length; i++) {
			frames[i] = at;
			// Skips the box count and 4 numbers per box, then the point count and 2 per point: a
			// frame with 1 box and 2 points takes 1 + 4 + 1 + 4 = 10 numbers.
			at += 1 + 4 * definition[at];
			at += 1 + 2 * definition[at];
		}
		// After the last frame comes the animation count.
		animations = new int[definition[at++]][];
		for (int i = 0; i < animations.length; i++) {
			animations[i] = new int[definition[at++]];
			System.arraycopy(definition, at, animations[i], 0, animations[i].length);
			at += animations[i].length;
		}
		// Every definition needs at least one animation; animation 0 shows first.
		setAnimation((byte) 0);
	}

	// play an animation from its first frame
	public final void setAnimation(byte animation) {
		this.animation = animation;
		// setFrameSequence also restarts at the sequence's first frame.
		setFrameSequence(animations[animation]);
	}

	public final int getAnimation() {
		return animation;
	}

	// length of the current animation
	public final int getFrameCount() {
		return getFrameSequenceLength();
	}

	// collision boxes of the current frame
	public final int getCollisionCount() {
		// The box count is the first number of the frame's data.
		return definition[frame()];
	}

	// screen position of the current frame's point n
	public final int getPointX(int n) {
		return getX() + definition[points() + 1 + 2 * n];
	}

	public final int getPointY(int n) {
		return getY() + definition[points() + 2 + 2 * n];
	}

	// box boxA of a and box boxB of b overlap on screen
	public static boolean collides(GameSprite a, byte boxA, GameSprite b, byte boxB) {
		// A box the current frame lacks never collides, so callers may ask for any box number.
		if (boxA >= a.getCollisionCount() || boxB >= b.getCollisionCount())
			return false;
		// Box n starts 1 + 4n past the frame's offset, after the box count.
		int i = a.frame() + 1 + 4 * boxA;
		int j = b.frame() + 1 + 4 * boxB;
		int ax = a.getX() + a.definition[i];
		int ay = a.getY() + a.definition[i + 1];
		int bx = b.getX() + b.definition[j];
		int by = b.getY() + b.definition[j + 1];
		// Edges that only touch do not overlap: a box at x 0, 4 wide, misses one at x 4.
		return ax < bx + b.definition[j + 2] && bx < ax + a.definition[i + 2] &&
			ay < by + b.definition[j + 3] && by < ay + a.definition[i + 3];
	}

	// where the current frame's boxes start in the definition
	private int frame() {
		// getFrame indexes the sequence; the animation maps it to a sheet frame, and frames maps
		// that to its offset.
		return frames[animations[animation][getFrame()]];
	}

	// where the current frame's points start in the definition
	private int points() {
		return frame() + 1 + 4 * definition[frame()];
	}

	// each definition is read once and shared by every sprite that uses it
	private static int[] load(String spritePath) {
		// Sprites of one path share this array, so a change to it would reach all of them.
		int[] numbers = (int[]) loaded.get(spritePath);
		if (numbers != null)
			return numbers;
		// Starts with room for 64 numbers and doubles when full.
		numbers = new int[64];
		int count = 0;
		try {
			InputStream in = GameSprite.class.getResourceAsStream(spritePath);
			int c = in.read();
			while (c != -1) {
				if (c == '#') {
					// A comment runs to the newline or the end of the file.
					while (c != '\n' && c != -1)
						c = in.read();
				} else if (c == '-' || (c >= '0' && c <= '9')) {
					// A lone '-' reads as 0.
					boolean negative = c == '-';
					int n = negative ? 0 : c - '0';
					// The character after the digits stays in c and is handled next, so a '#'
					// right after a number still starts a comment.
					while ((c = in.read()) >= '0' && c <= '9')
						n = n * 10 + c - '0';
					if (count == numbers.length) {
						int[] grown = new int[count * 2];
						System.arraycopy(numbers, 0, grown, 0, count);
						numbers = grown;
					}
					numbers[count++] = negative ? -n : n;
				} else {
					c = in.read();
				}
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(spritePath + ": " + e.getMessage());
		}
		// The array keeps its spare slots past count; the layout, not the length, tells where the
		// numbers end.
		loaded.put(spritePath, numbers);
		return numbers;
	}

	/* definitions read so far, by path */
	private static final Hashtable loaded = new Hashtable();
	/* the numbers of the .sprite definition */
	private final int[] definition;
	/* where each frame of the sheet starts in the definition */
	private final int[] frames;
	/* frame sequences */
	private final int[][] animations;
	/* current animation */
	private int animation;
}
