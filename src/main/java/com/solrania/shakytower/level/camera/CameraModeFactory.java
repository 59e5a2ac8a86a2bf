/*
 * Maps a CameraMode to a new settings group for that mode, which callers can then fill from a
 * stream with readAll. Each listed mode gets a subclass whose constructor registers a FloatSetting
 * and, for the follow modes, a ShortSetting after it, and that order fixes the byte layout. A mode
 * without a case gets a plain CameraModeBase with no settings.
 */
package com.solrania.shakytower.level.camera;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.level.camera.modes.AllVisibleMode;
import com.solrania.shakytower.level.camera.modes.CheckpointMode;
import com.solrania.shakytower.level.camera.modes.FixedMode;
import com.solrania.shakytower.level.camera.modes.FollowAllXYMode;
import com.solrania.shakytower.level.camera.modes.FollowBrickXMode;
import com.solrania.shakytower.level.camera.modes.FollowBrickXYMode;
import com.solrania.shakytower.level.camera.modes.FollowBrickYMode;
import com.solrania.shakytower.level.camera.modes.FollowFirstBrickXYMode;
import com.solrania.shakytower.level.camera.modes.TowerHeightMode;
import com.solrania.shakytower.level.camera.modes.TowerHeightXFollowMode;

public final class CameraModeFactory {
    public static CameraModeBase create(CameraMode mode) {
        // Switching on a null mode throws NullPointerException before any case is tested.
        switch (mode) {
            case ALL_VISIBLE:
                return new AllVisibleMode();
            case CHECKPOINT:
                return new CheckpointMode();
            case FIXED:
                return new FixedMode();
            case FOLLOW_ALL_XY:
                return new FollowAllXYMode();
            case FOLLOW_BRICK_X:
                return new FollowBrickXMode();
            case FOLLOW_BRICK_XY:
                return new FollowBrickXYMode();
            case FOLLOW_BRICK_Y:
                return new FollowBrickYMode();
            case FOLLOW_FIRST_BRICK_XY:
                return new FollowFirstBrickXYMode();
            case TOWER_HEIGHT:
                return new TowerHeightMode();
            case TOWER_HEIGHT_X_FOLLOW:
                return new TowerHeightXFollowMode();
            // Here the base object has an empty settings list, so readAll reads no bytes for this
            // mode.
            default:
                return new CameraModeBase(mode);
        }
    }
}
