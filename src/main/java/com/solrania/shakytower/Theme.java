/*
 * Gathers presentation helpers: a data directory fixed at class load, audio levels copied from
 * UserSettings into SoundManager, and one typeface that loadFont reads from assets for applyFont
 * to set on text views.
 */
package com.solrania.shakytower;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;

import java.io.File;

public final class Theme {
    public final static String dataDir;

    static {
        // File.getAbsolutePath drops the trailing slash, so the stored path ends in shakytower.
        dataDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shakytower/")
                .getAbsolutePath();
    }

    public static void applyAudio() {
        UserSettings s = UserSettings.getInstance();
        SoundManager.setSoundMode(s.getMusicType());
        SoundManager.setMusicVolume(s.getMusicVolume());
        // Sound volume follows music volume at 60%, e.g. 0.5 gives 0.3.
        SoundManager.setSoundVolume(s.getMusicVolume() * 0.6f);
    }

    private static Typeface font;

    public static void loadFont(Context context) {
        font = Typeface.createFromAsset(context.getAssets(), "fonts/WickedScaryMovie.ttf");
    }

    public static void applyFont(TextView t) {
        t.setTypeface(font);
    }

    public static void applyTextColor(TextView t) {
        t.setTextColor(0xf6f6f6fd);
    }
}
