/*
 * Holds the GL10 handle, set by GLGame on each surface creation, and reports the view's pixel
 * size.
 */
package me.sytevik.framework.impl;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

public class GLGraphics {
	GLSurfaceView glView;
	GL10 gl;

	/**
	 * Package-private, so only GLGame builds it.
	 */
	GLGraphics(GLSurfaceView glView) {
		this.glView = glView;
	}

	/**
	 * Null until the first onSurfaceCreated.
	 */
	public GL10 getGL() {
		return gl;
	}

	void setGL(GL10 gl) {
		this.gl = gl;
	}

	/**
	 * The view's size in pixels, used for the viewport and for touch conversion.
	 */
	public int getWidth() {
		return glView.getWidth();
	}

	public int getHeight() {
		return glView.getHeight();
	}
}
