/*
 * Static camera controller that moves the shared view over the tower each frame. update reads the
 * active CameraMode and, per mode, pans towards followed bricks or fits the tower height with
 * animated zoom capped by maxZoom; tower brick 0 is left out of every extent scan. The followed
 * bricks come from pushBrick and removeBrick, the mode and its zoom or pan duration from
 * applyAction, and the checkpoint fit from setViewport. zoomIn and zoomOut start a 10 second
 * transition that scales either the zoom cap or the zoom itself, and update ends it through
 * endTransition. All state is static, so every caller shares one camera.
 */
package com.solrania.shakytower;

import com.solrania.core.graphics.opengl2d.skeleton.CameraController;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.ArrayUtil;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.bodies.Checkpoint;
import com.solrania.shakytower.level.camera.CameraModeBase;
import com.solrania.shakytower.level.camera.modes.AllVisibleMode;
import com.solrania.shakytower.level.camera.modes.CheckpointMode;
import com.solrania.shakytower.level.camera.modes.FixedMode;
import com.solrania.shakytower.level.camera.modes.FollowAllXYMode;
import com.solrania.shakytower.level.camera.modes.FollowBrickXMode;
import com.solrania.shakytower.level.camera.modes.FollowBrickXYMode;
import com.solrania.shakytower.level.camera.modes.FollowBrickYMode;
import com.solrania.shakytower.level.camera.modes.FollowFirstBrickXYMode;
import com.solrania.shakytower.level.camera.modes.TowerHeightMode;

public final class TowerCamera extends CameraController {
    /**
     * Pan duration in ms for the follow modes when positive, else 400 ms; setMode clears it and
     * applyAction then sets it from a follow action.
     */
    private static float followOffset = 0.0f;
    /**
     * Zoom cap for the height-fitting modes; applyAction sets it for TOWER_HEIGHT, ALL_VISIBLE and
     * CHECKPOINT, and resetMaxZoom restores 3.
     */
    private static float maxZoom = 3.0f;
    /**
     * Fit of the current and previous checkpoint bounds, computed by setViewport in CHECKPOINT
     * mode.
     */
    private static float checkpointZoom = 1.0f;
    private static Checkpoint viewport;
    private static Checkpoint previousViewport;
    private static CameraMode mode = CameraMode.TOWER_HEIGHT;
    /**
     * Bricks the camera follows, oldest first; pushBrick appends, pushBrick(null) clears, and the
     * newest sits at brickCount-1.
     */
    private static Brick[] bricks = new Brick[256];
    private static int brickCount = 0;

    /**
     * Zoom transition clock: update adds elapsed time while transitioning and calls endTransition
     * once it passes timeLimit.
     */
    private static int elapsedTime = 0;
    private static int timeLimit = 0;
    private static boolean transitioning = false;

    /**
     * Values saved when a transition starts, so zoomIn and zoomOut scale from them and
     * endTransition can restore them; zoom2 is the factor the height modes multiply into their
     * zoom, 1 when idle.
     */
    private static float savedZoom = 1.0f;
    private static float savedMaxZoom = 1.0f;
    private static float zoom2 = 1.0f;
    private static CameraModeBase currentAction;

    private static final Checkpoint defaultViewport = new Checkpoint(1, 10.0f, 10.0f);

    /**
     * Camera Y for following a brick. It is clamped so the view bottom stays at viewportMinY and
     * the view top is at most 40 above the highest seen brick. Tower brick 0 is skipped. The lower
     * clamp is applied last, so it wins when the two conflict, which always happens while no brick
     * is seen (maxTargetY stays -10000). Example: viewHeight 20, viewportMinY 0 and a highest top
     * of 50 give a range of 10 to 80.
     */
    private static float computeFollowY(Brick brick, BrickTower tower) {
        float maxTargetY = -10000.0f;

        Brick[] towerBricks = tower.bricks;
        int towerBrickCount = tower.brickCount;
        for (int i = 1; i < towerBrickCount; i++) {
            Brick b = towerBricks[i];
            float halfH = b.height * 0.5f;
            float topY = b.lastY + halfH;
            float bottomY = b.lastY - halfH;
            boolean onLeft = b.seen;
            // A brick becomes seen when its bottom lies less than 20 above the view top. The flag
            // is shared with computeFollowX and only ever set here, so a brick keeps counting once
            // seen.
            if (!onLeft && bottomY - 20.0f < GameScene.viewMaxY && bottomY > GameScene.viewMaxY) {
                b.seen = true;
                onLeft = true;
            }
            if (onLeft && topY > maxTargetY) {
                maxTargetY = topY;
            }
        }

        float halfViewH = GameScene.viewHeight * 0.5f;
        float minScrollY = GameScene.viewportMinY + halfViewH;
        float maxScrollY = maxTargetY + 40.0f - halfViewH;
        float targetY = brick.lastY;
        if (targetY > maxScrollY) {
            targetY = maxScrollY;
        }
        if (targetY < minScrollY) {
            return minScrollY;
        }
        return targetY;
    }

