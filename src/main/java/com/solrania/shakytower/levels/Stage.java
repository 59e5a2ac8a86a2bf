/*
 * Base class for one world: a fixed array of Level cells that a subclass fills in init, plus the
 * sprites that show the world on a selection grid. buildView creates a StackBlock and three
 * Platforms sized from the given rectangle, with a progress bar scaled by the share of FINISHED
 * cells. The sprite's flag mirrors whether every cell is locked; refreshLock sets it and isCleared
 * reads it. draw lets the subclass colour a shared FixedBlock through applyMatrix and copies those
 * colours onto a quad.
 */
package com.solrania.shakytower.levels;

import android.content.res.ColorStateList;

import com.solrania.core.game.GameItem;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.worlds.UnderwaterWorld;
import com.solrania.shakytower.bodies.FixedBlock;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.effects.StackBlock;
import com.solrania.shakytower.level.state.Notification;

public abstract class Stage extends Drawable2
{
    private boolean demoMode;
    protected int gridX;
    protected int gridY;
    protected int gridZ;
    protected boolean active;
    /**
     * Sized in the constructor and filled by the subclass's init. reset and every loop here
     * dereference each slot, so init must fill all of them first.
     */
    protected final Level[] cells;
    private String name;
    private StackBlock sprite;
    protected int cellWidth;
    protected int cellHeight;
    protected float cellDepth;
    protected int number;
    private Platform titleBox;
    private ColorStateList colorStates;
    private Platform progressBar;
    private Platform badge;
    private Theme environment;
    private int unlockLevel;
    private int reward;

    /**
     * Colour channels for outlines and corners: min* go to the first two quad corners and max* to
     * the other two.
     */
    protected int maxX = 0xff;
    protected int maxY = 0xff;
    protected int maxZ = 0xff;
    protected int minX = 0xff;
    protected int minY = 0xff;
    protected int minZ = 0xff;
    private Brick matrix = new FixedBlock(1f, 1f);
    protected boolean needsRefresh;

    public Stage(Theme stageID, String name, int number, int cellGridX, int cellGridY, //
        int cellGridZ, int cellCount, int cellWidth, int cellHeight, float cellDepth, //
        int cellColor, boolean demoOnly, int levelReq, int reward)
    {
        super();
        this.name = name;
        this.number = number;
        this.gridX = cellGridX;
        this.gridY = cellGridY;
        this.gridZ = cellGridZ;
        this.cells = new Level[cellCount];
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.cellDepth = cellDepth;
        // A single empty state set matches every view state, so cellColor applies in all of them.
        this.colorStates = new ColorStateList(new int[][]
        { new int[]
        {} }, new int[] {cellColor});
        this.active = false;
        this.demoMode = demoOnly;
        this.unlockLevel = levelReq;
        this.reward = reward;
        this.environment = stageID;
    }

    /**
     * Compares by identity and returns -1 when c is not in this stage.
     */
    public final int indexOfCell(final Level c)
    {
        for (int i = 0; i < cells.length; i++)
        {
            if (cells[i] == c)
            {
                return i;
            }
        }
        return -1;
    }

    public abstract void init();

    /**
     * True when no cell is outside LOCKED and LOCKED_DEMO, which includes a stage with no cells.
     */
    private boolean isAllLocked()
    {
        for (int i = 0, len = cells.length; i < len; i++)
        {
            if (cells[i].state != LevelState.LOCKED && cells[i].state != LevelState.LOCKED_DEMO)
            {
                return false;
            }
        }
        return true;
    }

    private void drawCorners(Quad q, int r, int g, int b)
    {
        // Each channel is the average of the stored bound and the given value, using integer
        // division. With the initial 0xff, r = 0 gives 127 and r = 255 gives 255.
        int sideR = (minX + r) / 2;
        int sideG = (minY + g) / 2;
        int sideB = (minZ + b) / 2;
        int sideR2 = (maxX + r) / 2;
        int sideG2 = (maxY + g) / 2;
        int sideB2 = (maxZ + b) / 2;
        q.setColor0(sideR, sideG, sideB);
        q.setColor1(sideR, sideG, sideB);
        q.setColor2(sideR2, sideG2, sideB2);
        q.setColor3(sideR2, sideG2, sideB2);
    }

