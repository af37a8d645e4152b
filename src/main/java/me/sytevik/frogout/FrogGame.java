/*
 * The game's activity: GLGame plus an ad banner overlaid at the bottom, a main-thread handler that
 * screens use to show or hide it, the StartScreen as the first screen, and asset loading on each
 * new GL surface. Music is paused when the activity pauses.
 */
package me.sytevik.frogout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import me.sytevik.framework.Screen;
import me.sytevik.framework.impl.GLGame;

public class FrogGame extends GLGame {
	/**
	 * Tells a first surface, which needs a full load, from a recreated one, which needs only a
	 * reload.
	 */
	boolean firstTimeCreate = true;
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adView = new AdView(this);
		// addContentView layers the banner over the GL view rather than replacing it.
		addContentView(adView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		// The screens send View.GONE and View.VISIBLE.
		admobHandler = new Handler(Looper.getMainLooper(), msg -> {
			adView.setVisibility(msg.what);
			return true;
		});
	}

	@Override
	public Screen getStartScreen() {
		return new StartScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// super runs first, so the start screen is built, or the current screen resumed, before
		// the assets are loaded or reloaded.
		super.onSurfaceCreated(gl, config);
		if (firstTimeCreate) {
			Assets.load(this);
			firstTimeCreate = false;
		} else {
			// A recreated context has lost every texture, so they are uploaded again.
			Assets.reload();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Assets.music stays null if no surface was ever created.
		if (Assets.music != null)
			Assets.music.pause();
	}
}