    /**
     * Camera X for following a brick, clamped so the view stays within 10 of the horizontal extent
     * of the seen tower bricks, brick 0 skipped. The upper clamp is applied last and wins when the
     * extent is narrower than the view. Example: viewWidth 30 and seen bricks from -20 to 40 give
     * a range of -15 to 35; with no brick seen the result is -10000 + 10 - 15 = -10005.
     */
    private static float computeFollowX(Brick brick, BrickTower tower) {
        float minLeftX = 100000.0f;
        float maxRightX = -10000.0f;

        Brick[] towerBricks = tower.bricks;
        int towerBrickCount = tower.brickCount;
        for (int i = 1; i < towerBrickCount; i++) {
            Brick b = towerBricks[i];
            float halfW = b.width * 0.5f;
            float leftX = b.lastX - halfW;
            float rightX = halfW + b.lastX;
            boolean onLeft = b.seen;
            // Marks a brick seen when its right edge is less than 20 left of the view or its left
            // edge less than 20 right of it.
            if (!onLeft && ((rightX + 20.0f > GameScene.viewMinX && rightX < GameScene.viewMinX) || (leftX - 20.0f < GameScene.viewMaxX && leftX > GameScene.viewMaxX))) {
                b.seen = true;
                onLeft = true;
            }
            if (onLeft) {
                if (leftX < minLeftX) {
                    minLeftX = leftX;
                }
                if (rightX > maxRightX) {
                    maxRightX = rightX;
                }
            }
        }

        float minScrollX = minLeftX - 10.0f;
        float maxScrollX = maxRightX + 10.0f;
        float targetX = brick.lastX;
        float halfViewW = 0.5f * GameScene.viewWidth;
        float clampedMinX = minScrollX + halfViewW;
        if (targetX < clampedMinX) {
            targetX = clampedMinX;
        }
        float clampedMaxX = maxScrollX - halfViewW;
        if (targetX > clampedMaxX) {
            return clampedMaxX;
        }
        return targetX;
    }

    /**
     * Scales from the values saved when the transition started, so factors do not compound:
     * starting from a cap of 3, zoomIn then zoomOut gives 3 × 0.8 = 2.4. In the height modes only
     * zoom2 and the cap change, and repeating the factor already in zoom2 skips the recompute;
     * other modes animate the zoom over 1000 ms. Every call restarts the 10 second timer.
     */
    private static void setZoom(float factor) {
        if (!transitioning || factor != zoom2) {
            float totalZoom;
            if (mode == CameraMode.TOWER_HEIGHT || mode == CameraMode.ALL_VISIBLE || mode == CameraMode.CHECKPOINT) {
                zoom2 = factor;
                if (!transitioning) savedMaxZoom = maxZoom;
                maxZoom = savedMaxZoom * factor;
            } else {
                if (!transitioning) savedZoom = zoom.value;
                totalZoom = savedZoom * factor;
                animateZoom(totalZoom, 1000);
            }
        }
        elapsedTime = 0;
        timeLimit = 10000;
        transitioning = true;
    }

    static {
        // Runs after defaultViewport is built. The default checkpoint sits at x 0, 6 above
        // viewportMinY as read at class load, and both viewport slots start on it.
        float scaleY = GameScene.viewportMinY;
        defaultViewport.moveKeepAngle(0.0f, scaleY + 6.0f);
        resetViewports();
    }

    public static void setViewportPosition(float x, float y) {
        defaultViewport.moveKeepAngle(x, y);
    }

