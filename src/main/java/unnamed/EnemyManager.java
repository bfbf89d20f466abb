package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A level's enemies, from EnemyData, each with an effect that shows while it is hurt.
 */
public final class EnemyManager {

	public EnemyManager(int level) {
		// Levels count from 1.
		rows = EnemyData.levels[level - 1];
		enemies = new Enemy[rows.length];
		effects = new GameSprite[rows.length];
		Image enemyImage = GameUtils.loadImage("enemy/enemy");
		Image bossImage = GameUtils.loadImage("enemy/boss");
		Image effectImage = GameUtils.loadImage("enemy/effect");
		for (int i = 0; i < rows.length; i++) {
			// A boss is any id with attack patterns in BulletData.stats; it takes the boss sheet
			// but the same definition.
			enemies[i] = new Enemy("/enemy/enemy.sprite", BulletData.stats[rows[i][0]][2] > 0 ? bossImage : enemyImage);
			enemies[i].id = rows[i][0];
			enemies[i].direction = rows[i][3];
			enemies[i].targetMode = rows[i][4];
			enemies[i].health = rows[i][5];
			effects[i] = new GameSprite("/enemy/effect.sprite", effectImage);
		}
	}

	// Enemies stand at their place plus the camera and fire at their pace; a boss then turns to
	// its next attack pattern and 45 degrees further.
	public void update(Camera camera, BulletManager bullets) {
		frame++;
		for (int i = 0; i < enemies.length; i++) {
			// Recomputed every frame from the world place, so a scroll moves every enemy at once.
			enemies[i].setPosition(rows[i][1] + camera.x, rows[i][2] + camera.y);
			enemies[i].nextFrame();
			effects[i].setPosition(enemies[i].getX(), enemies[i].getY());
			// The effect shows only while hurtTimer is above 0; the timer drops by one per frame.
			effects[i].setVisible(enemies[i].hurtTimer > 0);
			effects[i].nextFrame();
			if (enemies[i].hurtTimer > 0)
				enemies[i].hurtTimer--;
			int[] stats = BulletData.stats[enemies[i].id];
			// The stats[0] > 0 test keeps the modulo off zero. frame is 1 on the first update, so
			// a pace of 20 first fires on frame 20.
			if (stats[0] > 0 && frame % stats[0] == 0) {
				bullets.spawnBullet(i);
				if (stats[2] > 0) {
					enemies[i].attackPattern = (enemies[i].attackPattern + 1) % stats[2];
					// Kept between 45 and 360: starting from 0 it runs 45, 90, ... 360, then 360 %
					// 360 + 45 = 45.
					enemies[i].angle = enemies[i].angle % 360 + 45;
				}
			}
		}
	}

	public void paint(Graphics g) {
		for (int i = 0; i < enemies.length; i++) {
			enemies[i].paint(g);
			effects[i].paint(g);
		}
	}

	public Enemy[] enemies;
	public GameSprite[] effects;
	/* this level's rows of EnemyData */
	private final int[][] rows;
	/* frames since the level started */
	private int frame;
}
