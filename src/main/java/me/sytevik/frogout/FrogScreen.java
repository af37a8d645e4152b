/*
 * Runs one level as a three-state screen: running, paused and game over. update picks a handler by
 * state, and present draws the scene plus the overlay for that state. While running, touches on
 * the field go to the shared FieldFrog as startMove, moveWood and stopMove from a single pointer,
 * and wood and frog then advance every frame. When the frog's gameover flag has held for over half
 * a second, the state switches to game over. The fields lastTime, sdvig and go are shared between
 * the update handlers and present, which uses them to time and slide the overlays.
 */
package me.sytevik.frogout;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.view.View;

import me.sytevik.framework.Game;
import me.sytevik.framework.Input;
import me.sytevik.framework.Input.TouchEvent;
import me.sytevik.framework.gl.Animation;
import me.sytevik.framework.gl.Camera2D;
import me.sytevik.framework.gl.SpriteBatcher;
import me.sytevik.framework.gl.TextureRegion;
import me.sytevik.framework.impl.GLGame;
import me.sytevik.framework.impl.GLScreen;
import me.sytevik.framework.math.OverlapTester;
import me.sytevik.framework.math.Rectangle;
import me.sytevik.framework.math.Vector2;

public class FrogScreen extends GLScreen {
	static final int GAME_RUNNING = 0;
    static final int GAME_PAUSED = 1;
    static final int GAME_OVER = 2;
    final float WORLD_WIDTH = Settings.WORLD_WIDTH;
    final float WORLD_HEIGHT = Settings.WORLD_HEIGHT;
    /**
     * Pointer id of the touch that started the current drag; only events from this pointer move or
     * release the wood.
     */
    int pt; 
    /**
     * Set once the frog1 sound has played, so it plays only once per game-over sequence; the fly
     * is hidden while it is set, and present clears it when the game-over panel finishes sliding
     * in.
     */
    private boolean go = false;
    
    /**
     * Timer shared by the half-second delay before game over in updateRunning and by the slide
     * steps in present.
     */
    float lastTime=0;
    /**
     * Position of the sliding overlay panel; it starts off-screen at -1 and is reset to -1 on
     * resume so the next pause slides in again.
     */
    float sdvig=-1;
    
    FieldFrog field;
    
    /**
     * Plays the matching sound for each FieldFrog callback; updateRunning also calls frog1
     * directly when the game ends.
     */
    FieldFrog.WorldListener worldListener=new FieldFrog.WorldListener() {		
		@Override
		public void click() {
			Assets.playSound(Assets.click);
			
		}
		@Override
		public void woter() {
			Assets.playSound(Assets.woter);
		}
		@Override
		public void frog1() {
			Assets.playSound(Assets.frog1);
		}
		@Override
		public void zzz() {
			Assets.playSound(Assets.zzz);
		}
	};
 
    public Vector2 touchPoint;
    SpriteBatcher batcher;
    Camera2D camera;	
	
    /**
     * Touch area of the 8x8-cell field; only a touch that starts inside it can begin a drag.
     */
    Rectangle pole;
    Rectangle butsound;
    Rectangle butmusic;
    Rectangle butpause;
    Rectangle butlast;
    Rectangle butnext; 
    Rectangle butlevel; 
    
    Rectangle butlast1;
    Rectangle butnext1; 
    Rectangle butlevel1;
    
    private int state;

	/**
	 * Each restart builds a new FrogScreen, so this constructor resets the field, the hit
	 * rectangles (in world units) and the state, hides the ad view and starts music if it is
	 * enabled.
	 */
	public FrogScreen(Game game) {
		super(game);
		GLGame.admobHandler.sendEmptyMessage(View.GONE);
		
		field = new FieldFrog(worldListener); 
			
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 102);
		camera = new Camera2D(glGraphics, WORLD_WIDTH, WORLD_HEIGHT);
	
		pole=new Rectangle(Settings.escpoleX,Settings.escpoleY,Settings.cell*8, Settings.cell*8);
		butsound=new Rectangle(1.1f,0.76f,1f,0.9f);		
		butmusic=new Rectangle(0,0.75f,1f,0.9f);
		butpause=new Rectangle(4.9f,0.74f,1f,1f);
		
