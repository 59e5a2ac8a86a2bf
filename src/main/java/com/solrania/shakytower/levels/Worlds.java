/*
 * Keeps the game's eight stages in fixed slots, plus an EmptyWorld for the EMPTY theme, and
 * answers questions across them. The static block builds each stage, runs its init then reset, and
 * fixes activeCount at 6, 7 or 8 from STActivity.isValidRotation. totalCells counts only the cells
 * of the first activeCount stages. Most searches and tallies walk slots 0 to activeCount - 1 in
 * cell order, while findLockedCell's wide search, indexOfStage and the stage lookups cover all
 * eight. A separate array records up to ten artifact levels.
 */
package com.solrania.shakytower.levels;

import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.worlds.ComputerWorld;
import com.solrania.shakytower.worlds.DesertWorld;
import com.solrania.shakytower.worlds.EmptyWorld;
import com.solrania.shakytower.worlds.ForestWorld;
import com.solrania.shakytower.worlds.IceWorld;
import com.solrania.shakytower.worlds.MoonWorld;
import com.solrania.shakytower.worlds.UndergroundWorld;
import com.solrania.shakytower.worlds.UnderwaterWorld;
import com.solrania.shakytower.worlds.VolcanicWorld;

public final class Worlds
{
    private final static Stage[] stages;
    private final static Level[] artifactLevels;
    private static int artifactLevelCount = 0;
    private static int activeCount;
    private final static EmptyWorld emptyWorld;
    private final static int totalCells;
    public static Stage selected;

    static
    {
        Stage s;
        stages = new Stage[8];
        artifactLevels = new Level[10];
        emptyWorld = new EmptyWorld();

        // The slot numbers matter, not the order of these lines. stageOf maps each theme to these
        // same indices, and activeCount cuts off the highest slots: slot 6 needs rotation 1 or 2,
        // and slot 7 needs rotation 2.
        stages[3] = new UnderwaterWorld();
        stages[5] = new MoonWorld();
        stages[2] = new DesertWorld();
        stages[1] = new IceWorld();
        stages[0] = new ForestWorld();
        stages[4] = new ComputerWorld();
        stages[7] = new VolcanicWorld();
        stages[6] = new UndergroundWorld();

        int total = 0;
        // Rotation 2 is checked first, so it gives 8 even when rotation 1 would also pass.
        if (STActivity.isValidRotation(2))
        {
            activeCount = 8;
        } else if (STActivity.isValidRotation(1))
        {
            activeCount = 7;
        } else
        {
            activeCount = 6;
        }
        for (int i = 0; i < stages.length; i++)
        {
            s = stages[i];
            // Every stage is initialized and reset, inactive ones too, but only active ones add to
            // total.
            s.init();
            s.reset();
            if (i < activeCount)
            {
                total += s.getCellCount();
            }
        }
        totalCells = total;
    }

    public static Stage stageAt(int idx)
    {
        return stages[idx];
    }

    /**
     * A theme not listed in the switch leaves s null.
     */
    public static Stage stageOf(Theme theme)
    {
        Stage s = null;
        switch (theme)
        {
        case UNDERWATER:
            s = stages[3];
            break;
        case MOON:
            s = stages[5];
            break;
        case DESERT:
            s = stages[2];
            break;
        case ICE:
            s = stages[1];
            break;
        case FOREST:
            s = stages[0];
            break;
        case COMPUTER:
            s = stages[4];
            break;
        case VOLCANIC:
            s = stages[7];
            break;
        case UNDERGROUND:
            s = stages[6];
            break;
        case EMPTY:
            s = emptyWorld;
            break;
        }
        return s;
    }

