/*
 * Settings screen that shows an Android options panel over a starfield scene. The constructor
 * binds the layout's widgets into static fields. showOptions and hideOptions post ShowOptionsTask
 * and HideOptionsTask through runOnUi to load and save UserSettings, while the slider and spinner
 * callbacks apply volume, sensitivity and sound mode as they change. Because the widget fields are
 * static, each new instance rebinds them, and the helper tasks read them through the class. With a
 * gameplay scene, the close button is shown and closes that scene's settings dialog; without one,
 * leaving goes back to MenuScene.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrania.core.game.BaseScene;
import com.solrania.core.game.SoundMode;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.ui.HorizontalSlider;
import com.solrania.core.ui.SliderListener;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;

// Embedded settings panel (music, sensitivity, vibration, recalibrate).
public final class OptionsScreen extends BaseScreen implements AdapterView.OnItemSelectedListener, SliderListener {
    /**
     * Menu-side constructor: there is no gameplay scene, so the close button stays hidden.
     */
    public OptionsScreen() {
        this(null);
    }
    
    public OptionsScreen(com.solrania.shakytower.scenario.challenge.GameScene gamePlayScene) {
        // Every widget comes from the activity's current layout and overwrites the static field
        // left by any earlier instance.
        Activity activity = engine.getActivity();
        optionsInnerPanel = (ViewGroup) activity.findViewById(R.id.panelOptionsInternal);
        optionsPanel = (ViewGroup) activity.findViewById(R.id.panelOptions);
        optionsBackgroundPanel = (ViewGroup) activity.findViewById(R.id.panelOptionsBgrnd);
        musicSlider = (HorizontalSlider) activity.findViewById(R.id.sliderMusic);
        disabledMusicSlider = (HorizontalSlider) activity.findViewById(R.id.sliderMusicDisabled);
        sensitivitySlider = (HorizontalSlider) activity.findViewById(R.id.sliderSensitivity);
        closeButton = (Button) activity.findViewById(R.id.buttonCloseOptions);
        recalibrateButton = (Button) activity.findViewById(R.id.buttonRecalibrate);
        settingsTitleView = (TextView) activity.findViewById(R.id.settingsTitle);
        musicLabel = (TextView) activity.findViewById(R.id.musicSettings);
        vibrationLabel = (TextView) activity.findViewById(R.id.vibrationSettings);
        sensitivityLabel = (TextView) activity.findViewById(R.id.sensitivitySettings);
        UiActions.isEnabled();
        UiActions.isEnabled();
        optionsInnerPanel.setPadding(0, 0, 0, 0);
        Theme.applyFont(musicLabel);
        Theme.applyFont(vibrationLabel);
        Theme.applyFont(sensitivityLabel);
        Theme.applyFont(settingsTitleView);
        Theme.applyFont(closeButton);
        Theme.applyFont(recalibrateButton);
        // Close-button visibility becomes the flag that ShowOptionsTask and HideOptionsTask test
        // to know a gameplay scene is present.
        if (gamePlayScene != null) {
            closeButton.setOnClickListener(new OptionsApplyClickListener(this, gamePlayScene, this));
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        // Recalibrate is wired in both modes; OptionsStartClickListener handles a null gameplay
        // scene itself.
        recalibrateButton.setOnClickListener(new OptionsStartClickListener(this, gamePlayScene, this));
        musicSpinner = (Spinner) activity.findViewById(R.id.musicSpinner);
        // Spinner positions double as SoundMode and VibrationMode codes, so these resource arrays
        // must list the modes in code order.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.music_options, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        musicSpinner.setAdapter(adapter);
        // This instance listens to both spinners, but onItemSelected reacts only to the music
        // spinner.
        musicSpinner.setOnItemSelectedListener(this);
        vibrationSpinner = (Spinner) activity.findViewById(R.id.VibrationsSpinner);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(activity, R.array.vibrations, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vibrationSpinner.setAdapter(adapter2);
        vibrationSpinner.setOnItemSelectedListener(this);
        musicSlider.setListener(this);
        sensitivitySlider.setListener(this);
        // disabledSliderDrawable is static, so the disabled look is loaded once. It is reapplied
        // only when this slider does not already hold that exact drawable object.
        if (disabledMusicSlider.getProgressDrawable() != disabledSliderDrawable) {
            disabledSliderDrawable = STActivity.game.getActivity().getResources().getDrawable(R.drawable.progress_horizontal_disabled);
            disabledMusicSlider.setProgressDrawable(disabledSliderDrawable);
        }
        disabledMusicSlider.setEnabled(false);
    }

    @Override  
    public final void onCreateMenu(Menu menu) {
        // Kept in a field so that onMenuItemSelected can match the selected item by identity.
        mainMenuItem = menu.add(R.string.menuItemMainMenu);
        super.onCreateMenu(menu);
    }
    @Override  
    public final void onMenuItemSelected(MenuItem item) {
        if (item == mainMenuItem) {
            engine.pushSceneOnGlThread(new MenuScene((byte) 0));
        }
        super.onMenuItemSelected(item);
    }
    
    @Override  
    public final void setPrevious(BaseScene previousScene, int code) {
        // BaseScreen must run first so that backgroundSprite exists. The GL object list is then
        // rebuilt from scratch with the background, the starfield and the backdrop batcher, and
        // the Android panel is shown through showOptions.
        super.setPrevious(previousScene, code);
        GameScene.clearObjects();
        clearItems();
        addItem(backgroundSprite);
        GameScene.appendObject(backgroundSprite);
        TowerCamera.setView(0.0F, 0.0F, 1.0F);
        GameScene.addObject(Starfield.getInstance());
        showOptions();
        GameScene.setClearColor(10, 10, 80);
        GameScene.addBatcher(Backdrop.getInstance());
        GameScene.setVertexBatching(false);
        GameScene.setColorBatching(true);
    }
    
    @Override  
    public final void onSlide(HorizontalSlider slider, int val) {
        // A slide value of 1 also queues a spark burst at the thumb through queueGlEvent.
        if (val == 1) {
            engine.queueGlEvent(new SpawnBubblesTask(this, slider));
        }
        if (slider == musicSlider) {
            // Music gets the slider fraction and effects get 60% of it, so progress 50 of max 100
            // gives music 0.5 and effects 0.3. The disabled twin copies the progress, so swapping
            // sliders shows the same level.
            float f = (float) musicSlider.getProgress() / musicSlider.getMax();
            SoundManager.setMusicVolume(f);
            SoundManager.setSoundVolume(f * 0.6F);
            disabledMusicSlider.setProgress(musicSlider.getProgress());
        } else if (slider == sensitivitySlider) {
            // Sensitivity is saved at once; when gameplay is the current scene, its zoom is
            // updated from the new value.
            UserSettings.getInstance().setSensitivityFactor((float) sensitivitySlider.getProgress() / sensitivitySlider.getMax());
            if (engine.getScene() instanceof com.solrania.shakytower.scenario.challenge.GameScene) {
                ((com.solrania.shakytower.scenario.challenge.GameScene) engine.getScene()).setZoom(UserSettings.getInstance().getSensitivity());
            }
        }
    }
    
    @Override  
    public final void onUiEvent(int type) {
        // On leaving, this resets the batching state set in setPrevious and then posts
        // HideOptionsTask, which is where the settings are saved.
        super.onUiEvent(type);
        GameScene.clearBatchers();
        GameScene.setVertexBatching(false);
        GameScene.setColorBatching(false);
        hideOptions();
    }
    
    @Override  
    public final void onItemChosen(int index) {
        super.onItemChosen(index);
        switch (index) {
            case 0 :
                engine.pushSceneOnGlThread(new MenuScene((byte) 0));
                break;
            default: 
                break;
        }
    }
    
    @Override
    public final boolean updateScene() {
        // Returns true after posting ReturnToMenuTask, which pushes a MenuScene from the UI side.
        runOnUi(new ReturnToMenuTask(this));
        return true;
    }
    
    public final void showOptions() {
        runOnUi(new ShowOptionsTask(this));
    }
    
    public final void hideOptions() {
        runOnUi(new HideOptionsTask(this));
    }

    // Swaps in the disabled music slider and starts or pauses music to match the mode.
    static void applySoundSetting(SoundMode type) {
        // NO_SOUND disables and hides the real slider and shows the disabled twin in its place.
        // Only MUSIC_SFX plays music; every other mode pauses it.
        boolean soundEnabled = type != SoundMode.NO_SOUND;
        musicSlider.setEnabled(soundEnabled);
        // When gameplay is the current scene, it refreshes its own sound state to follow the new
        // mode.
        if (STActivity.game.getScene() instanceof com.solrania.shakytower.scenario.challenge.GameScene) {
            ((com.solrania.shakytower.scenario.challenge.GameScene) STActivity.game.getScene()).refreshSoundState();
        }
        if (soundEnabled) {
            musicSlider.setVisibility(View.VISIBLE);
            disabledMusicSlider.setVisibility(View.GONE);
        } else {
            musicSlider.setVisibility(View.GONE);
            disabledMusicSlider.setVisibility(View.VISIBLE);
        }
        if (SoundMode.MUSIC_SFX != type) {
            SoundManager.pauseMusic();
        } else if (!SoundManager.isMusicPlaying()) {
            SoundManager.playMusic();
        }
    }
    
    @Override  
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Only the music mode is applied on selection; a vibration change takes effect when
        // HideOptionsTask saves it.
        if (parent == musicSpinner) {
            SoundMode soundMode = SoundMode.fromCode(((Spinner) parent).getSelectedItemPosition());
            SoundManager.setSoundMode(soundMode);
            applySoundSetting(soundMode);
        }
    }
    
    @Override  
    public final void onNothingSelected(AdapterView adapterView) {
    }
    
    /**
     * Static widget references shared with the helper tasks; they are usable only after some
     * constructor has run.
     */
    static ViewGroup optionsPanel;
    private static ViewGroup optionsInnerPanel;
    static ViewGroup optionsBackgroundPanel;
    static HorizontalSlider musicSlider;
    static HorizontalSlider disabledMusicSlider;
    static HorizontalSlider sensitivitySlider;
    static Spinner musicSpinner;
    static Spinner vibrationSpinner;
    static Button closeButton;
    private static Button recalibrateButton;
    private static TextView settingsTitleView;
    private static TextView musicLabel;
    private static TextView vibrationLabel;
    private static TextView sensitivityLabel;
    private static MenuItem mainMenuItem;
    private static Drawable disabledSliderDrawable;
}
