/*
 * Runnable posted to the UI thread that calls restartLevelQuick on the button's owner scene.
 */
package com.solrania.shakytower.effects;

final class MenuButtonTask implements Runnable {
	
	final MenuButton owner;
	
	MenuButtonTask(MenuButton owner) { this.owner = owner; }
	
	@Override
	public final void run(){
		owner.owner.restartLevelQuick();
	}

}