    public static Level findNextCell(Level cell)
    {
        // Runs four passes in order: an open cell after the given one, an open cell from the very
        // start, a finished cell after it, then a finished cell from the start. Open means OPENED
        // or OPENED_OMITTED. If cell is not in an active stage, the start stays at stage 0, cell
        // 0, and each pair of passes scans the same cells.
        int startStage = 0;
        int startIdx = 0;
        Stage s;
        int len;
        // position right after the given cell, or the very start if it is not found
        search:
        for (int j = 0; j < activeCount; j++)
        {
            s = stages[j];
            len = s.getCellCount();
            for (int i = 0; i < len; i++)
            {
                if (s.getCell(i) == cell)
                {
                    startStage = j;
                    startIdx = i + 1;
                    break search;
                }
            }
        }
        for (int j = startStage; j < activeCount; j++)
        {
            s = stages[j];
            len = s.getCellCount();
            for (int i = 0; i < len; i++)
            {
                if (j == startStage && i < startIdx)
                {
                    continue;
                }
                if (LevelState.OPENED == s.getCell(i).state//
                    || LevelState.OPENED_OMITTED == s.getCell(i).state)
                {
                    return s.getCell(i);
                }
            }
        }
        // This pass also covers the given cell and those before it, so the given cell itself is
        // returned when it is the only open one.
        for (int i = 0; i < activeCount; i++)
        {
            s = stages[i];
            len = s.getCellCount();
            for (int j = 0; j < len; j++)
            {
                if (LevelState.OPENED == s.getCell(j).state//
                    || LevelState.OPENED_OMITTED == s.getCell(j).state)
                {
                    return s.getCell(j);
                }
            }
        }
        for (int j = startStage; j < activeCount; j++)
        {
            s = stages[j];
            len = s.getCellCount();
            for (int i = 0; i < len; i++)
            {
                if (j == startStage && i < startIdx)
                {
                    continue;
                }
                if (LevelState.FINISHED == s.getCell(i).state)
                {
                    return s.getCell(i);
                }
            }
        }
        for (int i = 0; i < activeCount; i++)
        {
            s = stages[i];
            len = s.getCellCount();
            for (int j = 0; j < len; j++)
            {
                if (LevelState.FINISHED == s.getCell(j).state)
                {
                    return s.getCell(j);
                }
            }
        }
        // Reached only when no active cell is open or finished.
        return null;
    }

    public static boolean isFreeSpot(int x, int y)
    {
        return (x == 0 && y == 0) //
            || (x == 0 && y == 1) //
            || (x == 0 && y == 2); //
    }

    public static Stage[] getStages()
    {
        return stages;
    }

    /**
     * Looks in stage s first and otherwise in any stage, active or not, since all is true. Only
     * the active stages refresh their lock flag afterwards. Returns null, changing nothing, when
     * no cell anywhere is LOCKED; LOCKED_DEMO cells are never picked.
     */
    public static Level openCell(Stage s)
    {
        Level cell = findLockedCell(s, true);

        if (cell != null)
        {
            cell.setState(LevelState.OPENED);
            for (int i = 0; i < activeCount; i++)
            {
                stages[i].refreshLock();
            }
        }
        return cell;
    }

    public static Level findLockedCell(Stage s, boolean all)
    {
        int cnt;
        if (s != null)
        {
            cnt = s.getCellCount();
            for (int i = 0; i < cnt; i++)
            {
                if (LevelState.LOCKED == s.getCell(i).state)
                {
                    return s.getCell(i);
                }
            }
        }
        // The wide search scans all eight stages, not just the active ones, and restarts at stage
        // 0. With s given, it rescans s before moving on.
        if (s == null || all)/*= in different world*/
        {
            for (int i = 0; i < stages.length; i++)
            {
                s = stages[i];
                cnt = s.getCellCount();
                for (int j = 0; j < cnt; j++)
                {
                    if (LevelState.LOCKED == s.getCell(j).state)
                    {
                        return s.getCell(j);
                    }
                }
            }
        }
        return null;
    }

    public static int getActiveCount()
    {
        return activeCount;
    }

    public static int indexOfStage(final Stage s)
    {
        for (int i = 0; i < stages.length; i++)
        {
            if (stages[i] == s)
            {
                return i;
            }
        }
        // A stage not in the array also gives 0, the same as the first slot.
        return 0;
    }

    public static boolean isBlockedPair(int x, int y)
    {
        // Covers every free spot plus five more pairs.
        return isFreeSpot(x, y) || //
            (x == 0 && y == 6) || //
            (x == 1 && y == 3) || //
            (x == 1 && y == 6) || //
            (x == 1 && y == 10) || //
            (x == 2 && y == 3);
    }

    public static boolean isLastCell(Level c)
    {
        // Returns the last cell of the last active stage, compared with equals; a null c throws.
        Stage s = stages[activeCount - 1];
        return c.equals(s.getCell(s.getCellCount() - 1));
    }

