/*
 * Runs one dots-and-boxes match on a single RelativeLayout. onCreate sizes a grid from the screen
 * and the GRIDSIZE, PLAYERS and soundEnabled extras, and builds one clickable LineView per
 * horizontal and vertical segment into lineVar. It also adds per-player turn bars, score labels
 * and a banner ad. A tap reaches onClick, which maps the view id to a lineVar index; lineDraw then
 * recolours and re-adds the line and passes the turn on, and gameLogic credits any box the line
 * closes and hands the turn back to the mover. currentPlayer, lineVar and totalLines are the
 * shared state, and when totalLines reaches zero showDialog reports the result.
 */
package com.selberex.linesandboxes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Every line view registers this activity as its click listener, so all taps arrive in onClick.
 */
public class GameScreenActivity extends Activity implements View.OnClickListener {
    /**
     * Index into player, textViews and playerLines of whose turn it is; lineDraw advances it and
     * gameLogic steps it back when the line closed a box.
     */
    int currentPlayer;
    int totalLines;                                                // total no. of lines to be drawn in a board
    int totalPlayer = 2;
    Player player[];
    /**
     * Line records indexed from 1, with slot 0 never filled: horizontal lines row by row, then
     * vertical lines. A grid of size c needs 2*c*c-1 slots, so 200 entries hold at most GRIDSIZE
     * 10 (199 lines).
     */
    LineVar lineVar[];
    int lineIndex = 1;
    /**
     * These pixel sizes, margins and grid counts are defaults; onCreate recomputes all of them
     * before any view is built.
     */
    int layoutWidthHorizontal = 141;
    int layoutHeightHorizontal = 30;
    int layoutWidthVertical = 30;
    int layoutHeightVertical = 123;
    int topMarginAdd = 153;
    int boxlayoutWidth = layoutWidthHorizontal - layoutHeightVertical;
    int boxlayoutHeight = layoutHeightVertical;
    /**
     * rows horizontal rows of noElementsRow+1 lines each, and columns vertical rows of
     * noElementsColumn+1 lines each.
     */
    int rows = 8;
    int noElementsRow = 5;
    /**
     * Running row number stamped on each horizontal line while the board is built.
     */
    int row = 1;
    /**
     * Grows by one per horizontal line and drops once, so it ends equal to the number of
     * horizontal lines (24 for GRIDSIZE 5). Adding a vertical line's sequence number gives that
     * line's lineVar index.
     */
    int referenceIndexForVerticalLine = 1;
    int leftMarginHorizontal = 54;
    int topMarginHorizonatal = 240;
    int columns = 7;
    int noElementsColumn = 6;
    int leftMarginVertical = 39;
    int topMarginVertical = 270;
    /**
     * View id is idParts[0]*10 + idParts[1]: a 1-based sequence within the line's kind, then 0 for
     * horizontal or 1 for vertical, so the third vertical line gets id 31.
     */
    int[] idParts;
    Boolean flag;
    /**
     * Layout cursors used only while placing lines in onCreate.
     */
    int leftMargin;
    int topMargin;
    DisplayMetrics metrics;
    RelativeLayout relativeLayout;
    TextView[] textViews;
    boolean soundEnabled;
    /**
     * Screen size in dp, truncated to whole numbers; drawLines and drawText split dpWidth between
     * players.
     */
    int dpWidth;
    int dpHeight;
    int cellWidth;
    int cellHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        // With GRIDSIZE 5: noElementsColumn 4, noElementsRow 3, rows 6, giving 6 rows of 4
        // horizontal lines and 5 rows of 5 vertical lines around 4 by 5 boxes.
        columns = extras.getInt("GRIDSIZE", 5);
        noElementsColumn = columns - 1;
        noElementsRow = noElementsColumn - 1;
        rows = columns + 1;
        totalPlayer = extras.getInt("PLAYERS", 2);
        soundEnabled = extras.getBoolean("soundEnabled", true);
        metrics = getApplicationContext().getResources().getDisplayMetrics();
        // player() reads rows, columns and totalPlayer, so it must run after they are set above.
        player = new Player[totalPlayer];
        player();

        // Example at 1080x1920 px and density 3: dpWidth 360, cellWidth (1080 - 108) / 4 = 243 px;
        // dpHeight 640, cellHeight (1920 - 615) / 5 = 261 px.
        dpHeight = (int) (metrics.heightPixels / metrics.density);
        dpWidth = (int) (metrics.widthPixels / metrics.density);
        cellWidth = convDpToPx(dpWidth, metrics);
        cellWidth = cellWidth - convDpToPx(18, metrics) * 2;
        cellWidth = cellWidth / (noElementsRow + 1);
        cellHeight = convDpToPx(dpHeight, metrics);
        cellHeight = cellHeight - convDpToPx(205, metrics);
        cellHeight = cellHeight / columns;

