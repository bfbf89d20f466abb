package unnamed;

/**
 * Rows are indexed by enemy id, so every id EnemyData uses needs one here.
 */
public final class BulletData {

	// One row per enemy id: frames between shots (0: never fires), damage of its bullets, and for
	// a boss the number of attack patterns it steps through.
	public static final int[][] stats = {
		{20, 5, 0},	// 0: fan of three
		{30, 10, 0},	// 1: strike on the player
		{15, 5, 0},	// 2
		{0, 0, 0},	// 3: does not fire
		{20, 5, 0},	// 4: two shots, eight ways
		{10, 4, 6},	// 5: boss
		{10, 4, 5},	// 6: boss
		{12, 5, 0},	// 7
		{0, 0, 0},	// 8
		{0, 0, 0},	// 9
		{10, 5, 2},	// 10: boss
		{25, 5, 0},	// 11: ring
		{10, 4, 4},	// 12: boss
		{0, 0, 0},	// 13
		{0, 0, 0},	// 14
		{25, 5, 0},	// 15: ring
	};
}
