/*
 * Callbacks a Bonus fires on leaving the scene, collected at its brick or missed past the fade
 * line.
 */
package com.solrania.shakytower.bonus;

public interface BonusListener {

  void onCollected(Bonus bonus);

  void onMissed(Bonus bonus);
  
}
