/*
 * Holds one level layout, copied from the first 4 rows and 24 columns of its source.
 */
package me.sytevik.frogout;

public class Fld {

	public byte [][] frogFLD;
	
	public Fld(byte[][] f) {
		frogFLD = new byte[4][24]; 
		for (int i = 0; i < 4; i++) 
			for (int j = 0; j <24; j++)
				frogFLD[i][j] = f[i][j];
	}
}
