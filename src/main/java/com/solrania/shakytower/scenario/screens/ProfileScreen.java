/*
 * Profile scene. On activation it builds the GL menu, made of the shared background sprite plus
 * three stacked icons, and posts tasks that fill and show the Android summary panel. On leaving,
 * it removes those objects and hides the panel. Choices lead to the main menu, achievements, a web
 * task or a reset-confirmation dialog. The icon sprites are static, so every instance shares them
 * and their state.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.core.game.BaseScene;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.ui.HorizontalAlign;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.ui.MenuButton;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

// Profile summary screen.
public final class ProfileScreen extends BaseScreen {
    /**
     * Looks up the panel views in the activity's current layout and gives the title the game font.
     */
    public ProfileScreen() {
        Activity activity = engine.getActivity();
        profilePanel = (ViewGroup) activity.findViewById(R.id.panelProfile);
        summaryLeftView = (TextView) activity.findViewById(R.id.profileSummaryLeft);
        summaryRightView = (TextView) activity.findViewById(R.id.profileSummaryRight);
        profileTitleView = (TextView) activity.findViewById(R.id.profileTitle);
        Theme.applyFont(profileTitleView);
        UiActions.isEnabled();
        profilePanel.setPadding(0, 0, 0, 0);
    }
    
    @Override  
    public final void setPrevious(BaseScene previousScene, int code) {
        // BaseScreen must run first: it builds or rebuilds backgroundSprite, which is added
        // further down.
        super.setPrevious(previousScene, code);
        refreshSummary();
        clearItems();
        addItem(leftIconSprite);
        addItem(rightIconSprite);
        if (extraIconSprite != null) {
            addItem(extraIconSprite);
        }
        // deactivateItems covers the icons added so far; after it, the extra icon's enabled flag
        // is set from the demo flag, and backgroundSprite is added afterwards.
        deactivateItems();
        if (extraIconSprite != null) {
            extraIconSprite.setEnabled(!STActivity.demo);
        }
        addItem(backgroundSprite);
        // Each object appended here is removed again in onUiEvent, so both lists must be kept in
        // step.
        GameScene.appendObject(backgroundSprite);
        GameScene.appendObject(leftIconSprite);
        GameScene.appendObject(rightIconSprite);
        if (extraIconSprite != null) {
            GameScene.appendObject(extraIconSprite);
        }
        GameScene.addObject(Starfield.getInstance());
        runOnUi(new ProfileEnterTask(this));
        GameScene.setClearColor(10, 10, 80);
        GameScene.addBatcher(Backdrop.getInstance());
        GameScene.setVertexBatching(true);
        GameScene.setColorBatching(true);
        Analytics.trackMenu("profile");
    }
    
    @Override  
    public final void onUiEvent(int type) {
        super.onUiEvent(type);
        // Undoes the batcher and batching flags set in setPrevious before the next scene sets its
        // own.
        GameScene.clearBatchers();
        GameScene.setVertexBatching(false);
        GameScene.setColorBatching(false);
        GameScene.removeObject(backgroundSprite);
        GameScene.removeObject(leftIconSprite);
        GameScene.removeObject(rightIconSprite);
        if (extraIconSprite != null) {
            GameScene.removeObject(extraIconSprite);
        }
        runOnUi(new HideProfilePanelTask(this));
    }
    
    @Override  
    public final void onItemChosen(int index) {
        super.onItemChosen(index);
        // Cases 0 to 3 use the same numbers as the first MenuButton arguments of backgroundSprite
        // and the three icons.
        switch (index) {
            case 0 :
                engine.pushSceneOnGlThread(new MenuScene((byte) 0));
                break;
            case 1 :
                engine.pushSceneOnGlThread(new AchievementsScene());
                break;
            case 2 :
                runOnUi(new GameCenterTask(this));
                break;
            case 3 :
                // Reset is skipped entirely in demo mode. Otherwise a yes/no dialog is wired to
                // ResetConfirmListener and ResetCancelListener, and the items are deactivated once
                // it is shown.
                if (!STActivity.demo) {
                    DialogUtils.showSafely(DialogUtils.createYesNoDialog(engine.getActivity(), engine.getStringRes(R.string.resetProfileConfirmationTitle), engine.getStringRes(R.string.resetProfileConfirmation), new ResetConfirmListener(this), new ResetCancelListener(this)));
                    deactivateItems();
                }
                break;
            default : 
                break;
        }
    }
    
    @Override
    public final boolean updateScene() {
        // Unlike OptionsScreen, which goes through ReturnToMenuTask, this pushes MenuScene
        // directly.
        engine.pushSceneOnGlThread(new MenuScene((byte) 0));
        return true;
    }
    
    /**
     * Goes through runOnUi because SummaryTextTask writes Android views.
     */
    public final void refreshSummary() {
        runOnUi(new SummaryTextTask(this));
    }
    
    final TextView summaryLeftView;
    final TextView summaryRightView;
    final ViewGroup profilePanel;
    private final TextView profileTitleView;
    private static final int[] leftIconFrames = {521, 522};
    /**
     * Static icons, built when the class loads and centred at x 0. They are stacked at y -45, -80
     * and -115, which puts them 35 apart.
     */
    private static final MenuButton leftIconSprite = new MenuButton(1, Layer.FRONT, leftIconFrames, 0.78F, 0.0F, -45.0F, 155.0F, 30.0F, HorizontalAlign.CENTER, 349, 18.0F, 18.0F);
    private static final int[] rightIconFrames = {523, 524};
    private static final MenuButton rightIconSprite = new MenuButton(2, Layer.FRONT, rightIconFrames, 0.78F, 0.0F, -80.0F, 155.0F, 30.0F, HorizontalAlign.CENTER, 348, 25.199999F, 18.0F);
    private static final int[] extraIconFrames = {523};
    private static final MenuButton extraIconSprite = new MenuButton(3, Layer.FRONT, extraIconFrames, 0.78F, 0.0F, -115.0F, 155.0F, 30.0F, HorizontalAlign.CENTER, -1, 0.0F, 0.0F);
}
