// Scenario settings stored in a level file right after the scenario type; the scene reads them in
// applyPowerUp. The base class has no settings (BALANCE, BONUS, TUTORIAL).
package com.solrania.shakytower.level.params;

import com.solrania.shakytower.level.settings.SettingsGroup;

public class ScenarioParameter extends SettingsGroup {
}
