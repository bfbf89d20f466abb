package unnamed;

/**
 * levels[n - 1] holds level n. Midlet lists one level per entry, so a new entry adds a level; each
 * id in it needs a row in BulletData.stats.
 */
public final class EnemyData {

	// The enemies of levels 1 to 12, one row each: id, x, y (in the world), facing, target mode,
	// health. Bosses meet only on levels 4, 8 and 12, whose boss pools BulletManager uses.
	public static final int[][][] levels = {
		{{0, 80, 16, 0, 0, 10}, {0, 30, 24, 6, 0, 10}},
		{{7, 80, 16, 0, 0, 10}, {2, 40, 24, 0, 0, 10}, {2, 120, 24, 6, 0, 10}},
		{{1, 80, 16, 0, 0, 10}, {4, 8, 24, 6, 0, 10}, {4, 150, 24, 4, 0, 10}},
		{{6, 80, 16, 0, 0, 100}},
		{{11, 80, 40, 0, 0, 10}, {15, 30, 24, 0, 0, 10}},
		// enemy 0 does not fire; the others' bullets hit it before the player
		{{3, 80, 80, 0, 0, 30}, {7, 80, 16, 0, 1, 10}, {0, 60, 16, 0, 1, 10}},
		{{0, 80, 16, 0, 0, 10}, {4, 40, 24, 0, 0, 10}},
		{{10, 40, 16, 0, 0, 100}, {12, 120, 16, 0, 0, 100}},
		{{1, 80, 16, 0, 0, 10}, {11, 40, 40, 0, 0, 10}},
		{{2, 80, 16, 0, 0, 10}, {7, 40, 24, 0, 0, 10}, {0, 120, 24, 0, 0, 10}},
		{{4, 80, 16, 0, 0, 10}, {15, 40, 40, 0, 0, 10}, {1, 120, 16, 0, 0, 10}},
		{{5, 80, 16, 0, 0, 100}},
	};
}
