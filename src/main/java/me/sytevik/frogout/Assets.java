/*
 * Holds every texture, region, animation, font, sound and the music as static fields that the
 * whole game shares. load must run first, because until then every field is null, and the frogm
 * and wood arrays hold only null entries. load reads the image and audio files through the GLGame
 * and cuts regions out of the six textures. reload calls reload on those same texture objects, so
 * the regions and animations built on them keep pointing at them. playSound checks the sound
 * setting before it plays anything.
 */
package me.sytevik.frogout;

import me.sytevik.framework.Music;
import me.sytevik.framework.Sound;
import me.sytevik.framework.gl.Animation;
import me.sytevik.framework.gl.Font;
import me.sytevik.framework.gl.Texture;
import me.sytevik.framework.gl.TextureRegion;
import me.sytevik.framework.impl.GLGame;

public class Assets {

	public static Texture startreg;
	public static Texture frogmove;
	public static Texture border;
	public static Texture frogpic;
	public static Texture select;
	public static Texture gameover;
	
	public static Sound click;
	public static Sound frog1;
	public static Sound zzz;
	public static Sound woter;

	public static Music music;
	
	public static Animation frogmove1;
	/**
	 * Four frog animations, indexed 0 to 3; index 3 holds a single frame.
	 */
	public static Animation frogm[] = new Animation[4];
	public static Font font;
	
	public static TextureRegion backgroundRegion;
	public static TextureRegion startbuck;
	public static TextureRegion frog;
	public static TextureRegion ramka;
	public static TextureRegion starttext;
	public static TextureRegion lily;
	public static TextureRegion selectxt;
	public static TextureRegion nons;
	public static TextureRegion fly;
	public static TextureRegion point;
	public static TextureRegion pt;
	/**
	 * wood[i] is a strip 100 pixels wide and (i+2)*100 pixels tall, so index 0 spans 200, 1 spans
	 * 300 and 2 spans 400.
	 */
	public static TextureRegion wood[] = new TextureRegion[3];
	public static TextureRegion signR;
	public static TextureRegion signL;
	public static TextureRegion zamok;
	public static TextureRegion gover;
	public static TextureRegion pause;

