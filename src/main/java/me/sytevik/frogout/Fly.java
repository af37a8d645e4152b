package me.sytevik.frogout;

import java.util.Random;

import me.sytevik.framework.GameObject;

public class Fly extends GameObject {

	public  int   poleX;
	public  int   poleY;
	private float escx;
	private float escy;
	public  float posX;
	public  float posY;
	public  float engle;    //угол наклона при движении
	private float de;		//шаг изменения угла
	private float tde;		//шаг поворота при движении
	private float tempe; //временный угол поворота
	private float walkingTime;
	private float cell;
	Random rnd = new Random();

	public Fly(int px, int py) {
		super(0, 0, 0.99f, 0.99f);
		poleX = px;
		poleY = py;
		engle = 0;    //угол наклона при движении
		de = 1;	  //шаг изменения угла
		tde = 1;	  //шаг поворота при движении
		tempe = 0;
		walkingTime = 0;
		escx = Settings.escpoleX;
		escy = Settings.escpoleY;
		cell = Settings.cell;
		// Centre of cell (poleX, poleY) on screen.
		posX = escx+cell/2+poleX*cell;
		posY = escy+cell/2+poleY*cell;
		position.set(posX, posY);
		
		bounds.lowerLeft.set(position).sub(0.45f, 0.45f);
	}

	public void update(float deltaTime) {
		walkingTime += deltaTime; 
		// walkingTime is never reset, so after the first 0.1 s the angle changes on every call.
		if (walkingTime < 0.1f) return; //движение только после 0,1секунды
		engle += de; //изменили угол
		if (engle > 360) engle = 0; //ноль.
		
		tempe += tde;
		if (tempe >= 90) {    //через 90 градусов полет меняет направление
			tempe = 0;
			// nextInt(4) > 2 holds only for 3, so the turn is +1 one time in four and -1
			// otherwise.
			if (rnd.nextInt(4) > 2) de = 1; else de = -1;
		}
	}
	
}