    public static void update(long elapsed, float towerHeight, BrickTower tower) {
        int effectiveMoveMs;
        // With no followed bricks this reads slot 0, which is null after pushBrick(null), so the
        // follow modes skip their pan.
        int lastBrickIndex = brickCount > 0 ? brickCount - 1 : 0;
        Brick lastBrick = bricks[lastBrickIndex];

        if (CameraMode.TOWER_HEIGHT == mode) {
            // Fits the tower plus 10% and 30 units into the viewport. Example: towerHeight 100,
            // with viewportMinY and anchorOffset 0, gives 140; a viewportHeight of 480 then gives
            // 3.43, capped to maxZoom 3. A targetH of 0 yields Infinity, which the cap also
            // catches.
            float targetH = 1.1f * towerHeight + 30.0f + GameScene.viewportMinY - anchorOffset;
            if (targetH < 0.0f) {
                targetH = 0.0f;
            }
            float viewportH = GameScene.viewportHeight;
            float desiredZoom = viewportH * zoom2 / targetH;
            if (desiredZoom > maxZoom) {
                desiredZoom = maxZoom;
            }
            animateZoom(desiredZoom, 600);
        } else if (CameraMode.TOWER_HEIGHT_X_FOLLOW == mode) {
            // Same height fit as TOWER_HEIGHT, with X also following the newest brick.
            float targetH = 1.1f * towerHeight + 30.0f + GameScene.viewportMinY - anchorOffset;
            if (targetH < 0.0f) {
                targetH = 0.0f;
            }
            float viewportH = GameScene.viewportHeight;
            float desiredZoom = viewportH * zoom2 / targetH;
            if (desiredZoom > maxZoom) {
                desiredZoom = maxZoom;
            }
            animateZoom(desiredZoom, 600);
            if (lastBrick != null) {
                animatePanX(computeFollowX(lastBrick, tower), 700);
            }
        } else if (CameraMode.FOLLOW_ALL_XY == mode) {
            // The X extent uses every tower brick but brick 0, while the average uses only dimmed,
            // non-flashing ones; with none of those the average starts at 0 before clamping.
            float minTargetX = 100000.0f;
            float maxTargetX = -10000.0f;

            Brick[] towerBricks = tower.bricks;
            int towerBrickCount = tower.brickCount;
            float xSum = 0.0f;
            int activeBricks = 0;
            for (int i = 1; i < towerBrickCount; i++) {
                Brick b = towerBricks[i];
                float halfW = b.width * 0.5f;
                float leftX = b.lastX - halfW;
                if (leftX < minTargetX) minTargetX = leftX;
                float rightX = b.lastX + halfW;
                if (rightX > maxTargetX) maxTargetX = rightX;
                if (b.dimmed && !b.flashing) {
                    xSum += b.lastX;
                    activeBricks++;
                }
            }
            float minScrollX = minTargetX - 10.0f;
            float maxScrollX = maxTargetX + 10.0f;
            float avgX;
            if (activeBricks > 0) {
                avgX = xSum / activeBricks;
            } else {
                avgX = 0.0f;
            }
            float halfViewW = GameScene.viewWidth * 0.5f;
            float clampedMinX = minScrollX + halfViewW;
            if (avgX < clampedMinX) {
                avgX = clampedMinX;
            }
            float clampedMaxX = maxScrollX - halfViewW;
            if (avgX > clampedMaxX) {
                avgX = clampedMaxX;
            }

            // Example: highest top 60, viewHeight 40 and viewportMinY 0 clamp avgY to 20 to 80;
            // the lower clamp is applied last and wins if the two cross.
            float minTargetY = -10000.0f;
            Brick[] towerBricks2 = tower.bricks;
            int towerBrickCount2 = tower.brickCount;
            float ySum = 0.0f;
            int activeBricks2 = 0;
            for (int i = 1; i < towerBrickCount2; i++) {
                Brick b = towerBricks2[i];
                float topY = b.height * 0.5f + b.lastY;
                if (topY > minTargetY) minTargetY = topY;
                if (b.dimmed && !b.flashing) {
                    ySum += b.lastY;
                    activeBricks2++;
                }
            }
            float avgY;
            if (activeBricks2 > 0) {
                avgY = ySum / activeBricks2;
            } else {
                avgY = 0.0f;
            }
            float maxScrollY = 40.0f + minTargetY;
            float halfViewH = 0.5f * GameScene.viewHeight;
            float clampedMinY = GameScene.viewportMinY + halfViewH;
            float clampedMaxY = maxScrollY - halfViewH;
            if (avgY > clampedMaxY) {
                avgY = clampedMaxY;
            }
            if (avgY < clampedMinY) {
                avgY = clampedMinY;
            }

            int moveMs = (int) (followOffset > 0.0f ? followOffset : 400.0f);
            animatePan(avgX, avgY, moveMs);
        } else if (CameraMode.FOLLOW_BRICK_XY == mode) {
            if (lastBrick != null) {
                float x = computeFollowX(lastBrick, tower);
                float y = computeFollowY(lastBrick, tower);
                effectiveMoveMs = (int) (followOffset > 0.0f ? followOffset : 400.0f);
                animatePan(x, y, effectiveMoveMs);
            }
        } else if (CameraMode.FOLLOW_FIRST_BRICK_XY == mode) {
            // Follows the oldest followed brick rather than the newest.
            Brick firstBrick = bricks[0];
            if (firstBrick != null) {
                float x = computeFollowX(firstBrick, tower);
                float y = computeFollowY(firstBrick, tower);
                effectiveMoveMs = (int) (followOffset > 0.0f ? followOffset : 400.0f);
                animatePan(x, y, effectiveMoveMs);
            }
        } else if (CameraMode.FOLLOW_BRICK_X == mode) {
            if (lastBrick != null) {
                float x = computeFollowX(lastBrick, tower);
                effectiveMoveMs = (int) (followOffset > 0.0f ? followOffset : 400.0f);
                animatePanX(x, effectiveMoveMs);
            }
        } else if (CameraMode.FOLLOW_BRICK_Y == mode) {
            if (lastBrick != null) {
                float y = computeFollowY(lastBrick, tower);
                effectiveMoveMs = (int) (followOffset > 0.0f ? followOffset : 400.0f);
                animatePanY(y, effectiveMoveMs);
            }
        } else if (CameraMode.ALL_VISIBLE == mode) {
            // Looser height fit than TOWER_HEIGHT (1.05 and 25), combined with a width fit; the
            // smaller zoom wins, then zoom2, maxZoom and a floor of 0.5 apply.
            float targetH = 1.05f * towerHeight + 25.0f + GameScene.viewportMinY - anchorOffset;
            if (targetH < 0.0f) {
                targetH = 0.0f;
            }
            float viewportH = GameScene.viewportHeight;
            float vertZoom = viewportH / targetH;

            Brick[] towerBricks3 = tower.bricks;
            int towerBrickCount3 = tower.brickCount;
            // Extents start at 0, so the span always includes x 0, and each brick widens at most
            // one side, by its full width. With no bricks the width is 0, the width zoom is
            // Infinity and the height zoom decides.
            float maxX = 0.0f;
            float minX = 0.0f;
            for (int i = 1; i < towerBrickCount3; i++) {
                Brick b = towerBricks3[i];
                if (!b.flashing) {
                    float x2 = b.lastX;
                    if (x2 < minX) {
                        minX = x2 - b.width;
                    } else if (x2 > maxX) {
                        maxX = b.width + x2;
                    }
                }
            }
            float centerX = (maxX + minX) / 2.0f;
            float width = maxX - minX;
            float viewportW = GameScene.viewportWidth;
            float horizZoom = viewportW / width;
            float targetZoom = vertZoom < horizZoom ? vertZoom : horizZoom;
            targetZoom *= zoom2;
            if (targetZoom > maxZoom) {
                targetZoom = maxZoom;
            }
            float minZoom = 0.5f;
            if (targetZoom < minZoom) {
                targetZoom = minZoom;
            }
            animateZoom(targetZoom, 500);
            animatePanX(centerX, 500);
        } else if (CameraMode.CHECKPOINT == mode) {
            // Example: towerHeight 100 with viewportMinY and anchorOffset 0 needs 140; a
            // viewportHeight of 480 gives 3.43, which a checkpointZoom of 2 lowers to 2 before
            // zoom2 and the 0.5 to maxZoom range apply.
            float targetH = 1.1f * towerHeight + 30.0f + GameScene.viewportMinY - anchorOffset;
            if (targetH < 0.0f) {
                targetH = 0.0f;
            }
            float viewportH = GameScene.viewportHeight;
            float desiredZoom = viewportH / targetH;
            float checkpointBaseZoom = checkpointZoom;
            // never zoom in further than the checkpoint zoom allows
            if (!(desiredZoom < checkpointBaseZoom)) {
                desiredZoom = checkpointBaseZoom;
            }
            desiredZoom *= zoom2;
            if (desiredZoom > maxZoom) {
                desiredZoom = maxZoom;
            }
            float minZoom = 0.5f;
            if (desiredZoom < minZoom) {
                desiredZoom = minZoom;
            }
            animateZoom(desiredZoom, 600);
        }

        // A transition started by zoomIn or zoomOut ends once more than 10000 ms of update time
        // has passed.
        if (transitioning) {
            elapsedTime = (int) (elapsedTime + elapsed);
            int limit = timeLimit;
            if (elapsedTime > limit) {
                endTransition();
            }
        }
    }

