/*
 * Gives screens the input, file and audio services, and lets them switch the running screen.
 */
package me.sytevik.framework;

public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Audio getAudio();

	public void setScreen(Screen screen);

	public Screen getStartScreen();
}
