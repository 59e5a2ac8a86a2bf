/*
 * Scene that draws the worlds as sprites stacked up the viewport along with a shop sprite, zooms
 * the camera onto whichever one is chosen, and drives an Android overlay with money readouts, a
 * level gallery and a shop gallery. The constructor binds the overlay views into static fields,
 * and setPrevious rebuilds the scene objects each time the scene is entered. Those statics are
 * shared with the small Runnable classes in this package, which make the view changes on the UI
 * thread through runOnUi. A choice flows from onItemChosen through selectWorld and moveCamera into
 * TowerCamera.animateViewThen, with this screen passed as the Callback whose onDone posts
 * LevelRefresher. Worlds use 1-based numbers and 9 stands for the shop; purchases go through
 * onClick.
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
import android.widget.Toast;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.core.game.GameActivity;
import com.solrania.core.game.GameItem;
import com.solrania.core.game.ItemListScene;
import com.solrania.core.graphics.opengl2d.skeleton.Callback;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.FormatUtil;
import com.solrania.shakytower.AnimationHelper;
import com.solrania.shakytower.LoadingScreen;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.effects.Cloud;
import com.solrania.shakytower.hud.Ledge;
import com.solrania.shakytower.effects.MenuPanel;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.challenge.AchievementManager;
import com.solrania.shakytower.scenario.utils.LevelAdapter;
import com.solrania.shakytower.scenario.utils.ShopAdapter;
import com.solrania.shakytower.scenario.utils.ShopItemView;
import com.solrania.shakytower.shop.ShopHelper;
import com.solrania.shakytower.shop.ShopItem;
import com.solrania.shakytower.shop.ShopItemType;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;

/** Класс выбора мира для начала игры */
public final class WorldSelectionScreen extends ItemListScene implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemSelectedListener, Callback {
	/**
	 * Every view field is static and is assigned by the constructor from the activity's layout, so
	 * constructing another screen rebinds them; the package Runnables read them directly.
	 */
	static TextView worldProgressText;
	static TextView worldLockedText;
	static Gallery levelGallery;
	static Gallery shopGallery;	
	private static TextView shopDescriptionText;
	private static TextView shopMoneyText;
	private static TextView shopMoney2Text;	
	private static TextView shopPriceText;
	private static TextView shopPrice2Text;
	private static ImageView shopPriceIcon;
	private static ImageView shopPriceIcon2;
	/**
	 * Handles the zoom-out, main-menu and shop-back clicks; updateScene also calls it directly
	 * with one of those buttons.
	 */
	private static WorldMenuClickListener buttonClickListener;	
	static Toast toast;
	/**
	 * Kept so that onMenuItemSelected can recognise the added item by identity.
	 */
	private static MenuItem mainMenuItem;
	/**
	 * Both sizes are derived in the constructor: levelWidth is 1.35 times levelStep, which is the
	 * per-world vertical spacing.
	 */
	private static float levelWidth;
	private static float levelStep;
	static ViewGroup panelWorldSelection;
	static ViewGroup panelShop;
	static ViewGroup panelWorldSelectionInfo2;
	static ViewGroup panelWorldSelectionInfo3;
	static Button zoomOutButton;
	static Button mainMenuButton;
	private static Button shopBuyButton;
	private static Button shopTapjoyButton;
	static Button shopBackButton;
	static TextView worldSelectionInfo;
	private static TextView worldSelectionInfo2Text;
	private static TextView worldSelectionInfo3Text;
	static TextView worldNameText;
	
	/** Смещение по X для каждого мира */
	private static final float[] levelOffsets = { 0, 5, -2, 7, 1, -1, 0, 3 };		
	
	/**
	 * Shared UserSettings instance read for money, virtual money and rating; it is static so that
	 * the static refreshMoney can reach it.
	 */
	static final UserSettings playerData = UserSettings.getInstance();	
	/**
	 * Read once when the class loads; worldViews are built from this array, while sprites come
	 * from Worlds.stageAt.
	 */
	private static Stage[] worldArray = Worlds.getStages();	
	/**
	 * Single shared instances posted by selectWorld: the shop (index 9) gets resetRunnable and
	 * every other index gets hideRunnable.
	 */
	private static Runnable hideRunnable = new HideWorldInfoRunnable();	
	private static Runnable resetRunnable = new ResetUiRunnable();
	
