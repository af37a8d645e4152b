/*
 * Checks the game rules below the screens: log dragging and the end of a level in FieldFrog,
 * PathFinder routes, hop angles from Vector2, camera conversion and frame choice in Animation, the
 * Settings file round trip, level file parsing and level unlocking in Select.
 */
package me.sytevik.frogout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;
import me.sytevik.framework.FileIO;
import me.sytevik.framework.gl.Animation;
import me.sytevik.framework.gl.Camera2D;
import me.sytevik.framework.impl.AndroidFileIO;
import me.sytevik.framework.math.Vector2;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/** Level 1: a wall on row 4 of a 4-log, a 2-log up at x 4 and a 2-log up at x 5. */
	static final byte[] LEVEL = new byte[96];
	static {
		// Twenty bytes fill five 4-byte entries; the rest of the 96-byte level stays zero.
		byte[] entries = { 4, 0, 4, 0, 2, 4, 4, 1, 2, 5, 3, 1, 7, 3, 2, 0, 5, 3, 6, 0 };
		System.arraycopy(entries, 0, LEVEL, 0, entries.length);
	}

	FieldFrog field;

	@Before
	public void setUp() {
		// Byte i goes to row i % 4, column i / 4, so each 4-byte entry becomes one column; byte 5
		// lands in fld[1][1].
		byte[][] fld = new byte[4][24];
		for (int i = 0; i < 96; i++)
			fld[i % 4][i / 4] = LEVEL[i];
		// Settings.field is static, so it is cleared to hold only this level, and lastlevel 0
		// selects it.
		Settings.field.clear();
		Settings.field.add(new Fld(fld));
		Settings.lastlevel = 0;
		// The listener callbacks do nothing, since no sound is needed here.
		field = new FieldFrog(new FieldFrog.WorldListener() {
			public void zzz() {
			}

			public void woter() {
			}

			public void frog1() {
			}

			public void click() {
			}
		});
	}

	/** Drags wood from its centre by dx, dy, releases and lets it settle. */
	void drag(int wood, float dx, float dy) {
		// The position is copied because it moves while the log is dragged.
		Vector2 start = new Vector2().set(field.woods.get(wood).position);
		field.startMove(start);
		field.moveWood(new Vector2(start.x + dx, start.y + dy));
		field.stopMove();
		// 40 steps of 0.05 give two seconds of updates.
		for (int i = 0; i < 40; i++)
			field.updateWood(0.05f);
	}

	@Test
	public void dragStopsAtLogsAndTheEdgeAndSnapsToCells() {
		// A half-cell push to the right leaves log 0 at column 0.
		drag(0, 0.5f, 0);
		assertEquals(0, field.woods.get(0).poleX);
		// Log 1 pushed up 2.5 stops at row 4, and log 2 moved down settles at row 2 both times.
		drag(1, 0, 2.5f);
		assertEquals(4, field.woods.get(1).poleY);
		drag(2, 0, -1.1f);
		assertEquals(2, field.woods.get(2).poleY);
		drag(2, 0, -2.5f);
		assertEquals(2, field.woods.get(2).poleY);
		assertFalse(field.endgame);
		// Log 1 moving up again reaches row 6, which ends the level with a 7-cell frog path.
		drag(1, 0, 1.2f);
		assertEquals(6, field.woods.get(1).poleY);
		assertTrue(field.endgame);
		assertEquals(7, field.respath.size());
	}

	@Test
	public void pathFinderTakesTheShortestWayAndNoneWhenWalledOff() {
		// A border of zeros and a wall at (2, 1) force the path from (1, 1) to (3, 1) down and
		// around: (1,1), (1,2), (2,2), (3,2), (3,1).
		int[][] grid = { { 0, 0, 0, 0, 0 }, { 0, 1, 0, 1, 0 }, { 0, 1, 1, 1, 0 }, { 0, 1, 1, 1, 0 }, { 0, 0, 0, 0, 0 } };
		PathFinder path = new PathFinder(grid);
		assertTrue(path.find(new Point(1, 1), new Point(3, 1)));
		assertEquals(5, path.result.length);
		for (int i = 1; i < 5; i++) {
			Point a = path.result[i - 1], b = path.result[i];
			assertEquals(1, Math.abs(a.getX() - b.getX()) + Math.abs(a.getY() - b.getY()));
			assertEquals(1, grid[b.getY()][b.getX()]);
		}
		assertEquals(1, path.result[0].getX());
		assertEquals(3, path.result[4].getX());
		assertEquals(1, path.result[4].getY());
		// Blocking column 2 in rows 2 and 3 closes every route, so find returns false.
		grid[2][2] = 0;
		grid[3][2] = 0;
		assertFalse(new PathFinder(grid).find(new Point(1, 1), new Point(3, 1)));
	}

	@Test
	public void hopAnglesForTheFourDirections() {
		// (1,1) minus (2,1) is (-1, 0), at 180 degrees; adding 90 gives 270. The other cases work
		// the same way: (1, 0) gives 90, (0, -1) gives 360 and (0, 1) gives 180.
		assertEquals(270, new Vector2(1, 1).sub(new Vector2(2, 1)).angle() + 90, 0);
		assertEquals(90, new Vector2(2, 1).sub(new Vector2(1, 1)).angle() + 90, 0);
		assertEquals(360, new Vector2(1, 1).sub(1, 2).angle() + 90, 0);
		assertEquals(180, new Vector2(1, 2).sub(1, 1).angle() + 90, 0);
	}

	@Test
	public void cameraAndAnimations() {
		Device device = new Device();
		device.start();
		// A 6.4 by 10.24 world; a touch at half width on the bottom pixel row maps to x 3.2 and y
		// 0.
		Camera2D camera = new Camera2D(device.game.getGLGraphics(), 6.4f, 10.24f);
		Vector2 touch = new Vector2(device.contentView().getWidth() / 2, device.contentView().getHeight());
		camera.touchToWorld(touch);
		assertEquals(3.2f, touch.x, 1e-4);
		assertEquals(0f, touch.y, 1e-4);
		touch.set(0, 0);
		camera.touchToWorld(touch);
		assertEquals(10.24f, touch.y, 1e-4);

		// The frame duration is static and shared, so it is set before reading frames.
		Animation.setDuration(0.1f);
		Animation walk = Assets.frogmove1;
		// At 0.1 s per frame, 0.05 s is frame 0 and 0.85 s is frame 8. The test expects frame 8 to
		// wrap back to frame 0 when looping.
		assertSame(walk.getKeyFrame(0.05f, Animation.ANIMATION_LOOPING), walk.getKeyFrame(0.85f, Animation.ANIMATION_LOOPING));
		// Without looping, frames 7 and 8 clamp to the same last frame, which differs from frame
		// 0.
		assertSame(walk.getKeyFrame(0.75f, Animation.ANIMATION_NONLOOPING), walk.getKeyFrame(0.85f, Animation.ANIMATION_NONLOOPING));
		assertNotSame(walk.getKeyFrame(0.05f, Animation.ANIMATION_NONLOOPING), walk.getKeyFrame(0.85f, Animation.ANIMATION_NONLOOPING));
	}

	@Test
	public void settingsRoundTripAndMissingFileKeepsDefaults() {
		FileIO files = new AndroidFileIO(RuntimeEnvironment.getApplication());
		// Deleting the file makes load see no saved settings; load then gives playlevel 0 and
		// sound on, even though 7 was set before.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), Settings.file).delete();
		Settings.b = new byte[4];
		Settings.playlevel = 7;
		Settings.soundEnabled = true;
		Settings.load(files);
		assertEquals(0, Settings.playlevel);
		assertTrue(Settings.soundEnabled);

		Settings.playlevel = 456;
		Settings.soundEnabled = false;
		Settings.lastlevel = 5;
		Settings.reallevel = 53;
		// A save followed by a load, with the fields changed in between, proves the values came
		// from the file.
		Settings.save(files);
		Settings.playlevel = 0;
		Settings.soundEnabled = true;
		Settings.lastlevel = 0;
		Settings.reallevel = 0;
		Settings.b = new byte[4];
		Settings.load(files);
		assertEquals(456, Settings.playlevel);
		assertFalse(Settings.soundEnabled);
		assertEquals(5, Settings.lastlevel);
		assertEquals(53, Settings.reallevel);
		// The test expects load to give str 1 for reallevel 53, which lies past the first 48
		// levels.
		assertEquals(1, Settings.str);
		// str is static, so it is reset for the tests that follow.
		Settings.str = 0;
	}

	@Test
	public void loadFLDKeepsOnlyCompleteLevels() {
		// Two whole levels, a zero one and LEVEL, followed by 50 bytes that cannot form a third.
		byte[] data = new byte[96 * 2 + 50];
		System.arraycopy(LEVEL, 0, data, 96, 96);
		Settings.loadFLD(new FileIO() {
			public InputStream readAsset(String fileName) {
				return new ByteArrayInputStream(data);
			}

			public InputStream readFile(String fileName) throws IOException {
				// Both of these throw, so the test passes only if loadFLD reads assets alone.
				throw new IOException();
			}

			public OutputStream writeFile(String fileName) throws IOException {
				throw new IOException();
			}
		});
		// The trailing 50 bytes are dropped.
		assertEquals(2, Settings.field.size());
		// frogFLD[0][3] is byte 12 of LEVEL, which is 7.
		assertEquals(7, Settings.field.get(1).frogFLD[0][3]);
	}

	@Test
	public void selectUnlocksUpToOneBeyondPlaylevelOnBothPages() {
		// With playlevel 49, the last slot of page 0 (index 47) and index 49 on page 1 open, but
		// index 50 stays locked.
		Settings.playlevel = 49;
		Settings.str = 0;
		assertTrue(new Select().numberSelect(new Vector2(5.7f, 1.5f)));
		Settings.str = 1;
		assertTrue(new Select().numberSelect(new Vector2(1.7f, 8.5f)));
		assertFalse(new Select().numberSelect(new Vector2(2.7f, 8.5f)));
		Settings.str = 0;
		Settings.playlevel = 0;
		// With playlevel 0, slot index 1 on page 0 is locked.
		assertFalse(new Select().numberSelect(new Vector2(1.7f, 8.5f)));
	}
}
