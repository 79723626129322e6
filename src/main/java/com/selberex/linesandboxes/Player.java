/*
 * Plain holder for a player's colour value and box count.
 */
package com.selberex.linesandboxes;

public class Player {
    int color;
    int boxCount;
}
