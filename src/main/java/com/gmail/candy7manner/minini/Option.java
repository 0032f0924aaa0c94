/*
 * Plain holder that Main writes from its toggles and reads when it starts Start.
 */
package com.gmail.candy7manner.minini;

/**
 * Game settings chosen in the main menu and handed to Start as the extras "bgmStatus" and
 * "vibStatus". Both are on by default.
 */
public class Option {
    boolean bgmStatus = true;
    boolean vibStatus = true;
}