        layoutWidthHorizontal = cellWidth;
        layoutHeightHorizontal = convDpToPx(10, metrics);

        layoutWidthVertical = convDpToPx(10, metrics);
        layoutHeightVertical = cellHeight - convDpToPx(6, metrics);
        // Row pitch is the cell height plus 4 dp, used for both horizontal and vertical rows.
        topMarginAdd = cellHeight + convDpToPx(4, metrics);

        // Box fills are 10 dp narrower and 6 dp shorter than a cell, so they sit between the
        // surrounding lines.
        boxlayoutWidth = cellWidth - convDpToPx(10, metrics);
        boxlayoutHeight = cellHeight - convDpToPx(6, metrics);


        leftMarginHorizontal = convDpToPx(18, metrics);
        topMarginHorizonatal = convDpToPx(60, metrics);

        leftMarginVertical = convDpToPx(13, metrics);
        topMarginVertical = convDpToPx(70, metrics);

        relativeLayout = new RelativeLayout(this);

        /* The loops below create the lines */
        lineVar = new LineVar[200];                                                    //200 is assumed number
        idParts = new int[2];

        leftMargin = leftMarginHorizontal;
        topMargin = topMarginHorizonatal;

        idParts[0] = 0;
        idParts[1] = 0;

        int j, i;

        // Horizontal lines: rows rows of noElementsRow+1 lines, stored at lineVar 1 onward with
        // ids ending in 0.
        j = 1;
        while (j <= rows) {
            i = 0;
            while (i <= noElementsRow) {
                lineVar[lineIndex] = new LineVar();
                lineVar[lineIndex].lineView = new LineView(this);
                lineVar[lineIndex].row = row;

                // Only the first line of a row starts at the left margin; each later one is one
                // cell to the right.
                if (i != 0)
                    leftMargin += layoutWidthHorizontal;

                // Margins are kept on the record so lineDraw and drawBox can place views later
                // without reading layout params back.
                lineVar[lineIndex].leftMargin = leftMargin;
                lineVar[lineIndex].topMargin = topMargin;
                RelativeLayout.LayoutParams layoutParams1;

                // Bottom-row lines get a layout 3 dp wider, and every horizontal line's tap area
                // is 8 dp taller than the drawn bar; lineDraw repeats these sizes.
                if (j == rows) {
                    layoutParams1 = new RelativeLayout.LayoutParams(
                            layoutWidthHorizontal + convDpToPx(3, metrics),
                            layoutHeightHorizontal + convDpToPx(8, metrics));
                } else
                    layoutParams1 = new RelativeLayout.LayoutParams(layoutWidthHorizontal, layoutHeightHorizontal + convDpToPx(8, metrics));

                layoutParams1.leftMargin = leftMargin;
                layoutParams1.topMargin = topMargin;
                lineVar[lineIndex].clickedflag = false;
                lineVar[lineIndex].lineView.setValues(getApplicationContext().getResources().getColor(R.color.ORANGE), 0, 0, layoutWidthHorizontal, layoutHeightHorizontal);
                lineVar[lineIndex].lineView.setLayoutParams(layoutParams1);
                idParts[0] = idParts[0] + 1;
                lineVar[lineIndex].lineView.setId(idParts[0] * 10 + idParts[1]);
                lineVar[lineIndex].lineView.setOnClickListener(this);
                relativeLayout.addView(lineVar[lineIndex].lineView);
                lineIndex++;
                // Together with the single decrement below, this leaves the count of horizontal
                // lines once the loop ends.
                referenceIndexForVerticalLine++;
                i++;
            }
            row++;
            leftMargin = leftMarginHorizontal;
            topMargin += topMarginAdd;
            if (j == rows - 1)
                referenceIndexForVerticalLine--;
            j++;
        }

        // Vertical lines: columns rows of noElementsColumn+1 lines, stored right after the
        // horizontal ones with ids ending in 1.
        leftMargin = leftMarginVertical;
        topMargin = topMarginVertical;
        idParts[0] = 0;
        idParts[1] = 1;

