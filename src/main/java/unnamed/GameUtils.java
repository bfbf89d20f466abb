package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class GameUtils {

	/* the game canvas's size */
	public static int screenWidth;
	public static int screenHeight;
	/* set when a level starts */
	public static int playerHealth;

	// "bullet/boss1bullet" is the image /bullet/boss1bullet.png
	public static Image loadImage(String name) {
		try {
			// "player/player" loads /player/player.png.
			return Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			// Rethrown unchecked, naming the image, so callers need no throws clause.
			throw new RuntimeException(name + ": " + e.getMessage());
		}
	}

	// sine of whole degrees, 1.0 = 65536
	public static int sin(int degrees) {
		// Rounds to the nearest step: sin(30) = 0.5 × 65536 = 32768, sin(90) = 65536.
		return (int) Math.floor(Math.sin(Math.toRadians(degrees)) * 65536 + 0.5);
	}

	public static int cos(int degrees) {
		return (int) Math.floor(Math.cos(Math.toRadians(degrees)) * 65536 + 0.5);
	}
}