    private void drawOutline(Quad q)
    {
        q.setColor0(minX, minY, minZ);
        q.setColor1(minX, minY, minZ);
        q.setColor2(maxX, maxY, maxZ);
        q.setColor3(maxX, maxY, maxZ);
    }

    public final void buildView(int gridIndex, float left, float top, float w, float h)
    {
        // Only an UnderwaterWorld gets softFall. The sprite is armed unless this is a demo stage
        // that is not active, the same rule setEnabled applies.
        boolean softFall = this instanceof UnderwaterWorld;
        sprite = new StackBlock(gridIndex, left, top, w, h, //
            cellWidth, cellHeight, cellDepth, //
            softFall, !demoMode || active);
        // Must follow the sprite's creation, because refreshLock does nothing while sprite is
        // null.
        refreshLock();
        drawOutline(sprite.sprites[0]);

        float marginCornerDep = w / 12f;
        // The title box starts just right of the middle: for w = 120, x = left + 66 + 10 = left +
        // 76, with a width of 20.
        float cornerX = left + w / 2f * 1.1f + marginCornerDep;
        float cornerY = top;
        float cornerW = w / 6f;
        float cornerH = 5f * h / 6f;
        titleBox = new Platform(cornerX, cornerY, cornerW, cornerH);
        drawCorners(titleBox, 0, 0, 0);

        float progressBarDep = w / 10f;
        float innerW = cells.length;
        int cnt = 0;
        for (int i = 0; i < innerW; i++)
        {
            if (cells[i].state == LevelState.FINISHED)
            {
                cnt++;
            }
        }
        // Share of finished cells, e.g. 3 of 12 gives 0.25. With w = h = 120 the box is 100 high
        // and the inner span is 100 - 12 = 88. The bar is then 22 high and 8 wide, and its y is 88
        // * 0.75 / 2 = 33 less than top.
        float ratio = cnt / innerW;
        float progressX = cornerX;
        float progressY = cornerY - (cornerH - progressBarDep) * (1f - ratio) / 2f;
        float progressW = w / 6f - progressBarDep;
        float progressH = ratio * (cornerH - progressBarDep);
        progressBar = new Platform(progressX, progressY, progressW, progressH);
        progressBar.setAlpha(200);
        drawCorners(progressBar, 255, 255, 255);

        float marginBadgeDep = w / 10f;
        // The badge sits w/10 right of the middle and h/4 less than top, and measures w/4 by h/10.
        float badgeX = left + w / 2f + marginBadgeDep;
        float badgeY = top - h / 4f;
        float badgeW = w / 4f;
        float badgeH = h / 10f;
        badge = new Platform(badgeX, badgeY, badgeW, badgeH);
        drawOutline(badge);
    }

    public final void setEnabled(boolean e)
    {
        active = e;
        if (sprite != null)
        {
            sprite.setArmed(e || !demoMode);
        }
    }

    public final Level getCell( int index)
    {
        return cells[index];
    }

    /**
     * Sets every cell, whatever its state, to OPENED with this stage as its callback, and marks it
     * completed. Worlds' static block calls this right after init.
     */
    public final void reset()
    {
        for (int i = 0; i < cells.length; i++)
        {
            cells[i].setCallback(this);
            cells[i].setState(LevelState.OPENED);
            cells[i].markCompleted();
        }
    }

    public final String getName()
    {
        return name;
    }

    public final int getCellCount()
    {
        return cells.length;
    }

    public final int getNumber()
    {
        return number;
    }

    public final int getGridX()
    {
        return gridX;
    }

    public final int getGridY()
    {
        return gridY;
    }

    public final int getGridZ()
    {
        return gridZ;
    }

    public abstract void applyMatrix(Brick matrix);