	/** Приближена ли камера к миру или магазину */
	boolean worldsLoaded;
	
	/** Был ли инициализирован экран выбора уровня */
	private boolean initialized;
	/** Время, проведенное на экране выбора */
	private int accumulatedTime;	
	
	/** Выбранный мир */
	int selectedWorld;	
	/**
	 * Set only by the Level constructor, for a null level or for a level that has a callback
	 * stage. It makes setPrevious zoom straight onto that target and skips the UI clear, the hint
	 * toast, the info panel, the selection reset and the page-view tracking.
	 */
	boolean introMode = false;
	
	/**
	 * Shop sprite created in setPrevious; moveCamera falls back to it for any index above the
	 * active world count.
	 */
	private MenuPanel shopScene;		
	/**
	 * One adapter and one progress value per active world, indexed from 0, so world number n lives
	 * at n − 1; progress holds each stage's next cell index, refreshed on every setPrevious.
	 */
	LevelAdapter[] worldViews = new LevelAdapter[Worlds.getActiveCount()];	
	int[] worldProgressValues = new int[Worlds.getActiveCount()];		
	private ShopAdapter shopAdapter;
	
	/** Уровень, к миру которого переходит камера при открытии экрана */
	Level startLevel;
	
	/**
	 * Default entry: the toast task gets showIntro true and introMode stays false.
	 */
	public WorldSelectionScreen() {
		this(true);
	}
	
	public WorldSelectionScreen(Level first) {
		this(false);

		// A non-null level without a callback sets neither field, so the screen behaves like the
		// default entry except that the constructor's toast task does not fade in the info panel.
		if (first != null && first.getCallback() != null) {
			this.startLevel = first;
			introMode = true;
		} else if (first == null) {
			this.startLevel = null;
			introMode = true;
		}
	}
	
	/**
	 * Looks up each overlay view, installs listeners and fonts, sets the shop adapter and derives
	 * the level sizing; every lookup result is cast and used at once, so the activity's layout
	 * must already contain all these ids.
	 */
	private WorldSelectionScreen(boolean openIntro) {
		Activity activity = engine.getActivity();		
		WorldSelectionScreen.panelWorldSelection = (ViewGroup) activity
				.findViewById(R.id.panelWorldSelection);
		WorldSelectionScreen.panelShop = (ViewGroup) activity
				.findViewById(R.id.panelShop);
		WorldSelectionScreen.zoomOutButton = (Button) activity
				.findViewById(R.id.ButtonZoomOut);
		WorldSelectionScreen.mainMenuButton = (Button) activity
				.findViewById(R.id.ButtonMainMenu);
		WorldSelectionScreen.worldSelectionInfo = (TextView) activity
				.findViewById(R.id.worldSelectionInfo);
		WorldSelectionScreen.panelWorldSelectionInfo2 = (ViewGroup) activity
				.findViewById(R.id.panelWorldSelectionInfo2);
		WorldSelectionScreen.panelWorldSelectionInfo3 = (ViewGroup) activity
				.findViewById(R.id.panelWorldSelectionInfo3);
		WorldSelectionScreen.worldSelectionInfo2Text = (TextView) activity
				.findViewById(R.id.worldSelectionInfo2);
		WorldSelectionScreen.worldSelectionInfo3Text = (TextView) activity
				.findViewById(R.id.worldSelectionInfo3);
		WorldSelectionScreen.worldNameText = (TextView) activity
				.findViewById(R.id.worldName);
		WorldSelectionScreen.worldProgressText = (TextView) activity
				.findViewById(R.id.worldProgress);
		WorldSelectionScreen.worldLockedText = (TextView) activity
				.findViewById(R.id.worldLocked);
		Theme.applyFont(worldNameText);
		Theme.applyFont(worldProgressText);
		Theme.applyFont(worldLockedText);

		WorldSelectionScreen.levelGallery = (Gallery) activity
				.findViewById(R.id.levelGallery);
		// Level gallery selections go to SpinnerSelectionListener, while shop gallery selections
		// come back to this class's onItemSelected.
		levelGallery.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		WorldSelectionScreen.shopGallery = (Gallery) activity
				.findViewById(R.id.shopGallery);
		WorldSelectionScreen.shopBuyButton = (Button) activity
				.findViewById(R.id.shopBuyButton);
		WorldSelectionScreen.shopTapjoyButton = (Button) activity
				.findViewById(R.id.shopTapjoy);
		WorldSelectionScreen.shopBackButton = (Button) activity
				.findViewById(R.id.shopBackButton);
		WorldSelectionScreen.shopMoneyText = (TextView) activity
				.findViewById(R.id.shopMoney);
		WorldSelectionScreen.shopMoney2Text = (TextView) activity
				.findViewById(R.id.shopMoney2);
		WorldSelectionScreen.shopDescriptionText = (TextView) activity
				.findViewById(R.id.shopDescription);
		WorldSelectionScreen.shopPriceText = (TextView) activity
				.findViewById(R.id.shopItemPrice);
		WorldSelectionScreen.shopPrice2Text = (TextView) activity
				.findViewById(R.id.shopItemPrice2);
		WorldSelectionScreen.shopPriceIcon = (ImageView) activity
				.findViewById(R.id.shopItemPriceIcon);
		WorldSelectionScreen.shopPriceIcon2 = (ImageView) activity
				.findViewById(R.id.shopItemPriceIcon2);
		shopGallery.setOnItemSelectedListener(this);
		shopAdapter = new ShopAdapter(engine.getActivity());
		shopGallery.setAdapter(shopAdapter);

		shopBuyButton.setOnClickListener(this);
		shopTapjoyButton.setOnClickListener(this);
		buttonClickListener = new WorldMenuClickListener(this);
		zoomOutButton.setOnClickListener(buttonClickListener);
		mainMenuButton.setOnClickListener(buttonClickListener);
		shopBackButton.setOnClickListener(buttonClickListener);

		Theme.applyFont(zoomOutButton);
		Theme.applyFont(mainMenuButton);
		Theme.applyFont(shopBuyButton);
		Theme.applyFont(shopTapjoyButton);
		Theme.applyFont(shopBackButton);
		
		// Example: with a viewport height of 455 and 8 worlds, the step is (455 − 55) / 8 = 50;
		// with 6 worlds it would be 66.7 and is capped to 50, which gives a levelWidth of 67.5.
		WorldSelectionScreen.levelStep = (GameScene.viewportHeight - 55.0f)
				/ Worlds.getActiveCount();
		
		if (levelStep > 50)
			levelStep = 50;						
		
		WorldSelectionScreen.levelWidth = levelStep * 1.35f;
		
		// Posted after every view above is bound, because the task reads them and refreshMoney
		// writes into the shop text views.
		runOnUi(new ShowWorldToastRunnable(this, openIntro));		
	}
	