    /**
     * With saveCurrent the old viewport becomes the previous one; otherwise the previous one
     * stays. Only CHECKPOINT mode reacts: it pans X to the centre of the union of both checkpoint
     * sprites and sets checkpointZoom to fit that union with an 8% margin. Example: a union 100
     * wide and 50 tall in a 480 by 800 viewport gives min(480/108, 800/54) = 4.44.
     */
    public static void setViewport(Checkpoint viewport2, boolean saveCurrent) {
        if (saveCurrent) {
            previousViewport = viewport;
        }
        viewport = viewport2;

        if (CameraMode.CHECKPOINT == mode) {
            float prevMinX = previousViewport.sprite.minX;
            float curMinX = viewport.sprite.minX;
            float minX = Math.min(prevMinX, curMinX);

            float prevMinY = previousViewport.sprite.minY;
            float curMinY = viewport.sprite.minY;
            float minY = Math.min(prevMinY, curMinY);

            float prevMaxX = previousViewport.sprite.maxX;
            float curMaxX = viewport.sprite.maxX;
            float maxX = Math.max(prevMaxX, curMaxX);

            float prevMaxY = previousViewport.sprite.maxY;
            float curMaxY = viewport.sprite.maxY;
            float maxY = Math.max(prevMaxY, curMaxY);

            float centerX = (maxX + minX) / 2.0f;
            animatePanX(centerX, 700);

            float scaleComp = 1.08f;
            float totalWidth = (maxX - minX) * scaleComp;
            float totalHeight = (maxY - minY) * scaleComp;

            float viewportW = GameScene.viewportWidth;
            float widthZoom = viewportW / totalWidth;
            float viewportH = GameScene.viewportHeight;
            float heightZoom = viewportH / totalHeight;
            checkpointZoom = widthZoom < heightZoom ? widthZoom : heightZoom;
        }
    }