    /**
     * Only the first OPENED cell across the active stages changes, written to the state field
     * directly instead of through setState. With none open, nothing changes.
     */
    public static void omitOpened()
    {
        for (int i = 0; i < activeCount; i++)
        {
            Stage stage = stages[i];
            int cnt = stage.getCellCount();
            for (int j = 0; j < cnt; j++)
            {
                if (LevelState.OPENED == stage.getCell(j).state)
                {
                    stage.getCell(j).state = LevelState.OPENED_OMITTED;
                    return;
                }
            }
        }
    }

    public static void addArtifactLevel(final Level c)
    {
        // Room for 10 entries. artifactLevelCount is never lowered here, so an eleventh call
        // throws ArrayIndexOutOfBoundsException.
        artifactLevels[artifactLevelCount++] = c;
    }

    public static float getProgress()
    {
        int cnt = 0;
        for (int i = 0; i < activeCount; i++)
        {
            Stage stage = stages[i];
            int cellCount = stage.getCellCount();
            for (int j = 0; j < cellCount; j++)
            {
                if (LevelState.FINISHED == stage.getCell(j).state)
                {
                    cnt++;
                }
            }
        }
        // Finished share of active cells, e.g. 30 finished of 120 gives 0.25.
        return cnt / (float) totalCells;
    }

    public static int getScore(Level l)
    {
        if (l == null)
        {
            return 5000;
        }
        // Completed levels are scored by position: counter is the cell's index across the active
        // stages, so the first cell gets 1000 and the last gets 10000. With 121 cells, index 60
        // gives 1000 + 9000 * 60 / 120 = 5500 in integer arithmetic. A completed level outside the
        // active stages gets 5000.
        if (l.isCompleted())
        {
            int counter = 0;
            for (int i = 0; i < activeCount; i++)
            {
                Stage stage = stages[i];
                int cnt = stage.getCellCount();
                for (int j = 0; j < cnt; j++)
                {
                    if (stage.getCell(j).equals(l))
                    {
                        return 1000 + (9000 * counter / (totalCells - 1));
                    }
                    counter++;
                }
            }
            return 5000;
        } else if (l.isQuickGame())
        {
            return DifficultyLevel.scoreOf(l.getDifficulty());
        } else
        {
            return 5000;
        }
    }

    public static int countFinished()
    {
        int cnt = 0;
        Stage stage;
        int cellCount;
        for (int i = 0; i < activeCount; i++)
        {
            stage = stages[i];
            cellCount = stage.getCellCount();
            for (int j = 0; j < cellCount; j++)
            {
                if (LevelState.FINISHED == stage.getCell(j).state)
                {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    public static int getTotalCells()
    {
        return totalCells;
    }

    public static boolean isAllFinished()
    {
        return countFinished() == totalCells;
    }

    public static Level[] getArtifactLevels()
    {
        return artifactLevels;
    }

    public static int getArtifactLevelCount()
    {
        return artifactLevelCount;
    }

    public static boolean hasEnoughFinished()
    {
        // Eight finished cells across the active stages are the threshold.
        return countFinished() >= 8;
    }

    /**
     * Note: it should ALWAYS return a stage.
     */
    public static Stage pickRandomStage()
    {
        Stage wm = null;
        int indexSafe = 0;
        // Allows at most ten draws. The eleventh pass takes stages[0] unchecked, so the result is
        // never null even when stage 0 would be rejected.
        while (wm == null)
        {
            indexSafe++;
            if (indexSafe > 10)
            {
                wm = stages[0];
                break;
            }
            int rand = NoiseTable.randomInt(0, activeCount - 1);
            wm = stages[rand];
            // Rejects cleared or disabled stages and always rejects MOON and UNDERWATER.
            if (wm.isCleared() || !wm.isEnabled() || //
                wm == stageOf(Theme.MOON) || //
                wm == stageOf(Theme.UNDERWATER))
            {
                wm = null;
            }
        }
        return wm;
    }

    public static void resetWorlds()
    {
        // Only delegates to a new Level's startDirect(0); nothing in this class changes here.
        new Level().startDirect(0);
    }
}
