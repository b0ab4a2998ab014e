/*
 * Runs the reading screen. Each start builds an AndroidGamebookPlayer, which reports new scenes to
 * this activity; each scene is drawn as one HTML-styled TextView for its body, followed by one
 * tappable TextView per choice. Picking a choice takes two taps: the first highlights it, and a
 * second tap on the same view hands it to the current SceneAdapter, which leads back to
 * updateNewScene. Zoom level, color theme and play time are handled here, and progress and stats
 * are saved on pause through the shared managers.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.banner.AdView;
import com.welrotor.gamebook.android.model.Choice;
import com.welrotor.gamebook.android.model.body.DecoratedString;
import com.welrotor.gamebook.android.model.body.DecorationType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

public class GamebookActivity extends Activity implements OnClickListener, AdListener, IAndroidGamebookPlayerObserver {

	/**
	 * Menu item ids only need to differ from one another within this menu.
	 */
	private final int ID_MENU_ZOOMIN = 1;
	private final int ID_MENU_ZOOMOUT = 2;
	private final int ID_MENU_SWITCHCOLOR = 3;
	private AndroidGamebookPlayer player;
	private TextView currentSelectedChoiceTextView;
	private Calendar loadTime;
	/**
	 * Holds every text view of the current scene, so a zoom change can resize them without a
	 * redraw; redraw clears and refills it.
	 */
	private Collection<TextView> currentTextViews = new ArrayList<TextView>();
	private ScrollView scrollView;
	private LinearLayout layoutRoot;
	private LinearLayout sceneLayout;
	private SceneAdapter currentAdapter;

	/**
	 * The activity class that onCreate returns to when MainActivity's flag is false.
	 */
	public static Class mainActivityClass = MainActivity.class;

	/**
	 * Five text sizes in sp from i*3+12: 12, 15, 18, 21 and 24.
	 */
	private final static float[] zoomToSizes;

	static{
		zoomToSizes = new float[5];

		float base = 12;

		for (int i = 0; i < zoomToSizes.length; i++) {
			zoomToSizes[i] = (i*3+base);
		}
	}

	private LinearLayout adLayout;	
	private AdView adView;
	/**
	 * Index into zoomToSizes; the starting value of 1 selects 15.
	 */
	private int currentZoomLevel = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the flag is false, the main activity is started with the stack cleared above it.
		// finish does not end onCreate, so the views below are still built.
		if(MainActivity.notRestartedFlag == false){
			Intent intent = new Intent(this, mainActivityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		adView = new AdView(this,"http://my.mobfox.com/request.php",getResources().getString(R.string.ad_publisher_id), false, true);
		adView.setAdListener(this);
		// The ad view gets the theme background before it is placed, so it matches the page.
		adView.setBackgroundColor(ColorsManager.getCurrentColorsCombo(getApplicationContext()).getBackgroundColor());
		setContentView(R.layout.activity_gamebook);
		layoutRoot = findViewById(R.id.layoutRoot);
		scrollView = findViewById(R.id.scrollView);
		sceneLayout = findViewById(R.id.sceneLayoutRoot);
		adLayout = findViewById(R.id.adLayout);
		adLayout.addView(adView);

		// A long press cycles through the zoom levels
		sceneLayout.setOnLongClickListener(new OnLongClickListener() {			
			@Override
			public boolean onLongClick(View v) {
				// Long press wraps around, because changeZoomLevel takes the level modulo the size
				// count: from 4 it goes to 0.
				changeZoomLevel(currentZoomLevel+1);
				return true;
			}
		});
	}

	public void onStart() {
		super.onStart();

		// A new player is built on every start from the shared gamebook and instance. It replays
		// the saved scene name if there is one, otherwise the initial scene, and the play call
		// draws through updateNewScene.
		player =  new AndroidGamebookPlayer(GamebookManager.getGamebook(), ProgressManager.getGamebookInstance()) ;
		player.attachObserver(this);		

		if(ProgressManager.getCurrentScene()!=null)
			player.play(ProgressManager.getCurrentScene());
		else
			player.play();
	}

	public void onResume() {
		super.onResume();
		loadTime = GregorianCalendar.getInstance();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(Menu.NONE, ID_MENU_ZOOMIN, 0, R.string.menu_zoom_in);
		menu.add(Menu.NONE, ID_MENU_SWITCHCOLOR, 0, R.string.menu_switch_color);
		menu.add(Menu.NONE, ID_MENU_ZOOMOUT, 0, R.string.menu_zoom_out);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		boolean returnValue = true;

		// The menu zoom stops at both ends, unlike the wrapping long press.
		if (item.getItemId() == ID_MENU_ZOOMIN) {
			if(currentZoomLevel<zoomToSizes.length-1)
				changeZoomLevel(currentZoomLevel+1);
		}
		else if (item.getItemId() == ID_MENU_ZOOMOUT) {
			if(currentZoomLevel>0)
				changeZoomLevel(currentZoomLevel-1);
		}
		else if (item.getItemId() == ID_MENU_SWITCHCOLOR) {
			ColorsManager.switchColorsCombo(getApplicationContext());
			// The redraw rebuilds every view so the new theme shows at once.
			redraw();
		}
		else
			returnValue = false;

		// Returning false leaves unknown items to the default handling.
		return returnValue;
	}

	public void onPause() {
		super.onPause();

		if(GamebookManager.getGamebook() != null){
			// Banked first, so the saved stats hold the time up to this pause. The clock then
			// stays stopped until onResume, so the scene that onStart plays again after a stay in
			// the background adds no time.
			updatePlayTime();
			loadTime = null;

			ProgressManager.saveProgress(getApplicationContext());
			StatsManager.saveStats(getApplicationContext());
		}
	}

	@Override
	public void onClick(View v) {
		TextView textView = (TextView)v;

		// A second tap on the choice that is already highlighted commits it; the Choice is
		// recovered from the tag that redraw set.
		if(currentSelectedChoiceTextView == textView){
			currentAdapter.selectChoice((Choice)currentSelectedChoiceTextView.getTag());
		}
		else{
			ColorsCombo colors = ColorsManager.getCurrentColorsCombo(getApplicationContext());

			// The previous highlight goes back to the plain choice color.
			if(currentSelectedChoiceTextView != null)
				currentSelectedChoiceTextView.setTextColor(colors.getChoiceColor());

			currentSelectedChoiceTextView = textView;			

			textView.setTextColor(colors.getChosenColor());
		}
	}

	@Override
	public void updateNewScene(AndroidGamebookPlayer sender, NewSceneEventArgs e) {
		// Progress state is updated before anything else, so a later onPause saves this scene.
		ProgressManager.setCurrentScene(e.getSceneName());
		ProgressManager.setGamebookInstance(e.getGamebookInstance());

		// Time spent on the previous scene is added to the stats and the clock restarts. On the
		// replay that onStart triggers after a pause, loadTime is null, so nothing is added.
		updatePlayTime();

		currentAdapter = e.getSceneAdapter();

		redraw();

		// Each new scene starts scrolled to the top.
		scrollView.scrollTo(0, 0);
	}

	@Override
	public void adClicked() {}

	@Override
	public void adClosed(Ad arg0, boolean arg1) {}

	@Override
	public void adLoadSucceeded(Ad arg0) {}

	@Override
	public void adShown(Ad arg0, boolean arg1) {}

	@Override
	public void noAdFound() {}

	private void changeZoomLevel(int newLevel)
	{
		// Levels past the end wrap around, e.g. 5 % 5 = 0, which gives size 12.
		int cycledNewLevel = (newLevel)%zoomToSizes.length;
		float newSize = zoomToSizes[cycledNewLevel];

		for (TextView currentTextView : currentTextViews) {
			currentTextView.setTextSize(newSize);
		}

		currentZoomLevel = cycledNewLevel;
		
		// The toast shows a 1-based level, e.g. index 1 is shown as "Zoom level 2/5".
		Toast.makeText(this, "Zoom level " + (cycledNewLevel+1) + "/"+ zoomToSizes.length, Toast.LENGTH_SHORT).show();
	}

	private void redraw(){
		ColorsCombo colors = ColorsManager.getCurrentColorsCombo(getApplicationContext());

		final int choiceTextViewPaddingLeftDips = 25;
		final int choiceTextViewPaddingTopDips = 20;
		final int choiceTextViewPaddingRightDips = 10;
		final int choiceTextViewPaddingBottomDips = 20;

		final int sceneTextViewPaddingLeftDips = 5;
		final int sceneTextViewPaddingRightDips = sceneTextViewPaddingLeftDips;

		adView.setBackgroundColor(colors.getBackgroundColor());
		scrollView.setBackgroundColor(colors.getBackgroundColor());
		layoutRoot.setBackgroundColor(colors.getBackgroundColor());
		sceneLayout.setBackgroundColor(colors.getBackgroundColor());
		// The old scene's views and their zoom references are dropped before rebuilding.
		sceneLayout.removeAllViews();
		currentTextViews.clear();
		TextView sceneTextView = new TextView(this);
		sceneTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
		sceneTextView.setSingleLine(false);

		String html = "";

		// The body is flattened into one HTML string. Newline entries become <br>, and each text
		// entry is wrapped once per decoration in list order, so the first decoration ends up
		// innermost.
		for(DecoratedString currentDecoratedString : currentAdapter.getBody())
		{
			if(currentDecoratedString.isNewLine())
				html = html.concat("<br>");
			else
			{
				String thisHtml = currentDecoratedString.getString();
				for (DecorationType currentDecoration : currentDecoratedString.getDecorations()) {
					switch (currentDecoration) {
					case Bold:
						thisHtml = "<b>" + thisHtml + "</b>";
						break;

					case Italic:
						thisHtml = "<i>" + thisHtml + "</i>";
						break;					

					case Emphasize:
						// Html.fromHtml reads six hex digits, so the alpha byte is dropped, e.g.
						// 0xFFFF0000 -> #FF0000.
						thisHtml = "<font color=\"" + String.format("#%06X", colors.getEmphasizeColor() & 0xFFFFFF) + "\">" + thisHtml + "</font>";						
						break;

					default:
						break;
					}
				}
				html = html.concat(thisHtml);
			}
		}

		// Convert the dip paddings to pixels
		final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		// Dip-to-pixel rounding: at density 1.5, 5 dips gives (int)(7.5+0.5) = 8 px.
		int sceneTextViewPaddingLeft = (int) (sceneTextViewPaddingLeftDips * scale + 0.5f);
		int choiceTextViewPaddingRight = (int) (choiceTextViewPaddingRightDips * scale + 0.5f);
		int choiceTextViewPaddingBottom = (int) (choiceTextViewPaddingBottomDips * scale + 0.5f);
		int choiceTextViewPaddingTop = (int) (choiceTextViewPaddingTopDips * scale + 0.5f);
		int choiceTextViewPaddingLeft = (int) (choiceTextViewPaddingLeftDips * scale + 0.5f);
		int sceneTextViewPaddingRight = (int) (sceneTextViewPaddingRightDips * scale + 0.5f);

		// Scene text gets only side padding, while choices get padding on all four sides, which
		// also enlarges their tap area.
		sceneTextView.setPadding(sceneTextViewPaddingLeft,0,sceneTextViewPaddingRight,0);

		sceneTextView.setTextColor(colors.getSceneColor());
		sceneTextView.setBackgroundColor(colors.getBackgroundColor());
		sceneTextView.setText(Html.fromHtml(html));
		// These parameters replace the weighted ones set when the view was created.
		sceneTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		sceneTextView.setTextSize(zoomToSizes[currentZoomLevel]);
		currentTextViews.add(sceneTextView);
		sceneLayout.addView(sceneTextView);

		// Each choice view carries its Choice in the tag and this activity as its click listener,
		// and onClick depends on both.
		for (Choice choice : currentAdapter.getChoices()) {			
			TextView choiceTextView = new TextView(this);
			// Choice text is set as plain text, without HTML conversion.
			choiceTextView.setText(choice.getBody());
			choiceTextView.setBackgroundColor(colors.getBackgroundColor());
			choiceTextView.setTextColor(colors.getChoiceColor());
			choiceTextView.setPadding(choiceTextViewPaddingLeft, choiceTextViewPaddingTop, choiceTextViewPaddingRight, choiceTextViewPaddingBottom);
			choiceTextView.setVisibility(View.VISIBLE);
			choiceTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			choiceTextView.setOnClickListener(this);
			choiceTextView.setTag(choice);
			choiceTextView.setTextSize(zoomToSizes[currentZoomLevel]);
			currentTextViews.add(choiceTextView);
			sceneLayout.addView(choiceTextView);
		}

		sceneLayout.refreshDrawableState();
	}

	/**
	 * Adds the time from loadTime to now to the total playtime through TimeSpan, then resets the
	 * mark to now; a null mark, as set by onPause, adds nothing.
	 */
	private void updatePlayTime()
	{
		if(loadTime != null)
			StatsManager.incrementTotalPlaytime(new TimeSpan(loadTime, GregorianCalendar.getInstance()));

		loadTime = GregorianCalendar.getInstance();
	}
}
