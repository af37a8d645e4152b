package me.sytevik.frogout;

import java.util.ArrayDeque;

/**
 * Shortest path of 4-neighbour steps over the open cells (1) of a grid indexed [y][x]; the grid
 * has a border of blocked cells (0).
 */
public class PathFinder {

	private int grid[][];
	/** After find: the path from start to stop, both included. */
	public Point result[];

	public PathFinder(int[][] grid) {
		this.grid = grid;
	}

	public boolean find(Point start, Point stop) {
		Point from[][] = new Point[grid.length][grid[0].length];
		ArrayDeque<Point> queue = new ArrayDeque<Point>();
		from[start.getY()][start.getX()] = start;
		queue.add(start);
		int dx[] = {1, -1, 0, 0};
		int dy[] = {0, 0, 1, -1};
		while (!queue.isEmpty()) {
			Point pt = queue.poll();
			if (pt.getX() == stop.getX() && pt.getY() == stop.getY()) {
				int len = 1;
				for (Point p = pt; p != start; p = from[p.getY()][p.getX()])
					len++;
				result = new Point[len];
				for (Point p = pt; len > 0; p = from[p.getY()][p.getX()])
					result[--len] = p;
				return true;
			}
			for (int i = 0; i < 4; i++) {
				int x = pt.getX() + dx[i];
				int y = pt.getY() + dy[i];
				if (grid[y][x] == 1 && from[y][x] == null) {
					from[y][x] = pt;
					queue.add(new Point(x, y));
				}
			}
		}
		return false;
	}
}
