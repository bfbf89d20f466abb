/*
 * Shows a list of levels and, on a pick, builds that level's camera, player, enemy and bullet
 * managers in public fields, then runs a frame loop on its own thread over the game canvas. The
 * loop runs only while the loop field holds its thread, so endGame and destroyApp stop it by
 * clearing the field. startLevel must finish before the thread starts, since each pass reads the
 * fields it sets.
 */
package com.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import unnamed.BulletManager;
import unnamed.Camera;
import unnamed.EnemyData;
import unnamed.EnemyManager;
import unnamed.GameUtils;
import unnamed.Player;

/**
 * The MIDlet the phone starts: a list of levels 1 to 12. Picking one plays it until endGame brings
 * the list back. Arrow keys scroll the camera.
 */
public class Midlet extends MIDlet implements CommandListener {

	public Midlet() {
		// One entry per row of EnemyData.levels, so list index i is level i + 1, which
		// commandAction relies on.
		for (int i = 1; i <= EnemyData.levels.length; i++)
			levels.append("Level " + i, null);
		levels.setCommandListener(this);
	}

	protected void startApp() {
		// Also called on resume; while a level plays, the canvas stays current.
		if (loop == null)
			Display.getDisplay(this).setCurrent(levels);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		loop = null;
	}

	// a level was picked
	public void commandAction(Command c, Displayable d) {
		startLevel(levels.getSelectedIndex() + 1);
		Display.getDisplay(this).setCurrent(screen);
		loop = new Thread(screen);
		loop.start();
	}

	// the level's camera, player, enemies and bullets
	public void startLevel(int level) {
		this.level = level;
		// Set before new Player(), whose constructor centres the sprite from these sizes.
		GameUtils.screenWidth = screen.getWidth();
		GameUtils.screenHeight = screen.getHeight();
		GameUtils.playerHealth = 100;
		camera = new Camera();
		player = new Player();
		enemyManager = new EnemyManager(level);
		bulletManager = new BulletManager(this);
	}

	// one frame: enemies fire, bullets fly, hits land
	public void frame() {
		// Enemies move and fire first, so bullets spawned this frame fly and are checked in the
		// same frame.
		enemyManager.update(camera, bulletManager);
		bulletManager.updateBullets();
		bulletManager.checkCollisions();
	}

	public void endGame() {
		loop = null;
		Display.getDisplay(this).setCurrent(levels);
	}

	private final class Screen extends GameCanvas implements Runnable {

		Screen() {
			super(true);
		}

		public void run() {
			Graphics g = getGraphics();
			// A second pick replaces loop, so the older thread sees another thread there and ends;
			// volatile makes that change visible to it.
			while (loop == Thread.currentThread()) {
				int keys = getKeyStates();
				if ((keys & LEFT_PRESSED) != 0)
					camera.x += 4;
				if ((keys & RIGHT_PRESSED) != 0)
					camera.x -= 4;
				if ((keys & UP_PRESSED) != 0)
					camera.y += 4;
				if ((keys & DOWN_PRESSED) != 0)
					camera.y -= 4;
				frame();
				g.setColor(0x000000);
				g.fillRect(0, 0, getWidth(), getHeight());
				enemyManager.paint(g);
				player.sprite.paint(g);
				player.shield.paint(g);
				bulletManager.render(g);
				g.setColor(player.hurt ? 0xFF0000 : 0xFFFFFF);
				player.hurt = false;
				g.drawString("HP " + GameUtils.playerHealth, 2, 2, Graphics.TOP | Graphics.LEFT);
				flushGraphics();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public int level;
	public Camera camera;
	public Player player;
	public EnemyManager enemyManager;
	public BulletManager bulletManager;
	private final List levels = new List("Levels", List.IMPLICIT);
	private final Screen screen = new Screen();
	/* the frame loop runs while it is this thread */
	private volatile Thread loop;
}
