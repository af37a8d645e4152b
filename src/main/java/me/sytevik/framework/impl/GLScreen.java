/*
 * Screen base for GL-drawn screens. The cast needs a GLGame, otherwise it throws
 * ClassCastException.
 */
package me.sytevik.framework.impl;

import me.sytevik.framework.Game;
import me.sytevik.framework.Screen;

public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;

	public GLScreen(Game game) {
		super(game);
		glGraphics = ((GLGame) game).getGLGraphics();
	}
}
