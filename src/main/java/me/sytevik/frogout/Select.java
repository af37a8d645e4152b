/*
 * Converts a touch into a level on a six-column grid with rows counted from the top, accepting it
 * only when unlocked and within maxlevel.
 */
package me.sytevik.frogout;

import me.sytevik.framework.math.Vector2;

public class Select {
	private int pX;
	private int pY;
	private int maxN = Settings.playlevel;
	public int newlevel = 0;
	
	public boolean numberSelect(Vector2 point){
	    boolean pole=false;
		pX=(int) (point.x-0.2f);
	    pY=(int) (point.y-1f);
	    newlevel=(7-pY)*6+pX;
	    if((newlevel+(Settings.str*48)<(maxN+1))&&((newlevel+(Settings.str*48))<=Settings.maxlevel))pole=true;
	    return pole;
    }
}
