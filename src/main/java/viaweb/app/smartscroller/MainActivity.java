/*
 * Shows a line of text drawn large on a custom view, which can blink and scroll in one of four
 * directions, with controls to edit the text, font size, colors, speeds and direction. Every
 * control writes its value to the shared preferences at once, and CanvasView.onDraw reads those
 * preferences back on each draw, so the preferences are the state the two share. Two
 * self-reposting Handler timers drive motion: the blink tick flips the action field between
 * drawing and clearing, and the scroll tick only invalidates the view, with each draw moving the
 * text one step. In portrait the settings are shown with a preview sized to landscape proportions,
 * while the start button turns the screen landscape, where the settings and bars are hidden.
 * System brightness is set to 255 while the activity is resumed and written back on pause.
 */
package viaweb.app.smartscroller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.turkialkhateeb.materialcolorpicker.ColorChooserDialog;
import com.turkialkhateeb.materialcolorpicker.ColorListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    SeekBar sbBlink, sbSroll;
    private DisplayMetrics displayMetrics;
    /**
     * Long screen side divided by short side, so it is 1 or more; it shrinks the portrait
     * preview's height and enlarges the text in landscape.
     */
    private float ratio;
    private TextView textView;
    private SharedPreferences.Editor editor;





    private SeekBar fontSize;

    private CanvasView view;



    private EditText editText;
    private Paint paint;
    private Path path2;
    private RelativeLayout container;
    /**
     * Preference keys; values are written at once through editor and read back by onDraw on every
     * draw, so the saved value is what gets shown.
     */
    final String keyCbBlink = "blink";
    final String keyCbScroll = "scroll";
    final String keySbBlink = "sbblink";
    final String keySbScroll = "sbscroll";
    final String keyFontSize = "fontsize";
    final String keyLastText = "lasttext";

    private float screenWidth = 480;
    private PermitionCheck permitionCheck;

    private String TAG = "vw";
    SharedPreferences pref;
    private Bitmap bitmap;
    private String keyBackColor = "backcolor";
    private String keyFontColor = "fontColor";
    private String keyDirection = "movingDirection";


    /**
     * What onDraw does after painting the background: NO and CLEAR_TEXT leave only the background,
     * so the blink timer toggling between CLEAR_TEXT and DRAW_TEXT makes the text flash.
     */
    enum MyEnume {NO, DRAW_TEXT, CLEAR_TEXT}

    MyEnume action = MyEnume.NO;
    /**
     * Stored font size is seek bar progress plus this offset, so progress 0 gives 50 px and the
     * default 70 px restores as progress 20.
     */
    private final int fontAdustment = 50;
    /**
     * Restored from preferences in intializeComponents; onDraw reads the direction from
     * preferences, not from this field.
     */
    String direction = String.valueOf(Direction.LEFT);

    enum Direction {UP, LEFT, RIGHT, DOWN}

  /**
   * The picked color is applied to the container and saved; onDraw fills the canvas view with the
   * saved color, so the invalidate is what makes the new color show there.
   */
  public void chacgeBackcolor(View view) {
        ColorChooserDialog dialog = new ColorChooserDialog(this);
        dialog.setTitle("chose color");

        dialog.setColorListener(new ColorListener() {
            @Override
            public void OnColorClick(View v, int color) {
                container.setBackgroundColor(color);
                editor.putInt(keyBackColor, color);
                editor.commit();
                MainActivity.this.view.invalidate();

            }
        });

        dialog.show();
    }

    /**
     * Only saves the text color; the next onDraw reads it back and paints the text with it.
     */
    public void chacgeforColor(View view) {
        ColorChooserDialog dialog = new ColorChooserDialog(this);
        dialog.setTitle("chose color");
        dialog.setColorListener(new ColorListener() {
            @Override
            public void OnColorClick(View v, int color) {
                editor.putInt(keyFontColor, color);
                editor.commit();
                MainActivity.this.view.invalidate();
            }
        });
        dialog.show();

    }

    /**
     * The toggle ids are in the same order as Direction (UP, LEFT, RIGHT, DOWN), so index i maps
     * the clicked button to its enum value; reordering either one breaks the mapping.
     */
    public void changeDirection(View view) {
        // The direction is still saved when scrolling is off; the toast only warns that nothing
        // will move yet.
        if (!pref.getBoolean(keyCbScroll, false)) {
            Toast.makeText(this, "Please activate scroll", Toast.LENGTH_SHORT).show();
        }
        int[] arrow_ids = {R.id.tb_up, R.id.tb_left, R.id.tb_right, R.id.tb_down};
        int i = 0;
        for (int myid : arrow_ids) {
            ToggleButton tb = findViewById(myid);
            if (myid == view.getId()) {
                // The chosen toggle is made unclickable so a second tap cannot uncheck it.
                tb.setClickable(false);
                editor.putString(keyDirection, Direction.values()[i].toString());
                editor.commit();
            } else {
                // Other checked toggles are unchecked and made clickable again.
                if (tb.isChecked()) {
                    tb.setClickable(true);
                    tb.setChecked(false);
                }

            }
            i++;
        }


    }

    private void setTranslation(TextView textView) {
        TranslateAnimation tanim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, screenWidth,
                TranslateAnimation.ABSOLUTE, -screenWidth,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0);
        tanim.setDuration(10000);
        tanim.setInterpolator(new LinearInterpolator());
        tanim.setRepeatCount(Animation.INFINITE);

        tanim.setRepeatMode(0);

        textView.startAnimation(tanim);

    }


    private LinearLayout layoutToHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        editText = findViewById(R.id.editText);
        // Preferences file named after the package.
        pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // One editor is reused for every write, and each change is committed right away.
        editor = pref.edit();


        container = findViewById(R.id.container);
        layoutToHide = findViewById(R.id.tohide);
        RelativeLayout layout = findViewById(R.id.grid);
        // The scroller_bg image is tiled in both directions as the grid's background.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.scroller_bg);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        layout.setBackgroundDrawable(bitmapDrawable);


        cbBlink = findViewById(R.id.cb_blink);
        cbScroll = findViewById(R.id.cb_scroll);
        sbBlink = findViewById(R.id.sb_blink);
        sbSroll = findViewById(R.id.sb_scroll);

        Button btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing switches to DRAW_TEXT so the new text appears even during a blink's clear
                // phase.
                action = MyEnume.DRAW_TEXT;

                editor.putString(keyLastText, charSequence.toString());
                editor.commit();
                view.invalidate();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        fontSize = findViewById(R.id.font_size);
        fontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is read from the bar, offset by 50 and saved, e.g. progress 30 stores
                // 80 px.
                editor.putInt(keyFontSize, fontSize.getProgress() + fontAdustment);
                editor.commit();
                action = MyEnume.DRAW_TEXT;

                view.invalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        blinkHandler = new Handler();
        // Flips between DRAW_TEXT and CLEAR_TEXT only while blink is checked, but reschedules
        // itself every time, so unticking the box pauses blinking without stopping the timer.
        final Runnable blinkTick = new Runnable() {
            @Override
            public void run() {
                if (cbBlink.isChecked()) {
                    if (action == MyEnume.CLEAR_TEXT) {
                        action = MyEnume.DRAW_TEXT;
                    } else {
                        action = MyEnume.CLEAR_TEXT;
                    }

                    view.invalidate();


                }
                // A higher progress shortens the delay: with a max of 1000 and progress 900 the
                // next tick comes 200 ms later, and the added 100 ms sets the shortest interval.
                blinkHandler.postDelayed(this, sbBlink.getMax() - sbBlink.getProgress() + 100);

            }
        };
        blinkHandler.post(blinkTick);
        scrollHandler = new Handler();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float height = displayMetrics.heightPixels;
        float width = displayMetrics.widthPixels;

        // E.g. 1080x1920 in portrait: ratio is 1.778 and height becomes 1080 / 1.778 = 607, so the
        // container gets landscape proportions; in landscape height stays the short side.
        ratio = (height > width ? height / width : width / height);
        if (height > width) {
            height = width / ratio;
        }
        container.getLayoutParams().height = (int) height;

        // Only invalidates; each draw moves the text one step in onDraw, so this delay sets the
        // scroll speed.
        final Runnable scrollTick = new Runnable() {
            @Override
            public void run() {
                if (cbScroll.isChecked()) {


                    view.invalidate();


                }
                // The delay falls as progress rises: the default progress 5 gives 595 ms between
                // steps.
                scrollHandler.postDelayed(this, 600 - sbSroll.getProgress());

            }
        };
        scrollHandler.post(scrollTick);
        cbScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the box state, which onDraw reads to decide whether to scroll; the extra
                // redraw comes one scroll interval later.
                editor.putBoolean(keyCbScroll, cbScroll.isChecked());
                editor.commit();
                action = MyEnume.DRAW_TEXT;

                final Runnable redraw = new Runnable() {
                    @Override
                    public void run() {

                        MainActivity.this.view.invalidate();


                    }
                };
                new Handler().postDelayed(redraw, 600 - sbSroll.getProgress());

            }

        });
        cbBlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putBoolean(keyCbBlink, cbBlink.isChecked());
                editor.commit();
                action = MyEnume.DRAW_TEXT;
                MainActivity.this.view.invalidate();
            }

        });
        sbBlink.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Speeds are saved only when the user lets go of the bar; the timers read the live
                // progress on each tick.
                editor.putInt(keySbBlink, sbBlink.getProgress());
                editor.commit();
            }
        });
        sbSroll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editor.putInt(keySbScroll, sbSroll.getProgress());
                editor.commit();
            }
        });


        paint = new Paint();
        path2 = new Path();
        RelativeLayout canvas = findViewById(R.id.canvas);
        // The CanvasView constructor reads displayMetrics, so it must be built after getMetrics
        // above.
        view = new CanvasView(this);
        view.setLeft(500);
        canvas.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        // Runs last because setting the text and the font progress can fire their listeners, which
        // call view.invalidate and need view to exist.
        intializeComponents();
    }

    private void intializeComponents() {
        // Falls back to the app name when no text was saved; the other defaults are blink off,
        // scroll off, scroll progress 5, blink progress 500 and a 70 px font.
        editText.setText(pref.getString(keyLastText, getResources().getString(R.string.app_name)));
        cbBlink.setChecked(pref.getBoolean(keyCbBlink, false));
        cbScroll.setChecked(pref.getBoolean(keyCbScroll, false));
        sbSroll.setProgress(pref.getInt(keySbScroll, 5));
        sbBlink.setProgress(pref.getInt(keySbBlink, 500));
        int fontSizePx = pref.getInt(keyFontSize, 70);

        fontSize.setProgress(fontSizePx-fontAdustment);
        direction = pref.getString(keyDirection, String.valueOf(Direction.LEFT));
        // valueOf needs the saved string to be a Direction name; the ordinal then indexes the
        // arrow ids in selectOne.
        int position = Direction.valueOf(direction).ordinal();
        selectOne(position);
        // Tints the seek bars: track in the arrow_off color, thumb in the accent color.
        int color = ResourcesCompat.getColor(getResources(), R.color.colorAccent, null);
        int colorLine = ResourcesCompat.getColor(getResources(), R.color.arrow_off, null);
        sbSroll.getProgressDrawable().setColorFilter(colorLine, PorterDuff.Mode.SRC_IN);
        sbSroll.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);


        sbBlink.getProgressDrawable().setColorFilter(colorLine, PorterDuff.Mode.SRC_IN);
        sbBlink.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        fontSize.getProgressDrawable().setColorFilter(colorLine, PorterDuff.Mode.SRC_IN);
        fontSize.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Checks the arrow at this Direction ordinal and locks it, and unchecks the others.
     */
    private void selectOne(int position) {
        int[] arrow_ids = {R.id.tb_up, R.id.tb_left, R.id.tb_right, R.id.tb_down};

        for (int myid : arrow_ids) {
            ToggleButton tb = findViewById(myid);
            if (myid == arrow_ids[position]) {
                tb.setClickable(false);
                tb.setChecked(true);
            } else {
                if (tb.isChecked()) {
                    tb.setClickable(true);
                    tb.setChecked(false);
                }

            }

        }
    }


    CheckBox cbBlink;
    CheckBox cbScroll;
    /**
     * The blink and scroll timers, which repost themselves until onDestroy removes them.
     */
    Handler blinkHandler, scrollHandler;

    static int ColorBackground = -1;
    static int ColorForground = -1;
    static int Britness = 0;

    @Override
    protected void onResume() {
        super.onResume();


        // The current system brightness is kept in Britness before being forced to 255, and
        // onPause writes it back.
        Britness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        setScreenBrightness(255);


        if (ColorForground != -1) {

        }
        if (ColorBackground != -1) {
            container.setBackgroundColor(ColorBackground);
        }

        // Portrait shows the settings and action bar; landscape hides them and goes fullscreen for
        // the display.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            layoutToHide.setVisibility(View.VISIBLE);
            int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            getSupportActionBar().show();
        } else {
            layoutToHide.setVisibility(View.GONE);
            Log.d(TAG, "onResume: " + ratio);
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            getSupportActionBar().hide();


        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        setScreenBrightness(Britness);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        blinkHandler.removeCallbacksAndMessages(null);
        scrollHandler.removeCallbacksAndMessages(null);
    }


    boolean doubleBackToExitPressedOnce = false;
    boolean doubleBackToHomePressedOnce = false;

    @Override
    public void onBackPressed() {

        // In landscape two back presses within 2 seconds return to portrait; the first press only
        // sets the flag.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (doubleBackToHomePressedOnce) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                doubleBackToHomePressedOnce = false;

            } else {
                doubleBackToHomePressedOnce = true;

                // After 2 seconds the flag is cleared, so a later press starts over.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (doubleBackToHomePressedOnce) {
                            Toast.makeText(getApplicationContext(), "Double tap to close", Toast.LENGTH_SHORT).show();
                        }

                        doubleBackToHomePressedOnce = false;
                    }
                }, 2000);
            }

        } else {


            // In portrait a second press within 2 seconds runs the default back behavior.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                doubleBackToExitPressedOnce = false;

            } else {

                doubleBackToExitPressedOnce = true;
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (doubleBackToExitPressedOnce) {
                            Toast.makeText(getApplicationContext(), "Double tap back button to close",
                                    Toast.LENGTH_SHORT).show();
                        }
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }

    }

    boolean writeSettingsAsked = false;

    /**
     * Writes the system brightness (0 to 255) directly when allowed; otherwise it may open the
     * system permission screen and change nothing.
     */
    public void setScreenBrightness(int brightnessValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, writing system settings needs the user's grant;
            // without it the settings screen is opened instead, once per screen.

            if (Settings.System.canWrite(this)) {
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
            } else if (!writeSettingsAsked) {
                writeSettingsAsked = true;

                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } else {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
        }
    }

    void doRequist() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


    static Canvas canvas;
    /**
     * Static, so the scroll position survives between draws and carries over to a new activity
     * instance; it is the anchor point of the text within the canvas.
     */
    private static int X_displacement = 0;
    private static int Y_displacement = 0;

    /**
     * Full-size view that paints the whole message; all its settings come from preferences and the
     * activity's action field.
     */
    class CanvasView extends View {
        private ArrayList<DrawingClass> DrawingClassArrayList = new ArrayList<>();
        Context context;

        public CanvasView(Context c) {
            super(c);
            context = c;
            int h = displayMetrics.heightPixels;
            int w = displayMetrics.widthPixels;

            // bitmap is landscape: long side as width, short side as height
            int longSide = (h > w ? h : w);
            h = (h < w ? h : w);
            bitmap = Bitmap.createBitmap(longSide, h, Bitmap.Config.ARGB_8888);

            canvas = new Canvas(bitmap);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Paint paint = new Paint();
            // Clears the view with the saved background, white by default, before any text; this
            // is all that shows for NO and CLEAR_TEXT.
            int backcolor = pref.getInt(keyBackColor, Color.WHITE);
            paint.setColor(backcolor);
            canvas.drawPaint(paint);


            switch (action) {
                case NO:

                    break;
                case CLEAR_TEXT:

                    break;
                case DRAW_TEXT:

                    // The 200 px default is used only when no size has been saved.
                    float fontSizePx = pref.getInt(keyFontSize, 200);
                    int color = pref.getInt(keyFontColor, Color.BLACK);
                    paint.setColor(color);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // Stroke width scales with size, e.g. 70 px text gets a 2.33 px outline that
                    // thickens the glyphs.
                    paint.setStrokeWidth(fontSizePx / 30);


                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        paint.setTextSize(fontSizePx);

                    } else {
                        // Landscape text is enlarged by ratio, e.g. 70 px with ratio 1.778 draws
                        // at about 124 px.
                        paint.setTextSize(ratio * fontSizePx);
                    }


                    String text = pref.getString(keyLastText, getResources().getString(R.string.app_name));


                    Rect r = new Rect();
                    canvas.getClipBounds(r);
                    int cHeight = r.height();
                    int cWidth = r.width();
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.getTextBounds(text, 0, text.length(), r);
                    // Centers the text: r now holds the text bounds relative to the baseline, so
                    // subtracting r.left and r.bottom puts its box mid-canvas; cWidth and cHeight
                    // were read first because r is then overwritten.
                    float x = cWidth / 2f - r.width() / 2f - r.left;
                    float y = cHeight / 2f + r.height() / 2f - r.bottom;


                    if (pref.getBoolean(keyCbScroll, false)) {
                        String strDirection = pref.getString(keyDirection, String.valueOf(Direction.LEFT));
                        Direction movingDirection = Direction.valueOf(strDirection);
                        // Each draw advances one step, size/15 vertically or size/10 horizontally,
                        // with the float result cast back to int by the compound assignment; e.g.
                        // 70 px moves LEFT 7 px per step.
                        switch (movingDirection) {
                            case UP:
                                // Vertical moves fix X so that x = X minus text width centers the
                                // text, e.g. canvas 1920 and text 600 give X 1260 and x 660.
                                X_displacement = (r.width() + cWidth) / 2;
                                Y_displacement -= fontSizePx / 15f;
                                if (Y_displacement < 0)
                                    Y_displacement = r.height() + cHeight;
                                break;
                            case DOWN:
                                X_displacement = (r.width() + cWidth) / 2;
                                Y_displacement += fontSizePx / 15f;
                                if (Y_displacement > r.height() + cHeight)
                                    Y_displacement = 0;
                                break;
                            case RIGHT:
                                X_displacement += fontSizePx / 10f;
                                Y_displacement = (r.height() + cHeight) / 2;
                                if (X_displacement > r.width() + cWidth)
                                    X_displacement = 0;
                                break;
                            // When the anchor passes 0 it jumps to text width plus canvas width,
                            // so the text re-enters from the right edge after leaving on the left.
                            case LEFT:
                                X_displacement -= fontSizePx / 10f;
                                Y_displacement = (r.height() + cHeight) / 2;
                                if (X_displacement < 0)
                                    X_displacement = r.width() + cWidth;
                                break;

                        }
                        // X and Y mark the text's right end and lowest point, which is why the
                        // wrap limits add the text's own width or height.
                        x = X_displacement - r.width();
                        y = Y_displacement - r.bottom;
                        canvas.drawText(text,
                                x, y, paint);
                    } else {
                        canvas.drawText(text, x,
                                y, paint);

                    }

                    break;
            }


        }
    }


    public class DrawingClass {
        Path DrawingClassPath;
        Paint DrawingClassPaint;

        public Path getPath() {
            return DrawingClassPath;
        }

        public void setPath(Path path) {
            this.DrawingClassPath = path;
        }

        public Paint getPaint() {
            return DrawingClassPaint;
        }

        public void setPaint(Paint paint) {
            this.DrawingClassPaint = paint;
        }


    }
}
