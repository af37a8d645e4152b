/*
 * Shows the level-select page: a grid of 48 level slots for the current page Settings.str, with
 * arrows that flip between two pages. update turns each touch into world coordinates with camera.
 * A release that Select resolves to a level sets Settings.lastlevel and reallevel and switches to
 * FrogScreen. A release on an arrow flips str and reloads field data with Settings.loadFLD.
 * present reads the same str and Settings.playlevel, so slots up to playlevel + 1 show numbers and
 * the rest show a lock.
 */
package me.sytevik.frogout;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.view.View;

import me.sytevik.framework.Game;
import me.sytevik.framework.Input;
import me.sytevik.framework.gl.Camera2D;
import me.sytevik.framework.gl.SpriteBatcher;
import me.sytevik.framework.gl.Texture;
import me.sytevik.framework.gl.TextureRegion;
import me.sytevik.framework.impl.GLGame;
import me.sytevik.framework.impl.GLScreen;
import me.sytevik.framework.math.OverlapTester;
import me.sytevik.framework.math.Rectangle;
import me.sytevik.framework.math.Vector2;

public class SelectScreen extends GLScreen {
    final float WORLD_WIDTH = Settings.WORLD_WIDTH;
    final float WORLD_HEIGHT = Settings.WORLD_HEIGHT;
    TextureRegion backgroundRegion;
    Texture texture;
    public Vector2 touchPoint;
    SpriteBatcher batcher;

    Camera2D camera;
    Rectangle pole, left, right;
    Select select;

    public SelectScreen(Game game) {
        super(game);
        // Sends an empty message with View.GONE as its code to the shared handler on GLGame.
        GLGame.admobHandler.sendEmptyMessage(View.GONE);
        touchPoint = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 200);
        camera = new Camera2D(glGraphics, WORLD_WIDTH, WORLD_HEIGHT);
        // Grid hit area in world units, 6 wide and 8 high to match the 6 by 8 slots drawn in
        // present; left and right are the page-arrow hit areas in the bottom corners.
        pole = new Rectangle(0.2f, 1f, 6f, 8f);
        left = new Rectangle(0f, 0f, 1f, 0.8f);
        right = new Rectangle(5.4f, 0f, 1f, 0.8f);
        select = new Select();
    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        int len = touchEvents.size();
        Input.TouchEvent event;
        for (int i = 0; i < len; i++) {
            event = touchEvents.get(i);
            touchPoint.set(event.x, event.y);
            // Converted before the type check, so touchPoint holds the current event in world
            // units.
            camera.touchToWorld(touchPoint);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                if (OverlapTester.pointInRectangle(pole, touchPoint)) {
                    if (select.numberSelect(touchPoint)) {
                        Settings.lastlevel = select.newlevel;
                        // Page two holds levels offset by 48: str 1 with newlevel 5 gives
                        // reallevel 53.
                        Settings.reallevel = Settings.lastlevel + Settings.str * 48;
                        Assets.playSound(Assets.click);
                        game.setScreen(new FrogScreen(game));
                        // Returning right after setScreen stops the remaining events from being
                        // handled by this screen.
                        return;
                    }
                }
                // The str checks make each arrow act only on the page it leads away from; loadFLD
                // then reads the field asset for the new page.
                if (OverlapTester.pointInRectangle(left, touchPoint) && Settings.str == 1) {
                    Settings.str = 0;
                    Assets.playSound(Assets.click);
                    Settings.loadFLD(game.getFileIO());
                }
                if (OverlapTester.pointInRectangle(right, touchPoint) && Settings.str == 0) {
                    Settings.str = 1;
                    Assets.playSound(Assets.click);
                    Settings.loadFLD(game.getFileIO());
                }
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
        batcher.drawSprite(3.2f, 5.12f, 6.4f, 10.24f, 0, Assets.startbuck);
        batcher.endBatch();
        batcher.beginBatch(Assets.select);
        batcher.drawSprite(3.2f, 9.7f, 3.25f, 0.5f, 0, Assets.selectxt);
        // Only the arrow that leads to the other page is drawn: signR on page 0, signL on page 1.
        if (Settings.str == 0) {
            batcher.drawSprite(5.9f, 0.5f, 1f, 1f, 0, Assets.signR);
        } else {
            batcher.drawSprite(0.5f, 0.5f, 1f, 1f, 0, Assets.signL);
        }

        // 8 rows of 6 level slots; unlocked levels show their number, locked ones a lock
        int m = Settings.str * 48 + 1;
        // Shifts two-digit numbers left; m only grows, so once d is set it stays set for the rest
        // of the grid.
        float d = 0f;
        for (int i = 0; i < 8; i++) {
            batcher.drawSprite(3.2f, 8.5f - i, 6f, 0.9f, 0, Assets.point);
            for (int j = 0; j < 6; j++) {
                if (m > 9) d = 0.2f;
                // With playlevel 10 on page 0, slots 1 to 11 show numbers and slot 12 onward shows
                // a lock.
                if (m <= Settings.playlevel + 1) {
                    Assets.font.drawText(batcher, Integer.toString(m), 0.72f + j - d, 8.5f - i, 0.017f);
                } else {
                    batcher.drawSprite(0.68f + j * 1.015f, 8.55f - i, 1f, 1f, 0, Assets.zamok);
                }
                m++;
            }
        }
        batcher.endBatch();
    }

    @Override
    public void pause() {
        // Writes the settings file on every pause.
        Settings.save(game.getFileIO());
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
