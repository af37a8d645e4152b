/*
 * Factory that turns asset file names into playable Music and Sound objects.
 */
package me.sytevik.framework;

public interface Audio {
	public Music newMusic(String fileName);

	public Sound newSound(String fileName);
}