	/**
	 * Writes both currencies to the info panel and to the shop header: money is formatted by
	 * FormatUtil.formatWithCommas and virtual money is written as a plain number, prefixed with "
	 * + " in the shop. It touches views, and every caller shown runs it from a UI-thread task or a
	 * view callback.
	 */
	static void refreshMoney() {						
		worldSelectionInfo2Text
		.setText(FormatUtil.formatWithCommas(playerData.getMoney()));
		worldSelectionInfo3Text.setText(String
				.valueOf(playerData.getAvailableVirtualMoney()));

		shopMoneyText.setText("钱包: "
				+ FormatUtil.formatWithCommas(playerData.getMoney()));
		String temp = " + " + playerData.getAvailableVirtualMoney();
		shopMoney2Text.setText(temp);		
	}	

	/**
	 * Hides the overlay, then animates the camera to the target. The scale is the viewport width
	 * over three quarters of levelWidth; for example, a width of 480 with a levelWidth of 67.5
	 * gives 480 / 50.625 ≈ 9.48, while the shop uses a fixed 5.5.
	 */
	private void moveCamera(int worldIndex, int duration) {

		runOnUi(new HideShopRunnable(this));	

		GameItem item;		
		
		// worldIndex is 1-based, so 1 maps to stageAt(0), and any value above the active count
		// maps to shopScene; the index must be at least 1.
		if (worldIndex <= Worlds.getActiveCount()) {
			item = Worlds.stageAt(worldIndex - 1).getSprite();
		}
		else {
			item = shopScene;
		}
		
		float y = item.getY();
		float x = item.getX();
		
		float maxCameraScale = GameScene.viewportWidth
				/ (levelWidth * 0.75f);
	
		// 9 — магазин
		if (worldIndex == 9) {	
			// The shop target is shifted from the sprite's position by 1% of its height in y and
			// 0.1% of its width in x.
			y = item.getY() + item.getHeight() * 0.01f;
			x = item.getX() + item.getWidth() * 0.001f;
			Analytics.trackWorldSelection("shop");
			maxCameraScale = 5.5f;
		}	
	
		// Passes this screen as TowerCamera's Callback; onDone below is the handler it receives.
		TowerCamera.animateViewThen(x, y, maxCameraScale, duration, this);
		
		if (worldIndex != 9) {
			Analytics.trackWorldSelection("world_" + worldIndex);
		}
	}	

