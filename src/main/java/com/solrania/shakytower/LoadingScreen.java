/*
 * First scene: on init it starts background music, passes the current hour of day (0 to 23) to the
 * achievement manager and switches straight to a splash scene or to the menu, depending on the
 * intro-shown setting. attachActivity shows a non-cancelable loading dialog and registers the
 * resources for texture slot 0, and onDraw loads each of slots 0 to 2 whose resource id is not
 * -9999.
 */
package com.solrania.shakytower;

import android.app.ProgressDialog;

import com.solrania.core.game.GameActivity;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.scenario.challenge.AchievementManager;
import com.solrania.shakytower.scenario.screens.MenuScene;
import com.solrania.shakytower.scenario.screens.TencentSplashScene;
import com.solrania.shakytower.scenario.utils.DialogUtils;

import java.util.Calendar;

public final class LoadingScreen extends GameScene {
    private ProgressDialog loadingDialog;

    @Override
    public final void onInit() {
        BackgroundMusic.initialize();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        AchievementManager.getInstance().onCountReached(hour);

        if (UserSettings.getInstance().isIntroShown()) {
            switchScene(new TencentSplashScene(), 0);
        } else {
            switchScene(new MenuScene((byte) 0), 0);
        }
    }

    @Override
    public final void attachActivity(GameActivity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        this.loadingDialog = dialog;
        dialog.setMessage("载入游戏，请稍等...");
        this.loadingDialog.setCancelable(false);
        DialogUtils.showSafely(this.loadingDialog);
        super.attachActivity(activity);
        Theme.loadFont(activity);
        GameScene.textureResIds[0] = com.solrania.shakytower.full.tencent.R.drawable.tencent;
        GameScene.textureRawIds[0] = com.solrania.shakytower.full.tencent.R.raw.tencent;
    }

    @Override
    public final void onDraw() {
        for (int i = 0; i < 3; i++) {
            if (GameScene.textureResIds[i] != -9999) {
                loadTexture(i, GameScene.textureResIds[i], GameScene.textureRawIds[i]);
            }
        }
    }

    /**
     * Needs attachActivity to have run first, since that is where the dialog is created.
     */
    public final void dismissDialog() {
        this.loadingDialog.dismiss();
    }
}
