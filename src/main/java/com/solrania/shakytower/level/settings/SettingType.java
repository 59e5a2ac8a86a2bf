/*
 * Kinds of setting that a Setting records; each subclass passes one to the base constructor.
 */
package com.solrania.shakytower.level.settings;

public enum SettingType {
	TEXT,
	CHOICE,
	VALUE,
	CHECKBOX;
}
