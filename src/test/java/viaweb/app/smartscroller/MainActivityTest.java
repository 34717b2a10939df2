/*
 * Robolectric tests that start MainActivity from the manifest's launcher intent, act on its
 * widgets, and check two things: the values the activity writes to the shared preferences named
 * after the package, and what its display view draws. Drawing is checked by rendering the view
 * into a bitmap with draw and measuring the box of non-background pixels with textBox. Timed
 * behaviour (blinking, scrolling, the back-press window) runs only when idle moves the main
 * looper's clock forward. Within one test, preferences written by one launch are read back by a
 * later launch. While scrolling is on, each draw call moves the text one step, so drawUntilInside
 * and the wrap test advance the text by drawing rather than by waiting.
 */
package viaweb.app.smartscroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The four direction toggles. The wrap test visits them in this order, and assertOnlyArrow
     * checks all of them.
     */
    private static final int[] ARROWS = {R.id.tb_up, R.id.tb_left, R.id.tb_right, R.id.tb_down};

    /** Starts the activity that the manifest's launcher intent names, as the launcher does. */
    static ActivityController<MainActivity> launch() {
        // Going through getLaunchIntentForPackage shows that the manifest's launcher entry
        // resolves to MainActivity. Building the activity class directly would not check that.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before any test draws them.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the main-looper tasks due now without moving the clock, so work the activity posted
        // during startup is done before the test looks.
        idle(0);
        return controller;
    }

    static void idle(long millis) {
        // The main looper is paused under Robolectric, so delayed posts fire only when this moves
        // the clock. For example, idle(600) runs every timer tick due within the next 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        // Mode 0 is private. The tests read the file named after the package, so every key
        // asserted here ("fontsize", "lasttext", "blink", …) must be written to that file.
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    static View display(MainActivity activity) {
        // The drawn display is the first child of the canvas group. The cast fails if R.id.canvas
        // is not a ViewGroup.
        return ((ViewGroup) activity.findViewById(R.id.canvas)).getChildAt(0);
    }

    /** Draws the display once, as a redraw does. */
    static Bitmap draw(MainActivity activity) {
        return draw(display(activity));
    }

    static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size. createBitmap throws on a zero width or
        // height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int[] pixels(Bitmap bitmap) {
        // Pixels are ARGB ints in row-major order, one row of getWidth() entries after another.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** The box of the pixels that differ from the top left one (the background); empty if none. */
    static Rect textBox(Bitmap bitmap) {
        // Treats pixel (0,0) as the background colour. This assumes the text does not cover the
        // top-left corner in the frame being measured.
        int[] pixels = pixels(bitmap);
        int width = bitmap.getWidth();
        Rect box = new Rect();
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != pixels[0]) {
                // The row-major index becomes a 1×1 rect that is unioned into the box. For
                // example, with width 10, i = 23 gives (3,2)-(4,3). Union with the initially empty
                // box just takes the other rect.
                box.union(new Rect(i % width, i / width, i % width + 1, i / width + 1));
            }
        }
        return box;
    }

    /** Draws until the text is wholly inside the display, 8 px or more from each edge. */
    static Rect drawUntilInside(MainActivity activity) {
        View view = display(activity);
        Rect box = textBox(draw(activity));
        // Rect.contains is false for an empty box, because 8 > 0, so blank frames keep the loop
        // going. After 200 draws the last box is returned whether or not it fits inside the inset.
        for (int n = 0; n < 200 && !new Rect(8, 8, view.getWidth() - 8, view.getHeight() - 8).contains(box); n++) {
            box = textBox(draw(activity));
        }
        return box;
    }

    static boolean hasPixel(Bitmap bitmap, int color) {
        // Only exact ARGB matches count, so anti-aliased edge pixels of a blended shade never
        // match.
        return Arrays.stream(pixels(bitmap)).anyMatch(pixel -> pixel == color);
    }

    /** Clicks the button with that word, then the swatch of that colour in the dialog it opens. */
    static void pickColor(MainActivity activity, String button, int color) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the views whose text matches the button word. get(0) throws if none is found.
        activity.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The swatch is found by an Integer tag, which equals the boxed int colour. The dialog
        // must close itself on a swatch click for the next assertion to pass.
        dialog.getWindow().getDecorView().findViewWithTag(color).performClick();
        assertFalse(dialog.isShowing());
    }

    static void letGo(SeekBar bar, int progress) {
        // setProgress alone reports only a progress change. The listener's onStopTrackingTouch is
        // then called by hand, as releasing the thumb would, before the blink and scroll tests
        // read their stored values.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Sets the WRITE_SETTINGS grant as the system's write-settings screen does, or leaves it as a
     * newly installed app has it, and the brightness to 100.
     */
    static void setWriteSettingsGrant(boolean granted) {
        Context app = RuntimeEnvironment.getApplication();
        // MODE_DEFAULT is the app-op state of a freshly installed app. The write-settings check
        // treats it as not granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
        // Brightness starts at 100, so a test can tell the activity's full value (255) apart from
        // the restored one.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
    }

    static int brightness() {
        // Reads 0 if the setting was never written.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    @Test
    public void launcherOpensScreenWithFirstRunState() {
        MainActivity activity = launch().get();
        assertEquals("Smart Scroller", ((EditText) activity.findViewById(R.id.editText)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_blink)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_scroll)).isChecked());
        assertTrue(((ToggleButton) activity.findViewById(R.id.tb_left)).isChecked());
        assertEquals(70, prefs().getInt("fontsize", 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tohide).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(activity.findViewById(R.id.grid).getBackground() instanceof BitmapDrawable);

        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        View container = activity.findViewById(R.id.container);
        // The container's width-to-height ratio equals the screen's height-to-width ratio, so in
        // portrait it is a landscape-shaped box. For example, on a 320×470 screen both ratios are
        // about 1.47, within 0.01.
        assertEquals(screen.heightPixels / (float) screen.widthPixels,
                container.getWidth() / (float) container.getHeight(), 0.01);
        Bitmap bitmap = draw(activity);
        // A white corner and some black pixels mean the first-run colours are white background and
        // black text.
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
        assertTrue(hasPixel(bitmap, Color.BLACK));
    }

    @Test
    public void typingStoresAndDrawsMessage() {
        MainActivity activity = launch().get();
        EditText editText = activity.findViewById(R.id.editText);
        // The box of the default "Smart Scroller" text at the same font size is the width baseline
        // that "HELLO" must undercut.
        Rect appName = textBox(draw(activity));
        editText.setText("HELLO");
        assertEquals("HELLO", prefs().getString("lasttext", null));
        Rect hello = textBox(draw(activity));
        assertFalse(hello.isEmpty());
        assertTrue(hello.width() < appName.width());

        // Empty text is stored as "" rather than removed, and nothing differs from the background
        // when it is drawn.
        editText.setText("");
        assertEquals("", prefs().getString("lasttext", null));
        assertTrue(textBox(draw(activity)).isEmpty());

        editText.setText("HELLO");
        // A second launch in the same test shows the stored text is restored into the field.
        assertEquals("HELLO", ((EditText) launch().get().findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void fontSizeBarStoresProgressPlus50() {
        MainActivity activity = launch().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("HI");
        int before = textBox(draw(activity)).height();
        ((SeekBar) activity.findViewById(R.id.font_size)).setProgress(30);
        assertEquals(80, prefs().getInt("fontsize", 0));
        assertTrue(textBox(draw(activity)).height() > before);
    }

    @Test
    public void backgroundColorIsStoredAndPainted() {
        MainActivity activity = launch().get();
        pickColor(activity, "Background", Color.YELLOW);
        assertEquals(Color.YELLOW, prefs().getInt("backcolor", 0));
        assertEquals(Color.YELLOW, ((ColorDrawable) activity.findViewById(R.id.container).getBackground()).getColor());
        assertEquals(Color.YELLOW, draw(activity).getPixel(0, 0));
    }

    @Test
    public void textColorDrawsTheText() {
        MainActivity activity = launch().get();
        pickColor(activity, "Text color", Color.RED);
        assertEquals(Color.RED, prefs().getInt("fontColor", 0));
        Bitmap bitmap = draw(activity);
        assertTrue(hasPixel(bitmap, Color.RED));
        // No black pixel remains, so red replaced the default text colour rather than being drawn
        // alongside it.
        assertFalse(hasPixel(bitmap, Color.BLACK));
    }

    @Test
    public void blinkClearsAndDrawsTextAtBarSpeed() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // The blink bar at 1000 is stored as-is. As the checks below show, it gives a period of
        // 100 ms of looper time between clearing and drawing the text.
        letGo(activity.findViewById(R.id.sb_blink), 1000);
        assertEquals(1000, prefs().getInt("sbblink", 0));
        // With blink still off, 600 ms of ticks leave the text drawn.
        idle(600);
        assertFalse(textBox(draw(activity)).isEmpty());

        activity.findViewById(R.id.cb_blink).performClick();
        assertTrue(prefs().getBoolean("blink", false));
        idle(100);
        assertTrue(textBox(draw(activity)).isEmpty());
        idle(100);
        assertFalse(textBox(draw(activity)).isEmpty());
        idle(100);
        assertTrue(textBox(draw(activity)).isEmpty());

        // Turned off while the text is cleared, blinking leaves the text shown.
        activity.findViewById(R.id.cb_blink).performClick();
        assertFalse(prefs().getBoolean("blink", true));
        assertFalse(textBox(draw(activity)).isEmpty());

        // Once the screen is destroyed, neither the blink nor the scroll timer redraws it.
        activity.findViewById(R.id.cb_blink).performClick();
        activity.findViewById(R.id.cb_scroll).performClick();
        idle(600);
        View view = display(activity);
        controller.pause().stop().destroy();
        // Invalidations from before destruction are cleared, so only redraws caused by timers that
        // survive destroy would be seen over the next 1000 ms.
        shadowOf(view).clearWasInvalidated();
        idle(1000);
        assertFalse(shadowOf(view).wasInvalidated());
    }

    @Test
    public void scrollMovesTextOneStepEachTick() {
        MainActivity activity = launch().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("HI");
        View view = display(activity);
        shadowOf(view).clearWasInvalidated();
        // With scroll off, 600 ms passes with no redraw request, so there is no timer while idle.
        idle(600);
        assertFalse(shadowOf(view).wasInvalidated());

        activity.findViewById(R.id.cb_scroll).performClick();
        assertTrue(prefs().getBoolean("scroll", false));
        letGo(activity.findViewById(R.id.sb_scroll), 100);
        assertEquals(100, prefs().getInt("sbscroll", 0));
        idle(600);
        shadowOf(view).clearWasInvalidated();
        // Once scroll is on at bar value 100, some invalidation falls within a 500 ms window.
        idle(500);
        assertTrue(shadowOf(view).wasInvalidated());

        // The measurement starts from a wholly visible frame, so the next frame's step is not
        // clipped by an edge. Left is the first-run direction.
        Rect box = drawUntilInside(activity);
        // Moving LEFT at size 70, a step is 70 / 10 px.
        Rect next = textBox(draw(activity));
        assertEquals(box.left - 7, next.left);
        assertEquals(box.top, next.top);
    }

    @Test
    public void scrolledTextLeavesAtOneEdgeAndEntersAtTheOther() {
        MainActivity activity = launch().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("HI");
        // Scroll is on before any arrow is clicked, so the arrow clicks change direction without
        // showing a hint.
        activity.findViewById(R.id.cb_scroll).performClick();
        View view = display(activity);
        int right = view.getWidth();
        int bottom = view.getHeight();
        // Per arrow: the edge the text leaves by, then the coordinate of its back edge, which only
        // goes one way until the text wraps and comes back in at the other side.
        for (int arrow : ARROWS) {
            activity.findViewById(arrow).performClick();
            Rect last = drawUntilInside(activity);
            Rect back = null;
            // At most 300 draws per arrow. Empty frames, with the text wholly off-screen, are
            // skipped and leave last unchanged.
            for (int n = 0; n < 300 && back == null; n++) {
                Rect box = textBox(draw(activity));
                if (box.isEmpty()) {
                    continue;
                }
                // For LEFT the text moves left, so its right edge only falls. The first frame
                // whose right edge exceeds the previous one has wrapped around. The other arrows
                // compare the matching back edge.
                if ((arrow == R.id.tb_up ? box.bottom > last.bottom
                        : arrow == R.id.tb_left ? box.right > last.right
                        : arrow == R.id.tb_right ? box.left < last.left : box.top < last.top)) {
                    back = box;
                } else {
                    last = box;
                }
            }
            assertNotNull(back);
            if (arrow == R.id.tb_up) {
                // The last frame before the wrap is clipped at the leaving edge, coordinate 0 or
                // the view size. The first frame after it touches the opposite edge, so the text
                // re-enters partly clipped rather than wholly inside.
                assertEquals(0, last.top);
                assertEquals(bottom, back.bottom);
            } else if (arrow == R.id.tb_left) {
                assertEquals(0, last.left);
                assertEquals(right, back.right);
            } else if (arrow == R.id.tb_right) {
                assertEquals(right, last.right);
                assertEquals(0, back.left);
            } else {
                assertEquals(bottom, last.bottom);
                assertEquals(0, back.top);
            }
        }
    }

    static void assertOnlyArrow(MainActivity activity, int checked) {
        for (int arrow : ARROWS) {
            ToggleButton button = activity.findViewById(arrow);
            assertEquals(arrow == checked, button.isChecked());
            // The checked arrow is not clickable, so clicking it again cannot uncheck it and leave
            // no direction set.
            assertEquals(arrow != checked, button.isClickable());
        }
    }

    @Test
    public void arrowStoresDirectionAndHintsWhileScrollIsOff() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.tb_up).performClick();
        assertEquals("UP", prefs().getString("movingDirection", null));
        assertOnlyArrow(activity, R.id.tb_up);
        // With scroll off, picking a direction still stores it but also shows this hint.
        assertEquals("Please activate scroll", ShadowToast.getTextOfLatestToast());
        // A fresh launch restores the stored direction into the toggles.
        assertOnlyArrow(launch().get(), R.id.tb_up);
    }

    @Test
    public void exactlyOneArrowStaysChecked() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.cb_scroll).performClick();
        // The sequence ends on LEFT, the first-run direction, so the stored "LEFT" comes from the
        // last click. No toast appears because scroll is on.
        for (int arrow : new int[] {R.id.tb_right, R.id.tb_down, R.id.tb_left}) {
            activity.findViewById(arrow).performClick();
            assertOnlyArrow(activity, arrow);
        }
        assertEquals("LEFT", prefs().getString("movingDirection", null));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void startGoesFullScreenInLandscape() {
        ActivityController<MainActivity> controller = launch();
        ((EditText) controller.get().findViewById(R.id.editText)).setText("HI");
        int portraitHeight = textBox(draw(controller.get())).height();
        controller.get().findViewById(R.id.btn_start).performClick();
        // The Start button only requests sensor landscape. Robolectric does not rotate on its own,
        // so the test applies "+land" and the configuration change itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, controller.get().getRequestedOrientation());

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        controller.visible();
        idle(0);
        MainActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.tohide).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        float ratio = screen.widthPixels / (float) screen.heightPixels;
        // The text height scales by the landscape width-to-height ratio, within 2 px. For example,
        // a portrait height of 50 at ratio 1.5 should become about 75.
        assertEquals(portraitHeight * ratio, textBox(draw(activity)).height(), 2);
    }

    @Test
    public void backTwiceClosesFromPortrait() {
        MainActivity activity = launch().get();
        activity.onBackPressed();
        // Waiting 2 s lets the first press lapse. The second press only arms the close again, and
        // the third, straight after, finishes.
        idle(2000);
        assertEquals("Double tap back button to close", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceReturnsToPortraitFromLandscape() {
        RuntimeEnvironment.setQualifiers("+land");
        MainActivity activity = launch().get();
        int requested = activity.getRequestedOrientation();
        activity.onBackPressed();
        idle(2000);
        assertEquals("Double tap to close", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        // In landscape, a lapsed press only re-arms and leaves the orientation as it was. The
        // quick press after it requests portrait instead of finishing.
        assertEquals(requested, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void brightnessIsFullWhileShownAndRestoredOnPause() {
        setWriteSettingsGrant(true);
        ActivityController<MainActivity> controller = launch();
        // With the grant, being shown raises brightness to the full 255. Pausing puts back the 100
        // set before launch.
        assertEquals(255, brightness());
        controller.pause();
        assertEquals(100, brightness());
    }

    @Test
    public void withoutGrantTheWriteSettingsScreenOpens() {
        setWriteSettingsGrant(false);
        ActivityController<MainActivity> controller = launch();
        Context app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity consumes the intent. The start of the write-settings screen for
        // this package's URI is expected without brightness being touched.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
        assertEquals(100, brightness());

        // Leaving for that screen and coming back without the grant does not open it again.
        controller.pause().resume();
        // null means resuming without the grant started nothing new.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void permitionCheckChecksAndRequestsWriteSettings() {
        setWriteSettingsGrant(false);
        MainActivity activity = launch().get();
        // Consumes the intent started during launch, so the next read sees only the one from
        // requestPermissionWriteSettings.
        shadowOf(activity).getNextStartedActivity();
        PermitionCheck check = new PermitionCheck(activity);
        assertFalse(check.checkPermissionWriteSettings());
        // WRITE_SETTINGS is granted on the system screen, not by a runtime request.
        check.requestPermissionWriteSettings();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        setWriteSettingsGrant(true);
        assertTrue(check.checkPermissionWriteSettings());

        // When a rationale should be shown, the request shows a toast explaining why the
        // permission is needed.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_SETTINGS, true);
        check.requestPermissionWriteSettings();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Write setting permission needed."));
    }
}
