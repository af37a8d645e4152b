// Device stand-in: runs the game's activity under Robolectric in place of a phone. It plays the
// GL thread's part (surface created and changed, then a frame about every 16 ms of real time,
// through a GL10 that draws nothing), registers the media that MediaPlayer plays, and plays the
// touchscreen: typed lines "tap X Y", "drag X1 Y1 X2 Y2", "wait S", "pause", "resume", in screen
// pixels; after each line it prints which screen is up.
package device;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import me.sytevik.framework.Screen;
import me.sytevik.framework.impl.GLGame;
import me.sytevik.frogout.FrogGame;

@RunWith(RobolectricTestRunner.class)
public class Device {
	public ActivityController<FrogGame> controller;
	public FrogGame game;
	GL10 gl;
	public int textures;

	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		controller = Robolectric.buildActivity(FrogGame.class).setup();
		game = controller.get();
		surface();
	}

	/** A new GL surface: created, changed, then one frame. */
	void surface() {
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures"))
						((int[]) args[1])[(int) args[2]] = ++textures;
					return null;
				});
		game.onSurfaceCreated(gl, null);
		game.onSurfaceChanged(gl, contentView().getWidth(), contentView().getHeight());
		frame();
	}

	public View contentView() {
		return game.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	public void frame() {
		game.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Frames about every 16 ms for the given seconds of real time. */
	public void run(float seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			Thread.sleep(16);
			frame();
		}
	}

	void touch(int action, float x, float y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		contentView().dispatchTouchEvent(event);
		event.recycle();
		run(0.05f);
	}

	public void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** The activity goes to the background: its GL surface is lost. */
	public void pause() {
		controller.pause().stop();
	}

	public void resume() {
		controller.restart().resume();
		surface();
	}

	public Screen screen() throws ReflectiveOperationException {
		Field field = GLGame.class.getDeclaredField("screen");
		field.setAccessible(true);
		return (Screen) field.get(game);
	}

	@Test
	public void play() throws Exception {
		start();
		System.out.println("screen: " + screen().getClass().getSimpleName());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			float[] n = new float[w.length];
			for (int i = 1; i < w.length; i++)
				n[i] = Float.parseFloat(w[i]);
			switch (w[0]) {
			case "tap": tap(n[1], n[2]); break;
			case "drag": drag(n[1], n[2], n[3], n[4]); break;
			case "wait": run(n[1]); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			default: continue;
			}
			System.out.println(line.trim() + " -> screen: " + screen().getClass().getSimpleName());
		}
	}
}
