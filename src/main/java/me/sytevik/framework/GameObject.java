/*
 * Pairs a world position with an axis-aligned bounding rectangle centred on it. For example, x 4
 * with width 2 puts the rectangle's left edge at 3 and its right edge at 5.
 */
package me.sytevik.framework;

import me.sytevik.framework.math.Rectangle;
import me.sytevik.framework.math.Vector2;

public class GameObject {
	public final Vector2 position;
	public final Rectangle bounds;

	/** The bounds are centred on the position. */
	public GameObject(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
	}
}