	/**
	 * Records the choice and starts the camera move: 600 ms when already zoomed and animated, 800
	 * ms for an animated first zoom from the overview, and 500 ms whenever animated is false. The
	 * overlay task posted at the end depends on whether the target is the shop.
	 */
	private void selectWorld(int worldIndex, boolean animated) {

		selectedWorld = worldIndex;

		if (worldsLoaded) {
			moveCamera(selectedWorld, animated ? 600 : 500);
		} else {
			// The zoom-out button fades in only on the first zoom and never for the shop, whose
			// way out is shopBackButton in updateScene.
			if (worldIndex != 9) {
				runOnUi(new ShowZoomOutRunnable(this));				
			}

			moveCamera(selectedWorld, animated ? 800 : 500);
		}

		// Set only after the move starts, so the branch above can tell a first zoom from a switch;
		// onDone and updateScene read it too.
		worldsLoaded = true;

		if (worldIndex != 9) {
			runOnUi(hideRunnable);
		} else {
			runOnUi(resetRunnable);
		}
	}		
	
	/**
	 * Fades out only an info panel that is still visible, then forces every piece GONE, so a panel
	 * that is already hidden gets no animation.
	 */
	static void hidePanelInfo() {
		if (worldSelectionInfo.getVisibility() == View.VISIBLE) {
			AnimationHelper.startFadeOut(worldSelectionInfo);
			AnimationHelper.startFadeOut(panelWorldSelectionInfo2);
			AnimationHelper.startFadeOut(panelWorldSelectionInfo3);
			AnimationHelper.startFadeOut(mainMenuButton);
		}
		
		worldSelectionInfo.setVisibility(View.GONE);
		panelWorldSelectionInfo2.setVisibility(View.GONE);
		panelWorldSelectionInfo3.setVisibility(View.GONE);
		mainMenuButton.setVisibility(View.GONE);		
	}

	/**
	 * Makes the views VISIBLE before starting the fade-ins; ShowWorldPanelRunnable calls it
	 * through its owner reference.
	 */
	static void showPanelInfo() {
		worldSelectionInfo.setVisibility(View.VISIBLE);
		panelWorldSelectionInfo2.setVisibility(View.VISIBLE);
		panelWorldSelectionInfo3.setVisibility(View.VISIBLE);
		mainMenuButton.setVisibility(View.VISIBLE);
		
		AnimationHelper.startFadeIn(worldSelectionInfo);
		AnimationHelper.applyFadeInLayout(panelWorldSelectionInfo2);
		AnimationHelper.applyFadeInLayout(panelWorldSelectionInfo3);
		AnimationHelper.startFadeIn(mainMenuButton);
	}		

	/**
	 * Hides the level gallery and the progress and locked texts of the zoomed world.
	 */
	static void hideLevelInfo(WorldSelectionScreen screen) {
		levelGallery.setVisibility(View.GONE);
		worldProgressText.setVisibility(View.GONE);
		worldLockedText.setVisibility(View.GONE);
	}

	/**
	 * Hides the name of the zoomed world along with its level info.
	 */
	static void hideWorldInfo(WorldSelectionScreen screen) {
		worldNameText.setVisibility(View.GONE);
		hideLevelInfo(screen);
	}

	/**
	 * Hides the shop gallery and its panel.
	 */
	static void hideShopInfo(WorldSelectionScreen screen) {
		shopGallery.setVisibility(View.GONE);
		panelShop.setVisibility(View.GONE);
	}

	/**
	 * Detaches the adapter before hiding the gallery, so any later display of the gallery needs an
	 * adapter set again; clearDisappearingChildren drops children that are still running exit
	 * animations.
	 */
	static void hideGallery() {
		levelGallery.setAdapter(null);
		levelGallery.clearDisappearingChildren();
		levelGallery.setVisibility(View.GONE);		
	}

