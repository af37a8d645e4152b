/*
 * Robolectric tests that drive the whole game through a Device: taps and drags are given in world
 * units and turned into view pixels, device.run lets the game proceed, and the tests check the
 * resulting screens and Settings. Settings is static, so each test resets it before starting the
 * device.
 */
package me.sytevik.frogout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import device.Device;
import me.sytevik.framework.impl.AndroidMusic;

/** Each job of the game, played through the activity as a player does. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * A new device for each test instance.
	 */
	Device device = new Device();

	@Before
	public void setUp() {
		// These static fields keep their values between tests, so they are reset here before the
		// game reads them.
		Settings.soundEnabled = true;
		Settings.musicEnabled = true;
		Settings.gamestart = false;
		Settings.lastlevel = 0;
		Settings.playlevel = 0;
		Settings.reallevel = 0;
		Settings.str = 0;
		Settings.b = new byte[4];
		// The device starts after the reset, so its screens see these values.
		device.start();
	}

	/** A tap at a point in world units. */
	void tap(float x, float y) throws Exception {
		// Converts to pixels, then taps the view.
		device.tap(pixelX(x), pixelY(y));
	}

	float pixelX(float x) {
		// Inverse of Camera2D.touchToWorld: half the world width maps to half the view width.
		return x / Settings.WORLD_WIDTH * device.contentView().getWidth();
	}

	float pixelY(float y) {
		// The y axis is flipped: world y 0 maps to the bottom pixel row, which is the view height.
		return (1 - y / Settings.WORLD_HEIGHT) * device.contentView().getHeight();
	}

	Object screen() throws Exception {
		return device.screen();
	}

	boolean musicPlaying() {
		// The Music interface has no isPlaying, so the test casts to the Android class.
		return ((AndroidMusic) Assets.music).isPlaying();
	}

	/** Level 1: the log at (4, 4) going up two cells opens the frog's way. */
	void playLevelOne() throws Exception {
		// The drag starts on the log and ends 1.9 world units higher.
		device.drag(pixelX(4.7f), pixelY(7.04f), pixelX(4.7f), pixelY(8.94f));
	}

	void openGame() throws Exception {
		// A tap at (4, 6) on the start screen opens the game screen.
		tap(4f, 6f);
		assertTrue(screen() instanceof FrogScreen);
	}

	@Test
	public void startLoadsAssetsSettingsAndLevels() throws Exception {
		assertTrue(screen() instanceof StartScreen);
		// One page holds 48 levels.
		assertEquals(48, Settings.field.size());
		assertTrue(Assets.font != null && Assets.music != null && Assets.gover != null);
		// A short run checks that the first frames draw without throwing.
		device.run(0.1f);
	}

	@Test
	public void playOpensTheSavedLevel() throws Exception {
		// lastlevel picks the level within the page; the first log's column must match entry 0 of
		// level 3.
		Settings.lastlevel = 3;
		openGame();
		FieldFrog field = ((FrogScreen) screen()).field;
		assertEquals(Settings.field.get(3).frogFLD[1][0], field.woods.get(0).poleX);
	}

	@Test
	public void levelsOpensTheSelectScreen() throws Exception {
		// A tap at (4, 4.6) on the start screen opens level select.
		tap(4f, 4.6f);
		assertTrue(screen() instanceof SelectScreen);
	}

	@Test
	public void selectPlaysUnlockedSlotsOnly() throws Exception {
		// With playlevel 1, the slot at (2.7, 8.5) stays locked while the one at (1.7, 8.5) opens
		// level index 1.
		Settings.playlevel = 1;
		tap(4f, 4.6f);
		tap(2.7f, 8.5f);
		assertTrue(screen() instanceof SelectScreen);
		tap(1.7f, 8.5f);
		assertTrue(screen() instanceof FrogScreen);
		assertEquals(1, Settings.reallevel);
		assertEquals(1, Settings.lastlevel);
	}

	@Test
	public void selectArrowsSwitchPages() throws Exception {
		tap(4f, 4.6f);
		// The right arrow at (5.9, 0.4) moves to page 1, which is read from frog1.fld.
		tap(5.9f, 0.4f);
		assertEquals(1, Settings.str);
		// 96 bytes make one level. Byte 4 × i lands in frogFLD[0][i], the same layout RulesTest
		// builds.
		byte[] second = new byte[96];
		try (InputStream in = device.game.getFileIO().readAsset("frog1.fld")) {
			assertEquals(96, in.read(second));
		}
		for (int i = 0; i < 24; i++)
			assertEquals(second[4 * i], Settings.field.get(0).frogFLD[0][i]);
		// The left arrow goes back to page 0 and reloads its 48 levels.
		tap(0.5f, 0.4f);
		assertEquals(0, Settings.str);
		assertEquals(48, Settings.field.size());
	}

	@Test
	public void dragMovesALogAndTheFrogHopsToTheFly() throws Exception {
		openGame();
		FieldFrog field = ((FrogScreen) screen()).field;
		// A tap without movement must not leave a drag active.
		tap(3.7f, 8.54f);
		assertFalse(field.drag);
		playLevelOne();
		// After the drag, log 1 sits at row 6 and the frog's way is open.
		device.run(0.3f);
		assertEquals(6, field.woods.get(1).poleY);
		assertTrue(field.endgame);
		// The frog then hops to cell (3, 6) and the level ends.
		device.run(2.7f);
		assertTrue(field.frog.gameover);
		assertArrayEquals(new int[] { 3, 6 }, new int[] { field.frog.poleX, field.frog.poleY });
	}

	@Test
	public void wonLevelUnlocksTheNextAndShowsTheBanner() throws Exception {
		openGame();
		// The banner is hidden while playing and shown again once the level is won.
		assertEquals(View.GONE, device.game.adView.getVisibility());
		playLevelOne();
		device.run(3.6f);
		assertEquals(1, Settings.playlevel);
		assertEquals(View.VISIBLE, device.game.adView.getVisibility());
	}

	void win() throws Exception {
		((FrogScreen) screen()).field.frog.gameover = true;
		// gameover is set directly to skip play; the run lets the game over panel appear.
		device.run(0.6f);
	}

	@Test
	public void gameOverPanelButtons() throws Exception {
		openGame();
		win();
		// Panel buttons at y 2.75: x 5.3 is next level, x 1 replays the same level on a new
		// screen, x 3.2 goes to level select.
		tap(5.3f, 2.75f);
		assertEquals(1, Settings.reallevel);
		Object next = screen();
		assertTrue(next instanceof FrogScreen);
		win();
		tap(1f, 2.75f);
		assertEquals(1, Settings.reallevel);
		assertTrue(screen() instanceof FrogScreen && screen() != next);
		win();
		tap(3.2f, 2.75f);
		assertTrue(screen() instanceof SelectScreen);
	}

	@Test
	public void nextAfterLevel48LoadsTheSecondPage() throws Exception {
		// Index 47 is the last level of page 0, so next must move to page 1 and restart lastlevel
		// at 0 while reallevel counts on to 48.
		Settings.lastlevel = 47;
		Settings.reallevel = 47;
		openGame();
		win();
		tap(5.3f, 2.75f);
		assertEquals(48, Settings.reallevel);
		assertEquals(1, Settings.str);
		assertEquals(0, Settings.lastlevel);
	}

	@Test
	public void unlockOnlyFromTheHighestLevelBelowTheCap() throws Exception {
		// Winning level 0 while playlevel is 3 leaves playlevel unchanged.
		Settings.playlevel = 3;
		openGame();
		win();
		assertEquals(3, Settings.playlevel);
		// Jump to the last level, 95, on page 1, and reload that page's levels.
		Settings.lastlevel = 47;
		Settings.reallevel = 95;
		Settings.playlevel = 95;
		Settings.str = 1;
		Settings.loadFLD(device.game.getFileIO());
		// Back to select through the panel, then the slot at (5.7, 1.5) opens level 95.
		tap(3.2f, 2.75f);
		tap(5.7f, 1.5f);
		assertEquals(95, Settings.reallevel);
		win();
		// Winning the last level keeps playlevel at 95.
		assertEquals(95, Settings.playlevel);
	}

	@Test
	public void pausePanelPausesTheMusic() throws Exception {
		openGame();
		assertTrue(musicPlaying());
		// The button at (5.4, 1.24) opens the pause panel; (5.3, 1.75) resumes, (1, 1.75) restarts
		// on a new screen and (3.2, 1.75) goes to select.
		tap(5.4f, 1.24f);
		assertFalse(musicPlaying());
		tap(5.3f, 1.75f);
		assertTrue(musicPlaying());
		tap(5.4f, 1.24f);
		Object game = screen();
		tap(1f, 1.75f);
		assertTrue(screen() instanceof FrogScreen && screen() != game);
		tap(5.4f, 1.24f);
		tap(3.2f, 1.75f);
		assertTrue(screen() instanceof SelectScreen);
	}

	@Test
	public void soundAndMusicButtonsToggle() throws Exception {
		openGame();
		// (1.6, 1.2) toggles sound; (0.5, 1.2) toggles music, stopping and restarting it.
		tap(1.6f, 1.2f);
		assertFalse(Settings.soundEnabled);
		tap(0.5f, 1.2f);
		assertFalse(Settings.musicEnabled);
		assertFalse(musicPlaying());
		tap(0.5f, 1.2f);
		assertTrue(musicPlaying());
	}

	@Test
	public void progressIsSavedOnPauseAndLoadedOnNextStart() throws Exception {
		tap(4f, 4.6f);
		Settings.playlevel = 300;
		Settings.soundEnabled = false;
		// Pausing saves; the values are then changed so the check proves they came back from the
		// file.
		device.pause();
		Settings.playlevel = 0;
		Settings.soundEnabled = true;
		// A second device starts from scratch and loads what the first one saved.
		new Device().start();
		assertEquals(300, Settings.playlevel);
		assertFalse(Settings.soundEnabled);
	}

	@Test
	public void backFromTheBackgroundReloadsTexturesAndMusic() throws Exception {
		openGame();
		device.pause();
		assertFalse(musicPlaying());
		// The device counts texture ids. Resuming recreates the surface, and the reload adds six.
		int textures = device.textures;
		device.resume();
		assertEquals(textures + 6, device.textures);
		assertTrue(musicPlaying());
		device.run(0.1f);
	}

	@Test
	public void bannerIsHiddenInLevelSelect() throws Exception {
		// The banner shows on the start screen and is hidden on level select.
		assertEquals(View.VISIBLE, device.game.adView.getVisibility());
		tap(4f, 4.6f);
		assertEquals(View.GONE, device.game.adView.getVisibility());
	}
}
