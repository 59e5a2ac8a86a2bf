/*
 * Shows a paged instructions gallery over the starfield background, with arrow images that page
 * left and right and fade at the ends. Views are kept in static fields so the show and hide tasks
 * and the page listeners in this package can reach them; each constructor call rebinds them.
 * Passing a model makes the close button visible, and the show and hide tasks check that
 * visibility to decide whether the background panel is toggled too.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.core.game.BaseScene;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.AnimationHelper;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.InstructionsAdapter;

public final class InstructionsScreen extends BaseScreen implements AdapterView.OnItemSelectedListener
{
	static ViewGroup panel;
	private static ViewGroup innerPanel;
	static ViewGroup backgroundPanel;
	static Gallery gallery;
	static ImageView leftArrow;
	static ImageView rightArrow;
	static Button closeButton;
	private static TextView titleView;

	/**
	 * Assigned anew by ShowInstructionsTask each time the panel shows; onItemSelected reads its
	 * count, so the panel must have been shown first.
	 */
	static InstructionsAdapter adapter;

	private static MenuItem menuItem;

	public InstructionsScreen()
	{
		this(null);
	}

	public InstructionsScreen(final com.solrania.shakytower.scenario.challenge.GameScene model)
	{
		Activity game = engine.getActivity();
		panel = (ViewGroup) game.findViewById(R.id.panelInstructions);
		innerPanel = (ViewGroup) game.findViewById(R.id.panelInstructionsInternal);
		backgroundPanel = (ViewGroup) game.findViewById(R.id.panelInstructionsBgrnd);
		gallery = (Gallery) game.findViewById(R.id.instructionsGallery);
		gallery.setOnItemSelectedListener(this);
		leftArrow = (ImageView) game.findViewById(R.id.instructionsLeftArrow);
		rightArrow = (ImageView) game.findViewById(R.id.instructionsRightArrow);
		closeButton = (Button) game.findViewById(R.id.buttonCloseInstructions);
		titleView = (TextView) game.findViewById(R.id.instructionsTitle);

		UiActions.isEnabled();
		// Ten density units of bottom padding, e.g. 20 px at density 2.0.
		int padding = (int) (GameScene.screenDensity * 10.0F);
		UiActions.isEnabled();
		innerPanel.setPadding(0, 0, 0, padding);

		Theme.applyFont(titleView);
		Theme.applyFont(closeButton);

		// Show or hide close button
		if (model != null)
		{
			// The no-argument constructor passes null, so only a screen built with a model offers
			// the close button.
			closeButton.setOnClickListener(new InstructionsCloseListener(this, model, this));
			closeButton.setVisibility(View.VISIBLE);
		}
		else
		{
			closeButton.setVisibility(View.GONE);
		}

		leftArrow.setOnClickListener(new PreviousPageListener(this, gallery));
		rightArrow.setOnClickListener(new NextPageListener(this, gallery));
	}

	@Override
	public void onCreateMenu(Menu menu)
	{
		menuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public void onMenuItemSelected(MenuItem item)
	{
		// The single menu entry pops this scene rather than pushing a new one.
		if (item == menuItem)
		{
			engine.popScene();
		}
		super.onMenuItemSelected(item);
	}

	@Override
	public void setPrevious(BaseScene previous, int param)
	{
		super.setPrevious(previous, param);
		clearItems();
		addItem(backgroundSprite);
		GameScene.appendObject(backgroundSprite);
		GameScene.addObject(Starfield.getInstance());

		// Queues ShowInstructionsTask, which resets the gallery to page 0 on each entry.
		showPanel();
		GameScene.setClearColor(10, 10, 80);
		GameScene.addBatcher(Backdrop.getInstance());
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(true);
	}

	@Override
	public void onUiEvent(int event)
	{
		super.onUiEvent(event);
		GameScene.clearBatchers();
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(false);
		GameScene.removeObject(backgroundSprite);
		hidePanel();
	}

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

	public void showPanel()
	{
		runOnUi(new ShowInstructionsTask(this));
	}

	public void hidePanel()
	{
		runOnUi(new HideInstructionsTask(this));
	}

	/**
	 * Arrow visibility follows the selected page. Page 0 fades the left arrow out and the last
	 * page fades the right arrow out. Reaching page 1 or the second-to-last page fades the
	 * matching arrow back in, but only if it is invisible. With five pages, moving from 3 to 4
	 * hides the right arrow and moving back to 3 shows it again.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		if (0 == position)
		{
			if (leftArrow.getVisibility() == View.VISIBLE)
			{
				AnimationHelper.startFadeOut(leftArrow);
				leftArrow.setVisibility(View.INVISIBLE);
			}
		}
		else if (position == adapter.getCount() - 1)
		{
			AnimationHelper.startFadeOut(rightArrow);
			rightArrow.setVisibility(View.INVISIBLE);

		}

		if (position == 1 && View.INVISIBLE == leftArrow.getVisibility())
		{
			AnimationHelper.startFadeIn(leftArrow);
			leftArrow.setVisibility(View.VISIBLE);
		}

		if (position == adapter.getCount() - 2 && View.INVISIBLE == rightArrow.getVisibility())
		{
			AnimationHelper.startFadeIn(rightArrow);
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView arg0)
	{
	}

}