        i = 1;
        while (i <= columns) {
            j = 0;
            while (j <= noElementsColumn) {
                lineVar[lineIndex] = new LineVar();
                lineVar[lineIndex].lineView = new LineView(this);

                // Vertical lines step by the horizontal cell width, so they stand at the ends of
                // the horizontal segments.
                if (j != 0)
                    leftMargin += layoutWidthHorizontal;

                lineVar[lineIndex].leftMargin = leftMargin;
                lineVar[lineIndex].topMargin = topMargin;
                RelativeLayout.LayoutParams layoutParamsVer1;

                // The last vertical line in each row gets 3 dp more height; all vertical layouts
                // are 10 dp wider than the drawn bar.
                if (j == noElementsColumn) {
                    layoutParamsVer1 = new RelativeLayout.LayoutParams(layoutWidthVertical + convDpToPx(10, metrics), layoutHeightVertical + convDpToPx(3, metrics));
                } else
                    layoutParamsVer1 = new RelativeLayout.LayoutParams(layoutWidthVertical + convDpToPx(10, metrics), layoutHeightVertical);

                layoutParamsVer1.leftMargin = leftMargin;
                layoutParamsVer1.topMargin = topMargin;

                lineVar[lineIndex].clickedflag = false;
                // rowOfColumnElement and column are 1-based and drive the box-index arithmetic in
                // boxCompleteFlag and gameLogic.
                lineVar[lineIndex].rowOfColumnElement = i;
                lineVar[lineIndex].column = j + 1;
                lineVar[lineIndex].lineView.setValues(getApplicationContext().getResources().getColor(R.color.ORANGE), 0, 0, layoutWidthVertical, layoutHeightVertical);
                lineVar[lineIndex].lineView.setLayoutParams(layoutParamsVer1);
                idParts[0] = idParts[0] + 1;
                lineVar[lineIndex].lineView.setId(idParts[0] * 10 + idParts[1]);
                lineVar[lineIndex].lineView.setOnClickListener(this);
                relativeLayout.addView(lineVar[lineIndex].lineView);
                lineIndex++;
                j++;
            }
            topMargin += topMarginAdd;
            leftMargin = leftMarginVertical;
            i++;
        }

        relativeLayout.setBackgroundColor(getResources().getColor(R.color.WHITE));
        // drawLines and drawText need the player colours set by player(); views added later draw
        // above earlier ones.
        drawLines();
        drawText();
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        relativeLayout.setSoundEffectsEnabled(true);

