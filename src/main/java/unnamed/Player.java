package unnamed;

/**
 * The player stays at the foot of the screen; the world scrolls under it.
 */
public final class Player {

	public Player() {
		sprite = new GameSprite("/player/player.sprite", GameUtils.loadImage("player/player"));
		// Centred across, 8 px above the foot; GameUtils.screenWidth and screenHeight must already
		// be set, as Midlet.startLevel does.
		sprite.setPosition((GameUtils.screenWidth - sprite.getWidth()) / 2,
			GameUtils.screenHeight - sprite.getHeight() - 8);
		// a visible shield blocks hits
		shield = new GameSprite("/player/player.sprite", GameUtils.loadImage("player/shield"));
		shield.setPosition(sprite.getX(), sprite.getY());
		// Starts hidden, letting hits through.
		shield.setVisible(false);
	}

	public GameSprite sprite;
	public GameSprite shield;
	public boolean dying;
	public boolean respawning;
	public boolean invulnerable;
	public boolean hurt;
	/* hits the shield took */
	public int blockedHits;
}
