/*
 * Runs two fixed pools of enemy projectiles, one for ordinary enemies and one for bosses, where a
 * bullet's visibility doubles as its in-use flag. spawnBullet picks a free slot by the firing
 * enemy's id and attack pattern, then writes its animation, start point, direction and moveParam.
 * updateBullets turns direction and moveParam into a per-frame step plus the camera's shift since
 * the last update. checkCollisions hides bullets that leave the screen or finish their animation
 * and sends hits to damagePlayer or damageEnemy, which read damage from BulletData by the
 * spawner's id. On levels 4, 8 and 12 only the boss pool is moved and drawn, elsewhere only the
 * enemy pool.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A slot is free exactly when its bullet is invisible; every spawn path scans from index 0 for the
 * first invisible bullet, and when all 50 slots of a pool are taken the loop ends without spawning
 * anything.
 */
public final class BulletManager {

	/**
	 * Builds both pools at once so spawnBullet never allocates; the boss image and sprite
	 * definition depend on game.level at construction time, so a manager keeps the assets of the
	 * level it was built on.
	 */
	public BulletManager(Midlet game) {
		// Kept for reading the level, camera, player and enemy manager in every other method.
		this.game = game;

		// create bullet array
		enemyBullets = new Bullet[50];

		// create bullet array
		bossBullets = new Bullet[50];

		// load boss bullet image
		if (bossBulletImage == null) {
			// Levels 8 and 12 share the boss1bullet image; every other level, including 4, falls
			// back to boss3bullet.
			if (this.game.level == 12 ||
				this.game.level == 8)
				bossBulletImage = GameUtils.loadImage("bullet/boss1bullet");
			// default boss bullet
			else {
				// The sprite definition is chosen separately below: level 12 gets boss2bullet,
				// level 4 boss3bullet and all other levels boss1bullet, each paired with the image
				// chosen here.
				bossBulletImage = GameUtils.loadImage("bullet/boss3bullet");
			}
		}
		// create each bullet
		for (int i = 0; i < bossBullets.length; i++) {
			//create bullet
			if (this.game.level == 12)
				bossBullets[i] = new Bullet("/bullet/boss2bullet.sprite", bossBulletImage);
			// boss 3 bullets
			else if (this.game.level == 4)
				bossBullets[i] = new Bullet("/bullet/boss3bullet.sprite", bossBulletImage);
			// default bullets
			else
				bossBullets[i] = new Bullet("/bullet/boss1bullet.sprite", bossBulletImage);
			// deactivate bullet
			bossBullets[i].setVisible(false);
		}

		// load enemy bullet image
		if (enemyBulletImage == null) {
			// All enemy bullets share one image and one sprite definition, so their look per shot
			// comes only from the animation index set in spawnBullet.
			enemyBulletImage = GameUtils.loadImage("bullet/enemybullet");
		}
		// create each bullet
		for (int i = 0; i < enemyBullets.length; i++) {
			//create bullet
			enemyBullets[i] = new Bullet("/bullet/enemybullet.sprite", enemyBulletImage);
			// deactivate bullet
			enemyBullets[i].setVisible(false);
		}
	}

	// get amount of damage done by bullet
	private int getDamage(int index) {
		// Damage is column 1 of the BulletData.stats row for the spawner's enemy id, so index must
		// be a spawner index into enemyManager.enemies, not a bullet slot.
		return BulletData.stats[getTypeIndex(index)][1];
	}

	// get bullet type of the spawner
	private int getTypeIndex(int spawnerIndex) {
		// The enemy id doubles as the bullet type: spawnBullet switches on it and getDamage uses
		// it to pick the BulletData row.
		return game.enemyManager.enemies[spawnerIndex].id;
	}