		// кнопки меню после проигрыша
		butlast=new Rectangle(0.5f,2.25f,1f,1f);
		butnext=new Rectangle(4.8f,2.25f,1f,1f);
		butlevel=new Rectangle(2.7f,2.25f,1f,1f);
		// кнопки меню после паузы
		butlast1=new Rectangle(0.5f,1.25f,1f,1f);
		butnext1=new Rectangle(4.8f,1.25f,1f,1f);
		butlevel1=new Rectangle(2.7f,1.25f,1f,1f);
		
		state=GAME_RUNNING;	
		
		Settings.gamestart=true;
		if (Settings.musicEnabled) {
            Assets.music.play();
        }
			
		}
	
	@Override
	public void update(float deltaTime) {
		
		 switch(state) {  
         case GAME_RUNNING:          
                 updateRunning(deltaTime);
                 break;
         case GAME_PAUSED:
                 updatePaused(deltaTime);
                 break;          
         case GAME_OVER:
                    updateGameOver (deltaTime);
                    break;
         }     
		
	}
	/**
	 * The endmove and !drag guards ignore buttons and new drags while the field is settling or a
	 * wood is held. Pause reacts on TOUCH_UP and returns at once, which drops the rest of this
	 * frame's events; the sound and music toggles react on TOUCH_DOWN.
	 */
	public void updateRunning(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
    		camera.touchToWorld(touchPoint);
    		if(event.type == TouchEvent.TOUCH_UP && field.endmove && !field.drag && OverlapTester.pointInRectangle(butpause, touchPoint)) {
    			Assets.playSound(Assets.click);			
				state = GAME_PAUSED;
				if (Settings.musicEnabled) {
	                Assets.music.pause();
	            }
				return;
			}	
    		if(event.type == TouchEvent.TOUCH_DOWN && field.endmove && !field.drag && OverlapTester.pointInRectangle(butsound, touchPoint)) {
    			Assets.playSound(Assets.click);
    			Settings.soundEnabled = !Settings.soundEnabled;    			
    		}	
    		if(event.type == TouchEvent.TOUCH_DOWN && field.endmove && !field.drag && OverlapTester.pointInRectangle(butmusic, touchPoint)) {
    			Assets.playSound(Assets.click);
    			Settings.musicEnabled = !Settings.musicEnabled;
    			if (Settings.musicEnabled) {
    				Assets.music.play();
    			}else{
	                Assets.music.pause();
    			}	
    		}	
			// A new drag is refused once field.endgame is set.
			if(event.type == TouchEvent.TOUCH_DOWN && !field.drag && field.endmove && !field.endgame && OverlapTester.pointInRectangle(pole, touchPoint)) {  
				pt=event.pointer;
				field.startMove(touchPoint);       				
			}	
			if(event.type == TouchEvent.TOUCH_DRAGGED && field.drag && event.pointer==pt && field.endmove) {
				field.moveWood(touchPoint); 									
			}	
			if(event.type == TouchEvent.TOUCH_UP && field.drag && event.pointer==pt && field.endmove) {
				field.stopMove();
			}	
		}		
		// The field advances every running frame, even when there are no touches.
		field.updateWood(deltaTime);
		field.updatefrog(deltaTime);
		// At 60 fps (deltaTime about 0.0167) lastTime first exceeds 0.5 on about the 31st frame
		// after gameover is set.
		if(field.frog.gameover){
			if (!go){
				worldListener.frog1();
				go = true;
			}
			lastTime += deltaTime;
			if (lastTime > 0.5) {
				lastTime = 0;
	            state = GAME_OVER;
	                     
	            // The next level is unlocked only when the level just played is the highest one
	            // unlocked and below maxlevel, e.g. reallevel = playlevel = 5 gives playlevel 6.
	            if(Settings.reallevel==Settings.playlevel && Settings.playlevel<Settings.maxlevel){
	            	Settings.playlevel++;
	            }
	           GLGame.admobHandler.sendEmptyMessage(View.VISIBLE);
	            
	            if (Settings.musicEnabled) {
	                Assets.music.pause();
	            }
				return;
			}			
		}
	}

	

	/**
	 * Restart reacts on TOUCH_DOWN, while resume and level select react on TOUCH_UP. Each branch
	 * returns immediately, so this screen handles no further events after switching.
	 */
	public void updatePaused(float deltaTime) {
		
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
	        camera.touchToWorld(touchPoint);
	        if(event.type == TouchEvent.TOUCH_DOWN && OverlapTester.pointInRectangle(butlast1, touchPoint)) {
	        	Assets.playSound(Assets.click);
	        	game.setScreen(new FrogScreen(game));
	        	return;
	        }	        
	        if(event.type == TouchEvent.TOUCH_UP && OverlapTester.pointInRectangle(butnext1, touchPoint)) {
	        	Assets.playSound(Assets.click);
	        	state = GAME_RUNNING;
	        	sdvig=-1;	        	
	        	if (Settings.musicEnabled) {
	                Assets.music.play();
	            }
	        	return;
	        }	        
		    if(event.type == TouchEvent.TOUCH_UP && OverlapTester.pointInRectangle(butlevel1, touchPoint)) {
		    	Assets.playSound(Assets.click);
		    	game.setScreen(new SelectScreen(game));
		    	return;
		    }
		}
	}
