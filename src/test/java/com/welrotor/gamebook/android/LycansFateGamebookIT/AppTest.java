/*
 * Drives the app end to end under Robolectric, the way a user does. Each test opens the launcher
 * screen with start(), moves between screens with follow() and back(), and reads the shown scene
 * through the layout helpers at the bottom. newProcess() runs before every test and is called
 * again mid-test to mimic a restart: it wipes the managers' static fields by reflection, while the
 * shared-preference files written by earlier pauses remain. Screens write their state when paused,
 * so the helpers pause the screen being left, and a later start reads that state back.
 */
package com.welrotor.gamebook.android.LycansFateGamebookIT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrotor.gamebook.android.LycansFateGamebookit.R;
import com.welrotor.gamebook.android.model.attributes.StringAttributeValue;
import com.welrotor.gamebook.android.phonegamebookplayer.ColorsManager;
import com.welrotor.gamebook.android.phonegamebookplayer.GamebookManager;
import com.welrotor.gamebook.android.phonegamebookplayer.ProgressManager;
import com.welrotor.gamebook.android.phonegamebookplayer.StatsManager;
import com.welrotor.gamebook.android.phonegamebookplayer.TimeSpan;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as a user does: from the launcher activity, by clicking its buttons, menus and
 * dialogs. A restart is a new process: the static state that the app keeps is cleared, the saved
 * files stay.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String TITLE = "The Night of the Wolf";
    /**
     * Menu item ids belong to each activity's own menu: MENU_ABOUT is clicked on the launcher
     * screen and shares the value 1 with MENU_ZOOM_IN, which is clicked on the gamebook screen.
     */
    private static final int MENU_ZOOM_IN = 1, MENU_ZOOM_OUT = 2, MENU_SWITCH_COLOR = 3, MENU_ABOUT = 1;

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        // Each field is set to the value it must hold in a fresh process; if a field is renamed in
        // the managers, getDeclaredField throws NoSuchFieldException and every test here fails in
        // setup.
        setStatic(GamebookManager.class, "_gamebook", null);
        setStatic(GamebookManager.class, "_gamebookTitle", null);
        setStatic(ProgressManager.class, "_gamebookInstance", null);
        setStatic(ProgressManager.class, "_currentScene", null);
        setStatic(StatsManager.class, "playTime", TimeSpan.ZERO);
        setStatic(StatsManager.class, "replays", 0);
        setStatic(ColorsManager.class, "currentColorsCombo", -1);
        // Named in full because the bare MainActivity in this file resolves to the class in the
        // test's own package, not to this one.
        setStatic(com.welrotor.gamebook.android.phonegamebookplayer.MainActivity.class, "notRestartedFlag", false);
    }

    @Test
    public void startLoadsTheGamebookBehindTheSplash() throws Exception {
        // start() returns only after the splash is gone, so the gamebook, its title and the
        // current scene are loaded by the time these asserts run.
        MainActivity main = start().get();

        assertEquals(TITLE, GamebookManager.getGamebookTitle());
        assertEquals("village", GamebookManager.getGamebook().getInitialSceneName());
        assertEquals("village", ProgressManager.getCurrentScene());
        assertEquals("Play", ((Button) main.findViewById(R.id.playButton)).getText().toString());
        assertEquals("Instructions", ((Button) main.findViewById(R.id.helpButton)).getText().toString());
        assertEquals("Statistics", ((Button) main.findViewById(R.id.statsButton)).getText().toString());
        assertEquals("New adventure", ((Button) main.findViewById(R.id.resetButton)).getText().toString());
        // All four buttons and the fan view must be shown once loading has ended.
        for (int id : new int[] {R.id.playButton, R.id.helpButton, R.id.statsButton, R.id.resetButton, R.id.fanView})
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
    }

    @Test
    public void playShowsFormattedScenesAndTakesChoicesWithTwoTaps() throws Exception {
        Activity book = play(start()).get();

        // Comparing the two heights shows that the layout has been measured and that the short
        // scene text sits inside a taller scroll area.
        assertTrue(book.findViewById(R.id.scrollView).getHeight() > sceneText(book).getHeight());
        Spanned text = (Spanned) sceneText(book).getText();
        // A line break in the scene body becomes a newline, and the courage value is filled in
        // from the attribute.
        assertTrue(text.toString().contains("hills.\nYour courage: 3"));
        // span() requires exactly one span of the given type over the phrase, so a doubled style
        // would also fail here.
        assertEquals(Typeface.BOLD, span(text, "Night falls", StyleSpan.class).getStyle());
        assertEquals(Typeface.ITALIC, span(text, "dark", StyleSpan.class).getStyle());
        assertEquals(app.getColor(R.color.whiteOnBlack_emphasize), span(text, "howl", ForegroundColorSpan.class).getForegroundColor());
        // The dagger appears in this scene only after the smith has been visited; see the return
        // to the square below.
        assertFalse(text.toString().contains("silver dagger"));
        assertEquals(List.of("Visit the smith", "Walk into the forest"), choices(book));

        TextView forest = choice(book, "Walk into the forest"), smith = choice(book, "Visit the smith");
        // The first tap only marks a choice with the chosen colour. Tapping another choice moves
        // the mark and gives the first its normal colour back. Tapping the marked choice again
        // takes it. Visiting the smith raises courage from 3 to 5.
        forest.performClick();
        assertEquals(app.getColor(R.color.whiteOnBlack_chosen), forest.getCurrentTextColor());
        smith.performClick();
        assertEquals(app.getColor(R.color.whiteOnBlack_choice), forest.getCurrentTextColor());
        assertEquals(app.getColor(R.color.whiteOnBlack_chosen), smith.getCurrentTextColor());
        smith.performClick();
        assertTrue(sceneText(book).getText().toString().contains("You carry: silver dagger. Your courage: 5"));

        take(book, "Return to the square");
        assertTrue(sceneText(book).getText().toString().contains("The silver dagger hangs at your belt."));
        // Back in the square, the smith choice is replaced by the hunt choice, so the offered
        // choices depend on the earlier visit.
        assertEquals(List.of("Hunt the wolf at once", "Walk into the forest"), choices(book));
        take(book, "Walk into the forest");
        take(book, "Strike with the silver blade");
        assertTrue(sceneText(book).getText().toString().contains("The End"));
        // An ending scene holds only its text child, so the choice list is empty.
        assertEquals(List.of(), choices(book));
    }

    @Test
    public void zoomStopsAtTheEndsFromTheMenuAndWrapsOnLongPress() throws Exception {
        Activity book = play(start()).get();

        // Four zoom-ins from the starting size reach the top level: 24 sp, shown as 5/5.
        for (int i = 0; i < 4; i++)
            shadowOf(book).clickMenuItem(MENU_ZOOM_IN);
        assertEquals(24f, textSizeSp(book), 0.01);
        assertEquals("Zoom level 5/5", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // At the top, a fifth press changes nothing and shows no toast; the toasts were reset just
        // before, so an older toast can't make this pass.
        shadowOf(book).clickMenuItem(MENU_ZOOM_IN);
        assertEquals(24f, textSizeSp(book), 0.01);
        assertNull(ShadowToast.getLatestToast());

        // A long press on the scene at the top level wraps round to the smallest size, 12 sp at
        // level 1/5, instead of stopping.
        scene(book).performLongClick();
        assertEquals(12f, textSizeSp(book), 0.01);
        assertEquals("Zoom level 1/5", ShadowToast.getTextOfLatestToast());
        // Zooming out at level 1 stays at 12 sp.
        shadowOf(book).clickMenuItem(MENU_ZOOM_OUT);
        assertEquals(12f, textSizeSp(book), 0.01);
        // One step up gives 15 sp, and the choices get the same size as the scene text.
        shadowOf(book).clickMenuItem(MENU_ZOOM_IN);
        assertEquals(15f, textSizeSp(book), 0.01);
        assertEquals(15f, textSizeSp(choice(book, "Visit the smith")), 0.01);
    }

    @Test
    public void colourSwitchRedrawsAtOnceAndIsRememberedAcrossARestart() throws Exception {
        Activity book = play(start()).get();
        // The default scheme is white on black.
        assertEquals(app.getColor(R.color.whiteOnBlack_background), background(book));

        // The switch recolours the open screen at once, without reopening it.
        shadowOf(book).clickMenuItem(MENU_SWITCH_COLOR);
        assertEquals(app.getColor(R.color.blackOnWhite_background), background(book));
        assertEquals(app.getColor(R.color.blackOnWhite_scene), sceneText(book).getCurrentTextColor());
        assertEquals(app.getColor(R.color.blackOnWhite_choice), choice(book, "Visit the smith").getCurrentTextColor());

        // After the restart the static scheme index is back to -1, so the black-on-white
        // background can only come from the saved setting.
        newProcess();
        book = play(start()).get();
        assertEquals(app.getColor(R.color.blackOnWhite_background), background(book));
    }

    @Test
    public void progressIsResumedAfterARestartAndUnreadableProgressStartsOver() throws Exception {
        GamebookManager.loadGamebook(app);
        // Pausing the launcher straight after setup must not write a current scene to the progress
        // file.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertFalse(app.getSharedPreferences("ProgressFile", Context.MODE_PRIVATE).contains("currentScene"));

        newProcess();
        ActivityController<GamebookActivity> book = play(start());
        take(book.get(), "Visit the smith");
        // Saved entries pair a type name and a value with a semicolon, as the entry written below
        // shows; this weapon value holds a semicolon itself and must come back whole after the
        // restart.
        ProgressManager.getGamebookInstance().setAttributeValue("weapon", new StringAttributeValue("axe; rope"));
        // Pausing the gamebook screen writes the smithy scene and the changed weapon.
        book.pause();

        newProcess();
        String resumed = sceneText(play(start()).get()).getText().toString();
        assertTrue(resumed, resumed.contains("You carry: axe; rope. Your courage: 5"));

        // Overwriting courage with an integer entry whose value can't be parsed makes the next
        // start discard the saved progress: courage is back to 3, and the first scene's choices
        // are offered.
        app.getSharedPreferences("ProgressFile", Context.MODE_PRIVATE).edit()
                .putString("courage", "IntegerAttributeValue;brave").commit();
        newProcess();
        Activity restarted = play(start()).get();
        assertTrue(sceneText(restarted).getText().toString().contains("Your courage: 3"));
        assertEquals(List.of("Visit the smith", "Walk into the forest"), choices(restarted));
    }

    @Test
    public void newAdventureAsksFirstThenResetsCountsAReplayAndOffersTheStorePage() throws Exception {
        ActivityController<MainActivity> main = start();
        ActivityController<GamebookActivity> book = play(main);
        take(book.get(), "Visit the smith");
        // Pausing the gamebook screen saves the smithy scene before the launcher is used again.
        back(book, main);

        main.get().findViewById(R.id.resetButton).performClick();
        // Declining the confirmation leaves both the scene and the replay count untouched.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("smithy", ProgressManager.getCurrentScene());
        assertEquals(0, StatsManager.getReplays());

        main.get().findViewById(R.id.resetButton).performClick();
        // Confirming clears the progress, counts one replay and then opens the rating dialog; that
        // dialog's positive button starts the store page intent.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.progress_cleared), ShadowToast.getTextOfLatestToast());
        assertEquals(1, StatsManager.getReplays());
        assertEquals(app.getString(R.string.rate_please_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.welrotor.gamebook.android.LycansFateGamebookit", store.getDataString());

        // Playing again starts from the first scene, with courage back at 3.
        String text = sceneText(play(main).get()).getText().toString();
        assertTrue(text.contains("Your courage: 3"));
    }

    @Test
    public void statsShowPlayTimeAndReplaysAndClearZeroesThemAcrossRestarts() throws Exception {
        ActivityController<GamebookActivity> book = play(start());
        // Play time is counted only while the gamebook screen is resumed. The 1.1 s before the
        // pause count, the 1 s spent stopped does not, and the resume followed at once by a pause
        // adds almost nothing, so the total shows one second.
        Thread.sleep(1100);
        book.pause().stop();
        Thread.sleep(1000);
        book.restart().resume().pause();

        // A restart between playing and resetting means the time and the replay must both come
        // from the saved statistics.
        newProcess();
        ActivityController<MainActivity> main = start();
        main.get().findViewById(R.id.resetButton).performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // The second dialog is the rating prompt; its negative button declines the store page.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        Activity stats = openStats(main).get();
        assertEquals("00h:00m:01s", text(stats, R.id.textViewTimeSpan));
        assertEquals("1", text(stats, R.id.textViewReplays));

        newProcess();
        ActivityController<StatsActivity> reopened = openStats(start());
        assertEquals("1", text(reopened.get(), R.id.textViewReplays));
        // Clearing closes the statistics screen, and the pause that follows lets the zeroed
        // statistics be saved before the restart reads them.
        reopened.get().findViewById(R.id.clearButton).performClick();
        assertTrue(reopened.get().isFinishing());
        reopened.pause();

        newProcess();
        stats = openStats(start()).get();
        assertEquals("00h:00m:00s", text(stats, R.id.textViewTimeSpan));
        assertEquals("0", text(stats, R.id.textViewReplays));
    }

    @Test
    public void instructionsShowTheInstructionsText() throws Exception {
        ActivityController<MainActivity> main = start();
        main.get().findViewById(R.id.helpButton).performClick();
        Activity instructions = follow(main, InstructionsActivity.class).get();
        assertEquals(app.getString(R.string.text_instructions), text(instructions, R.id.instrTextView));
    }

    @Test
    public void aboutMailsTheTappedAddressAndTheLinksOpenTheWebPage() throws Exception {
        ActivityController<MainActivity> main = start();
        shadowOf(main.get()).clickMenuItem(MENU_ABOUT);
        ActivityController<AboutActivity> about = follow(main, AboutActivity.class);

        // The mail must go to exactly the text of the view that was tapped, wrapped in a chooser.
        about.get().findViewById(R.id.mailView2).performClick();
        Intent chooser = shadowOf(about.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(List.of(text(about.get(), R.id.mailView2)), List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("About: " + TITLE, mail.getStringExtra(Intent.EXTRA_SUBJECT));

        about.get().findViewById(R.id.linkView).performClick();
        // The link opens the page whose address is held in a string resource.
        assertEquals(app.getString(R.string.about_facebookPageURL), shadowOf(about.get()).getNextStartedActivity().getDataString());
        back(about, main);
        main.get().findViewById(R.id.fanView).performClick();
        Intent link = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/", link.getDataString());
    }

    @Test
    public void withNoAppForThemTheStoreLinkFallsBackToTheWebPageAndMailShowsAToast() throws Exception {
        // With activity checking on, starting an intent that no registered activity handles fails,
        // as it does on a device. The only activity added is a browser that accepts http view
        // intents.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        ActivityController<MainActivity> main = start();
        // The store's market: link has no handler here, so the rating dialog's positive button
        // falls back to the store's http page, which the browser accepts.
        main.get().findViewById(R.id.resetButton).performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://play.google.com/store/apps/details?id=com.welrotor.gamebook.android.LycansFateGamebookit",
                shadowOf(main.get()).getNextStartedActivity().getDataString());

        shadowOf(main.get()).clickMenuItem(MENU_ABOUT);
        ActivityController<AboutActivity> about = follow(main, AboutActivity.class);
        // No app accepts mail, so nothing starts and the error toast is shown.
        about.get().findViewById(R.id.mailView1).performClick();
        assertNull(shadowOf(about.get()).getNextStartedActivity());
        assertEquals(app.getString(R.string.about_mail_error), ShadowToast.getTextOfLatestToast());
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField finds private fields, but only those declared on the class itself;
        // setAccessible lets a private static field be written with a null target.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Launches the manifest's launcher activity and waits until the load task removes the splash. */
    private static ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Polls for up to 1000 rounds of 5 ms, about five seconds. Each round idles the main
        // looper, so work posted by the load task can run and remove the splash view.
        for (int i = 0; i < 1000 && main.get().findViewById(R.id.splashview) != null; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertNull(main.get().findViewById(R.id.splashview));
        return main;
    }

    /** Starts the activity that the given one asked for last, pausing the one that asked, as Android does. */
    private static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> expected) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // Fails early if the click started a different screen from the one expected.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The source is paused first, so its onPause can save state before the next screen reads
        // it.
        from.pause();
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Leaves a screen for the one below it. */
    private static void back(ActivityController<?> leaving, ActivityController<?> below) {
        // Pause comes before resume, as on a device, so the leaving screen saves before the screen
        // below reads.
        leaving.pause();
        below.resume();
    }

    private static ActivityController<GamebookActivity> play(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.playButton).performClick();
        return follow(main, GamebookActivity.class);
    }

    private static ActivityController<StatsActivity> openStats(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.statsButton).performClick();
        return follow(main, StatsActivity.class);
    }

    private static void clickDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling runs the work that the click posted, such as the next dialog or a toast.
        ShadowLooper.idleMainLooper();
    }

    private static LinearLayout scene(Activity book) {
        return book.findViewById(R.id.sceneLayoutRoot);
    }

    private static TextView sceneText(Activity book) {
        // The scene layout holds the scene text at child 0, followed by one TextView per offered
        // choice.
        return (TextView) scene(book).getChildAt(0);
    }

    private static List<String> choices(Activity book) {
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < scene(book).getChildCount(); i++)
            texts.add(((TextView) scene(book).getChildAt(i)).getText().toString());
        return texts;
    }

    private static TextView choice(Activity book, String text) {
        // For text that isn't offered, indexOf gives -1, and the offset then returns the scene
        // text at child 0.
        return (TextView) scene(book).getChildAt(1 + choices(book).indexOf(text));
    }

    /** Marks the choice, then confirms it. */
    private static void take(Activity book, String text) {
        TextView choice = choice(book, text);
        choice.performClick();
        choice.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(Activity book) {
        // The cast needs the scene layout's background to be a ColorDrawable.
        return ((ColorDrawable) scene(book).getBackground()).getColor();
    }

    private static float textSizeSp(Activity book) {
        return textSizeSp(sceneText(book));
    }

    private static float textSizeSp(TextView view) {
        // Dividing pixels by scaledDensity turns the size back into sp, so the asserts don't
        // depend on the screen density.
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    private static <T> T span(Spanned text, String part, Class<T> type) {
        // Only the first occurrence of the phrase is looked at.
        int start = text.toString().indexOf(part);
        T[] spans = text.getSpans(start, start + part.length(), type);
        assertEquals(part, 1, spans.length);
        return spans[0];
    }
}
