/*
 * Wraps a MediaPlayer prepared from an asset descriptor. play and pause check the playing state,
 * so calling either twice does not restart or fail.
 */
package me.sytevik.framework.impl;

import java.io.IOException;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import me.sytevik.framework.Music;

public class AndroidMusic implements Music {
	MediaPlayer mediaPlayer;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		try {
			// The offset and length select this asset's bytes inside the shared file the
			// descriptor points to.
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
					assetDescriptor.getLength());
			// prepare blocks until the player is ready, so play can start at once.
			mediaPlayer.prepare();
		} finally {
			// The descriptor is closed even when setup fails; the player keeps its own reference
			// to the data.
			assetDescriptor.close();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void play() {
		// Starting only when stopped keeps a second play from jumping the music to another
		// position.
		if (!isPlaying())
			mediaPlayer.start();
	}

	@Override
	public void pause() {
		if (isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