	public static void load(GLGame game) {
		startreg = new Texture (game,"frogreg2.jpg");
		frogmove = new Texture (game,"frogmove.png");
		border = new Texture (game,"border.png");
		frogpic = new Texture (game,"start2.png");
		select = new Texture (game,"select.png");
		gameover = new Texture (game,"gameover.png");

		// startreg is split in halves: x 512 to 1023 forms the background, and x 0 to 511 forms
		// startbuck below.
		backgroundRegion = new TextureRegion(startreg, 512, 0, 512, 1024);
		fly = new TextureRegion(frogpic, 704, 300, 100, 100);
		pt = new TextureRegion(frogpic, 0, 900, 50, 50);
		// All three wood strips end at y 1000 of frogpic (600+400, 700+300, 800+200), stacked side
		// by side from x 700.
		wood[2] = new TextureRegion(frogpic, 700, 600, 100, 400);
		wood[1] = new TextureRegion(frogpic, 800, 700, 100, 300);
		wood[0] = new TextureRegion(frogpic, 900, 800, 100, 200);
		// The same top-left 128-pixel cell of frogmove is also the last frame of frogmove1.
		frog = new TextureRegion(frogmove, 0, 0, 128, 128);
		ramka = new TextureRegion(border, 0, 0, 640, 1024);
		lily = new TextureRegion(border, 924, 0, 100, 100);
		startbuck = new TextureRegion(startreg, 0, 0, 512, 1024);
		starttext = new TextureRegion(frogpic, 0, 0, 640, 1024);
		selectxt	= new TextureRegion(select,   0, 200, 325, 50);
		point	= new TextureRegion(select,   0, 400, 500, 90);
		signR		= new TextureRegion(select, 200, 300, 100, 100);
		signL		= new TextureRegion(select, 300, 300, 100, 100);
		zamok		= new TextureRegion(select, 100, 300, 100, 100);
		gover		= new TextureRegion(gameover, 0, 0, 512, 1024);
		nons		= new TextureRegion(frogpic, 640, 0, 64, 64);
		// pause is cut from the lower right of gameover, y 704 to 1023, beside the left half used
		// by gover.
		pause		= new TextureRegion(gameover, 512, 704, 512, 320);

		// Eight 128-pixel frames are taken right to left along the top row of frogmove, from x 896
		// down to 0.
		frogmove1 = new Animation(0.2f,  new TextureRegion(frogmove, 896,0,128,128), 
		    		         new TextureRegion(frogmove, 768,0,128,128),
		    		         new TextureRegion(frogmove, 640,0,128,128), 
		    		         new TextureRegion(frogmove, 512,0,128,128), 
		    		         new TextureRegion(frogmove, 384,0,128,128), 
		    		         new TextureRegion(frogmove, 256,0,128,128),
		    		         new TextureRegion(frogmove, 128,0,128,128),
		    		         new TextureRegion(frogmove, 0,0,128,128));
	  
		// Six 256 by 128 cells: three across row y 128, then three across row y 256.
		frogm[1] = new Animation(0.07f, new TextureRegion(frogmove, 0,128, 256,128), new TextureRegion(frogmove, 256,128, 256,128),
				                 new TextureRegion(frogmove, 512,128,256,128),
				                 new TextureRegion(frogmove, 0, 256,256,128), new TextureRegion(frogmove,256, 256,256,128),
				                 new TextureRegion(frogmove,512, 256,256,128));
		// Same layout, but the row at y 512 comes before the row at y 384.
		frogm[2] = new Animation(0.07f, new TextureRegion(frogmove, 0, 512,256, 128), new TextureRegion(frogmove, 256,512, 256,128),
                                        new TextureRegion(frogmove,512, 512,256,128),
                                        new TextureRegion(frogmove,0,   384,256,128), new TextureRegion(frogmove,256, 384,256,128),
                                        new TextureRegion(frogmove,512, 384,256,128));
		// Rows y 640 and then y 768.
		frogm[0] = new Animation(0.07f, new TextureRegion(frogmove, 0,640, 256,128), new TextureRegion(frogmove, 256,640, 256,128),
                                        new TextureRegion(frogmove,512, 640,256,128),
                                        new TextureRegion(frogmove,0,   768,256,128), new TextureRegion(frogmove,256, 768,256,128),
                                        new TextureRegion(frogmove,512, 768,256,128));
		// One frame, equal to the first frame of frogm[0], so this entry shows a still pose.
		frogm[3] = new Animation(0.07f, new TextureRegion(frogmove, 0,640, 256,128));
		
		font = new Font(select, 0,0,16,40,64);

 
		frog1 = game.getAudio().newSound("frog1.ogg");
		zzz = game.getAudio().newSound("zzz.ogg");
	
		click = game.getAudio().newSound("click.ogg");
		woter = game.getAudio().newSound("woter.ogg");
	
		music = game.getAudio().newMusic("frog.mp3");
		// The music loops at full volume; it is started later, by reload() or by a screen.
		music.setLooping(true);
		music.setVolume(1);
	
	}

	/**
	 * Must follow load, since it dereferences the textures and the music. The music starts only
	 * when both musicEnabled and gamestart are true; otherwise it is left as it was.
	 */
	public static void reload() {
		
		frogpic.reload();
		frogmove.reload();
		border.reload();
		select.reload();
		startreg.reload();
		gameover.reload();
		if (Settings.musicEnabled   && Settings.gamestart) music.play();
	}

	public static void playSound(Sound sound) {
		// Volume is fixed at 1; with sound off the call does nothing.
		if (Settings.soundEnabled)
			sound.play(1);
	}
}
