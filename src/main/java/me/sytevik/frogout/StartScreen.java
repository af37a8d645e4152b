/*
 * Title screen with two buttons: a release inside play starts FrogScreen, and a release inside
 * level opens SelectScreen. The constructor loads the settings file before the field data because
 * loadFLD picks its asset from Settings.str, which load computes. present draws the full-screen
 * background and then the title art over it, each in its own batch because they use different
 * textures.
 */
package me.sytevik.frogout;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import me.sytevik.framework.Game;
import me.sytevik.framework.Input;
import me.sytevik.framework.gl.Camera2D;
import me.sytevik.framework.gl.SpriteBatcher;
import me.sytevik.framework.gl.Texture;
import me.sytevik.framework.gl.TextureRegion;
import me.sytevik.framework.impl.GLScreen;
import me.sytevik.framework.math.OverlapTester;
import me.sytevik.framework.math.Rectangle;
import me.sytevik.framework.math.Vector2;

public class StartScreen extends GLScreen {
    final float WORLD_WIDTH = Settings.WORLD_WIDTH;
    final float WORLD_HEIGHT = Settings.WORLD_HEIGHT;
    TextureRegion backgroundRegion;
    Texture texture;
    public Vector2 touchPoint = new Vector2();
    SpriteBatcher batcher = new SpriteBatcher(glGraphics, 102);

    Camera2D camera = new Camera2D(glGraphics, WORLD_WIDTH, WORLD_HEIGHT);
    /**
     * Button hit areas in world units, each 2.56 by 0.8, with level at y 4.2 and play at y 5.7.
     */
    Rectangle level = new Rectangle(2.8f, 4.2f, 2.56f, 0.8f);
    Rectangle play = new Rectangle(2.8f, 5.7f, 2.56f, 0.8f);

    public StartScreen(Game game) {
        super(game);
        Settings.load(game.getFileIO());
        Settings.loadFLD(game.getFileIO());
    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            // Only TOUCH_UP events move touchPoint.
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
            }
            // play is tested before level, and break stops handling the rest of this frame's
            // events once the screen changes.
            if (OverlapTester.pointInRectangle(play, touchPoint)) {
                Assets.playSound(Assets.click);
                game.setScreen(new FrogScreen(game));
                break;
            }
            if (OverlapTester.pointInRectangle(level, touchPoint)) {
                Assets.playSound(Assets.click);
                game.setScreen(new SelectScreen(game));
                break;
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        camera.setViewportAndMatrices();
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        batcher.beginBatch(Assets.startreg);
        // Centred at half the world size and sized to the full 6.4 by 10.24 world, so it covers
        // the whole view.
        batcher.drawSprite(3.2f, 5.12f, 6.4f, 10.24f, 0, Assets.startbuck);
        batcher.endBatch();
        batcher.beginBatch(Assets.frogpic);
        batcher.drawSprite(3.2f, 5.12f, 6.4f, 10.24f, 0, Assets.starttext);
        batcher.endBatch();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

}