    /**
     * Gives a brick a world's colours: colors holds r, g, b, a for every other type, then for
     * BLOWABLE, FIXED, FIXED_SLIPPERY and FIXED_BALL.
     */
    protected static void applyColors(Brick brick, int[] colors) {
        // colors needs at least 20 entries. A null state, or any type not listed, reads offset 0;
        // for example, FIXED reads entries 8 to 11.
        int o = 0;
        if (brick.state != null) {
            switch (brick.state) {
                case BLOWABLE: o = 4; break;
                case FIXED: o = 8; break;
                case FIXED_SLIPPERY: o = 12; break;
                case FIXED_BALL: o = 16; break;
                default: break;
            }
        }
        brick.colorR = colors[o];
        brick.colorG = colors[o + 1];
        brick.colorB = colors[o + 2];
        brick.colorA = colors[o + 3];
    }

    public final Level[] getCells()
    {
        return cells;
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void update(long time, BrickTower gl2mt)
    {
    }

    @Override
    public void update()
    {
    }

    public void onNotification(Notification n)
    {
    }

    public void onEnter()
    {
    }

    public void onRestart()
    {
    }

    @Override
    public void setFrame(int frameID)
    {
    }

    public final void draw(Quad quad)
    {
        // The subclass writes colours onto the shared brick, and they are then copied to the quad,
        // so each call reflects applyMatrix's current output.
        applyMatrix(matrix);
        quad.setColors(matrix.colorR, matrix.colorG, matrix.colorB, matrix.colorA);
    }

    public final GameItem getSprite()
    {
        return sprite;
    }

    /**
     * Counts FINISHED cells, the same tally buildView uses for its progress bar. It is unrelated
     * to isCleared.
     */
    public final int countCleared()
    {
        int clearCount = 0;
        for (int d = 0, len = cells.length; d < len; d++)
        {
            if (cells[d].state == LevelState.FINISHED)
            {
                clearCount++;
            }
        }
        return clearCount;
    }

    final void refreshLock()
    {
        if (sprite != null)
        {
            sprite.setFlag(isAllLocked());
        }
    }

    public final boolean isCleared()
    {
        // Before buildView there is no sprite, so the lock test runs directly. Afterwards this
        // returns the flag last set by refreshLock.
        return sprite != null ? sprite.isFlag() : isAllLocked();
    }

    public float getWidthLimit()
    {
        return 600f;
    }

    /**
     * Restitution of the impulse strips in this world. The default is the one every brick starts
     * with, so a world without its own value changes nothing.
     */
    public float getImpulseRestitution()
    {
        return 0.015f;
    }

    public float getOffsetY()
    {
        return -15f;
    }

    public final ColorStateList getColorStates()
    {
        return colorStates;
    }

    public float getScale()
    {
        return 2f;
    }

    public final int getNextCellIndex()
    {
        // Finds the first OPENED or OPENED_OMITTED cell, else 0. Because 0 also means none open,
        // in demo mode the first FINISHED cell wins even when cell 0 is open: states [OPENED,
        // FINISHED] give 1. With nothing open or finished the result is 0.
        int startIdx = 0;
        for (int i = 0, len = cells.length; i < len; i++)
        {
            if (cells[i].state == LevelState.OPENED//
                || cells[i].state == LevelState.OPENED_OMITTED)
            {
                startIdx = i;
                break;
            }
        }
        if (startIdx == 0 && STActivity.demo)
        {
            for (int i = 0, len = cells.length; i < len; i++)
            {
                if (cells[i].state == LevelState.FINISHED)
                {
                    return i;
                }
            }
        }
        return startIdx;
    }

    public final boolean isEnabled()
    {
        return active;
    }

    public final boolean isDemo()
    {
        return demoMode;
    }

    public final int getReward()
    {
        return reward;
    }

    public final boolean allFinished()
    {
        for (int i = 0, len = cells.length; i < len; i++)
        {
            if (LevelState.FINISHED != cells[i].state)
            {
                return false;
            }
        }
        return true;
    }

    public final Theme getEnvironment()
    {
        return environment;
    }
}
