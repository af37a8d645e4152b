package me.sytevik.frogout;

import java.util.ArrayList;
import java.util.List;

import me.sytevik.framework.math.OverlapTester;
import me.sytevik.framework.math.Vector2;

/**
 * The board. In field, 0 is an empty cell, 1 is wood, 3 is the frog and 5 is the fly, indexed
 * [y][x].
 */
public class FieldFrog {

	private int  field[][];
	private int  testf[][];
	public List<Wood> woods;
	public List<Vector2> respath;
	public Frog frog;
	public Fly fly;
	public boolean drag;
	public boolean endmove;
	public boolean endgame;
	private float startX;
	private float startY;
	private float lastX;
	private float lastY;
	private int stwX;
	private int stwY;
	private int ort;
	private int size;
	private int lastW;  //последнее двигаемое бревно
	private int lN; // next level
	private float posSt;
	private float posEn;
	private float cell;
	private int xc;
	private int yc;
	
	public final WorldListener listener;

	public interface WorldListener {
		public void zzz();
		public void woter();
		public void frog1();
		public void click();
	}
	
	public FieldFrog(WorldListener listener) {
		xc = Settings.xcel;      // количество ячеек вдоль
		yc = Settings.ycel;      // количество ячеек поперек
		field = new int[yc][xc];
		// testf is the grid given to PathFinder. It has a border of 0 cells all round, so field
		// cell (x, y) is testf[y+1][x+1].
		testf = new int[yc+2][xc+2]; //чтобы на краях не ставить проверки на существование
		woods = new ArrayList<Wood>();
		respath = new ArrayList<Vector2>();
		drag = false;
		lastX = 0;
		lastY = 0;
		cell = Settings.cell; // размер ячейки
		endmove = true;
		endgame = false;
		this.listener = listener;
		
		//создаём поле и массив для проверки
		makeField();
		 
		lN = 0;
		
		for (int i = 0; i < yc; i++)
			for  (int j = 0; j < xc; j++)
				field[i][j] = 0;

		//обнуляем поле проверки
		for (int i = 0; i < yc+2; i++)
			for  (int j = 0; j < xc+2; j++)
				testf[i][j] = 0;
		
		setPole();
	}

	
	public void updateWood (float deltaTime){
		if (!endmove) {
			// After the wood settles, the field is rebuilt and the path is tested. Until then drag
			// stays true.
			endmove = woods.get(lastW).updateEndMove(deltaTime);
			if (endmove)   {
				setPole();  //обновили поле
				testPath();
				drag = false;
			}			
		}
	}
	
	public void updatefrog(float deltaTime){
		frog.update(deltaTime);
		fly.update(deltaTime);
	}
	
	public void startMove(Vector2 point) {
			
        // Touching the fly only plays a sound, and no wood is picked up.
        if (OverlapTester.pointInRectangle(fly.bounds, point)) { 
         	// не трогай насекомое, а то убью!!!
        	listener.zzz();
        	return;
        }
        
        int len = woods.size();
		// If several woods contain the point, the last one in the list wins.
		for (int i = 0; i < len; i++) {
			if (OverlapTester.pointInRectangle(woods.get(i).bounds, point)) {
				lastW = i;
				drag = true;
				listener.woter();
			}
		}	
        	
        if (drag) { //если бревно выбрали то собираем для него инфу!!!
        	startX = point.x;
        	startY = point.y;
        	stwX = woods.get(lastW).poleX;
        	stwY = woods.get(lastW).poleY;
        	ort = woods.get(lastW).ort;
        	size = woods.get(lastW).tipe;
        	if (ort == 0){
        		posSt = stwX*cell + Settings.escpoleX; //x-координата начала полена
        		posEn = posSt + size*cell;
        		// The dragged wood is taken off the field so that moveWood() does not collide with
        		// its own cells.
        		for (int m = 0; m < size; m++)
        			// удаляем полено чтобы избежать лишних проверок поля !!!!
        			field[stwY][stwX+m] = 0;
        	}
        	else {
        		posSt = stwY*cell + Settings.escpoleY;
        		posEn = posSt + size*cell;
        		for (int m = 0; m < size; m++)
        			// удаляем полено чтобы избежать лишних проверок поля !!!!
        			field[stwY+m][stwX] = 0;
        	}
    	}
	}     
	
	/**
	 * Checks every cell from the wood's start cell to the cell under the moved leading edge. For
	 * example, with escpoleX 0, cell 1 and posEn 3, dragging by x=0.5 gives pe=3.5 and stx=3.
	 */
	public void moveWood(Vector2 point) {
		boolean col = false; // коллизия!!!
		float x = point.x - startX; //изменения точки х нажатия
		float y = point.y - startY; //изменения точки y нажатия
		 
		if (ort == 0) { 
			if (x > 0) { //в право двигаем
				float pe = posEn + x;
				int stx = (int) ((pe-Settings.escpoleX)/cell);
				if (pe > Settings.escpoleX+cell*xc || stx > xc-1) col = true;
				if (!col) {
				  for (int m = stwX; m <= stx; m++) {
					if (field[stwY][m] > 0) col = true;
				  }
				}
			}
			else { 
				float pe = posSt + x;
				int stx = (int) ((pe-Settings.escpoleX)/cell);
				if (pe < Settings.escpoleX) col = true;
				if (!col) {
				  for (int m = stwX; m >= stx; m--){
					if (field[stwY][m] > 0)
						col = true;
					}
				}
			}
		}
			
		else {
			if (y > 0) {  //двигаем вверх
				float pe = posEn + y;
				int sty = (int) ((pe-Settings.escpoleY)/cell);
				if (pe > Settings.escpoleY+cell*yc || sty > yc-1) col = true;
				if (!col) {
				  for (int m = stwY; m <= sty; m++) {
					if (field[m][stwX] > 0)
						  col = true;
					}
				}
			}
			else {  //двигаем вниз
				float pe = posSt + y;
				int sty = (int) ((pe-Settings.escpoleY)/cell);
				if (pe < Settings.escpoleY) col = true;
				if (!col) {
				  for (int m = stwY; m >= sty; m--) {
					if (field[m][stwX] > 0)
						col = true;
					}
				}
			}
		}
		// If there is a collision the move is dropped, and lastX and lastY keep the last accepted
		// offset.
		if (!col) {  
		//если нет вообще никаких проблем, разрешаем полено двигать
		  woods.get(lastW).update(x, y);
		  lastX = x;
		  lastY = y;
		}
	}            
	
