/*
 * Activity that hosts one skeleton GameScene and forwards lifecycle, key and options-menu events
 * to it while managing music and stored settings. setScene must be called before onCreate, since
 * onCreate hands the activity to the scene through attachActivity. onCreate also records a device
 * id and sets the shared preferences store; onPause and onResume pause and restart both the scene
 * and the music, and onDestroy stops the music and commits user settings.
 */
package com.solrania.core.game;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.prefs.PreferenceHolder;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.scenario.challenge.GameScene;

public abstract class GameActivity extends Activity {

    /**
     * Fully qualified because the imported GameScene is the challenge scene, a different class
     * whose static infoBuilt flag onResume clears.
     */
    private com.solrania.core.graphics.opengl2d.skeleton.GameScene scene;
    private static String deviceId;
    /**
     * True from onCreate or onResume until onPause.
     */
    private boolean running;

    public static String getPhoneId() {
        return deviceId;
    }

    public static int getSdkVersion() {
        // Falls back to 4 when Build.VERSION.SDK cannot be parsed as an integer.
        int sdkVersion = 4;
        try {
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkVersion;
    }

    public final void setScene(com.solrania.core.graphics.opengl2d.skeleton.GameScene scene) {
        this.scene = scene;
    }

    public final com.solrania.core.graphics.opengl2d.skeleton.GameScene getScene() {
        return scene;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telManager) {
            deviceId = telManager.getDeviceId();
        }
        // Falls back to "1234" when there is no telephony service or it reports no id, so
        // getPhoneId never returns null after the first onCreate.
        if (null == deviceId) {
            deviceId = "1234";
        }

        scene.attachActivity(this);

        // Preferences live in the private "USERDATA" file and are held statically by
        // PreferenceHolder.
        PreferenceHolder.setSharedPreferences(this.getSharedPreferences("USERDATA",
                Context.MODE_PRIVATE));

        // game sounds
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        this.running = true;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu creation goes to the scene's prepareMenu, while onPrepareOptionsMenu below calls
        // createMenu.
        scene.prepareMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // Music is stopped before it is released; UserSettings is committed last.
        super.onDestroy();

        SoundManager.stopMusic();
        SoundManager.releaseMusic();
        UserSettings.getInstance().commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scene's result is ignored; the return value always comes from the Activity's own
        // handling.
        scene.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        scene.onKeyMultiple(keyCode, repeatCount, event);
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        scene.onKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        scene.selectMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        scene.onPause();

        // pause music
        SoundManager.pauseMusic();

        this.running = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        scene.createMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        scene.onResume();

        SoundManager.playMusic();

        // Clears the static flag on the challenge GameScene each time the activity resumes.
        GameScene.infoBuilt = false;

        this.running = true;
    }

}
