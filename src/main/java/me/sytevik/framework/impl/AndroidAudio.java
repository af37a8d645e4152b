/*
 * Builds music and sound objects from assets. Music streams through a MediaPlayer for each file,
 * while sounds are loaded into one shared SoundPool and played by id.
 */
package me.sytevik.framework.impl;

import java.io.IOException;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import me.sytevik.framework.Audio;
import me.sytevik.framework.Music;
import me.sytevik.framework.Sound;

public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// Makes the hardware volume keys change the music stream, which is the stream the pool
		// plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// The pool plays at most 20 streams at once.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String fileName) {
		try {
			// AndroidMusic closes this descriptor itself, so it is not opened in
			// try-with-resources here.
			return new AndroidMusic(assets.openFd(fileName));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	@Override
	public Sound newSound(String fileName) {
		// try-with-resources closes the descriptor after SoundPool.load has taken what it needs,
		// even if load throws.
		try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
			// The id that load returns is what AndroidSound passes back to play.
			return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
