/*
 * Plain holder for one line's grid position, flags, views and layout margins.
 */
package com.selberex.linesandboxes;

public class LineVar {

    int row, column;
    boolean animatingFlag, clickedflag;
    CurrentPlayerLineView currentPlayerLineView;
    CurrentPlayerLineShadow lineViewShadow;
    LineView lineView;

    int leftMargin, topMargin;
    int rowOfColumnElement;
}
