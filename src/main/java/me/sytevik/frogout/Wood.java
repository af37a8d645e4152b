/*
 * A board piece spanning size cells, horizontal when orient is 0 and vertical otherwise. makewood
 * turns grid cell poleX, poleY into the resting centre posX, posY, while lastx, lasty hold the
 * drawn position. stopMove commits a move, and repeated updateEndMove calls then slide the piece
 * 0.09 units per step until it rests.
 */
package me.sytevik.frogout;

import me.sytevik.framework.GameObject;

public class Wood extends GameObject {
	private float escx = Settings.escpoleX;
	private float escy = Settings.escpoleY;
	private float cell = Settings.cell;
	private boolean endmove = true;
	private float movetime = 0.0f;
	public float posX, posY, sizeX, sizeY;
	public int tipe, poleX, poleY, ort;
	public float engle, lenght;
	private float lastx, lasty;
	private float h, w;

	public Wood(int orient, int size, int x, int y) {
		// The 0.64 size passed here is replaced by w and h below.
		super(0f, 0f, 0.64f, 0.64f);
		tipe = size;
		lenght = size * cell;
		if (orient == 0)
			engle = 90f;
		else
			engle = 0f;
		poleX = x;
		poleY = y;
		ort = orient;
		makewood();
		position.set(posX, posY);
		bounds.lowerLeft.set(position).sub(w / 2, h / 2);
		lastx = posX;
		lasty = posY;
		bounds.width = w;
		bounds.height = h;
	}

	public void update(float x, float y) {
		if (ort == 0) {
			lastx = posX + x;
		} else {
			lasty = posY + y;
		}
		position.set(lastx, lasty);
		bounds.lowerLeft.set(position).sub(w / 2, h / 2);

	}

	public boolean updateEndMove(float deltaTime) {
		// Reset on each call, so a call that takes no step returns false.
		endmove = false;
		movetime += deltaTime;
		if (movetime > 0.03f) {
			if (ort == 0) {
				lasty = posY;
				if (lastx < posX) {
					lastx += 0.09f;
					if (lastx >= posX) {
						endmove = true;
						lastx = posX;
					}
				} else {
					lastx -= 0.09f;
					if (lastx <= posX) {
						endmove = true;
						lastx = posX;
					}
				}
			} else {
				lastx = posX;
				if (lasty < posY) {
					lasty += 0.09f;
					if (lasty >= posY) {
						endmove = true;
						lasty = posY;
					}
				} else {
					lasty -= 0.09f;
					if (lasty <= posY) {
						endmove = true;
						lasty = posY;
					}
				}
			}
			position.set(lastx, lasty);
			bounds.lowerLeft.set(position).sub(w / 2, h / 2);
			movetime = 0.0f;
		}
		return endmove;
	}

	public void stopMove(int x, int y, float lx, float ly) {
		poleX += x;
		poleY += y;
		// Offsets from the old rest position, so the piece stays where it was dragged while
		// makewood moves posX, posY to the new cell.
		lastx = posX + lx;
		lasty = posY + ly;
		makewood();
	}

	private void makewood() {
		if (ort == 0) {
			// Horizontal piece of size 2 at cell (1, 3): posX = 0.2 + 1 + 1 = 2.2 and posY = 2.04
			// + 0.5 + 3 = 5.54, with bounds 2.2 by 1.2 reaching 0.1 past the cells on each side.
			posX = escx + poleX * cell + (lenght / 2f);
			posY = escy + (cell / 2.0f) + (poleY * cell);
			h = cell + 0.2f;
			w = lenght + 0.2f;
		} else {
			posX = escx + (cell / 2.0f) + (poleX * cell);
			posY = escy + (poleY * cell) + (lenght / 2f);
			h = lenght + 0.2f;
			w = cell + 0.2f;
		}

	}
}
