/*
 * Phases of the splash logo: waiting, fading in and holding, fading out.
 */
package com.solrania.shakytower.scenario.screens;

enum FadeState {
   NOTHING,
   SHOW,
   HIDE
}