	// spawn a bullet
	public final void spawnBullet(int spawnerIndex) {
		// spawn bullets depending on type
		switch (getTypeIndex(spawnerIndex)) {
			// Ids without a case here, such as 3, 8, 9, 13 and 14, spawn nothing. Type 0 fires
			// three bullets from the spawner's point 2 in one direction but with moveParam 0, 1
			// and 2, which the enemy pool turns into sideways steps of 0, -1 and +1 on top of 8
			// along the main axis; each shot rescans from index 0 and so takes the next free slot
			// after the previous one.
			case 0:
				// spawn 3 bullets
				for (int j = 0; j < 3; j++) {
					for (int i = 0; i < enemyBullets.length; i++) {
						if (!enemyBullets[i].isVisible()) {
							// The spawner's eight directions fold onto four: 0 and 6 become 0
							// (down), 1 and 5 become 1 (up), 2 and 4 become 2 (left), 3 and 7
							// become 3 (right), matching the axis moves in updateBullets. A
							// spawner direction outside 0 to 7 leaves the slot's old direction and
							// animation in place.
							switch (game.enemyManager.enemies[spawnerIndex].direction) {
								case 0:
								case 6:
									enemyBullets[i].setAnimation((byte) 16);
									enemyBullets[i].direction = 0;
									break;
								case 1:
								case 5:
									enemyBullets[i].setAnimation((byte) 16);
									enemyBullets[i].direction = 1;
									break;
								case 2:
								case 4:
									enemyBullets[i].setAnimation((byte) 16);
									enemyBullets[i].direction = 2;
									break;
								case 3:
								case 7:
									enemyBullets[i].setAnimation((byte) 16);
									enemyBullets[i].direction = 3;
									break;
							}
							// Recording the camera now makes the first update add only the camera
							// shift that happens after the spawn.
							enemyBullets[i].lastCameraX = game.camera.x;
							enemyBullets[i].lastCameraY = game.camera.y;
							enemyBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
								game.enemyManager.enemies[spawnerIndex].getPointY(2));
							// moveParam is read per pool by updateBullets: in the enemy pool 1 and
							// 2 mean -1 and +1 sideways, 3 and 4 mean -3 and +3.
							enemyBullets[i].moveParam = j;
							enemyBullets[i].spawnerIndex = spawnerIndex;
							enemyBullets[i].setVisible(true);
							break;
						}
					}
				}
				break;
			// Type 1 puts a single bullet on the player's current position with animation 25. For
			// directions 0 to 7 moveParam -1 matches no move case, so updateBullets adds only the
			// camera shift and the bullet stays where it was placed; checkCollisions hides it once
			// its animation reaches the last frame.
			case 1:
				for (int i = 0; i < enemyBullets.length; i++) {
					if (!enemyBullets[i].isVisible()) {
						enemyBullets[i].setAnimation((byte) 25);
						enemyBullets[i].lastCameraX = game.camera.x;
						enemyBullets[i].lastCameraY = game.camera.y;
						enemyBullets[i].setPosition(game.player.sprite.getX(),
							game.player.sprite.getY());
						enemyBullets[i].moveParam = -1;
						enemyBullets[i].spawnerIndex = spawnerIndex;
						enemyBullets[i].setVisible(true);
						break;
					}
				}
				break;
			// Type 2 uses the same four-way folding as type 0, but each folded direction gets its
			// own animation, 21 to 24, and moveParam 0 sends the bullet straight at 8 pixels per
			// frame.
			case 2:
				for (int i = 0; i < enemyBullets.length; i++) {
					if (!enemyBullets[i].isVisible()) {
						switch (game.enemyManager.enemies[spawnerIndex].direction) {
							case 0:
							case 6:
								enemyBullets[i].setAnimation((byte) 21);
								enemyBullets[i].direction = 0;
								break;
							case 1:
							case 5:
								enemyBullets[i].setAnimation((byte) 22);
								enemyBullets[i].direction = 1;
								break;
							case 2:
							case 4:
								enemyBullets[i].setAnimation((byte) 23);
								enemyBullets[i].direction = 2;
								break;
							case 3:
							case 7:
								enemyBullets[i].setAnimation((byte) 24);
								enemyBullets[i].direction = 3;
								break;
						}
						enemyBullets[i].lastCameraX = game.camera.x;
						enemyBullets[i].lastCameraY = game.camera.y;
						enemyBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
							game.enemyManager.enemies[spawnerIndex].getPointY(2));
						enemyBullets[i].moveParam = 0;
						enemyBullets[i].spawnerIndex = spawnerIndex;
						enemyBullets[i].setVisible(true);
						break;
					}
				}
				break;
			// Type 4 fires two bullets, one from point 2 and one from point 3, each keeping the
			// spawner's full eight-way direction; diagonals 4 to 7 move 8 pixels on both axes.
			// Animation follows direction, except that 4, 5, 6 and 7 map to 6, 4, 7 and 5.
			case 4:
				for (int i = 2; i < 4; i++) {
					for (int j = 0; j < enemyBullets.length; j++) {
						if (!enemyBullets[j].isVisible()) {
							switch (game.enemyManager.enemies[spawnerIndex].direction) {
								case 0:
									enemyBullets[j].setAnimation((byte) 0);
									break;
								case 1:
									enemyBullets[j].setAnimation((byte) 1);
									break;
								case 2:
									enemyBullets[j].setAnimation((byte) 2);
									break;
								case 3:
									enemyBullets[j].setAnimation((byte) 3);
									break;
								case 4:
									enemyBullets[j].setAnimation((byte) 6);
									break;
								case 5:
									enemyBullets[j].setAnimation((byte) 4);
									break;
								case 6:
									enemyBullets[j].setAnimation((byte) 7);
									break;
								case 7:
									enemyBullets[j].setAnimation((byte) 5);
									break;
							}
							// Copied after the switch, so even a direction outside 0 to 7 is
							// stored; in the enemy pool a value above 8 gets no motion at all, not
							// even the camera shift.
							enemyBullets[j].direction = game.enemyManager.enemies[spawnerIndex].direction;
							enemyBullets[j].lastCameraX = game.camera.x;
							enemyBullets[j].lastCameraY = game.camera.y;
							enemyBullets[j].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(i),
								game.enemyManager.enemies[spawnerIndex].getPointY(i));
							enemyBullets[j].moveParam = 0;
							enemyBullets[j].spawnerIndex = spawnerIndex;
							enemyBullets[j].setVisible(true);
							break;
						}
					}
				}
				break;
			// Type 5 uses the boss pool and picks a shot by the spawner's attackPattern; patterns
			// outside 0 to 5 spawn nothing. Pattern 0 sets moveParam 3, which in the boss pool
			// means 5 pixels left per frame while falling 8.
			case 5:
				switch (game.enemyManager.enemies[spawnerIndex].attackPattern) {
					case 0:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 0);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								bossBullets[i].direction = 0;
								bossBullets[i].moveParam = 3;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
					// Patterns 1 and 3 fall straight down at 8 pixels per frame and differ only in
					// animation; pattern 2, with moveParam 4, drifts 5 pixels right per frame.
					case 1:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 1);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								bossBullets[i].direction = 0;
								bossBullets[i].moveParam = 0;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
					case 2:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 2);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								bossBullets[i].direction = 0;
								bossBullets[i].moveParam = 4;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
					case 3:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 3);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								bossBullets[i].direction = 0;
								bossBullets[i].moveParam = 0;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
					// Pattern 4 fires four bullets from point 2, one per diagonal direction 4 to
					// 7, which move (-8, 8), (-8, -8), (8, 8) and (8, -8) per frame.
					case 4:
						for (int i = 4; i < 8; i++) {
							for (int j = 0; j < bossBullets.length; j++) {
								if (!bossBullets[j].isVisible()) {
									bossBullets[j].setAnimation((byte) 5);
									bossBullets[j].lastCameraX = game.camera.x;
									bossBullets[j].lastCameraY = game.camera.y;
									bossBullets[j].direction = i;
									bossBullets[j].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
										game.enemyManager.enemies[spawnerIndex].getPointY(2));
									bossBullets[j].moveParam = 0;
									bossBullets[j].spawnerIndex = spawnerIndex;
									bossBullets[j].setVisible(true);
									break;
								}
							}
						}
						break;
					// moveParam -10 matches no case in updateBullets and is not -1, so this bullet
					// gets neither a step nor the camera shift and keeps the same screen position
					// until checkCollisions hides it.
					case 5:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 4);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								bossBullets[i].direction = 0;
								bossBullets[i].moveParam = -10;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
				}
				break;
			// Type 6 also picks by attackPattern. Pattern 0 copies the spawner's angle into the
			// bullet and picks one of eight animations for the multiples of 45 from 45 to 360; any
			// other angle leaves the slot's previous animation.
			case 6:
				switch (game.enemyManager.enemies[spawnerIndex].attackPattern) {
					case 0:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].angle = game.enemyManager.enemies[spawnerIndex].angle;
								switch (bossBullets[i].angle) {
									case 45:
										bossBullets[i].setAnimation((byte) 2);
										break;
									case 90:
										bossBullets[i].setAnimation((byte) 3);
										break;
									case 135:
										bossBullets[i].setAnimation((byte) 4);
										break;
									case 180:
										bossBullets[i].setAnimation((byte) 5);
										break;
									case 225:
										bossBullets[i].setAnimation((byte) 6);
										break;
									case 270:
										bossBullets[i].setAnimation((byte) 7);
										break;
									case 315:
										bossBullets[i].setAnimation((byte) 8);
										break;
									case 360:
										bossBullets[i].setAnimation((byte) 1);
										break;
								}
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								// Direction 9 makes updateBullets move by (cos(angle) * step) >>
								// 20 on x and the sine on y, then increment step, so with step
								// reset to 0 the bullet starts still and moves further each frame.
								bossBullets[i].direction = 9;
								bossBullets[i].moveParam = bossBullets[i].angle;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].step = 0;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
					// Pattern 1 puts a bullet on the player's position; direction 50 matches no
					// case in updateBullets, so with moveParam -1 it only follows the camera shift
					// and stays put.
					case 1:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 0);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.player.sprite.getX(),
									game.player.sprite.getY());
								bossBullets[i].direction = 50;
								bossBullets[i].moveParam = -1;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
					// Pattern 2 fires eight bullets from points 2 to 9: i = 2 gives animation 1
					// and moveParam 0, i = 9 gives animation 8 and moveParam 7. Boss-pool
					// direction 8 multiplies moveParam by 45, so the bullets head out at 0, 45, up
					// to 315 degrees, speeding up as step grows.
					case 2:
						for (int i = 2; i < 10; i++) {
							for (int j = 0; j < bossBullets.length; j++) {
								if (!bossBullets[j].isVisible()) {
									bossBullets[j].setAnimation((byte) (i - 1));
									bossBullets[j].direction = 8;
									bossBullets[j].lastCameraX = game.camera.x;
									bossBullets[j].lastCameraY = game.camera.y;
									bossBullets[j].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(i),
										game.enemyManager.enemies[spawnerIndex].getPointY(i));
									bossBullets[j].moveParam = i - 2;
									bossBullets[j].spawnerIndex = spawnerIndex;
									bossBullets[j].step = 0;
									bossBullets[j].setVisible(true);
									break;
								}
							}
						}
						break;
					// Pattern 3 fires a ring every 60 degrees from the spawner's angle while below
					// 370: starting at 30 gives 30, 90, 150, 210, 270 and 330, six bullets;
					// starting at 0 gives seven, with 0 and 360 sharing a heading. Direction 10
					// moves like direction 9, with moveParam in degrees.
					case 3:
						for (int i = game.enemyManager.enemies[spawnerIndex].angle; i < 370; i += 60) {
							for (int j = 0; j < bossBullets.length; j++) {
								if (!bossBullets[j].isVisible()) {
									bossBullets[j].setAnimation((byte) 9);
									bossBullets[j].direction = 10;
									bossBullets[j].lastCameraX = game.camera.x;
									bossBullets[j].lastCameraY = game.camera.y;
									bossBullets[j].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
										game.enemyManager.enemies[spawnerIndex].getPointY(2));
									bossBullets[j].moveParam = i;
									bossBullets[j].spawnerIndex = spawnerIndex;
									bossBullets[j].step = 0;
									bossBullets[j].setVisible(true);
									break;
								}
							}
						}
						break;
					// Pattern 4 fires six bullets, three from each of points 2 and 3, with
					// directions 0, 4 and 6, so each trio moves straight down, down-left and
					// down-right at 8 pixels per axis per frame.
					case 4:
						for (int i = 2; i < 4; i++) {
							for (int j = 0; j < 3; j++) {
								for (int k = 0; k < bossBullets.length; k++) {
									if (!bossBullets[k].isVisible()) {
										bossBullets[k].setAnimation((byte) 9);
										bossBullets[k].lastCameraX = game.camera.x;
										bossBullets[k].lastCameraY = game.camera.y;
										switch (j) {
											case 0:
												bossBullets[k].direction = 0;
												break;
											case 1:
												bossBullets[k].direction = 4;
												break;
											case 2:
												bossBullets[k].direction = 6;
												break;
										}
										bossBullets[k].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(i),
											game.enemyManager.enemies[spawnerIndex].getPointY(i));
										bossBullets[k].moveParam = 0;
										bossBullets[k].spawnerIndex = spawnerIndex;
										bossBullets[k].setVisible(true);
										break;
									}
								}
							}
						}
						break;
				}
				break;
			// Type 7 is a single-bullet type 0: same direction folding and animation 16, with
			// moveParam 0 so there is no sideways drift.
			case 7:
				for (int i = 0; i < enemyBullets.length; i++) {
					if (!enemyBullets[i].isVisible()) {
						switch (game.enemyManager.enemies[spawnerIndex].direction) {
							case 0:
							case 6:
								enemyBullets[i].setAnimation((byte) 16);
								enemyBullets[i].direction = 0;
								break;
							case 1:
							case 5:
								enemyBullets[i].setAnimation((byte) 16);
								enemyBullets[i].direction = 1;
								break;
							case 2:
							case 4:
								enemyBullets[i].setAnimation((byte) 16);
								enemyBullets[i].direction = 2;
								break;
							case 3:
							case 7:
								enemyBullets[i].setAnimation((byte) 16);
								enemyBullets[i].direction = 3;
								break;
						}
						enemyBullets[i].lastCameraX = game.camera.x;
						enemyBullets[i].lastCameraY = game.camera.y;
						enemyBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
							game.enemyManager.enemies[spawnerIndex].getPointY(2));
						enemyBullets[i].moveParam = 0;
						enemyBullets[i].spawnerIndex = spawnerIndex;
						enemyBullets[i].setVisible(true);
						break;
					}
				}
				break;
			// Type 10 uses the boss pool: pattern 0 fires three bullets with moveParam 0, 1 and 2,
			// which become sideways steps of 0, -3 and +3 while falling 8 per frame; pattern 1
			// fires one straight bullet; other patterns spawn nothing.
			case 10:
				switch (game.enemyManager.enemies[spawnerIndex].attackPattern) {
					case 0:
						for (int i = 0; i < 3; i++) {
							for (int j = 0; j < bossBullets.length; j++) {
								if (!bossBullets[j].isVisible()) {
									bossBullets[j].setAnimation((byte) 3);
									bossBullets[j].lastCameraX = game.camera.x;
									bossBullets[j].lastCameraY = game.camera.y;
									bossBullets[j].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
										game.enemyManager.enemies[spawnerIndex].getPointY(2));
									bossBullets[j].direction = 0;
									bossBullets[j].moveParam = i;
									bossBullets[j].spawnerIndex = spawnerIndex;
									bossBullets[j].setVisible(true);
									break;
								}
							}
						}
						break;
					case 1:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 2);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								bossBullets[i].direction = 0;
								bossBullets[i].moveParam = 0;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
				}
				break;
			// Types 11 and 15 fire an eight-bullet ring from point 2 with moveParam 0, 45, up to
			// 315. Unlike the boss pool, enemy-pool direction 8 uses moveParam directly as
			// degrees, so these values must stay angles rather than 0 to 7 indexes.
			case 11:
			case 15:
				for (int i = 0; i < 360; i += 45) {
					for (int j = 0; j < enemyBullets.length; j++) {
						if (!enemyBullets[j].isVisible()) {
							enemyBullets[j].setAnimation((byte) 16);
							enemyBullets[j].direction = 8;
							enemyBullets[j].lastCameraX = game.camera.x;
							enemyBullets[j].lastCameraY = game.camera.y;
							enemyBullets[j].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
								game.enemyManager.enemies[spawnerIndex].getPointY(2));
							enemyBullets[j].moveParam = i;
							enemyBullets[j].spawnerIndex = spawnerIndex;
							enemyBullets[j].step = 0;
							enemyBullets[j].setVisible(true);
							break;
						}
					}
				}
				break;
			// Type 12: pattern 0 is the three-way spread with animation 2, pattern 1 a straight
			// shot, and pattern 2 a bullet with moveParam -1, which has no direction-0 case and so
			// only follows the camera, staying where point 2 was.
			case 12:
				switch (game.enemyManager.enemies[spawnerIndex].attackPattern) {
					case 0:
						for (int i = 0; i < 3; i++) {
							for (int j = 0; j < bossBullets.length; j++) {
								if (!bossBullets[j].isVisible()) {
									bossBullets[j].setAnimation((byte) 2);
									bossBullets[j].lastCameraX = game.camera.x;
									bossBullets[j].lastCameraY = game.camera.y;
									bossBullets[j].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
										game.enemyManager.enemies[spawnerIndex].getPointY(2));
									bossBullets[j].direction = 0;
									bossBullets[j].moveParam = i;
									bossBullets[j].spawnerIndex = spawnerIndex;
									bossBullets[j].setVisible(true);
									break;
								}
							}
						}
						break;
					case 1:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 1);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								bossBullets[i].direction = 0;
								bossBullets[i].moveParam = 0;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
					case 2:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 0);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								bossBullets[i].direction = 0;
								bossBullets[i].moveParam = -1;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
					// Pattern 3 sets the spread from the spawner's current frame: frames below 7
					// use frame - 2, later ones frame - 7. Frame 4 gives moveParam 2 (3 right, 8
					// down per frame) and frame 8 gives 1 (3 left); frame 1 gives -1, which only
					// follows the camera, and results outside -1 to 4 give a bullet with no
					// motion.
					case 3:
						for (int i = 0; i < bossBullets.length; i++) {
							if (!bossBullets[i].isVisible()) {
								bossBullets[i].setAnimation((byte) 3);
								bossBullets[i].lastCameraX = game.camera.x;
								bossBullets[i].lastCameraY = game.camera.y;
								bossBullets[i].setPosition(game.enemyManager.enemies[spawnerIndex].getPointX(2),
									game.enemyManager.enemies[spawnerIndex].getPointY(2));
								bossBullets[i].direction = 0;
								if (game.enemyManager.enemies[spawnerIndex].getFrame() < 7)
									bossBullets[i].moveParam = game.enemyManager.enemies[spawnerIndex].getFrame() - 2;
								else
									bossBullets[i].moveParam = game.enemyManager.enemies[spawnerIndex].getFrame() - 7;
								bossBullets[i].spawnerIndex = spawnerIndex;
								bossBullets[i].setVisible(true);
								break;
							}
						}
						break;
				}
				break;
		}
	}

	/**
	 * Each visible bullet moves by its own step plus the change in camera position since its last
	 * update. For example, with the camera going from x 100 to 104, an enemy bullet in direction 0
	 * with moveParam 1 moves by (-1 + 4, 8) = (3, 8).
	 */
	public final void updateBullets() {
		// The boss pool is updated only on these levels, so the level checks in updateBullets,
		// checkCollisions and render must stay consistent with which pool the spawners fill.
		if ((game.level == 4) ||
			(game.level == 12) ||
			(game.level == 8)) {
			for (int i = 0; i < bossBullets.length; i++) {
				if (bossBullets[i].isVisible()) {
					// Boss directions 0 to 3 are down, up, left and right, with moveParam 0 to 4
					// picking a sideways offset of 0, -3, +3, -5 or +5; directions 4 to 7 are
					// diagonals used only with moveParam 0. Any other pairing gets no step here
					// and no camera shift unless moveParam is -1.
					switch (bossBullets[i].direction) {
						case 0: {
							switch (bossBullets[i].moveParam) {
								case 0: {
									bossBullets[i].move(0 + game.camera.x - bossBullets[i].lastCameraX, 8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 1: {
									bossBullets[i].move(-3 + game.camera.x - bossBullets[i].lastCameraX, 8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 2: {
									bossBullets[i].move(3 + game.camera.x - bossBullets[i].lastCameraX, 8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 3: {
									bossBullets[i].move(-5 + game.camera.x - bossBullets[i].lastCameraX, 8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 4: {
									bossBullets[i].move(5 + game.camera.x - bossBullets[i].lastCameraX, 8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 1: {
							switch (bossBullets[i].moveParam) {
								case 0: {
									bossBullets[i].move(0 + game.camera.x - bossBullets[i].lastCameraX, -8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 1: {
									bossBullets[i].move(-3 + game.camera.x - bossBullets[i].lastCameraX, -8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 2: {
									bossBullets[i].move(3 + game.camera.x - bossBullets[i].lastCameraX, -8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 3: {
									bossBullets[i].move(-5 + game.camera.x - bossBullets[i].lastCameraX, -8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 4: {
									bossBullets[i].move(5 + game.camera.x - bossBullets[i].lastCameraX, -8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 2: {
							switch (bossBullets[i].moveParam) {
								case 0: {
									bossBullets[i].move(-8 + game.camera.x - bossBullets[i].lastCameraX, 0 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 1: {
									bossBullets[i].move(-8 + game.camera.x - bossBullets[i].lastCameraX, -3 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 2: {
									bossBullets[i].move(-8 + game.camera.x - bossBullets[i].lastCameraX, 3 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 3: {
									bossBullets[i].move(-8 + game.camera.x - bossBullets[i].lastCameraX, -5 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 4: {
									bossBullets[i].move(-8 + game.camera.x - bossBullets[i].lastCameraX, 5 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 3: {
							switch (bossBullets[i].moveParam) {
								case 0: {
									bossBullets[i].move(8 + game.camera.x - bossBullets[i].lastCameraX, 0 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 1: {
									bossBullets[i].move(8 + game.camera.x - bossBullets[i].lastCameraX, -3 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 2: {
									bossBullets[i].move(8 + game.camera.x - bossBullets[i].lastCameraX, 3 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 3: {
									bossBullets[i].move(8 + game.camera.x - bossBullets[i].lastCameraX, -5 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								case 4: {
									bossBullets[i].move(8 + game.camera.x - bossBullets[i].lastCameraX, 5 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 4: {
							switch (bossBullets[i].moveParam) {
								case 0: {
									bossBullets[i].move(-8 + game.camera.x - bossBullets[i].lastCameraX, 8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 5: {
							switch (bossBullets[i].moveParam) {
								case 0: {
									bossBullets[i].move(-8 + game.camera.x - bossBullets[i].lastCameraX, -8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 6: {
							switch (bossBullets[i].moveParam) {
								case 0: {
									bossBullets[i].move(8 + game.camera.x - bossBullets[i].lastCameraX, 8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 7: {
							switch (bossBullets[i].moveParam) {
								case 0: {
									bossBullets[i].move(8 + game.camera.x - bossBullets[i].lastCameraX, -8 + game.camera.y - bossBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 8: {
							// Direction 8 treats moveParam as a count of 45-degree steps; the trig
							// value times step is shifted right by 20, which in Java rounds toward
							// negative infinity, so small negative products give -1 rather than 0.
							bossBullets[i].move((GameUtils.cos(bossBullets[i].moveParam * 45) * (bossBullets[i].step) >> 20) + game.camera.x - bossBullets[i].lastCameraX,
								(GameUtils.sin(bossBullets[i].moveParam * 45) * (bossBullets[i].step) >> 20) + game.camera.y - bossBullets[i].lastCameraY);
							bossBullets[i].step++;
							break;
						}
						case 9: {
							// Directions 9 and 10 use the same formula with moveParam taken
							// directly as degrees; since the displacement is proportional to step,
							// each frame moves the bullet further than the last.
							bossBullets[i].move((GameUtils.cos(bossBullets[i].moveParam) * (bossBullets[i].step) >> 20) + game.camera.x - bossBullets[i].lastCameraX,
								(GameUtils.sin(bossBullets[i].moveParam) * (bossBullets[i].step) >> 20) + game.camera.y - bossBullets[i].lastCameraY);
							bossBullets[i].step++;
							break;
						}
						case 10: {
							bossBullets[i].move((GameUtils.cos(bossBullets[i].moveParam) * (bossBullets[i].step) >> 20) + game.camera.x - bossBullets[i].lastCameraX,
								(GameUtils.sin(bossBullets[i].moveParam) * (bossBullets[i].step) >> 20) + game.camera.y - bossBullets[i].lastCameraY);
							bossBullets[i].step++;
							break;
						}
					}
					// moveParam -1 marks a bullet that only follows the camera; the shift is added
					// here because no move case for directions 0 to 7 matches -1.
					if (bossBullets[i].moveParam == -1)
						bossBullets[i].move(game.camera.x - bossBullets[i].lastCameraX, game.camera.y - bossBullets[i].lastCameraY);
				}
				// Refreshed for hidden slots as well, though spawnBullet records the camera again
				// whenever it reuses a slot.
				bossBullets[i].lastCameraX = game.camera.x;
				bossBullets[i].lastCameraY = game.camera.y;
			}
		} else {
			for (int i = 0; i < enemyBullets.length; i++) {
				if (enemyBullets[i].isVisible()) {
					// The enemy pool uses the same direction codes, but moveParam 1 to 4 gives
					// smaller sideways offsets of -1, +1, -3 and +3.
					switch (enemyBullets[i].direction) {
						case 0: {
							switch (enemyBullets[i].moveParam) {
								case 0: {
									enemyBullets[i].move(0 + game.camera.x - enemyBullets[i].lastCameraX, 8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 1: {
									enemyBullets[i].move(-1 + game.camera.x - enemyBullets[i].lastCameraX, 8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 2: {
									enemyBullets[i].move(1 + game.camera.x - enemyBullets[i].lastCameraX, 8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 3: {
									enemyBullets[i].move(-3 + game.camera.x - enemyBullets[i].lastCameraX, 8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 4: {
									enemyBullets[i].move(3 + game.camera.x - enemyBullets[i].lastCameraX, 8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 1: {
							switch (enemyBullets[i].moveParam) {
								case 0: {
									enemyBullets[i].move(0 + game.camera.x - enemyBullets[i].lastCameraX, -8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 1: {
									enemyBullets[i].move(-1 + game.camera.x - enemyBullets[i].lastCameraX, -8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 2: {
									enemyBullets[i].move(1 + game.camera.x - enemyBullets[i].lastCameraX, -8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 3: {
									enemyBullets[i].move(-3 + game.camera.x - enemyBullets[i].lastCameraX, -8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 4: {
									enemyBullets[i].move(3 + game.camera.x - enemyBullets[i].lastCameraX, -8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 2: {
							switch (enemyBullets[i].moveParam) {
								case 0: {
									enemyBullets[i].move(-8 + game.camera.x - enemyBullets[i].lastCameraX, 0 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 1: {
									enemyBullets[i].move(-8 + game.camera.x - enemyBullets[i].lastCameraX, -1 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 2: {
									enemyBullets[i].move(-8 + game.camera.x - enemyBullets[i].lastCameraX, 1 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 3: {
									enemyBullets[i].move(-8 + game.camera.x - enemyBullets[i].lastCameraX, -3 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 4: {
									enemyBullets[i].move(-8 + game.camera.x - enemyBullets[i].lastCameraX, 3 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 3: {
							switch (enemyBullets[i].moveParam) {
								case 0: {
									enemyBullets[i].move(8 + game.camera.x - enemyBullets[i].lastCameraX, 0 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 1: {
									enemyBullets[i].move(8 + game.camera.x - enemyBullets[i].lastCameraX, -1 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 2: {
									enemyBullets[i].move(8 + game.camera.x - enemyBullets[i].lastCameraX, 1 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 3: {
									enemyBullets[i].move(8 + game.camera.x - enemyBullets[i].lastCameraX, -3 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								case 4: {
									enemyBullets[i].move(8 + game.camera.x - enemyBullets[i].lastCameraX, 3 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 4: {
							switch (enemyBullets[i].moveParam) {
								case 0: {
									enemyBullets[i].move(-8 + game.camera.x - enemyBullets[i].lastCameraX, 8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 5: {
							switch (enemyBullets[i].moveParam) {
								case 0: {
									enemyBullets[i].move(-8 + game.camera.x - enemyBullets[i].lastCameraX, -8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 6: {
							switch (enemyBullets[i].moveParam) {
								case 0: {
									enemyBullets[i].move(8 + game.camera.x - enemyBullets[i].lastCameraX, 8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						case 7: {
							switch (enemyBullets[i].moveParam) {
								case 0: {
									enemyBullets[i].move(8 + game.camera.x - enemyBullets[i].lastCameraX, -8 + game.camera.y - enemyBullets[i].lastCameraY);
									break;
								}
								default:
									break;
							}
							break;
						}
						// Here moveParam is read as degrees, which is what types 11 and 15 store;
						// the boss pool's direction 8 multiplies by 45 instead.
						case 8: {
							enemyBullets[i].move((GameUtils.cos(enemyBullets[i].moveParam) * (enemyBullets[i].step) >> 20) + game.camera.x - enemyBullets[i].lastCameraX,
								(GameUtils.sin(enemyBullets[i].moveParam) * (enemyBullets[i].step) >> 20) + game.camera.y - enemyBullets[i].lastCameraY);
							enemyBullets[i].step++;
							break;
						}
					}
					// Type 1 bullets, placed on the player, rely on this to keep only the camera
					// shift.
					if (enemyBullets[i].moveParam == -1)
						enemyBullets[i].move(game.camera.x - enemyBullets[i].lastCameraX, game.camera.y - enemyBullets[i].lastCameraY);
				}
				enemyBullets[i].lastCameraX = game.camera.x;
				enemyBullets[i].lastCameraY = game.camera.y;
			}
		}
	}

	/**
	 * Off-screen bullets are hidden first. Some branches return after the first hit, so at most
	 * one boss bullet hits per frame there. Hidden bullets are still tested, but they neither deal
	 * damage nor end the check.
	 */
	public final void checkCollisions() {
		// The bounds test below treats both edges as outside: a bullet at x 0 or at x equal to
		// screenWidth is already hidden.
		if ((game.level == 4) || (game.level == 8)) {
			// check boss bullets
			for (int i = 0; i < bossBullets.length; i++) {
				// bullet boundaries
				if (bossBullets[i].getY() <= 0 ||
					bossBullets[i].getX() <= 0 ||
					bossBullets[i].getX() >= GameUtils.screenWidth ||
					bossBullets[i].getY() >= GameUtils.screenHeight)
					bossBullets[i].setVisible(false);
				// animation 0
				if (bossBullets[i].getAnimation() == 0) {
					// reset bullet when its animation ends
					if (bossBullets[i].getFrame() == bossBullets[i].getFrameCount() - 1) {
						// On levels 4 and 8 an animation-0 bullet ends on its last frame; a hit
						// damages but does not remove it, so it can damage again on later frames
						// while it overlaps.
						bossBullets[i].setVisible(false);
					}
					// check player
					if (bossBullets[i].getCollisionCount() > 0 && game.player.sprite.getCollisionCount() > 0) {
						// check player collisions
						if (Bullet.collides(bossBullets[i], (byte) 0,
							game.player.sprite, (byte) 0)) {
							if (bossBullets[i].isVisible()) {
								damagePlayer(bossBullets[i].spawnerIndex);
								// Returning ends the whole scan, so later bullets in the pool are
								// not checked this frame, including their off-screen test.
								return;
							}
						}
					}
				}
				// other animations
				else {
					// check player
					if (bossBullets[i].getCollisionCount() > 0 && game.player.sprite.getCollisionCount() > 0) {
						// check player collisions
						if (Bullet.collides(bossBullets[i], (byte) 0,
							game.player.sprite, (byte) 0)) {
							// Any other animation is used up by its first damaging hit: the bullet
							// is hidden and the scan stops.
							if (bossBullets[i].isVisible()) {
								damagePlayer(bossBullets[i].spawnerIndex);
								bossBullets[i].setVisible(false);
								return;
							}
						}
					}
				}
			}
		} else if (game.level == 12) {
			// iterate through bullets
			for (int i = 0; i < bossBullets.length; i++) {
				// bullet boundaries
				if (bossBullets[i].getY() <= 0 ||
					bossBullets[i].getX() <= 0 ||
					bossBullets[i].getX() >= GameUtils.screenWidth ||
					bossBullets[i].getY() >= GameUtils.screenHeight)
					bossBullets[i].setVisible(false);
				// animation 4
				if (bossBullets[i].getAnimation() == 4) {
					// reset bullet after animation end
					if (bossBullets[i].getFrame() == bossBullets[i].getFrameCount() - 1) {
						// On level 12 animation 4 has the role animation 0 has on levels 4 and 8:
						// it disappears at its last frame and is not removed by a hit.
						bossBullets[i].setVisible(false);
					}
					// check player
					if (bossBullets[i].getCollisionCount() > 0 && game.player.sprite.getCollisionCount() > 0) {
						// check player collisions
						if (Bullet.collides(bossBullets[i], (byte) 0,
							game.player.sprite, (byte) 0)) {
							if (bossBullets[i].isVisible()) {
								damagePlayer(bossBullets[i].spawnerIndex);
								return;
							}
						}
					}
				}
				// animation 3: check each collision box
				else if (bossBullets[i].getAnimation() == 3) {
					// check player
					for (int ii = 0; ii < bossBullets[i].getCollisionCount(); ii++) {
						// Every collision box of the bullet is tested against the player's box 0,
						// stopping at the first that touches, so one bullet deals at most one hit
						// per frame; this branch does not end the scan, so several such bullets
						// can hit in the same frame.
						if (Bullet.collides(bossBullets[i], (byte) ii,
							game.player.sprite, (byte) 0)) {
							// player was hurt
							if (bossBullets[i].isVisible())
								damagePlayer(bossBullets[i].spawnerIndex);
							// destroy bullet if its animation changed
							if (bossBullets[i].getAnimation() != 3)
								bossBullets[i].setVisible(false);
							break;
						}
					}
				}
				// other animations
				else {
					// check player
					if (bossBullets[i].getCollisionCount() > 0 && game.player.sprite.getCollisionCount() > 0) {
						// check player collisions
						if (Bullet.collides(bossBullets[i], (byte) 0,
							game.player.sprite, (byte) 0)) {
							if (bossBullets[i].isVisible()) {
								damagePlayer(bossBullets[i].spawnerIndex);
								bossBullets[i].setVisible(false);
								return;
							}
						}
					}
				}
			}
		} else {
			/////// CHECK normal BULLETS
			// check enemies
			for (int i = 0; i < enemyBullets.length; i++) {
				// bullet boundaries
				if (enemyBullets[i].getY() <= 0 ||
					enemyBullets[i].getX() <= 0 ||
					enemyBullets[i].getX() >= GameUtils.screenWidth ||
					enemyBullets[i].getY() >= GameUtils.screenHeight)
					enemyBullets[i].setVisible(false);
				// reset bullet when animation 25 ends
				if ((enemyBullets[i].getAnimation() == 25) &&
					(enemyBullets[i].getFrame() == enemyBullets[i].getFrameCount() - 1)) {
					// Animation 25 bullets end when their animation completes; in targetMode 0 a
					// hit does not remove them.
					enemyBullets[i].setVisible(false);
				}
				// check opponent
				if (enemyBullets[i].getCollisionCount() > 0 && game.player.sprite.getCollisionCount() > 0) {
					// check opponent collisions
					switch (game.enemyManager.enemies[enemyBullets[i].spawnerIndex].targetMode) {
						// targetMode belongs to the spawner, found through the bullet's
						// spawnerIndex; mode 0 tests only the player, and modes other than 0 and 1
						// test nothing. Either mode is reached only if the player sprite has a
						// collision box, even though mode 1 also tests enemies[0].
						case 0:
							// check player collisions
							if (Bullet.collides(enemyBullets[i], (byte) 0,
								game.player.sprite, (byte) 0)) {
								// player was hurt
								if (enemyBullets[i].isVisible())
									damagePlayer(enemyBullets[i].spawnerIndex);
								// set for destroyal
								if (enemyBullets[i].getAnimation() != 25)
									enemyBullets[i].setVisible(false);
								continue;
							}
							break;
						// enemies[0] is tested before the player, so a bullet touching both hurts
						// only enemies[0]; in this mode either hit removes the bullet, even one
						// with animation 25.
						case 1:
							// check first enemy
							if (Bullet.collides(enemyBullets[i], (byte) 0,
								game.enemyManager.enemies[0], (byte) 0)) {
								// enemy was hurt
								if (enemyBullets[i].isVisible())
									damageEnemy(enemyBullets[i].spawnerIndex);
								enemyBullets[i].setVisible(false);
								continue;
							} else if (Bullet.collides(enemyBullets[i], (byte) 0,
								game.player.sprite, (byte) 0)) {
								// player was hurt
								if (enemyBullets[i].isVisible())
									damagePlayer(enemyBullets[i].spawnerIndex);
								// set for destroyal
								enemyBullets[i].setVisible(false);
								continue;
							}
							break;
					}
				}
			}
		}
	}

	/**
	 * Hits count only while the player is not dying, respawning or invulnerable. With the shield
	 * visible the hit goes to blockedHits and health is untouched; otherwise health drops by the
	 * spawner's damage, so 25 health and a damage value of 10 leave 15. The health test also runs
	 * after a blocked hit, so a shielded player already at 0 or below still ends the game.
	 */
	public final void damagePlayer(int index) {
		if (!game.player.dying && !game.player.respawning && !game.player.invulnerable) {
			if (game.player.shield.isVisible()) {
				game.player.blockedHits++;
			} else {
				// subtract proper amount of hp
				GameUtils.playerHealth -= getDamage(index);
				// the player was hurt
				game.player.hurt = true;
			}
			// kill the player!
			if (GameUtils.playerHealth <= 0) {
				this.game.endGame();
			}
		}
	}

	/**
	 * Always hurts enemies[0], whichever enemy fired, and sets its hurtTimer to 4. endGame needs
	 * both health at 0 or below and effects[0] on its last frame, so a killing hit on any other
	 * frame of that effect does not end the game; a later hit on that frame does.
	 */
	public final void damageEnemy(int index) {
		// subtract proper amount of hp
		game.enemyManager.enemies[0].health -= getDamage(index);
		// the opponent was hurt
		game.enemyManager.enemies[0].hurtTimer = 4;
		// the opponent was defeated
		if (game.enemyManager.effects[0].getFrame() == game.enemyManager.effects[0].getFrameCount() - 1 &&
			game.enemyManager.enemies[0].health <= 0)
			this.game.endGame();
	}

	/**
	 * Uses the same level test as updateBullets, so the pool that moves is the one drawn.
	 * nextFrame is called here and nowhere else in this class, so the last-frame checks in
	 * checkCollisions see animations advance only as render is called.
	 */
	public final void render(Graphics g) {
		if ((game.level == 4) || (game.level == 12) || (game.level == 8)) {
			for (int i = 0; i < bossBullets.length; i++) {
				// render bullets if active
				if (bossBullets[i].isVisible()) {
					bossBullets[i].nextFrame();
					bossBullets[i].paint(g);
				}
			}
		} else {
			for (int i = 0; i < enemyBullets.length; i++) {
				// render bullets if active
				if (enemyBullets[i].isVisible()) {
					enemyBullets[i].nextFrame();
					enemyBullets[i].paint(g);
				}
			}
		}
	}

	/* game */
	private Midlet game;
	/* enemy bullets */
	private Bullet[] enemyBullets;
	/**
	 * Loaded once per manager and shared by all 50 enemy bullets.
	 */
	private Image enemyBulletImage;
	/* boss bullets */
	private Bullet[] bossBullets = null;
	/**
	 * Chosen by level in the constructor and shared by every boss bullet.
	 */
	private Image bossBulletImage;
}
