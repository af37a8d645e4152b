/*
 * The activity that owns the GL view, the graphics, file, audio and input services, and the
 * current screen. Lifecycle callbacks come on the UI thread and renderer callbacks on the GL
 * thread; both lock the activity itself, so a screen is never paused while it is updating.
 * onSurfaceCreated creates or resumes the screen, and onDrawFrame measures the elapsed time and
 * drives it.
 */
package me.sytevik.framework.impl;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import me.sytevik.framework.Audio;
import me.sytevik.framework.FileIO;
import me.sytevik.framework.Game;
import me.sytevik.framework.Input;
import me.sytevik.framework.Screen;

/**
 * The activity that runs a game: the GL thread creates the start screen on the first surface and
 * then calls the screen's update and present once a frame.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	/** Sets the ad banner's visibility to a message's what. */
	public static Handler admobHandler;

	/**
	 * The GL view; its renderer callbacks are this activity's.
	 */
	protected GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	/**
	 * The screen that receives update and present on each frame. It is null until the first
	 * surface exists.
	 */
	Screen screen;
	/**
	 * System.nanoTime of the previous frame, used for the delta.
	 */
	long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glView = new GLSurfaceView(this);
		// Setting the renderer starts the GL thread, which calls onSurfaceCreated and onDrawFrame
		// here.
		glView.setRenderer(this);
		setContentView(glView);

		// GLGraphics has no GL10 until onSurfaceCreated supplies one.
		glGraphics = new GLGraphics(glView);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(this);
		input = new AndroidInput(glView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming the view makes it create a new surface, which runs onSurfaceCreated again.
		glView.onResume();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// GL is set before screens are built or resumed, so textures they load can use it.
		glGraphics.setGL(gl);
		synchronized (this) {
			// A null screen means a first start. Otherwise the context was recreated and the
			// existing screen resumes.
			if (screen == null)
				screen = getStartScreen();
			else
				screen.resume();
			// Resetting the clock keeps the time spent paused out of the next frame's delta.
			startTime = System.nanoTime();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (this) {
			// Nanoseconds to seconds: 16,666,667 ns gives about 0.0167.
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();
			screen.update(deltaTime);
			screen.present(deltaTime);
		}
	}

	/** The GL thread stops first, then the screen pauses (and saves what it keeps). */
	@Override
	public void onPause() {
		// Stopping the GL thread first means no frame runs while the screen pauses.
		glView.onPause();
		synchronized (this) {
			if (screen != null) {
				screen.pause();
				// Only a finishing activity disposes the screen; a merely paused one keeps it for
				// resume.
				if (isFinishing())
					screen.dispose();
			}
		}
		super.onPause();
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen screen) {
		// The current screen must be non-null, so this is called from a running screen, on the GL
		// thread, inside update. The old screen pauses and is disposed; the new one is resumed and
		// given a zero-delta update before it takes over.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}
}
