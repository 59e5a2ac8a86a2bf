// World settings stored in a level file after the theme byte; the level's stage receives them in
// onNotification. The base class has no settings (themes without their own world settings).
package com.solrania.shakytower.level.state;

import com.solrania.shakytower.level.settings.SettingsGroup;

public class Notification extends SettingsGroup {
}
