/*
 * Tests the game by building levels directly on a Midlet subclass whose endGame only counts calls,
 * and steps it with frame or with single BulletManager calls instead of the canvas thread.
 * BulletManager's private bullet pools are reached by reflection: live gathers the visible bullets
 * of the pool a level uses, and fire retypes enemy 0 and spawns once, so each enemy type's pattern
 * can be checked alone. Colours are read back by painting onto a blank image and sampling it. A
 * MicroEmulator device is installed once first so that Image and Display work without a window;
 * only the last test starts the real thread through the level list.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import unnamed.Bullet;
import unnamed.BulletManager;
import unnamed.Enemy;
import unnamed.EnemyData;
import unnamed.GameSprite;
import unnamed.GameUtils;

/**
 * The game as the level list builds it, stepped frame by frame with Midlet.frame, without the loop.
 */
public class GameTest {

	/**
	 * Opaque ARGB values, as Image.getRGB reports pixels.
	 */
	static final int YELLOW = 0xFFFFFF00, CYAN = 0xFF00FFFF, MAGENTA = 0xFFFF00FF;

	// a device for Image, as MicroEmulator's window would give
	@BeforeClass
	public static void device() {
		final DisplayComponent dc = new NoUiDisplayComponent();
		final InputMethod im = new J2SEInputMethod();
		final FontManager fm = new J2SEFontManager();
		EmulatorContext ctx = new EmulatorContext() {
			DeviceDisplay dd = new J2SEDeviceDisplay(this);
			public DisplayComponent getDisplayComponent() { return dc; }
			public InputMethod getDeviceInputMethod() { return im; }
			public DeviceDisplay getDeviceDisplay() { return dd; }
			public FontManager getDeviceFontManager() { return fm; }
			// Resources come from the test classpath, so the game's .png and .sprite files load by
			// their absolute paths.
			public InputStream getResourceAsStream(String name) { return getClass().getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		J2SEDevice device = new J2SEDevice();
		DeviceFactory.setDevice(device);
		device.init(ctx);
	}

	// counts endGame instead of showing the list
	static class Game extends Midlet {
		int ended;

		/**
		 * Keeps the level running with no list shown and lets tests count how often the game
		 * ended, for example once health reaches zero.
		 */
		public void endGame() {
			ended++;
		}
	}

	// a level as picked from the list, after one frame has placed its enemies
	static Game play(int level) {
		// No thread starts, as commandAction is skipped; tests step the game themselves.
		Game game = new Game();
		game.startLevel(level);
		// This first frame moves each enemy to its row's place plus the zero camera, so gun points
		// are known before any bullet is fired.
		game.frame();
		return game;
	}

	static Bullet[] pool(Midlet game, boolean boss) throws Exception {
		// Reflection on BulletManager's private arrays; a renamed field makes every test that uses
		// pools fail here.
		Field f = BulletManager.class.getDeclaredField(boss ? "bossBullets" : "enemyBullets");
		f.setAccessible(true);
		return (Bullet[]) f.get(game.bulletManager);
	}

	static Vector live(Midlet game) throws Exception {
		// Levels 4, 8 and 12 give level % 4 == 0 and use the boss pool, matching the levels where
		// EnemyData puts bosses; level 8, for example, gives 0 and so the boss pool.
		Bullet[] pool = pool(game, game.level % 4 == 0);
		Vector live = new Vector();
		for (int i = 0; i < pool.length; i++)
			if (pool[i].isVisible())
				live.addElement(pool[i]);
		return live;
	}

	static Bullet bullet(Midlet game, int n) throws Exception {
		// Order is that of the pool slots, not of spawning.
		return (Bullet) live(game).elementAt(n);
	}

	// enemy 0 takes type id and fires once
	static Bullet fire(Midlet game, int id, int attackPattern) throws Exception {
		game.enemyManager.enemies[0].id = id;
		game.enemyManager.enemies[0].attackPattern = attackPattern;
		game.bulletManager.spawnBullet(0);
		Vector live = live(game);
		// The last visible slot, or null when the spawn added nothing, as for type 3, whose pace
		// of 0 means it never fires.
		return live.isEmpty() ? null : (Bullet) live.lastElement();
	}

	static int pixel(Image image, GameSprite at) {
		int[] rgb = new int[1];
		// Samples two pixels in from the sprite's top left, inside the frame, so the colour is
		// that of the sheet.
		image.getRGB(rgb, 0, 1, at.getX() + 2, at.getY() + 2, 1, 1);
		return rgb[0];
	}

	static void waitFor(Midlet game, Class shown) throws InterruptedException {
		// Up to 100 waits of 20 ms, since Display may switch screens after setCurrent returns.
		for (int i = 0; i < 100 && !shown.isInstance(Display.getDisplay(game).getCurrent()); i++)
			Thread.sleep(20);
		assertTrue(shown.isInstance(Display.getDisplay(game).getCurrent()));
	}

	@Test
	public void poolsTakeTheirSheetAndDefinitionByLevel() throws Exception {
		Image image = Image.createImage(176, 176);
		for (int level = 1; level <= EnemyData.levels.length; level++) {
			Game game = play(level);
			Bullet boss = pool(game, true)[0], enemy = pool(game, false)[0];
			boss.setVisible(true);
			boss.paint(image.getGraphics());
			// Every level has both pools, even without a boss; the boss sheet is magenta on levels
			// 8 and 12 and cyan elsewhere, and level 12's frames are 32 high.
			assertEquals(level == 8 || level == 12 ? MAGENTA : CYAN, pixel(image, boss));
			assertEquals(level == 12 ? 32 : 8, boss.getHeight());
			assertEquals(level == 4 ? 3 : level == 12 ? 1 : 4, boss.getFrameCount());
			// Animation 25 of the enemy definition has four frames on every level.
			enemy.setAnimation((byte) 25);
			assertEquals(4, enemy.getFrameCount());
		}
	}

	@Test
	public void enemiesFireTheirPatternAtTheirPace() throws Exception {
		Game game = play(1);
		// play already ran frame 1, so this loop ends on frame 20, when type 0's pace of 20 gives
		// 20 % 20 == 0; level 1's two type 0 enemies each fire three.
		for (int frame = 1; frame < 20; frame++)
			game.frame();
		// both fans of three left their gun (point 2) and flew one frame: 8 down, drifting 0, -1, 1
		assertEquals(6, live(game).size());
		for (int i = 0; i < 6; i++) {
			Bullet b = bullet(game, i);
			Enemy shooter = game.enemyManager.enemies[b.spawnerIndex];
			assertEquals(0, b.direction);
			// moveParam indexes the drift: 0, -1 or 1 px.
			assertEquals(shooter.getPointX(2) + new int[] {0, -1, 1}[b.moveParam], b.getX());
			assertEquals(shooter.getPointY(2) + 8, b.getY());
		}
		// the middle bullet of the first fan reaches the player 15 frames later
		for (int frame = 20; frame < 40; frame++)
			game.frame();
		// Type 0 deals 5, so one hit leaves 100 - 5 = 95.
		assertEquals(95, GameUtils.playerHealth);
	}

	@Test
	public void eachTypeLaysOutItsPattern() throws Exception {
		// level, id, attack pattern, facing, angle; bullets, first one's direction, animation,
		// moveParam, and 1 where it stands on the player rather than at the gun
		int[][] rows = {
			{1, 0, 0, 6, 0, 3, 0, 16, 0, 0}, {1, 1, 0, 0, 0, 1, 0, 25, -1, 1},
			{1, 2, 0, 5, 0, 1, 1, 22, 0, 0}, {1, 4, 0, 4, 0, 2, 4, 6, 0, 0},
			{1, 7, 0, 7, 0, 1, 3, 16, 0, 0}, {1, 11, 0, 0, 0, 8, 8, 16, 0, 0},
			{1, 3, 0, 0, 0, 0},
			{4, 6, 0, 0, 90, 1, 9, 3, 90, 0}, {4, 6, 1, 0, 0, 1, 50, 0, -1, 1},
			{4, 6, 2, 0, 0, 8, 8, 1, 0, 0}, {4, 6, 3, 0, 0, 7, 10, 9, 0, 0},
			{4, 6, 3, 0, 30, 6, 10, 9, 30, 0}, {4, 6, 4, 0, 0, 6, 0, 9, 0, 0},
			{12, 5, 0, 0, 0, 1, 0, 0, 3, 0}, {12, 5, 1, 0, 0, 1, 0, 1, 0, 0},
			{12, 5, 2, 0, 0, 1, 0, 2, 4, 0}, {12, 5, 3, 0, 0, 1, 0, 3, 0, 0},
			{12, 5, 4, 0, 0, 4, 4, 5, 0, 0}, {12, 5, 5, 0, 0, 1, 0, 4, -10, 0},
			{8, 10, 0, 0, 0, 3, 0, 3, 0, 0}, {8, 10, 1, 0, 0, 1, 0, 2, 0, 0},
			{8, 12, 0, 0, 0, 3, 0, 2, 0, 0}, {8, 12, 1, 0, 0, 1, 0, 1, 0, 0},
			{8, 12, 2, 0, 0, 1, 0, 0, -1, 0},
		};
		for (int r = 0; r < rows.length; r++) {
			int[] row = rows[r];
			Game game = play(row[0]);
			Enemy enemy = game.enemyManager.enemies[0];
			enemy.direction = row[3];
			enemy.angle = row[4];
			// A fixed place makes the gun point, point 2 of the enemy's frame, the same for every
			// row.
			enemy.setPosition(24, 20);
			fire(game, row[1], row[2]);
			assertEquals("row " + r, row[5], live(game).size());
			// Type 3 never fires, so its row checks only that nothing spawned.
			if (row[5] == 0)
				continue;
			Bullet first = bullet(game, 0);
			assertEquals("row " + r, row[6], first.direction);
			assertEquals("row " + r, row[7], first.getAnimation());
			assertEquals("row " + r, row[8], first.moveParam);
			GameSprite at = row[9] == 1 ? game.player.sprite : null;
			// A row[9] of 1 means the bullet starts at the player sprite's position, as the
			// strikes of type 1 and of boss 6's second pattern do.
			assertEquals("row " + r, at == null ? enemy.getPointX(2) : at.getX(), first.getX());
			assertEquals("row " + r, at == null ? enemy.getPointY(2) : at.getY(), first.getY());
		}
		// type 12's fourth attack drifts by the boss's frame: 2-6 give 0-4, 7 up give frame - 7
		Game game = play(8);
		game.enemyManager.enemies[0].setFrame(4);
		// Frame 4 gives 4 - 2 = 2 and frame 9 gives 9 - 7 = 2.
		assertEquals(2, fire(game, 12, 3).moveParam);
		game.enemyManager.enemies[0].setFrame(9);
		assertEquals(2, fire(game, 12, 3).moveParam);
	}

	@Test
	public void bulletsFlyAndFollowTheScroll() throws Exception {
		Game game = play(1);
		Bullet fan = fire(game, 0, 0), strike = fire(game, 1, 0);
		int fanX = fan.getX(), fanY = fan.getY(), strikeX = strike.getX(), strikeY = strike.getY();
		game.camera.x += 5;
		game.camera.y -= 2;
		// The camera moves by 5 and -2 before the update: the fan bullet adds its 1 px drift and 8
		// px fall to that shift, while the strike only follows the camera.
		game.bulletManager.updateBullets();
		assertEquals(fanX + 1 + 5, fan.getX());
		assertEquals(fanY + 8 - 2, fan.getY());
		// a strike keeps to its place in the world
		assertEquals(strikeX + 5, strike.getX());
		assertEquals(strikeY - 2, strike.getY());

		// the boss's angled bullets speed up, step / 16 px a frame: 16 px in 32 frames. Direction 8
		// holds eighths of a turn (2 is 90 degrees), direction 10 degrees.
		game = play(4);
		game.enemyManager.enemies[0].angle = 30;
		fire(game, 6, 2);
		fire(game, 6, 3);
		// Pool slot 2 is the third of pattern 2's eight bullets, at 2 eighths; slot 9 is the
		// second of pattern 3's six, at 90 degrees.
		Bullet eighths = bullet(game, 2), degrees = bullet(game, 9);
		assertEquals(2, eighths.moveParam);
		assertEquals(90, degrees.moveParam);
		int[] from = {eighths.getX(), eighths.getY(), degrees.getX(), degrees.getY()};
		for (int frame = 0; frame < 32; frame++)
			game.bulletManager.updateBullets();
		// Both aim at 90 degrees, straight down, so x stays put.
		assertEquals(from[0], eighths.getX());
		assertEquals(from[1] + 16, eighths.getY());
		assertEquals(from[2], degrees.getX());
		assertEquals(from[3] + 16, degrees.getY());
	}

	@Test
	public void hitsCullStrikesAndHurt() throws Exception {
		Game game = play(1);
		GameSprite player = game.player.sprite;
		Bullet b = fire(game, 7, 0);
		// At x -5 it lies past the left edge, so it goes without hurting.
		b.setPosition(-5, 50);
		game.bulletManager.checkCollisions();
		assertFalse(b.isVisible());
		assertEquals(100, GameUtils.playerHealth);

		b = fire(game, 7, 0);
		b.setPosition(player.getX(), player.getY());
		game.bulletManager.checkCollisions();
		assertFalse(b.isVisible());
		// Type 7 deals 5, so 100 - 5 = 95.
		assertEquals(95, GameUtils.playerHealth);

		// a strike hurts on every frame but its last, and ends there
		b = fire(game, 1, 0);
		game.bulletManager.checkCollisions();
		assertTrue(b.isVisible());
		// Type 1 deals 10: 95 - 10 = 85, and the strike stays for its next frame.
		assertEquals(85, GameUtils.playerHealth);
		b.setFrame(b.getFrameCount() - 1);
		game.bulletManager.checkCollisions();
		assertFalse(b.isVisible());
		assertEquals(85, GameUtils.playerHealth);
	}

	@Test
	public void playerDamageComesFromTheShootersStatsAndEndsTheGameAtZero() {
		Game game = play(1);
		game.enemyManager.enemies[1].id = 1;
		// damagePlayer takes the shooter's index: enemy 1, retyped to 1, deals 10, so 100 - 10 =
		// 90; from 10 it reaches 0 and endGame runs once.
		game.bulletManager.damagePlayer(1);
		assertEquals(90, GameUtils.playerHealth);
		assertTrue(game.player.hurt);
		assertEquals(0, game.ended);
		GameUtils.playerHealth = 10;
		game.bulletManager.damagePlayer(1);
		assertEquals(0, GameUtils.playerHealth);
		assertEquals(1, game.ended);
	}

	@Test
	public void shieldAndRecoveryBlockDamage() {
		Game game = play(1);
		game.player.shield.setVisible(true);
		game.bulletManager.damagePlayer(0);
		assertEquals(100, GameUtils.playerHealth);
		assertEquals(1, game.player.blockedHits);
		assertFalse(game.player.hurt);
		// a blocked hit still ends a game whose health is gone
		GameUtils.playerHealth = 0;
		game.bulletManager.damagePlayer(0);
		assertEquals(1, game.ended);

		// Each of dying, respawning and invulnerable alone blocks the hit, without counting it as
		// blocked or ending the game.
		for (int flag = 0; flag < 3; flag++) {
			game = play(1);
			game.player.dying = flag == 0;
			game.player.respawning = flag == 1;
			game.player.invulnerable = flag == 2;
			GameUtils.playerHealth = 5;
			game.bulletManager.damagePlayer(0);
			assertEquals(5, GameUtils.playerHealth);
			assertEquals(0, game.player.blockedHits);
			assertEquals(0, game.ended);
		}
	}

	@Test
	public void enemyZeroFallsOnlyWithItsEffectOnTheLastFrame() {
		Game game = play(6);
		Enemy target = game.enemyManager.enemies[0];
		GameSprite effect = game.enemyManager.effects[0];
		game.bulletManager.damageEnemy(1);
		// Level 6's enemy 0 starts at 30 health; enemy 1 is type 7, whose 5 damage leaves 25 and
		// starts a 4-frame hurt timer.
		assertEquals(25, target.health);
		assertEquals(4, target.hurtTimer);
		target.health = 5;
		effect.setFrame(0);
		// At 0 health the game ends only once enemy 0's hurt effect shows its last frame.
		game.bulletManager.damageEnemy(1);
		assertEquals(0, target.health);
		assertEquals(0, game.ended);
		effect.setFrame(effect.getFrameCount() - 1);
		game.bulletManager.damageEnemy(1);
		assertEquals(1, game.ended);
	}

	@Test
	public void targetModeOneHitsEnemyZeroFirst() throws Exception {
		Game game = play(6);
		Enemy target = game.enemyManager.enemies[0], shooter = game.enemyManager.enemies[1];
		// Enemy 1 has target mode 1 in level 6's row, so its bullets are checked against enemy 0.
		game.bulletManager.spawnBullet(1);
		Bullet b = bullet(game, 0);
		b.setPosition(target.getX(), target.getY());
		game.bulletManager.checkCollisions();
		assertFalse(b.isVisible());
		assertEquals(25, target.health);
		assertEquals(100, GameUtils.playerHealth);

		game.bulletManager.spawnBullet(1);
		b = bullet(game, 0);
		b.setPosition(game.player.sprite.getX(), game.player.sprite.getY());
		game.bulletManager.checkCollisions();
		assertFalse(b.isVisible());
		assertEquals(95, GameUtils.playerHealth);

		// with target mode 0 the bullet passes enemy 0
		shooter.targetMode = 0;
		game.bulletManager.spawnBullet(1);
		b = bullet(game, 0);
		b.setPosition(target.getX(), target.getY());
		game.bulletManager.checkCollisions();
		assertTrue(b.isVisible());
		assertEquals(25, target.health);
	}

	@Test
	public void lingeringBossBulletsHitEachFrameUntilTheirLast() throws Exception {
		// level, id, attack pattern, frames: it hits on all but the last
		int[][] rows = {{4, 6, 1, 3}, {8, 12, 2, 4}, {12, 5, 5, 4}};
		Image image = Image.createImage(176, 176);
		for (int r = 0; r < rows.length; r++) {
			Game game = play(rows[r][0]);
			Bullet b = fire(game, rows[r][1], rows[r][2]);
			b.setPosition(game.player.sprite.getX(), game.player.sprite.getY());
			for (int frame = 0; frame < rows[r][3]; frame++) {
				assertTrue(b.isVisible());
				game.bulletManager.checkCollisions();
				// Rendering between checks, as the game loop does, moves the bullet on to its last
				// frame.
				game.bulletManager.render(image.getGraphics());
			}
			assertFalse(b.isVisible());
			// Boss bullets deal 4, so a bullet lasting 3 frames hits twice: 100 - 8 = 92.
			assertEquals(100 - 4 * (rows[r][3] - 1), GameUtils.playerHealth);
		}
		// level 8 takes level 4's rules: other boss bullets hit once and go, and off screen they go
		Game game = play(8);
		Bullet b = fire(game, 10, 1);
		b.setPosition(game.player.sprite.getX(), game.player.sprite.getY());
		game.bulletManager.checkCollisions();
		assertFalse(b.isVisible());
		// Type 10 deals 5: 100 - 5 = 95.
		assertEquals(95, GameUtils.playerHealth);
		b = fire(game, 10, 1);
		// Placed off the screen, it goes without a hit.
		b.setPosition(10, 200);
		game.bulletManager.checkCollisions();
		assertFalse(b.isVisible());
		// spent bullets left on the player, lingering or not, keep no later one from hitting
		// level, lingering id and pattern, other id and pattern, health after the later one's hit
		int[][] spent = {{4, 6, 1, 10, 1, 95}, {12, 5, 5, 5, 0, 96}};
		for (int r = 0; r < spent.length; r++) {
			game = play(spent[r][0]);
			Bullet[] on = {fire(game, spent[r][1], spent[r][2]), fire(game, spent[r][3], spent[r][4]),
				fire(game, spent[r][3], spent[r][4])};
			for (int i = 0; i < on.length; i++)
				on[i].setPosition(game.player.sprite.getX(), game.player.sprite.getY());
			// Only the third bullet stays live, with the first two hidden on the same spot; it
			// still hits once, type 10 dealing 5 on level 4 and type 5 dealing 4 on level 12.
			on[0].setVisible(false);
			on[1].setVisible(false);
			game.bulletManager.checkCollisions();
			assertEquals("level " + spent[r][0], spent[r][5], GameUtils.playerHealth);
		}
	}

	@Test
	public void level12sLongShapeHitsOnAnyBoxAndStays() throws Exception {
		Game game = play(12);
		Bullet b = fire(game, 5, 3);
		// only its lowest box reaches the player
		b.setPosition(game.player.sprite.getX() + 4, game.player.sprite.getY() - 26);
		// Two checks hit twice at 4 each, 100 - 8 = 92, and the bullet stays.
		game.bulletManager.checkCollisions();
		game.bulletManager.checkCollisions();
		assertTrue(b.isVisible());
		assertEquals(92, GameUtils.playerHealth);
	}

	@Test
	public void aFullPoolDropsTheSpawn() throws Exception {
		Game game = play(1);
		Bullet[] pool = pool(game, false);
		for (int i = 0; i < pool.length; i++) {
			pool[i].setVisible(true);
			// A marker in every slot shows whether the spawn overwrote any.
			pool[i].moveParam = 7;
		}
		game.bulletManager.spawnBullet(0);
		for (int i = 0; i < pool.length; i++)
			assertEquals(7, pool[i].moveParam);
	}

	@Test
	public void renderDrawsTheLevelsPool() throws Exception {
		// level and the colour of its sheet
		int[][] rows = {{1, YELLOW}, {4, CYAN}, {8, MAGENTA}, {12, MAGENTA}};
		for (int r = 0; r < rows.length; r++) {
			Game game = play(rows[r][0]);
			// Pattern 1 of enemy 0's own type on each level.
			Bullet b = fire(game, game.enemyManager.enemies[0].id, 1);
			Image image = Image.createImage(176, 176);
			game.bulletManager.render(image.getGraphics());
			assertEquals("level " + rows[r][0], rows[r][1], pixel(image, b));
		}
	}

	@Test
	public void pickingALevelPlaysItAndEndGameBringsTheListBack() throws Exception {
		Midlet game = new Midlet();
		game.startApp();
		waitFor(game, List.class);
		List levels = (List) Display.getDisplay(game).getCurrent();
		// Index 1 is level 2, whose enemy 0 stands at x 80.
		levels.setSelectedIndex(1, true);
		game.commandAction(List.SELECT_COMMAND, levels);
		waitFor(game, Canvas.class);
		assertEquals(2, game.level);
		// Waits for the thread's frames to place enemy 0 at its row's x of 80 plus the unmoved
		// camera.
		for (int i = 0; i < 100 && game.enemyManager.enemies[0].getX() != 80; i++)
			Thread.sleep(20);
		assertEquals(80, game.enemyManager.enemies[0].getX());
		game.endGame();
		waitFor(game, List.class);
		// let the loop's last frame finish
		Thread.sleep(100);
	}
}
