package me.sytevik.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import me.sytevik.framework.impl.GLGraphics;
import me.sytevik.framework.math.Vector2;

/** Shows 0..frustumWidth by 0..frustumHeight world units, y up, on the whole surface. */
public class Camera2D {
	final float frustumWidth;
	final float frustumHeight;
	final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/** Turns a touch in pixels, y down, into world units, y up. */
	public void touchToWorld(Vector2 touch) {
		touch.x = touch.x / glGraphics.getWidth() * frustumWidth;
		touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
	}
}
