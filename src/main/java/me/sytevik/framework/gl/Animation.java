package me.sytevik.framework.gl;

public class Animation {
	public static final int ANIMATION_LOOPING = 0;
	public static final int ANIMATION_NONLOOPING = 1;

	/** Shared by every animation: set it before each getKeyFrame. */
	static float frameDuration;
	final TextureRegion[] keyFrames;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		Animation.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public static void setDuration(float duration) {
		frameDuration = duration;
	}

	/** A non-looping animation stays on its last frame. */
	public TextureRegion getKeyFrame(float stateTime, int mode) {
		int frameNumber = (int) (stateTime / frameDuration);
		if (mode == ANIMATION_NONLOOPING)
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		else
			frameNumber = frameNumber % keyFrames.length;
		return keyFrames[frameNumber];
	}
}