/**
 * Levels are stored as a page (str, 48 levels each) and a slot within it (lastlevel). Next only
 * advances while reallevel < maxlevel; otherwise the touch is ignored and the loop continues.
 */
public void updateGameOver(float deltaTime) {
		
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
	        camera.touchToWorld(touchPoint);
	        if(event.type == TouchEvent.TOUCH_DOWN && OverlapTester.pointInRectangle(butlast, touchPoint)) {
	        	Assets.playSound(Assets.click);
	        	game.setScreen(new FrogScreen(game));
	        	return;
	        }
	        
	        if(event.type == TouchEvent.TOUCH_DOWN && OverlapTester.pointInRectangle(butnext, touchPoint)) {
	        	Assets.playSound(Assets.click);
	        	if(Settings.reallevel<Settings.maxlevel){
	        	Settings.lastlevel++;
	        	// Wrap to the next page: lastlevel 47 becomes 48, then 0, str grows by one and
	        	// loadFLD reloads that page's data.
	        	if(Settings.lastlevel>47){
	        		Settings.lastlevel-=48;
	        		Settings.str+=1;
	        		Settings.loadFLD(game.getFileIO());
	        	}
	        	// For example, str 1 and lastlevel 0 give reallevel 48.
	        	Settings.reallevel=Settings.lastlevel+Settings.str*48;
	        	game.setScreen(new FrogScreen(game));
	        	return;	        	}
	        }
	        if(event.type == TouchEvent.TOUCH_UP && OverlapTester.pointInRectangle(butlevel, touchPoint)) {
	        	Assets.playSound(Assets.click);
	        	game.setScreen(new SelectScreen(game));
	        	return;
	        }	        	        

		}
	}
	
	/**
	 * Draws one batch per texture atlas, in back-to-front order: background, then lily, fly,
	 * toggle marks and woods, then the frog, then the lake border over them, then the level
	 * number, then any overlay. Alpha blending is on for the whole pass.
	 */
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);              
        camera.setViewportAndMatrices();
        // фон
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        batcher.beginBatch(Assets.startreg);
        batcher.drawSprite(3.2f, 5.12f, 6.4f, 10.24f, 0,
                Assets.backgroundRegion);
        batcher.endBatch();                     
        // ляля и кнопина
        batcher.beginBatch(Assets.frogpic);
        // кувшинка
        batcher.drawSprite(field.fly.position.x, field.fly.position.y, Settings.cell*0.9f, Settings.cell*0.9f, 0, Assets.lily);
        //муха
        if(!go)
        batcher.drawSprite(field.fly.position.x, field.fly.position.y, Settings.cell*0.5f, Settings.cell*0.5f, field.fly.engle, Assets.fly);
        //кнопина звук музыка
        if (!Settings.musicEnabled) {        
                // The nons mark is drawn over the music button while music is off; the next one
                // does the same for sound.
                batcher.drawSprite(0.6f, 1.22f, 0.64f, 0.64f, 0,  Assets.nons);
        } 
        if (!Settings.soundEnabled) {        
                batcher.drawSprite(1.7f, 1.24f, 0.64f, 0.64f, 0,  Assets.nons);
        }
        
        //бревэшьки
		int len = field.woods.size();
		for (int i=0; i<len; i++){
			Wood wd = field.woods.get(i);
			// Each wood is one cell wide, lenght tall and rotated by engle; its texture index is
			// tipe-2, so tipe must be at least 2.
			batcher.drawSprite(wd.position.x, wd.position.y, Settings.cell, wd.lenght, wd.engle, Assets.wood[wd.tipe-2]);
			}
		batcher.endBatch();
		// кваклин
		batcher.beginBatch(Assets.frogmove);
		// Animation.setDuration is static, so it is set before each getKeyFrame. At endgame the
		// frog uses its figure's non-looping animation, drawn two cells wide and turned by
		// engle+90; otherwise it uses a looping idle animation.
		if(field.endgame){
	   	Animation.setDuration(0.06f);
	    TextureRegion kadr = Assets.frogm[field.frog.fig].getKeyFrame(field.frog.stepTime,Animation.ANIMATION_NONLOOPING );
    	batcher.drawSprite(field.frog.position.x, field.frog.position.y,Settings.cell*2,Settings.cell, field.frog.engle+90, kadr);}
	    else{
	    Animation.setDuration(0.2f);
	    TextureRegion kadr = Assets.frogmove1.getKeyFrame(field.frog.walkingTime,Animation.ANIMATION_LOOPING );
	    batcher.drawSprite(field.frog.position.x, field.frog.position.y,Settings.cell,Settings.cell, 0, kadr);
	    }
		batcher.endBatch();
		
		
		// рамка озера
        batcher.beginBatch(Assets.border);      
        batcher.drawSprite(3.2f, 5.12f, 6.4f, 10.24f,0,Assets.ramka);
        batcher.endBatch();
		
		//уровень
		batcher.beginBatch(Assets.select);
		// The level number is shown 1-based.
		Assets.font.drawText(batcher, Integer.toString(Settings.reallevel+1), 3.2f, 1.0f, 0.014f);     
        batcher.endBatch();
		
		//табло состояния
		
		
		if(state==GAME_OVER){
		
			// lastTime is reset only when the clamp is reached, so once it passes 0.02 s sdvig
			// grows by 0.4 every frame. From -1 that takes 11 steps: 3.0 becomes 3.4, which is
			// clamped to 3.2, the x-centre of the 6.4-wide panel.
			if(sdvig<3.2){
				lastTime += deltaTime;
				if (lastTime > 0.02) {
					sdvig+=0.4f;
					if(sdvig>3.2){
						sdvig=3.2f;
						lastTime = 0;
						go=false;
					}
				}
			}
		 batcher.beginBatch(Assets.startreg);
	     batcher.drawSprite(sdvig, 5.12f, 6.4f, 10.24f,0,Assets.startbuck);
	     batcher.endBatch();

	     // кнопки меню
	     batcher.beginBatch(Assets.gameover);      
	     batcher.drawSprite(sdvig, 5.12f, 6.4f, 10.24f,0,Assets.gover);
	     batcher.endBatch();
		}
		
		if(state==GAME_PAUSED){	
			
			// The pause panel rises in 0.2 steps, each after more than 0.02 s, from -1 to a clamp
			// of 0.6, which takes about 8 steps.
			if(sdvig<0.6){
				lastTime += deltaTime;
				if (lastTime > 0.02) {
					sdvig+=0.2f;
					if(sdvig>0.6)sdvig=0.6f;
					lastTime = 0;					
				}
			}
			// кнопки меню
		     batcher.beginBatch(Assets.gameover);      
		     batcher.drawSprite(3.2f, sdvig, 6.4f, 3.2f,0,Assets.pause);
		     batcher.endBatch();        
		}
		// Only blending is switched off; texturing stays enabled for the next frame.
		gl.glDisable(GL10.GL_BLEND);
		
		}
	

	@Override
	public void pause() {
		// Settings are written through the game's file IO whenever the screen pauses.
		Settings.save(game.getFileIO());
	}
	@Override
	public void resume() {
	}
	@Override
	public void dispose() {	
	}

}
