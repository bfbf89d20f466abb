package unnamed;

// how far the view has scrolled
public final class Camera {
	/**
	 * Added to every enemy's EnemyData place each frame.
	 */
	public int x;
	public int y;
}
