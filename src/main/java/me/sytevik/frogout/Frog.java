/*
 * Moves the frog one cell at a time along a path given to setPath, stepping every 0.36 seconds
 * inside update. Each step turns a path point into field coordinates, works out a heading angle
 * toward the next point and, from how that angle changed, picks the animation figure. It then
 * places the frog on an edge of its cell. After the last point the frog shows figure 3 and sets
 * gameover.
 */
package me.sytevik.frogout;

import java.util.ArrayList;
import java.util.List;

import me.sytevik.framework.GameObject;
import me.sytevik.framework.math.Vector2;

public class Frog extends GameObject {

	public int   poleX;
	public int   poleY;
	private float escx;
	private float escy;
	public float posX;
	public float posY;
	public float engle;    //угол наклона при движении
	public float walkingTime;
    public float stepTime;
	private float cell;
	public int fig; //фигура для анимации: 0 - прямо, 1 и 2 - повороты, 3 - пришли
	private List<Vector2> frogpath;
	private boolean start;
	public boolean gameover;
	private int len;
	private int ts;
	private int e1;

	/**
	 * The frog starts at its cell centre; for example, with escx 0, cell 1 and px 2, posX is 2.5.
	 */
	public Frog(int px, int py) {
		super(0, 0, 0.75f, 0.75f);
		frogpath = new ArrayList<Vector2>();
		start = false;
		gameover = false;
		len = 0;
		ts = 0;
		e1 = 180;
		fig = 0;
		poleX = px;
		poleY = py;
		engle = 0;    //угол наклона при движении
		walkingTime = 0;
		stepTime = 0;
		escx = Settings.escpoleX;
		escy = Settings.escpoleY;
		cell = Settings.cell;
		posX = escx+cell/2+poleX*cell;
		posY = escy+cell/2+poleY*cell;
		position.set(posX, posY);
		
		bounds.lowerLeft.set(position).sub(0.75f, 0.75f);
	}

	public void update(float deltaTime) {
		walkingTime += deltaTime; 
		stepTime += deltaTime;
		if (start) {
			// Only points before the last one are stepped here, so an empty path never moves and a
			// one-point path goes straight to the finish below.
			if (stepTime >= 0.36f && ts < len-1){  //каждые 0,36 секунды скачем!!!
				// Path points count from 1, one more than field cells, so 1 is subtracted.
				poleX = (int) frogpath.get(ts).x - 1; //x поля шаг жабы
				poleY = (int) frogpath.get(ts).y - 1; //y поля шаг жабы
				engle = frogpath.get(ts).sub(frogpath.get(ts+1)).angle()+90; // угле поворота
				int e2 = (int) engle;
				// Turns are read from the angle change: for example, e1 180 to e2 270 gives 90, so
				// fig 2. A change of 180 leaves fig as it was.
				if (e2- e1 == 90 || e2-e1 == -270) fig = 2; // выбор фигуры для анимации
				if (e2- e1 == -90 || e2-e1 == 270) fig = 1;
				if (e2-e1 == 0) fig = 0;
				if (e2-e1 == 360) fig = 0;
				// Each heading puts the frog on one edge of its cell: 0 or 360 top centre, 90 left
				// centre, 180 bottom centre, 270 right centre.
				if (e2 == 0 || e2 == 360) {
					posX = escx+cell/2+poleX*cell;
					posY = escy+cell  +poleY*cell;
				}
				if (e2 == 90) {
					posX = escx+poleX*cell;
					posY = escy+cell/2+poleY*cell;
				}
				if (e2 == 180) {
					posX = escx+cell/2+poleX*cell;
					posY = escy+poleY*cell;
				}
				if (e2 == 270) {
					posX = escx+cell  +poleX*cell;
					posY = escy+cell/2+poleY*cell;
				}
				position.set(posX, posY);
				e1 = e2;
				ts++;
				stepTime = 0;
			}
			//если пришли, через 0,18 секунды выключаем пока движущийся фигуру!!!
			if (ts == len-1 && stepTime >= 0.18f) {
				// Once stepTime passes 0.18, this block runs again each time, always at the same
				// last point.
				fig = 3;
				poleX = (int) frogpath.get(ts).x-1; //x поля шаг жабы
				poleY = (int) frogpath.get(ts).y-1; //y поля шаг жабы
				int e2 = (int) engle;
				if (e2 == 0 || e2 == 360) {
					posX = escx+cell/2+poleX*cell;
					posY = escy+cell  +poleY*cell;
				}
				if (e2 == 90) {
					posX = escx+poleX*cell;
					posY = escy+cell/2+poleY*cell;
				}
				if (e2 == 180) {
					posX = escx+cell/2+poleX*cell;
					posY = escy+poleY*cell;
				}
				if (e2 == 270) {
					posX = escx+cell  +poleX*cell;
					posY = escy+cell/2+poleY*cell;
				}
				position.set(posX, posY);
				stepTime = 0;
				gameover = true;
			}
		}
	}
	
	/**
	 * The caller's list is kept, not copied, so changing it afterwards changes the path. stepTime,
	 * fig and e1 carry over from before.
	 */
	public void setPath(List<Vector2> path) {
		frogpath = path;
		start = true;
		len = frogpath.size();
		ts = 0;
	}
}
