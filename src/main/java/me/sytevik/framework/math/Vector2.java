/*
 * Mutable 2D vector. set and sub change this vector and return it, so calls chain without new
 * objects.
 */
package me.sytevik.framework.math;

public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		return set(other.x, other.y);
	}

	public Vector2 sub(float x, float y) {
		this.x -= x;
		this.y -= y;
		return this;
	}

	public Vector2 sub(Vector2 other) {
		return sub(other.x, other.y);
	}

	/** Degrees from the x axis, 0 up to 360. */
	public float angle() {
		// atan2 gives -180 to 180; negatives are shifted up, so (0, -1) gives -90 and then 270.
		float angle = (float) Math.toDegrees(Math.atan2(y, x));
		if (angle < 0)
			angle += 360;
		return angle;
	}
}
