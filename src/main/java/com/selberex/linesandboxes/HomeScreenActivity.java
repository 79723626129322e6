/*
 * Builds the start menu entirely in code: a title, a row for the player count and a row for the
 * grid size, each with up and down triangles, then a play triangle ringed by a spinner, a sound
 * toggle, separators and a banner ad, all in one RelativeLayout sized from the display metrics.
 * The chosen numbers are held only as the text of the orange count labels, and each label has a
 * black shadow label that every handler updates with it. Click handlers keep players within 2..4
 * and grid size within 4..10, and play a sound while the flag is on. The play triangle parses both
 * labels and starts GameScreenActivity with them and the sound flag. Each view gets its id before
 * any layout rule refers to it, and setContentView runs last.
 */
package com.selberex.linesandboxes;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeScreenActivity extends Activity {

    int dpHeight;
    int dpWidth;
    int pixelHeight;
    int pixelWidth;
    /**
     * A quarter of the screen height in pixels; it sets the title image height and is the base for
     * the row height.
     */
    int titleHeight;
    /**
     * Left margin that centres a label, the 180dp span of controls and a triangle across the
     * screen width; shared by both rows.
     */
    int pixelRowLeftMargin;
    /**
     * Height of one menu row in pixels, one third of the space left after 85dp is taken from the
     * title height; text sizes and triangle sizes derive from it.
     */
    int pixelRowHeight;
    ImageView title;
    ImageView seperator_1;
    ImageView playerIncrease;
    ImageView playerDecrease;
    ImageView gridSizeIncrease;
    ImageView gridSizeDecrease;
    ImageView playTriangle;
    ImageView seperator_2;
    ImageView soundButton;
    DisplayMetrics metrics;
    RelativeLayout relativeLayout;
    RelativeLayout.LayoutParams lp;

    /**
     * Read at click time by each handler, so toggling it affects the next sound at once; it is
     * also passed on to the game screen.
     */
    boolean soundEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //FOR REMOVING TITLE BAR
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        metrics = getApplicationContext().getResources().getDisplayMetrics();
        // Dividing by density gives dp; the int cast truncates, e.g. 1080 px at density 2.625
        // gives 411 dp.
        dpHeight = (int) (metrics.heightPixels / metrics.density);
        dpWidth = (int) (metrics.widthPixels / metrics.density);

        // Converting back gives roughly the pixel width but can lose a pixel: 411 dp * 2.625 =
        // 1078.875, truncated to 1078.
        pixelWidth = convDpToPx(dpWidth, metrics);

        int pixelHeight1 = convDpToPx(dpHeight, metrics);
        // Example at density 2 with 1600 px height: dpHeight 800, pixelHeight1 1600, titleHeight
        // 400.
        titleHeight = pixelHeight1/4;

        pixelHeight = titleHeight - (convDpToPx(85, metrics));
        // Continuing the example: 400 - 170 = 230, so each row is 76 px high.
        pixelRowHeight = pixelHeight/3;

        //Making relative layout with margins to add each component
        relativeLayout = new RelativeLayout(HomeScreenActivity.this);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The root fills the whole window; every child below is positioned by margins and rules
        // inside it.
        relativeLayout.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight);
        lp.topMargin = convDpToPx(20, metrics);

        title = new ImageView(HomeScreenActivity.this);
        title.setImageResource(R.drawable.title);
        title.setLayoutParams(lp);
        title.setId(R.id.title);
        title.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, convDpToPx(15, metrics));
        lp.topMargin = convDpToPx(20, metrics);
        lp.leftMargin = convDpToPx(60, metrics);


        // The rule reads title.getId(), so setId must already have run on the title.
        lp.addRule(RelativeLayout.BELOW, title.getId());


        seperator_1 = new ImageView(HomeScreenActivity.this);
        seperator_1.setImageResource(R.drawable.separator_1);
        seperator_1.setId(R.id.seperator_1);
        seperator_1.setLayoutParams(lp);
        seperator_1.setScaleType(ImageView.ScaleType.FIT_XY);


        //FOR PLAYERS TEXT VIEW
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = convDpToPx(70, metrics);
        lp.topMargin = convDpToPx(30, metrics);
        lp.addRule(RelativeLayout.BELOW, seperator_1.getId());

        TextView players = new TextView(HomeScreenActivity.this);
        players.setText("PLAYERS");
        players.setScaleX(1.8f);
        players.setScaleY(1.4f);
        players.setId(R.id.players);
        // TextView.setTextSize(float) takes scaled pixels, so converting the row height to dp
        // makes the text roughly one row tall; at density 2, 76 px becomes 38.
        players.setTextSize(convertPixelsToDp(pixelRowHeight, metrics));
        players.setTextColor(getResources().getColor(R.color.ORANGE));


        players.setLayoutParams(lp);


        // Measuring with 0,0 (an unspecified spec) gives the label's natural width; the scaleX
        // stretch is a drawing transform and is not part of this width.
        players.measure(0,0);

        // Centres a row made of the label, 180dp of margins for count and triangles, and one
        // row-height triangle; e.g. width 1080, 180dp = 360, label 200, row 76 gives (1080 -
        // 636)/2 = 222.
        pixelRowLeftMargin = (pixelWidth - (convDpToPx(180, metrics) + players.getMeasuredWidth() + pixelRowHeight))/2;


        //REPOSITION PLAYERS TEXT VIEW USING ITS MEASURED WIDTH, THEN ITS SHADOW
        // These params replace the ones used for measuring, because the left margin could only be
        // known after the label was measured.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = pixelRowLeftMargin + convDpToPx(25, metrics);
        lp.topMargin = convDpToPx(30, metrics);
        lp.addRule(RelativeLayout.BELOW, seperator_1.getId());

        players.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The shadow copy sits 2dp right and 2dp lower than the label, which gives the drop-shadow
        // effect.
        lp.leftMargin = pixelRowLeftMargin + convDpToPx(27, metrics);
        lp.topMargin = convDpToPx(32, metrics);
        lp.addRule(RelativeLayout.BELOW, seperator_1.getId());

        TextView playersShadow = new TextView(HomeScreenActivity.this);
        playersShadow.setText("PLAYERS");
        playersShadow.setScaleX(1.8f);
        playersShadow.setScaleY(1.4f);
        playersShadow.setTextSize(convertPixelsToDp(pixelRowHeight, metrics));
        playersShadow.setTextColor(getResources().getColor(R.color.BLACK));
        playersShadow.setLayoutParams(lp);
        playersShadow.setAlpha(0.7f);

        //FOR PLAYER INCREASE TRIANGLE VIEW

        lp = new RelativeLayout.LayoutParams(pixelRowHeight + convDpToPx(10, metrics), pixelRowHeight + convDpToPx(10, metrics));

        // The triangles and the count sit at fixed offsets of 60, 120 and 165 dp from the label's
        // right edge, so the whole row moves with the label width.
        lp.addRule(RelativeLayout.RIGHT_OF, players.getId());
        lp.leftMargin = convDpToPx(60, metrics);
        lp.topMargin = convDpToPx(32, metrics);
        lp.addRule(RelativeLayout.BELOW, seperator_1.getId());
        playerIncrease = new ImageView(HomeScreenActivity.this);
        playerIncrease.setImageResource(R.drawable.player_increase_triangle);
        playerIncrease.setId(R.id.player_increase_triangle);

        playerIncrease.setLayoutParams(lp);
        playerIncrease.setScaleType(ImageView.ScaleType.FIT_XY);


        //FOR PLAYER COUNT TEXT VIEW
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = convDpToPx(120, metrics);
        lp.addRule(RelativeLayout.RIGHT_OF, players.getId());
        lp.topMargin = convDpToPx(32, metrics);
        lp.addRule(RelativeLayout.BELOW, seperator_1.getId());

        // The text of this label is the only store of the player count; the handlers parse it back
        // on each click.
        final TextView playersCount = new TextView(HomeScreenActivity.this);
        playersCount.setText("2");
        playersCount.setScaleX(1.8f);
        playersCount.setScaleY(1.4f);
        playersCount.setTextSize(convertPixelsToDp(pixelRowHeight, metrics));
        playersCount.setTextColor(getResources().getColor(R.color.ORANGE));
        playersCount.setLayoutParams(lp);

        //FOR PLAYER COUNT TEXT VIEW SHADOW
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = convDpToPx(122, metrics);
        lp.addRule(RelativeLayout.RIGHT_OF, players.getId());
        lp.topMargin = convDpToPx(34, metrics);
        lp.addRule(RelativeLayout.BELOW, seperator_1.getId());

        final TextView playersCountShadow = new TextView(HomeScreenActivity.this);
        playersCountShadow.setText("2");
        playersCountShadow.setScaleX(1.8f);
        playersCountShadow.setScaleY(1.4f);
        playersCountShadow.setTextSize(convertPixelsToDp(pixelRowHeight, metrics));
        playersCountShadow.setTextColor(getResources().getColor(R.color.BLACK));
        playersCountShadow.setLayoutParams(lp);
        playersCountShadow.setAlpha(0.7f);

        //FOR PLAYER DECREASE TRIANGLE VIEW

        lp = new RelativeLayout.LayoutParams(pixelRowHeight + convDpToPx(10, metrics), pixelRowHeight + convDpToPx(10, metrics));

        lp.leftMargin = convDpToPx(165, metrics);
        lp.addRule(RelativeLayout.RIGHT_OF, players.getId());
        lp.topMargin = convDpToPx(32, metrics);
        lp.addRule(RelativeLayout.BELOW, seperator_1.getId());
        playerDecrease = new ImageView(HomeScreenActivity.this);
        playerDecrease.setImageResource(R.drawable.player_decrease_triangle);
        playerDecrease.setId(R.id.player_decrease_triangle);

        playerDecrease.setLayoutParams(lp);
        playerDecrease.setScaleType(ImageView.ScaleType.FIT_XY);

        //FOR GRID SIZE TEXT VIEW
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The grid row hangs BELOW the players label, so its vertical place follows the first row
        // rather than the separator.
        lp.leftMargin = pixelRowLeftMargin + convDpToPx(18, metrics);
        lp.topMargin = convDpToPx(30, metrics);
        lp.addRule(RelativeLayout.BELOW, players.getId());

        TextView gridSize = new TextView(HomeScreenActivity.this);
        gridSize.setId(R.id.grid_size);
        gridSize.setText("GRID SIZE");
        gridSize.setScaleX(1.8f);
        gridSize.setScaleY(1.4f);
        gridSize.setTextSize(convertPixelsToDp(pixelRowHeight, metrics));
        gridSize.setTextColor(getResources().getColor(R.color.ORANGE));
        gridSize.setLayoutParams(lp);


        //FOR GRID SIZE TEXT VIEW SHADOW
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = pixelRowLeftMargin + convDpToPx(20, metrics);
        lp.topMargin = convDpToPx(32, metrics);
        lp.addRule(RelativeLayout.BELOW, players.getId());

        TextView gridSizeShadow = new TextView(HomeScreenActivity.this);
        gridSizeShadow.setText("GRID SIZE");
        gridSizeShadow.setScaleX(1.8f);
        gridSizeShadow.setScaleY(1.4f);
        gridSizeShadow.setTextSize(convertPixelsToDp(pixelRowHeight, metrics));
        gridSizeShadow.setTextColor(getResources().getColor(R.color.BLACK));
        gridSizeShadow.setLayoutParams(lp);
        gridSizeShadow.setAlpha(0.7f);

        //FOR GRID SIZE INCREASE TRIANGLE VIEW


        lp = new RelativeLayout.LayoutParams(pixelRowHeight + convDpToPx(10, metrics), pixelRowHeight + convDpToPx(10, metrics));
        lp.addRule(RelativeLayout.RIGHT_OF, gridSize.getId());
        lp.leftMargin = convDpToPx(60, metrics);
        lp.topMargin = convDpToPx(32, metrics);
        lp.addRule(RelativeLayout.BELOW, players.getId());
        gridSizeIncrease = new ImageView(HomeScreenActivity.this);
        gridSizeIncrease.setImageResource(R.drawable.player_increase_triangle);
        gridSizeIncrease.setId(R.id.grid_size_increase_triangle);


        gridSizeIncrease.setLayoutParams(lp);
        gridSizeIncrease.setScaleType(ImageView.ScaleType.FIT_XY);


        //FOR GRID SIZE COUNT TEXT VIEW
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = convDpToPx(120, metrics);
        lp.addRule(RelativeLayout.RIGHT_OF, gridSize.getId());
        lp.topMargin = convDpToPx(32, metrics);
        lp.addRule(RelativeLayout.BELOW, players.getId());

        final TextView gridCount = new TextView(HomeScreenActivity.this);
        // Starting grid value; one digit, so the margin starts at the single-digit position.
        gridCount.setText("5");
        gridCount.setScaleX(1.8f);
        gridCount.setScaleY(1.4f);
        gridCount.setTextSize(convertPixelsToDp(pixelRowHeight, metrics));
        gridCount.setTextColor(getResources().getColor(R.color.ORANGE));
        gridCount.setLayoutParams(lp);

        //FOR GRID SIZE COUNT TEXT VIEW SHADOW
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = convDpToPx(122, metrics);
        lp.addRule(RelativeLayout.RIGHT_OF, gridSize.getId());
        lp.topMargin = convDpToPx(34, metrics);
        lp.addRule(RelativeLayout.BELOW, players.getId());

        final TextView gridCountShadow = new TextView(HomeScreenActivity.this);
        gridCountShadow.setText("5");
        gridCountShadow.setScaleX(1.8f);
        gridCountShadow.setScaleY(1.4f);
        gridCountShadow.setTextSize(convertPixelsToDp(pixelRowHeight, metrics));
        gridCountShadow.setTextColor(getResources().getColor(R.color.BLACK));
        gridCountShadow.setLayoutParams(lp);
        gridCountShadow.setAlpha(0.7f);

        //FOR GRID SIZE DECREASE TRIANGLE VIEW

        lp = new RelativeLayout.LayoutParams(pixelRowHeight + convDpToPx(10, metrics), pixelRowHeight + convDpToPx(10, metrics));

        lp.leftMargin = convDpToPx(165, metrics);
        lp.addRule(RelativeLayout.RIGHT_OF, gridSize.getId());
        lp.topMargin = convDpToPx(32, metrics);
        lp.addRule(RelativeLayout.BELOW, players.getId());
        gridSizeDecrease = new ImageView(HomeScreenActivity.this);
        gridSizeDecrease.setImageResource(R.drawable.player_decrease_triangle);
        gridSizeDecrease.setId(R.id.grid_size_decrease_triangle);

        gridSizeDecrease.setLayoutParams(lp);
        gridSizeDecrease.setScaleType(ImageView.ScaleType.FIT_XY);


        //PLAY TRIANGLE VIEW

        lp = new RelativeLayout.LayoutParams(pixelRowHeight + convDpToPx(10, metrics), pixelRowHeight + convDpToPx(10, metrics));

        // No RIGHT_OF rule here, so the margin counts from the parent's left edge: half the screen
        // width minus half the triangle's width centres it.
        lp.leftMargin = (metrics.widthPixels/2) - (pixelRowHeight + convDpToPx(10, metrics))/2;
        lp.topMargin = convDpToPx(52, metrics);
        lp.addRule(RelativeLayout.BELOW, gridSize.getId());

        playTriangle = new ImageView(HomeScreenActivity.this);
        playTriangle.setImageResource(R.drawable.play_triangle);
        playTriangle.setId(R.id.play_triangle);

        playTriangle.setLayoutParams(lp);
        playTriangle.setScaleType(ImageView.ScaleType.FIT_XY);

        //SOUND BUTTON VIEW

        lp = new RelativeLayout.LayoutParams(pixelRowHeight + convDpToPx(16, metrics), pixelRowHeight + convDpToPx(16, metrics));
        lp.leftMargin = convDpToPx(42, metrics);
        lp.topMargin = convDpToPx(52, metrics);
        // The sound button sits 42dp to the right of the play triangle on the same line.
        lp.addRule(RelativeLayout.RIGHT_OF, playTriangle.getId());
        lp.addRule(RelativeLayout.BELOW, gridSize.getId());

        soundButton = new ImageView(HomeScreenActivity.this);
        soundButton.setImageResource(R.drawable.sound_enabled);
        soundButton.setId(R.id.sound_button);

        soundButton.setLayoutParams(lp);
        soundButton.setScaleType(ImageView.ScaleType.FIT_XY);

        //PROGRESS INDICATOR AROUND PLAY TRIANGLE
        lp = new RelativeLayout.LayoutParams(pixelRowHeight + convDpToPx(25, metrics), pixelRowHeight + convDpToPx(25, metrics));

        // Placed relative to the screen centre and 7dp higher than the triangle; at density 2 with
        // row height 76 it is 126 px square with margin width/2 - 71.
        lp.leftMargin = (metrics.widthPixels/2) - (pixelRowHeight + convDpToPx(10, metrics) - pixelRowHeight/3);
        lp.topMargin = convDpToPx(45, metrics);
        lp.addRule(RelativeLayout.BELOW, gridSize.getId());

        ProgressBar progressBar = new ProgressBar(HomeScreenActivity.this, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(false);
        // The spinner's look comes from this drawable rather than the platform default.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setLayoutParams(lp);

        //bottom separator

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, convDpToPx(15, metrics));
        lp.topMargin = convDpToPx(32, metrics);
        lp.rightMargin = convDpToPx(52, metrics);
        // The bottom separator depends on the play triangle's id, so it stays below the play
        // controls.
        lp.addRule(RelativeLayout.BELOW, playTriangle.getId());


        seperator_2 = new ImageView(HomeScreenActivity.this);
        seperator_2.setImageResource(R.drawable.separator_2);

        seperator_2.setLayoutParams(lp);
        seperator_2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Children draw in the order they are added, so each shadow added after its label would
        // paint over it.
        relativeLayout.addView(title);
        relativeLayout.addView(seperator_1);
        relativeLayout.addView(players);
        relativeLayout.addView(playersShadow);
        relativeLayout.addView(playerIncrease);
        relativeLayout.addView(playersCount);
        relativeLayout.addView(playersCountShadow);
        relativeLayout.addView(playerDecrease);
        relativeLayout.addView(gridSize);
        relativeLayout.addView(gridSizeShadow);
        relativeLayout.addView(gridSizeIncrease);
        relativeLayout.addView(gridCount);
        relativeLayout.addView(gridCountShadow);
        relativeLayout.addView(gridSizeDecrease);
        relativeLayout.addView(playTriangle);
        relativeLayout.addView(soundButton);
        relativeLayout.addView(progressBar);
        relativeLayout.addView(seperator_2);

        // Moving the orange labels and the play triangle to the end of the child list draws them
        // above their shadows and the spinner.
        players.bringToFront();
        playersCount.bringToFront();
        gridSize.bringToFront();
        gridCount.bringToFront();
        playTriangle.bringToFront();


        playerIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(soundEnabled){
                    // A new player is created for each click and frees itself when playback ends,
                    // so rapid clicks can overlap sounds.
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click_sound);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }

                String tvValue = playersCount.getText().toString();

                int count = Integer.parseInt(tvValue);

                // Keeps the player count within 2..4: at 4 the text is rewritten unchanged.
                if(count<4)
                    count++;
                String playerCount = ""+count;
                playersCount.setText(playerCount);
                playersCountShadow.setText(playerCount);
            }
        });

        playerDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(soundEnabled){
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.increment_decremet);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }

                String tvValue = playersCount.getText().toString();

                int count = Integer.parseInt(tvValue);

                // Lower bound of 2 players; pressing at 2 leaves both labels as they are.
                if(count>2)
                    count--;
                String playerCount = ""+count;
                playersCount.setText(playerCount);
                playersCountShadow.setText(playerCount);
            }
        });

        gridSizeIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(soundEnabled){
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click_sound);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }

                String tvValue = gridCount.getText().toString();

                int count = Integer.parseInt(tvValue);
                // unclampedCount is the next value before clamping. It tells a step from 9 to 10
                // apart from a press while already at 10.
                int unclampedCount = Integer.parseInt(tvValue);

                if(count<10)
                    count++;
                // From 9, count and unclampedCount both become 10, so the digits shift.
                // From 10, count stays 10 and unclampedCount becomes 11, so no second shift.
                unclampedCount++;
                // shift the two-digit value left only when it first reaches 10
                if(count==10 && unclampedCount<=10){
                    // The params object is changed in place and set again so the layout pass runs;
                    // 5dp to the left keeps the wider two-digit text in the same spot.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gridCount.getLayoutParams();
                    lp.leftMargin = lp.leftMargin - convDpToPx(5, metrics);
                    gridCount.setLayoutParams(lp);

                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) gridCountShadow.getLayoutParams();
                    lp1.leftMargin = lp1.leftMargin - convDpToPx(5, metrics);
                    gridCountShadow.setLayoutParams(lp1);
                }
                String gridSizeCount = ""+count;
                gridCount.setText(gridSizeCount);
                gridCountShadow.setText(gridSizeCount);
            }
        });

        gridSizeDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(soundEnabled){
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.increment_decremet);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }

                String tvValue = gridCount.getText().toString();

                int count = Integer.parseInt(tvValue);

                // Lower bound of 4 for the grid size; pressing at 4 keeps the value.
                if(count>4)
                    count--;
                // The count equals 9 after this step only when it was 10 before, so this undoes
                // the 5dp left shift made on reaching 10 and no other step moves the margin.
                if(count==9){
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gridCount.getLayoutParams();
                    lp.leftMargin = lp.leftMargin + convDpToPx(5, metrics);
                    gridCount.setLayoutParams(lp);

                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) gridCountShadow.getLayoutParams();
                    lp1.leftMargin = lp1.leftMargin + convDpToPx(5, metrics);
                    gridCountShadow.setLayoutParams(lp1);
                }
                String gridSizeCount = ""+count;
                gridCount.setText(gridSizeCount);
                gridCountShadow.setText(gridSizeCount);
            }
        });

        playTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(soundEnabled){
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click_sound);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }

                // Both values are parsed from the label text at click time, so they match what the
                // user sees.
                String pc = playersCount.getText().toString();
                int playerCount = Integer.parseInt(pc);
                String gc = gridCount.getText().toString();
                int gridCount1 = Integer.parseInt(gc);
                // The extras use the keys PLAYERS, GRIDSIZE and soundEnabled; whatever reads them
                // must use the same strings.
                Intent myIntent = new Intent(getApplication(), GameScreenActivity.class);
                myIntent.putExtra("PLAYERS", playerCount);
                myIntent.putExtra("GRIDSIZE", gridCount1);
                myIntent.putExtra("soundEnabled", soundEnabled);
                startActivity(myIntent);
            }
        });

        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and the icon together so the image always shows the current
                // state.
                if(soundEnabled){
                    soundButton.setImageResource(R.drawable.sound_disabled);
                    soundButton.invalidate();
                    soundEnabled = false;
                }
                else{
                    soundButton.setImageResource(R.drawable.sound_enabled);
                    soundButton.invalidate();
                    soundEnabled = true;
                }
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null root and then added to the root layout, so its own layout params
        // are not applied from the XML parent.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.bannerad, null, false);
        AdView mAdView = layout.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Starts loading the banner with a default request; it shows once the ad arrives.
        mAdView.loadAd(adRequestBuilder.build());
        relativeLayout.addView(layout);

        relativeLayout.setBackgroundColor(getResources().getColor(R.color.WHITE));

        setContentView(relativeLayout);
    }


    //For converting dp to pixel
    public static int convDpToPx(float dp, DisplayMetrics metrics)
    {
       // Truncates toward zero, e.g. 15 dp at density 2.625 gives 39.375, returned as 39 px.
       return (int) (metrics.density * dp);
    }

    //for converting pixel to dp
    public static float convertPixelsToDp(float px,DisplayMetrics metrics){
        // densityDpi / 160 is the density factor, so at 320 dpi 76 px becomes 38 dp; the result is
        // a float and is not rounded.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }
}