	/**
	 * Accumulates frame time and posts one money refresh each time it passes 1500 ms, keeping the
	 * remainder: 16 ms frames cross the mark on the 94th frame (1504) and carry 4. A single frame
	 * longer than 3000 ms still posts once and carries more than 1500, so the next frame posts
	 * again.
	 */
	@Override
	public final void setFrame(int deltaT) {
		super.setFrame(deltaT);

		accumulatedTime += deltaT;

		if (accumulatedTime > 1500) {
			accumulatedTime -= 1500;

			runOnUi(new RefreshStatsRunnable(this));
		}
	}

	@Override
	public final void onCreateMenu(Menu menu) {
		// The main-menu item is added before the superclass adds its own items.
		mainMenuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public final void onMenuItemSelected(MenuItem item) {
		if (item == mainMenuItem) {
			// The superclass still receives the item after the new MenuScene is pushed on the GL
			// thread.
			engine.pushSceneOnGlThread(new MenuScene((byte) 0));
		}

		super.onMenuItemSelected(item);
	}

	@Override
	public final void setPrevious(BaseScene scene, int textureAtlas) {
		if (introMode != true) {
			UiActions.scheduleClearUi();
		}

		// Binds the three world textures to slots 0, 1 and 2 before the superclass sets up the
		// scene.
		engine.reloadTextureIfChanged(0, R.drawable.worlds_back, R.raw.worlds_back);		
		engine.reloadTextureIfChanged(1, R.drawable.worlds_front, R.raw.worlds_front);		
		engine.reloadTextureIfChanged(2, R.drawable.worlds, R.raw.worlds);
		
		super.setPrevious(scene, textureAtlas);

		// Scene objects are cleared and worldsLoaded is reset on every entry, so the screen starts
		// from the overview and every object below is appended again.
		GameScene.clearObjects();
		worldsLoaded = false;	
		TowerCamera.clearEndCallback();

		// The loop runs over worldProgressValues.length, which equals the active world count.
		for (int i = 0; i < this.worldProgressValues.length; i++) {
			worldProgressValues[i] = Worlds.stageAt(i).getNextCellIndex();
		}
		
		float maxCameraScale;
		
		// Default entry starts at (0, 40) with scale 0.8 and animates over 1000 ms to (0, 0) with
		// scale 1.0.
		if (!introMode) {
			maxCameraScale = 0.8f;
			TowerCamera.setView(0, 40, maxCameraScale);
			TowerCamera.animateView(0, 0, 1.0f, 1000);
		} else {
			// An intro with a start level jumps straight to that stage's sprite and then selects
			// it with the 500 ms timing: sprite id 8 gets scale 4.5 and the others 3.0, and for id
			// 1 the target y is moved by three quarters of the sprite's height.
			if (startLevel != null) {
				GameItem modifyItem = startLevel.getCallback().getSprite();
				int i = modifyItem.getId();
				maxCameraScale = (i == 8) ? 4.5f : 3.0f;
				float y = modifyItem.getY();
				float x = modifyItem.getX();	
				
				if (i == 1) {
					y = y + modifyItem.getHeight() * 0.75f;
				}
								
				TowerCamera.setView(x, y, maxCameraScale);
								
				selectWorld(i, false);
			}
		}

		GameScene.setClearColor(0, 0, 70);

		// Ten clouds: the first two are built with 1 and appended with -10, the other eight with 0
		// and 10.
		for (int i = 0; i < 10; i++) {

			int sign = i < 2 ? -10 : 10;

			Cloud cloud = new Cloud(sign == -10 ? 1 : 0);
			GameScene.appendObjectAt(cloud, sign);
		}

		// The Ledge's first argument is viewportMinY + 21.5, and it spans the viewport width.
		Ledge grain = new Ledge(GameScene.viewportMinY + 23 - 1.5f,
				GameScene.viewportWidth);
		GameScene.appendObject(grain);

		// While initialized is false, the world views, the adapters and the shop sprite are
		// rebuilt and registered as list items.
		if (!initialized) {			
			clearItems();

			GameActivity activity = engine.getActivity();

			int worldCount = Worlds.getActiveCount();

			for (int i = 0; i < worldCount; i++) {
				// levelOffsets has eight entries, so the active world count must not exceed eight.
				// The y position is viewportMinY + (i + 0.5) * step + 14.26. With a step of 50,
				// world 0 sits at viewportMinY + 39.26.
				Worlds.stageAt(i).buildView(i + 1, -43 + levelOffsets[i], GameScene.viewportMinY + (i + 0.5f) * levelStep + 14.26f, levelWidth, levelStep);
			}
			
			// Adapters take world numbers 1..n, matching the 1-based indexes used by selectWorld.
			for (int i = 0; i < Worlds.getActiveCount(); i++) {
				worldViews[i] = new LevelAdapter(activity, worldArray[i], i + 1);
			}
			
			// Items are registered from the last world down to the first, with the shop added
			// after them.
			for (int i = Worlds.getActiveCount() - 1; i >= 0; i--) {
				Stage stage = Worlds.stageAt(i);
				addItem(stage.getSprite());				
			}

			// The shop sprite sits 47 left of viewportMaxX and about 64.95 above viewportMinY.
			shopScene = new MenuPanel(GameScene.viewportMaxX - 30.0f - 17.0f,
					GameScene.viewportMinY + 29.07f + 35.879997f);

			addItem(shopScene);
		}

		// An intro without a start level zooms straight onto the shop at scale 4.0 and selects it
		// by its id; shopScene must already exist here.
		if (introMode && startLevel == null) {
			int i = shopScene.getId();						
			TowerCamera.setView(shopScene.getX(), shopScene.getY(), 4.0f);										
			selectWorld(i, false);			
		}
		
		// The shop and world sprites are appended again on every entry because clearObjects
		// removed them above.
		GameScene.appendObject(shopScene);

		for (int i = 0; i < Worlds.getActiveCount(); i++) {
			Stage stage = Worlds.stageAt(i);
			GameScene.appendObject(stage.getSprite());
		}

		// In the default entry, 0 matches neither a 1-based world number nor the shop's 9.
		if (introMode != true) {
			selectedWorld = 0;
		}

		runOnUi(new ShowWorldPanelRunnable(this));		

		SoundManager.crossfadeTo(R.raw.music_ringtone_05);
		
		if (introMode != true) {
			Analytics.trackPageView("/world_selection");
		}		
		
		// Dispatch runs on every entry, including intro entries where no page view was tracked.
		Analytics.dispatch();
	}
	
	/**
	 * Finds the level's stage, maps it to its 0-based adapter slot with Worlds.indexOfStage, and
	 * reloads the card at the level's position in that stage; the level must have a callback stage
	 * within the active worlds.
	 */
	public final void refreshWorld(Level cell) {
		Stage stage = cell.getCallback();		
		LevelAdapter adapter = worldViews[Worlds.indexOfStage(stage)];
		int position = stage.indexOfCell(cell);
		adapter.loadCard(position);
	}

	@Override
	public final void onUiEvent(int command) {
		// After the superclass handles the command, it queues AttachScreenRunnable on the GL side
		// and hides the whole overlay on the UI side.
		super.onUiEvent(command);

		LoadingScreen.queueGlEvent(new AttachScreenRunnable(this, this));
		runOnUi(new HideAllRunnable(this));
	}

	@Override
	public final void onDone() {
		// Posts LevelRefresher only once a world or the shop has been selected since the last
		// setPrevious.
		if (worldsLoaded)
			runOnUi(new LevelRefresher(this));
	}

	@Override
	public final void onItemChosen(int index) {
		super.onItemChosen(index);

		// Choosing the world that is already selected does nothing beyond the superclass; a
		// different world plays sound 17 and moves with the animated timings.
		if (selectedWorld != index) {
			SoundManager.playSound(17);
			selectWorld(index, true);
		}
	}

	@Override
	public final boolean updateScene() {
		// When zoomed in, it simulates a click on shopBackButton if the shop is selected and on
		// zoomOutButton otherwise; at the overview it pushes a MenuScene. It returns true in every
		// case.
		if (worldsLoaded) {
			if (buttonClickListener != null) {
				if (selectedWorld == 9) {
					buttonClickListener.onClick(shopBackButton);
				} else {
					buttonClickListener.onClick(zoomOutButton);
				}
			}
		} else {
			engine.pushSceneOnGlThread(new MenuScene((byte) 0));
		}

		return true;
	}

	@Override
	public final void onExit() {
		super.onExit();
	}

	@Override
	public final void onClick(View v) {
		SoundManager.playSound(17);
		if (v == shopBuyButton) {
			ShopItemView view = (ShopItemView) shopGallery.getSelectedView();
			ShopItem item = view.getItem();

			if (!item.hasPurchasesLeft())
				return;

			int price = item.getCurrentPrice();
			int starPrice = item.getCurrentAmount();			

			if (playerData.getAvailableVirtualMoney() >= starPrice) {
				if (playerData.canAfford(price)) {									
									
					if (item.purchase(this, null)) {
						playerData.spendMoney(price);

						playerData.getAvailableVirtualMoney();
						playerData.spendVirtualMoney(starPrice);

						playerData.getMoney();									
						refreshMoney();
						
						// Redraws the price line for the item that is still selected;
						// onItemSelected reads only the view, so the null parent and zero position
						// are never read.
						onItemSelected(null, shopGallery.getSelectedView(), 0,
								0L);	
						
						AchievementManager.getInstance().syncToUi();
						
						playerData.commit();
						
						// The label is "shop/buy/" plus the item type, and for NEXT_LEVEL_UNLOCK
						// the star price is appended, for example "/3" for 3 stars.
						String temp = "shop/buy/" + item.getType().toString();
						
						if (ShopItemType.NEXT_LEVEL_UNLOCK == item.getType()) {
							temp = temp + "/" + starPrice;
						}
						
						Analytics.trackWorldSelection(temp);						
					}
				} else {
					ShopHelper.showCoinsRequired(price);
				}
			} else {
				ShopHelper.showNotEnoughStars(starPrice);
			}
		} else if (v == shopTapjoyButton) {
			ShopHelper.showPackChooser();
		}				
	}		

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Fills in the shop description and price line in one of three states: limit reached,
		// prerequisite missing (shown as locked), or purchasable.
		ShopItemView itemView = (ShopItemView) view;
		ShopItem item = itemView.getItem();
		shopDescriptionText.setText(item.getDescription());

		if (!item.isLimitReached()) {
			if (!playerData.isPrerequisiteMissing(item)) {
				int starsPrice = item.getCurrentAmount();
				int price = item.getCurrentPrice();
				String priceText = "价格: ";
				String starPriceText = "";

				// For a price of 1200 with 3 stars, the first line is the label plus the formatted
				// 1200 and the second is " + 3"; a price of 0 with 3 stars gives only the label
				// and "3". Each icon shows only when its amount is above 0.
				if (price > 0) {
					priceText += FormatUtil.formatWithCommas(price);
				}
				if (price > 0 && starsPrice > 0) {
					starPriceText += " + ";
				}
				if (starsPrice > 0) {
					starPriceText += starsPrice;
				}

				shopPriceText.setText(priceText);
				shopPrice2Text.setText(starPriceText);

				shopPriceIcon.setVisibility(price > 0 ? View.VISIBLE
						: View.GONE);
				shopPriceIcon2.setVisibility(starsPrice > 0 ? View.VISIBLE
						: View.GONE);

				// The buy button is only ever hidden as INVISIBLE and revived from INVISIBLE, so a
				// button that is GONE stays GONE and a visible one is not faded in again.
				if (View.INVISIBLE == shopBuyButton.getVisibility()) {
					AnimationHelper.startFadeIn(shopBuyButton);
					shopBuyButton.setVisibility(View.VISIBLE);
				}
			} else {
				shopPriceText.setText("锁定");
				shopPrice2Text.setText("");

				shopPriceIcon.setVisibility(View.GONE);
				shopPriceIcon2.setVisibility(View.GONE);

				if (shopBuyButton.getVisibility() == View.VISIBLE) {
					shopBuyButton.setVisibility(View.INVISIBLE);
					AnimationHelper.startFadeOut(shopBuyButton);
				}
			}
		} else {
			shopPriceText.setText("您已经拥有这个商品.");
			shopPrice2Text.setText("");

			shopPriceIcon.setVisibility(View.GONE);
			shopPriceIcon2.setVisibility(View.GONE);

			if (shopBuyButton.getVisibility() == View.VISIBLE) {
				shopBuyButton.setVisibility(View.INVISIBLE);
				AnimationHelper.startFadeOut(shopBuyButton);
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// Clears both price lines and shows a fixed message; the icons and the buy button keep
		// their current state.
		shopDescriptionText.setText("没有选定任何商品");
		shopPriceText.setText("");
		shopPrice2Text.setText("");
	}	
}