        // The banner layout is inflated detached and added as the last child, so it draws above
        // the board.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.bannerad, null, false);
        AdView mAdView = layout.findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        mAdView.loadAd(adRequestBuilder.build());
        relativeLayout.addView(layout);
        setContentView(relativeLayout);
    }

    @Override
    public void onClick(View view) {
        if (soundEnabled) {
            // A new MediaPlayer per tap, released by its own completion listener.
            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click_sound);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
        // The view is removed here and re-added by lineDraw, which puts it on top of its siblings.
        int id = view.getId();
        ((RelativeLayout) view.getParent()).removeView(view);

        int k;
        int index;

        // Example for GRIDSIZE 5: id 30 gives horizontal index 3; id 31 gives 3 + 24 = 27.
        if (id % 10 == 0 || id % 10 == 2) {
            index = id / 10;
        }              //all are horizontal lines
        else {
            k = id / 10;
            index = k + referenceIndexForVerticalLine;
        }                     //vertical lines and hence reference index to be added

        int row = lineVar[index].row;
        int column = lineVar[index].column;
        int rowOfColumnElement = lineVar[index].rowOfColumnElement;
        // For vertical lines boxId is the sequence number, not the lineVar index.
        int boxId = id / 10;
        int linePositon = id % 10;


        // lineDraw must run before gameLogic: it advances currentPlayer, and gameLogic steps back
        // from that value to credit the mover.
        if (!lineVar[index].clickedflag) {
            lineDraw(index, linePositon, row, column, boxId, rowOfColumnElement);
            gameLogic(index, boxId, linePositon, row, rowOfColumnElement, column);

            // The game ends once every line has been drawn.
            totalLines--;
            if (totalLines == 0)
                showDialog();
        }
    }

    /**
     * Marks the line taken, recolours it in the mover's colour with its original layout sizes,
     * passes the turn on and fades the line back in.
     */
    public void lineDraw(int index, int linePosition, int row, int column, int boxId, int rowOfColumnElement) {
        lineVar[index].clickedflag = true;
        int leftMargin_ = lineVar[index].leftMargin;
        int topMargin_ = lineVar[index].topMargin;
        RelativeLayout.LayoutParams Params;
        // Fallback params, replaced by whichever case below matches.
        Params = new RelativeLayout.LayoutParams(layoutWidthHorizontal, layoutHeightHorizontal);

        if (linePosition == 0 || linePosition == 2) {
            if (row != rows) {
                Params = new RelativeLayout.LayoutParams(layoutWidthHorizontal, layoutHeightHorizontal + convDpToPx(8, metrics));
                Params.leftMargin = leftMargin_;
                Params.topMargin = topMargin_;
                lineVar[index].lineView.setValues(player[currentPlayer].color, 0, 0, layoutWidthHorizontal, layoutHeightHorizontal);
            } else if (row == rows) {
                Params = new RelativeLayout.LayoutParams(layoutWidthHorizontal + convDpToPx(3, metrics), layoutHeightHorizontal + convDpToPx(8, metrics));
                Params.leftMargin = leftMargin_;
                Params.topMargin = topMargin_;
                lineVar[index].lineView.setValues(player[currentPlayer].color, 0, 0, layoutWidthHorizontal, layoutHeightHorizontal);
            }
        }
        if (linePosition == 1 && column != noElementsColumn + 1) {
            Params = new RelativeLayout.LayoutParams(layoutWidthVertical + convDpToPx(10, metrics), layoutHeightVertical);
            Params.leftMargin = leftMargin_;
            Params.topMargin = topMargin_;
            lineVar[index].lineView.setValues(player[currentPlayer].color, 0, 0, layoutWidthVertical, layoutHeightVertical);
        }
        if (linePosition == 1 && column == noElementsColumn + 1) {
            Params = new RelativeLayout.LayoutParams(layoutWidthVertical + convDpToPx(10, metrics), layoutHeightVertical + convDpToPx(3, metrics));
            Params.leftMargin = leftMargin_;
            Params.topMargin = topMargin_;
            lineVar[index].lineView.setValues(player[currentPlayer].color, 0, 0, layoutWidthVertical, layoutHeightVertical);
        }

        lineVar[index].lineView.setLayoutParams(Params);

        lineVar[index].lineView.setClickable(false);

        // The turn moves to the next player, wrapping to 0 after the last. If this line closes a
        // box, gameLogic will hand the turn back, so the next player's bar is not started bobbing.
        if (currentPlayer < totalPlayer - 1) {
            playerLines[currentPlayer].animatingFlag = true;
            currentPlayer++;
            playerLines[currentPlayer].animatingFlag = false;
            if (!boxCompleteFlag(index, boxId, linePosition, row, rowOfColumnElement, column))
                animateUp();
        } else {
            playerLines[currentPlayer].animatingFlag = true;
            currentPlayer = 0;
            playerLines[currentPlayer].animatingFlag = false;
            if (!boxCompleteFlag(index, boxId, linePosition, row, rowOfColumnElement, column))
                animateUp();
        }

        // The re-added line fades from invisible to opaque over 300 ms.
        lineVar[index].lineView.setAlpha(0.0f);
        relativeLayout.addView(lineVar[index].lineView);
        lineVar[index].lineView.animate().setDuration(300).alpha(1.0f).start();

        // Only horizontal lines need neighbouring views raised back above them.
        if (linePosition != 1)
            bringToFront(index, boxId, linePosition, row, rowOfColumnElement, column);
    }

    /**
     * Reports without side effects whether the line closes a box, using the same index arithmetic
     * as gameLogic. Horizontal lines test the box below, then the box above; vertical lines test
     * the box to the left, then the box to the right.
     */
    public boolean boxCompleteFlag(int index, int boxId, int linePosition, int row, int rowOfColumnElement, int column) {
        // noElementsRow+3 equals rows, so factor is row - rows. The left vertical of the box above
        // is at reference + (boxId - (noElementsRow+1)) + (row - 2), which simplifies to reference
        // + boxId + factor.
        int factor = row - (noElementsRow + 3);
        int flag;

        flag = 0;
        if (linePosition == 0) {
            if (row != rows) {
                if (!lineVar[referenceIndexForVerticalLine + boxId + row - 1].clickedflag)
                    flag = 1;
                if (flag == 0 && !lineVar[referenceIndexForVerticalLine + boxId + row].clickedflag)
                    flag = 1;
                if (flag == 0 && !lineVar[noElementsRow + boxId + 1].clickedflag)
                    flag = 1;
                if (flag == 0) {
                    return true;
                }
            }
            // The top row has no box above.
            if (row == 1)
                return false;
            if (lineVar[referenceIndexForVerticalLine + boxId + factor].clickedflag) {
                if (lineVar[referenceIndexForVerticalLine + boxId + factor + 1].clickedflag) {
                    if (lineVar[boxId - (noElementsRow + 1)].clickedflag) {
                        return true;
                    } else
                        return false;
                } else
                    return false;
            } else
                return false;
        } else if (linePosition == 1) {
            if (column != 1) {
                if (!lineVar[boxId - rowOfColumnElement].clickedflag)
                    flag = 1;
                if (flag == 0 && !lineVar[boxId - rowOfColumnElement + noElementsRow + 1].clickedflag)
                    flag = 1;
                if (flag == 0 && !lineVar[referenceIndexForVerticalLine + boxId - 1].clickedflag)
                    flag = 1;
                if (flag == 0) {
                    return true;
                }
            }
            // The rightmost column has no box to its right.
            if (column == columns) {
                return false;
            }
            if (lineVar[boxId - rowOfColumnElement + 1].clickedflag) {
                if (lineVar[boxId - rowOfColumnElement + noElementsRow + 2].clickedflag) {
                    if (lineVar[referenceIndexForVerticalLine + boxId + 1].clickedflag) {
                        return true;
                    } else
                        return false;
                } else
                    return false;
            } else
                return false;
        }

        // Any other line position closes nothing.
        return false;
    }

    /**
     * Credits each box the line closes to the mover. It steps currentPlayer back at most once,
     * raises the count and label, and draws the fill; a line closing two boxes scores two but
     * keeps the turn only once.
     */
    public void gameLogic(int index, int boxId, int linePosition, int row, int rowOfColumnElement, int column) {
        int flag;
        int factor = row - (noElementsRow + 3);
        flag = 0;
        if (linePosition == 0) {
            if (row != rows) {
                if (!lineVar[referenceIndexForVerticalLine + boxId + row - 1].clickedflag)
                    flag = 1;
                if (flag == 0 && !lineVar[referenceIndexForVerticalLine + boxId + row].clickedflag)
                    flag = 1;
                if (flag == 0 && !lineVar[noElementsRow + boxId + 1].clickedflag)
                    flag = 1;
                if (flag == 0) {
                    // lineDraw already moved the turn on, so stepping back with wrap returns it to
                    // the mover; with 2 players a move by player 0 went 0 to 1 and comes back to 0
                    // here.
                    if (currentPlayer - 1 < 0) {
                        currentPlayer = totalPlayer - 1;
                        player[currentPlayer].boxCount = player[currentPlayer].boxCount + 1;
                        textViews[currentPlayer].setText("" + player[currentPlayer].boxCount);
                        playerLines[currentPlayer].animatingFlag = false;
                    } else {
                        currentPlayer = currentPlayer - 1;
                        player[currentPlayer].boxCount = player[currentPlayer].boxCount + 1;
                        textViews[currentPlayer].setText("" + player[currentPlayer].boxCount);
                        playerLines[currentPlayer].animatingFlag = false;
                    }
                    // drawBox takes the lineVar index of the box's top line and colours it with
                    // currentPlayer, so the step back must come first.
                    drawBox(boxId);
                }
            }

            // flag == 1 means the player has not been switched back yet by a box completed above
            if (row == rows)
                flag = 1;
            // Bottom-row lines skipped the check below, so flag was still 0 and is forced to 1
            // above. Top-row lines have no box above and stop here.
            if (row == 1)
                return;
            // The empty branch falls through to scoring when all three other sides of the box
            // above are taken.
            if (lineVar[referenceIndexForVerticalLine + boxId + factor].clickedflag && lineVar[referenceIndexForVerticalLine + boxId + factor + 1].clickedflag && lineVar[boxId - (noElementsRow + 1)].clickedflag) {
            } else
                return;

            // Steps back only if the box below did not already do so.
            if (currentPlayer - 1 < 0 && flag == 1) {
                currentPlayer = totalPlayer - 1;
            } else if (flag == 1) {
                currentPlayer = currentPlayer - 1;
            }
            player[currentPlayer].boxCount = player[currentPlayer].boxCount + 1;
            playerLines[currentPlayer].animatingFlag = false;
            // The box above has its top line one horizontal row earlier.
            drawBox(boxId - (noElementsRow + 1));
            textViews[currentPlayer].setText("" + player[currentPlayer].boxCount);
        } else if (linePosition == 1) {
            flag = 0;
            if (column != 1) {
                if (!lineVar[boxId - rowOfColumnElement].clickedflag)
                    flag = 1;
                if (flag == 0 && !lineVar[boxId - rowOfColumnElement + noElementsRow + 1].clickedflag)
                    flag = 1;
                if (flag == 0 && !lineVar[referenceIndexForVerticalLine + boxId - 1].clickedflag)
                    flag = 1;
                if (flag == 0) {
                    if (currentPlayer - 1 < 0) {
                        currentPlayer = totalPlayer - 1;
                        player[currentPlayer].boxCount = player[currentPlayer].boxCount + 1;
                        textViews[currentPlayer].setText("" + player[currentPlayer].boxCount);
                        playerLines[currentPlayer].animatingFlag = false;
                    } else {
                        currentPlayer = currentPlayer - 1;
                        player[currentPlayer].boxCount = player[currentPlayer].boxCount + 1;
                        textViews[currentPlayer].setText("" + player[currentPlayer].boxCount);
                        playerLines[currentPlayer].animatingFlag = false;
                    }
                    drawBox(boxId - rowOfColumnElement);
                }
            }

            // Column-1 lines skipped the left check, so flag must show the turn has not been
            // handed back yet.
            if (column == 1)
                flag = 1;
            if (column != columns) {
                // Box to the right: top line boxId - rowOfColumnElement + 1, bottom line one
                // horizontal row later, and the next vertical.
                if (lineVar[boxId - rowOfColumnElement + 1].clickedflag && lineVar[boxId - rowOfColumnElement + noElementsRow + 2].clickedflag && lineVar[referenceIndexForVerticalLine + boxId + 1].clickedflag) {
                    if (currentPlayer - 1 < 0 && flag == 1) {
                        currentPlayer = totalPlayer - 1;
                    } else if (flag == 1) {
                        currentPlayer = currentPlayer - 1;
                    }
                    player[currentPlayer].boxCount = player[currentPlayer].boxCount + 1;
                    playerLines[currentPlayer].animatingFlag = false;
                    drawBox(boxId - rowOfColumnElement + 1);
                    textViews[currentPlayer].setText("" + player[currentPlayer].boxCount);
                } else
                    return;
            } else
                return;
        } else
            return;


    }

    /**
     * Truncates toward zero; at density 2.75, 18 dp becomes 49 px.
     */
    public static int convDpToPx(float dp, DisplayMetrics metrics) {
        return (int) (dp * metrics.density);
    }

    /**
     * Raises the vertical lines the re-added horizontal line would otherwise cover, since its tap
     * area is taller than the bar.
     */
    public void bringToFront(int index, int boxId, int linePosition, int row, int rowOfColumnElement, int column) {
        // Raises the two verticals of the box below, the same indices boxCompleteFlag uses.
        if (row != rows) {        //For first and middle  rows only
            lineVar[referenceIndexForVerticalLine + boxId + row].lineView.bringToFront();
            lineVar[referenceIndexForVerticalLine + boxId + row - 1].lineView.bringToFront();
        }

        if (row == rows) {        //For last row only
            // Raises lines index+1 through referenceIndexForVerticalLine, the later lines of the
            // bottom row; nothing moves when the tapped line is the last horizontal one.
            while (index != referenceIndexForVerticalLine) {
                lineVar[index + 1].lineView.bringToFront();
                index++;
            }
        }
    }

    /**
     * Resets the turn to player 0, counts the lines and gives each player a colour and a zero
     * score; the four-entry colour table allows at most four players.
     */
    public void player() {
        currentPlayer = 0;

        // For GRIDSIZE 5: 6*4 + 5*5 = 49 lines.
        totalLines = rows * (noElementsRow + 1) + columns * (noElementsColumn + 1);

        int[] color = {getApplicationContext().getResources().getColor(R.color.BLUE), getApplicationContext().getResources().getColor(R.color.GREEN), getApplicationContext().getResources().getColor(R.color.PURPLE), getApplicationContext().getResources().getColor(R.color.Light_GREEN)};

        for (int i = 0; i < totalPlayer; i++) {
            player[i] = new Player();
            player[i].color = color[i];
            player[i].boxCount = 0;
        }
    }

    /**
     * Adds a filled box in the current player's colour; boxId is the lineVar index of the box's
     * top horizontal line.
     */
    public void drawBox(int boxId) {
        FillBox fillBox = new FillBox(getApplicationContext());
        fillBox.setValues(player[currentPlayer].color, 0, 0, boxlayoutWidth - convDpToPx(3, metrics), boxlayoutHeight - convDpToPx(3, metrics));

        RelativeLayout.LayoutParams Params;
        Params = new RelativeLayout.LayoutParams(boxlayoutWidth, boxlayoutHeight);

        // The fill is offset 8 dp right and 13 dp down from that line so it sits inside the four
        // lines.
        Params.leftMargin = lineVar[boxId].leftMargin + convDpToPx(8, metrics);
        Params.topMargin = lineVar[boxId].topMargin + convDpToPx(13, metrics);
        fillBox.setLayoutParams(Params);
        fillBox.setAlpha(0.0f);
        relativeLayout.addView(fillBox);
        // The fill fades in over 500 ms.
        fillBox.animate().setDuration(500).alpha(1.0f).start();
    }

    /**
     * Builds one turn bar per player across the top, each dpWidth/totalPlayer dp wide, 20 dp from
     * the top, with a black shadow offset 3 dp. It then starts the bobbing for player 0.
     */
    public void drawLines() {

        playerLines = new LineVar[totalPlayer];
        int playerDpWidth = dpWidth / totalPlayer;
        for (int i = 0; i < totalPlayer; i++) {
            playerLines[i] = new LineVar();
            playerLines[i].currentPlayerLineView = new CurrentPlayerLineView(getApplicationContext());
            playerLines[i].lineViewShadow = new CurrentPlayerLineShadow(getApplicationContext());
            // The layout is 3 dp wider than the bar, leaving room for the offset shadow.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(convDpToPx(playerDpWidth, metrics) + convDpToPx(3, metrics), convDpToPx(15, metrics));
            params.topMargin = convDpToPx(20, metrics);
            params.leftMargin = convDpToPx(i * playerDpWidth, metrics);

            playerLines[i].leftMargin = params.leftMargin;
            playerLines[i].topMargin = params.topMargin;

            playerLines[i].currentPlayerLineView.setValues(player[i].color, 0, 0, convDpToPx(playerDpWidth, metrics), convDpToPx(10, metrics));
            playerLines[i].lineViewShadow.setValues(getApplicationContext().getResources().getColor(R.color.BLACK), convDpToPx(3, metrics), convDpToPx(3, metrics), convDpToPx(playerDpWidth, metrics) + convDpToPx(3, metrics), convDpToPx(10, metrics) + convDpToPx(3, metrics));
            playerLines[i].lineViewShadow.setAlpha(0.7f);

            playerLines[i].currentPlayerLineView.setLayoutParams(params);
            playerLines[i].lineViewShadow.setLayoutParams(params);

            // The shadow is added first so the bar draws over it.
            relativeLayout.addView(playerLines[i].lineViewShadow);
            relativeLayout.addView(playerLines[i].currentPlayerLineView);
        }
        animateUp();
    }

    /**
     * Places each player's score label near the middle of that player's slice. With dpWidth 360
     * and 2 players the centres are 90 and 270 dp, each shifted 10 dp left.
     */
    public void drawText() {

        int textDpCentre = dpWidth / totalPlayer;
        textDpCentre = textDpCentre / 2;
        textViews = new TextView[totalPlayer];
        for (int j = 0; j < totalPlayer; j++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textViews[j] = new TextView(this);
            textViews[j].setTypeface(null, Typeface.BOLD);
            textViews[j].setTextScaleX(1.8f);
            textViews[j].setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
            textViews[j].setTextColor(player[j].color);
            textViews[j].setText("0");

            params.leftMargin = convDpToPx(textDpCentre, metrics) - convDpToPx(10, metrics);
            params.topMargin = convDpToPx(30, metrics);

            textViews[j].setLayoutParams(params);
            relativeLayout.addView(textViews[j]);
            textDpCentre = textDpCentre + (dpWidth / totalPlayer);
        }
    }

    /**
     * Lifts the current player's bar 4 dp up and left over 500 ms. setFillAfter keeps the offset
     * until animateDown moves it back, and the two methods call each other in a loop.
     */
    public void animateUp() {
        int amountToMoveRight = convDpToPx(4, metrics);
        int amountToMoveDown = convDpToPx(4, metrics);
        TranslateAnimation anim = new TranslateAnimation(0, -amountToMoveRight, 0, -amountToMoveDown);
        anim.setFillAfter(true);
        anim.setDuration(500);
        playerLines[currentPlayer].currentPlayerLineView.bringToFront();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The previous player, wrapping to the last, has its bar reset and its flag
                // cleared.
                if (currentPlayer - 1 < 0) {
                    playerLines[totalPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[totalPlayer - 1].animatingFlag = false;
                } else {
                    playerLines[currentPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[currentPlayer - 1].animatingFlag = false;
                }
                // The shadow fades to 0.6 while the bar is lifted.
                playerLines[currentPlayer].lineViewShadow.animate().alpha(0.6f).setDuration(500).start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (currentPlayer - 1 < 0) {
                    playerLines[totalPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[totalPlayer - 1].animatingFlag = false;
                } else {
                    playerLines[currentPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[currentPlayer - 1].animatingFlag = false;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateDown();
            }
        });
        playerLines[currentPlayer].currentPlayerLineView.startAnimation(anim);
        // When the bar is not flagged as animating, it is raised again and its animation restarts.
        if (playerLines[currentPlayer].animatingFlag == false) {
            playerLines[currentPlayer].currentPlayerLineView.bringToFront();
            playerLines[currentPlayer].currentPlayerLineView.startAnimation(anim);
        }

    }

    /**
     * Moves the current player's bar from the lifted offset back to rest over 500 ms and restores
     * the shadow alpha to 0.7.
     */
    public void animateDown() {
        int amountToMoveRight = convDpToPx(4, metrics);
        int amountToMoveDown = convDpToPx(4, metrics);
        TranslateAnimation anim = new TranslateAnimation(-amountToMoveRight, 0, -amountToMoveDown, 0);
        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (currentPlayer - 1 < 0) {
                    playerLines[totalPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[totalPlayer - 1].animatingFlag = false;
                } else {
                    playerLines[currentPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[currentPlayer - 1].animatingFlag = false;
                }
                playerLines[currentPlayer].lineViewShadow.animate().alpha(0.7f).setDuration(500).start();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (currentPlayer - 1 < 0) {
                    playerLines[totalPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[totalPlayer - 1].animatingFlag = false;
                } else {
                    playerLines[currentPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[currentPlayer - 1].animatingFlag = false;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bobbing loop stops once no lines remain.
                if (!(totalLines == 0))
                    animateUp();
                if (currentPlayer - 1 < 0) {
                    playerLines[totalPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[totalPlayer - 1].animatingFlag = false;
                } else {
                    playerLines[currentPlayer - 1].currentPlayerLineView.clearAnimation();
                    playerLines[currentPlayer - 1].animatingFlag = false;
                }
            }
        });
        playerLines[currentPlayer].currentPlayerLineView.startAnimation(anim);
    }

    /**
     * One record per player, used only for the turn bar, its shadow and animatingFlag; drawLines
     * creates it.
     */
    LineVar playerLines[];

    /**
     * Shows a modal result dialog with replay and home buttons.
     */
    public void showDialog() {
        int win = 1, i;
        final Dialog myDialog = new Dialog(this, R.style.ThemeWithCorners);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog);

        // win ends as 0 only when every adjacent pair of scores is equal, which means all players
        // tied.
        for (i = 0; i <= totalPlayer - 2; i++) {
            if (player[i + 1].boxCount != player[i].boxCount) {
                win = 1;
                break;
            } else
                win = 0;
        }
        if (win == 1) {
            int best = 0;
            // The first player with the highest score wins, so with scores 5, 5, 2 the result is
            // player 1.
            for (i = 1; i < totalPlayer; i++) {
                if (player[i].boxCount > player[best].boxCount)
                    best = i;
            }
            win = best + 1;
        }

        TextView textView = myDialog.findViewById(R.id.textView);
        textView.setTextScaleX(1.8f);

        if (!(win == 0)) {
            textView.setText("PLAYER " + win + " WON");
        }
        if (win == 0) {
            textView.setText("GAME TIED");
        }

        // Dialog height is 100 dp and the screen behind is dimmed to 0.8.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = myDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.height = convDpToPx(100, metrics);
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.show();
        // Not cancelable, so only the two buttons leave the dialog.
        myDialog.setCancelable(false);
        ImageView backButton = myDialog.findViewById(R.id.back_button);

        ImageView reloadButton = myDialog.findViewById(R.id.reload_button);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replay restarts this activity with the same player count, grid size and sound
                // setting; finish() drops the finished match.
                Intent myIntent = new Intent(getApplication(), GameScreenActivity.class);
                myIntent.putExtra("PLAYERS", totalPlayer);
                myIntent.putExtra("GRIDSIZE", columns);
                myIntent.putExtra("soundEnabled", soundEnabled);
                myDialog.dismiss();
                finish();
                startActivity(myIntent);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the home screen without extras and closes this match.
                Intent myIntent = new Intent(getApplication(), HomeScreenActivity.class);
                myDialog.dismiss();
                finish();
                startActivity(myIntent);
            }
        });
    }
}
