/*
 * Callback with one method that is passed a BrickTower.
 */
package com.solrania.shakytower.brick;

import com.solrania.shakytower.BrickTower;

public interface BrickListener {
    public void handle(BrickTower which);
}