	/**
	 * Snaps to whole cells. Any remainder above cell/8 moves one cell further. With cell 1, lastX
	 * 1.2 gives px 2, while lastX -1.1 gives px -1.
	 */
	public void stopMove() { 
		int px = 0;
		int py = 0;
		if (ort == 0) {
			px = (int) (lastX/cell);
			if (lastX > 0) {
				if ((lastX - px*cell) > cell/8) px++;
			}
			else {
				if ((px*cell - lastX) > cell/8) px--;
			}
		}
		else {
			py = (int) (lastY/cell);
			if (lastY > 0) {
				if ((lastY - py*cell) > cell/8) py++;
			}
			else {
				if ((py*cell - lastY ) > cell/8) py--;
			}
		}
	
		woods.get(lastW).stopMove(px, py, lastX, lastY);
		lastX = 0;
		lastY = 0;
		// This makes updateWood() run the settling animation.
		endmove = false;
	}
	
	private void setPole() {  // устанавливаем поля для поленьев и жабы
		for (int i = 0; i < yc; i++)
			for  (int j = 0; j < xc; j++)
				field[i][j] = 0;
		
		int len = woods.size();
		for (int i = 0; i < len; i++) {
			Wood wd = woods.get(i);
			for (int x = 0; x < wd.tipe; x++) { 
				if (wd.engle == 0) field[wd.poleY + x][wd.poleX] = 1;
				else field[wd.poleY][wd.poleX + x] = 1;
			}
		}
		// The frog and fly are written last, so they overwrite any wood value in their cells.
		field[frog.poleY][frog.poleX] = 3;
		field[fly.poleY][fly.poleX]   = 5;
	}
	
	private void testPath() { // проверка на возможность гопстопа
		
		Point start = null;
		Point stop = null;
		
		for (int i = 0; i < yc; i++) { //собираем поле
			for  (int j = 0; j < xc; j++) {
				if (field[i][j] == 0) testf[i+1][j+1] = 1;
				if (field[i][j] == 1) testf[i+1][j+1] = 0;
				if (field[i][j] == 3) {testf[i+1][j+1] = 1; 
				                       start = new Point(j+1,i+1);}
				if (field[i][j] == 5) {testf[i+1][j+1] = 1; 
									   stop = new Point(j+1,i+1);}
			}
		}
		
		PathFinder path = new PathFinder(testf);
		// If no path is found, respath and endgame stay as they were.
		if (path.find(start, stop)) {
			respath.clear();
			int i = 0;
			Point pt = start;
			// Points in result are in testf coordinates. Reading stops at the first point equal to
			// stop, and if start equals stop the path is empty.
			while (pt.getX() != stop.getX() || pt.getY() != stop.getY()) {
				pt = path.result[i];
				respath.add(new Vector2(pt.getX(), pt.getY()));
				i++;
			}
			frog.setPath(respath);
 	       	endgame = true;
		}
	}
	
	/**
	 * Each column of frogFLD holds one entry: row 0 is the kind, rows 1 and 2 are x and y, and row
	 * 3 is a wood's orientation. Kind 7 is the frog, kind 5 is the fly, which also ends the list,
	 * and any other kind is a wood of that many cells.
	 * Entries after the fly are never read, and a level with no fly reads past column 23.
	 */
	private void makeField() {  // создаём уровень считывая поля
		
		Fld fld = Settings.field.get(Settings.lastlevel);
		int idx = 0;
		int kind = 0;
		woods.clear();
		while (kind != 5) {
			kind = fld.frogFLD[0][idx];
			int px  = fld.frogFLD[1][idx];
			int py  = fld.frogFLD[2][idx];
			int orient = fld.frogFLD[3][idx];
			if (kind != 5 && kind != 7) {
				Wood wd = new Wood(orient, kind, px, py);
				woods.add(wd);
			}
			if (kind == 7) frog = new Frog(px, py);
			if (kind == 5) fly = new Fly(px, py);
			idx++;
		}
		
		
	}
		
	public void nextField(int dir) { //следующий уровень
	
		lN = Settings.lastlevel;
		lN += dir;
		// If the level is out of range, nothing changes. The new level is not path-tested, so
		// endgame becomes false.
		if (lN >= 0 && lN < Settings.field.size()) {
			Settings.lastlevel = lN;
			makeField();
			setPole();
			endgame = false; 
		}
		else 
			//back
			lN -= dir;
	}
}