    /**
     * Both slots point at the same default checkpoint, so a CHECKPOINT fit right after uses only
     * its bounds.
     */
    public static void resetViewports() {
        previousViewport = defaultViewport;
        viewport = defaultViewport;
    }

    /**
     * setMode runs first and clears followOffset, so the follow cases set it afterwards. The
     * height modes only change maxZoom, which update applies; FIXED and the follow modes start a
     * zoom animation, FIXED taking 1 ms when animate is false.
     */
    public static void applyAction(CameraModeBase action, boolean animate) {
        currentAction = action;
        setMode(action.getType());

        switch (action.getType()) {
            case ALL_VISIBLE:
                maxZoom = ((AllVisibleMode) action).getValue();
                break;
            case CHECKPOINT:
                maxZoom = ((CheckpointMode) action).getValue();
                break;
            case FIXED: {
                float zoomValue = ((FixedMode) action).getValue();
                int animMs = !animate ? 1 : 1000;
                animateZoom(zoomValue, animMs);
                break;
            }
            case FOLLOW_ALL_XY: {
                FollowAllXYMode m = (FollowAllXYMode) action;
                float zoomValue2 = m.getValue();
                animateZoom(zoomValue2, 1000);
                followOffset = m.getOffset();
                break;
            }
            case FOLLOW_BRICK_X: {
                FollowBrickXMode m = (FollowBrickXMode) action;
                float zoomValue3 = m.getValue();
                animateZoom(zoomValue3, 1000);
                followOffset = m.getOffset();
                break;
            }
            case FOLLOW_BRICK_XY: {
                FollowBrickXYMode m = (FollowBrickXYMode) action;
                float zoomValue4 = m.getValue();
                animateZoom(zoomValue4, 1000);
                followOffset = m.getOffset();
                break;
            }
            case FOLLOW_FIRST_BRICK_XY: {
                FollowFirstBrickXYMode m = (FollowFirstBrickXYMode) action;
                float zoomValue5 = m.getValue();
                animateZoom(zoomValue5, 1000);
                followOffset = m.getOffset();
                break;
            }
            case FOLLOW_BRICK_Y: {
                FollowBrickYMode m = (FollowBrickYMode) action;
                float zoomValue6 = m.getValue();
                animateZoom(zoomValue6, 1000);
                followOffset = m.getOffset();
                break;
            }
            case TOWER_HEIGHT:
                maxZoom = ((TowerHeightMode) action).getValue();
                break;
            default:
                break;
        }
    }

