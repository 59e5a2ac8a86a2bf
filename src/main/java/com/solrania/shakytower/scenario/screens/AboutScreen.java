/*
 * Builds the about panel from views in the activity layout. It fills in a version line and a
 * tappable contact line, and wires three image buttons and three options-menu entries to website,
 * mail and social-page actions. The constructor stores the website, email and support strings in
 * static fields that the static openWebsite and sendEmail read later, so an AboutScreen must be
 * constructed before either runs. setPrevious sets up the GL background, batching and panel, and
 * onUiEvent tears them down.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrania.core.game.BaseScene;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.LinkOpener;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;

public final class AboutScreen extends BaseScreen
{
	static ViewGroup panel;
	private static TextView versionText;
	private static TextView contactText;
	private ImageButton facebookButton;
	private ImageButton wwwButton;
	private ImageButton emailButton;

	/**
	 * Assigned in onCreateMenu and compared by identity in onMenuItemSelected, so only items from
	 * the most recently created menu match.
	 */
	private static MenuItem mainMenuItem;
	private static MenuItem wwwMenuItem;
	private static MenuItem emailMenuItem;

	public AboutScreen()
	{
		Activity game = engine.getActivity();
		panel = (ViewGroup) game.findViewById(R.id.panelAbout);
		versionText = (TextView) game.findViewById(R.id.aboutText4);
		contactText = (TextView) game.findViewById(R.id.aboutText5);

		facebookButton = (ImageButton) game.findViewById(R.id.buttonFacebook);
		wwwButton = (ImageButton) game.findViewById(R.id.buttonWWW);
		emailButton = (ImageButton) game.findViewById(R.id.buttonEmail);

		UiActions.isEnabled();
		UiActions.isEnabled();
		panel.setPadding(0, 0, 0, 0);

		game.getString(R.string.about3);
		websiteUrl = game.getString(R.string.website);
		emailAddress = game.getString(R.string.email);
		supportEmail = game.getString(R.string.customer_support);
		String version = game.getString(R.string.about4);

		// Fills the about4 pattern with the versionName resource; a pattern "Version %s" with name
		// "1.0" would show "Version 1.0".
		version = String.format(version, game.getString(R.string.versionName));
		versionText.setText(version);

		// Support text, two non-breaking spaces, then a mailto link whose visible text is the
		// address and whose subject is the same fixed prefix plus version name that sendEmail
		// uses.
		contactText.setText(Html.fromHtml(supportEmail + "\u00a0\u00a0" + "<a href=\"mailto:" + emailAddress + "?subject="
				+ "\u5173\u4e8e\u6447\u6447\u5854 " + STActivity.getVersionName() + "\">" + emailAddress
				+ "</a>"));
		// Without LinkMovementMethod the anchor would render but not respond to taps.
		contactText.setMovementMethod(LinkMovementMethod.getInstance());

		// Attach event listeners
		facebookButton.setOnClickListener(new FacebookClickListener(this));
		wwwButton.setOnClickListener(new WebsiteClickListener(this));
		emailButton.setOnClickListener(new EmailClickListener(this));
	}

	public static void openFacebook()
	{
		if (facebookUrl == null)
		{
			facebookUrl = STActivity.getCurrentActivity().getString(R.string.fbsite);
		}
		Analytics.trackMenu("about/facebook");
		LinkOpener.openUrl("http://" + facebookUrl);
	}

	static private String websiteUrl;
	static private String emailAddress;
	static private String facebookUrl;
	static private String supportEmail;

	static void openWebsite()
	{
		Analytics.trackMenu("about/www");
		LinkOpener.openUrl("http://" + websiteUrl);
	}

	/**
	 * Sends a plain-text ACTION_SEND intent with one recipient, empty CC and BCC lists and a
	 * version-tagged subject, started from the current activity.
	 */
	static void sendEmail()
	{
		Analytics.trackMenu("about/email");
		Intent i = new Intent(Intent.ACTION_SEND);
		String[] address = { emailAddress };
		String[] emptyArray = {};
		i.putExtra(Intent.EXTRA_EMAIL, address);
		i.putExtra(Intent.EXTRA_CC, emptyArray);
		i.putExtra(Intent.EXTRA_BCC, emptyArray);
		i.putExtra(Intent.EXTRA_SUBJECT, "\u5173\u4e8e\u6447\u6447\u5854 " + STActivity.getVersionName());
		i.setType("text/plain");
		try
		{
			STActivity.getCurrentActivity().startActivity(i);
		}
		catch (ActivityNotFoundException e)
		{
			// No app on the device can send the message.
		}
	}

	@Override
	public void onCreateMenu(Menu menu)
	{
		wwwMenuItem = menu.add(R.string.menuItemOpenWWW);
		emailMenuItem = menu.add(R.string.menuItemSendEmail);
		mainMenuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public void onMenuItemSelected(MenuItem item)
	{
		if (item == mainMenuItem)
		{
			engine.pushSceneOnGlThread(new MenuScene());
		}
		else if (item == wwwMenuItem)
		{
			openWebsite();
		}
		else if (item == emailMenuItem)
		{
			sendEmail();
		}
		super.onMenuItemSelected(item);
	}

	@Override
	public void setPrevious(BaseScene previous, int param)
	{
		super.setPrevious(previous, param);
		// clearItems runs first so sprites from the previous screen are not kept alongside the
		// background.
		clearItems();
		addItem(backgroundSprite);
		GameScene.appendObject(backgroundSprite);
		GameScene.addObject(Starfield.getInstance());
		runOnUi(new ShowPanelTask(this));
		// Color batching is on and vertex batching off only while this screen shows; onUiEvent
		// clears the batchers and turns both flags off.
		GameScene.setClearColor(10, 10, 80);
		GameScene.addBatcher(Backdrop.getInstance());
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(true);
		Analytics.trackMenu("about");
	}

	@Override
	public void onUiEvent(int event)
	{
		super.onUiEvent(event);
		GameScene.clearBatchers();
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(false);
		GameScene.removeObject(backgroundSprite);
		runOnUi(new HidePanelTask(this));
	}

	/**
	 * Only item 0 is handled, popping back to the previous scene; other indices reach just the
	 * base handler.
	 */
	@Override
	public void onItemChosen(int item)
	{
		super.onItemChosen(item);
		switch (item)
		{
			case 0:
				engine.popScene();
				break;
		}
	}
}
