package com.solrania.shakytower.scenario.screens;

import com.solrania.core.game.BaseScene;
import com.solrania.core.game.ItemListScene;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.ui.HorizontalAlign;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.ui.MenuButton;
import com.solrania.shakytower.billing.UiActions;

// Shared base for the profile and options screens.
public abstract class BaseScreen extends ItemListScene {
    @Override
    public void setFrame(int frame) {
        super.setFrame(frame);
    }
    
    @Override  
    public void setPrevious(BaseScene previousScene, int code) {
        // Rebuild the shared sprite on first use or when the flag has changed since.
        if (!initialized || cachedMusicFlag != UiActions.isEnabled()) {
            cachedMusicFlag = UiActions.isEnabled();
            int[] frames = {525, 526};
            // Position uses GameScene.viewportMinX/Y as they were at build time; it is rebuilt only
            // on first use or when the flag changes.
            backgroundSprite = new MenuButton(0, Layer.FRONT, frames, 0.7F, GameScene.viewportMinX + 45.0F, GameScene.viewportMinY + 18.0F, 80.0F, 50.0F, HorizontalAlign.LEFT, 345, 10.0F, 12.0F);
            initialized = true;
        }
        // A sprite still visible from the last screen is released and hidden before the subclass
        // adds it again.
        if (backgroundSprite.isVisible()) {
            backgroundSprite.onRelease();
            backgroundSprite.setVisible(false);
        }
        // Subclasses call this first, so backgroundSprite is never null once they use it; they add
        // it again, shown.
        super.setPrevious(previousScene, code);
        backgroundSprite.setVisible(true);
    }
    
    /**
     * Static: one background sprite shared by every BaseScreen subclass.
     */
    protected static MenuButton backgroundSprite;
    private static boolean initialized;
    private static boolean cachedMusicFlag;
}