    public static void zoomIn() {
        setZoom(1.25f);
    }

    public static void zoomOut() {
        setZoom(0.8f);
    }

    public static void setMode(CameraMode mode2) {
        mode = mode2;
        followOffset = 0.0f;
    }

    /**
     * Passing null clears all 256 slots. When full, the post-decrement passes 256 to
     * ArrayUtil.removeElement and leaves brickCount at 255, so the new brick goes into slot 255.
     */
    public static void pushBrick(Brick brick) {
        if (brick == null) {
            brickCount = 0;
            for (int i = 0; i < bricks.length; i++) {
                bricks[i] = null;
            }
        } else {
            if (brickCount >= bricks.length) {
                ArrayUtil.removeElement(bricks, brickCount--, bricks[0]);
            }
            bricks[brickCount++] = brick;
        }
    }

    /**
     * Height modes get zoom2 back to 1 and the saved cap; other modes animate back to the saved
     * zoom over 1000 ms.
     */
    public static void endTransition() {
        transitioning = false;
        if (mode == CameraMode.TOWER_HEIGHT || mode == CameraMode.ALL_VISIBLE || mode == CameraMode.CHECKPOINT) {
            zoom2 = 1.0f;
            maxZoom = savedMaxZoom;
        } else {
            animateZoom(savedZoom, 1000);
        }
    }

    public static void clearAction() {
        currentAction = null;
    }

    /**
     * Pans to (0, -78) at the current zoom over 1000 ms, then reapplies the last action; with
     * immediate set, a FIXED action jumps in 1 ms.
     */
    public static void reset(boolean immediate) {
        float y = -78.0f;
        animateView(0.0f, y, zoom.value, 1000);
        if (currentAction != null) {
            applyAction(currentAction, !immediate);
        }
    }

    public static void resetPrevious() {
        previousViewport = defaultViewport;
    }

    public static void resetMaxZoom() {
        maxZoom = 3.0f;
    }

    public static Brick getLastBrick() {
        int lastIndex = brickCount > 0 ? brickCount - 1 : 0;
        return bricks[lastIndex];
    }

    /**
     * Acts only in the three brick-following modes, so in FOLLOW_FIRST_BRICK_XY and FOLLOW_ALL_XY
     * the list is kept; brickCount drops only when ArrayUtil.removeElement reports a removal.
     */
    public static void removeBrick(Brick brick) {
        if (CameraMode.FOLLOW_BRICK_XY == mode
                || CameraMode.FOLLOW_BRICK_X == mode
                || CameraMode.FOLLOW_BRICK_Y == mode) {
            if (ArrayUtil.removeElement(bricks, brickCount, brick)) {
                brickCount--;
            }
        }
    }

    /**
     * Capitalizes the first character of the superclass string and lowercases the rest.
     */
    @Override
    public final String toString() {
        String base = super.toString();
        String firstChar = base.substring(0, 1);
        String rest = base.substring(1);
        return firstChar.toUpperCase() + rest.toLowerCase();
    }
}
