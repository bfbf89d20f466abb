package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One slot of BulletManager's pools; BulletManager sets and reads all of its fields.
 */
public final class Bullet extends GameSprite {

	/**
	 * The definition at spritePath is read once and shared with every other sprite built from it.
	 */
	public Bullet(String spritePath, Image sheet) {
		super(spritePath, sheet);
	}

	/* velocity case, 0-10 */
	public int direction;
	/* camera when the bullet last moved */
	public int lastCameraX, lastCameraY;
	/* drift, angle or -1 for a strike pinned to the world */
	public int moveParam;
	/* index of the enemy that fired it */
	public int spawnerIndex;
	/* angle the boss fired it at */
	public int angle;
	/* frames flown, for the bullets that speed up */
	public int step;
}
