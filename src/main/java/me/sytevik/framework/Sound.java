/*
 * Plays a short, already loaded sound effect at a given volume, as often as needed.
 */
package me.sytevik.framework;

public interface Sound {
	public void play(float volume);
}
