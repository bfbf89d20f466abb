package unnamed;

import javax.microedition.lcdui.Image;

public final class Enemy extends GameSprite {

	public Enemy(String spritePath, Image sheet) {
		super(spritePath, sheet);
	}

	/* type, 0-15: row of BulletData.stats and EnemyData */
	public int id;
	/* facing, 0-7 */
	public int direction;
	/* a boss's next attack */
	public int attackPattern;
	/* a boss's aim, in degrees */
	public int angle;
	/* 0: its bullets hit the player; 1: they hit enemy 0 first */
	public int targetMode;
	/**
	 * Starts from the last number of the enemy's EnemyData row; hits lower it.
	 */
	public int health;
	/* frames left to show a hit */
	public int hurtTimer;
}
