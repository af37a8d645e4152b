/*
 * Batches textured quads for drawing. Calls must run in order: beginBatch binds the texture and
 * resets the counters; each drawSprite appends four x, y, u, v vertices to a float array; endBatch
 * copies the used floats into a direct buffer and draws them all with one glDrawElements call over
 * a prebuilt index buffer. Every sprite in one batch uses the texture bound at beginBatch.
 */
package me.sytevik.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import me.sytevik.framework.impl.GLGraphics;

/** Collects sprites of one texture as x, y, u, v vertices and draws them in one call. */
public class SpriteBatcher {
	final GLGraphics glGraphics;
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	int bufferIndex;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// Each sprite takes 4 vertices of 4 floats (x, y, u, v). There is no bounds check, so
		// drawing more than maxSprites sprites between beginBatch and endBatch throws
		// ArrayIndexOutOfBoundsException.
		verticesBuffer = new float[maxSprites * 4 * 4];
		// GL reads vertex data from native memory, so the buffer must be direct and in native byte
		// order; a float takes 4 bytes.
		vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		short[] ind = new short[maxSprites * 6];
		// Each quad becomes two triangles, 0-1-2 and 2-3-0, over its own four vertices. For
		// example, sprite 2 gets indices 8, 9, 10, 10, 11, 8. Indices are shorts, so vertex
		// numbers must stay at or below 32767, which limits maxSprites to 8192.
		for (int i = 0, j = 0; i < ind.length; i += 6, j += 4) {
			ind[i] = (short) j;
			ind[i + 1] = (short) (j + 1);
			ind[i + 2] = (short) (j + 2);
			ind[i + 3] = (short) (j + 2);
			ind[i + 4] = (short) (j + 3);
			ind[i + 5] = (short) j;
		}
		indices = ByteBuffer.allocateDirect(ind.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		// flip sets the limit to the number of indices written and rewinds to 0, so GL can read
		// the whole table.
		indices.put(ind).flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		// Resetting both counters discards the previous batch's vertices without clearing the
		// array.
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		vertices.clear();
		// Only bufferIndex floats are copied, so stale data from a larger earlier batch is never
		// drawn.
		vertices.put(verticesBuffer, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		// The stride of 16 bytes skips a whole 4-float vertex. Position 0 holds x, y and position
		// 2 holds u, v in the same interleaved buffer.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		// Six indices per sprite. The index buffer is built once and reused for every batch.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/** Centred on x, y and turned by angle degrees about it. */
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		// The corners come from the half-size vectors turned by the angle. At angle 0, dx is
		// halfWidth and ey is halfHeight, so x 2, y 3, width 2, height 1 gives a first corner of
		// (1, 2.5).
		float rad = (float) Math.toRadians(angle);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		float dx = halfWidth * cos, dy = halfWidth * sin;
		float ex = halfHeight * sin, ey = halfHeight * cos;
		// The lower corners take v2, because v counts down from the top of the texture while world
		// y points up.
		vertex(x - dx + ex, y - dy - ey, region.u1, region.v2);
		vertex(x + dx + ex, y + dy - ey, region.u2, region.v2);
		vertex(x + dx - ex, y + dy + ey, region.u2, region.v1);
		vertex(x - dx - ex, y - dy + ey, region.u1, region.v1);
		numSprites++;
	}

	private void vertex(float x, float y, float u, float v) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
