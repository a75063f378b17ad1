package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the Nokia UI API's DirectGraphics (not served by any registry): only the
 * image drawing with a manipulation that the game calls.
 */
public interface DirectGraphics {
    int FLIP_HORIZONTAL = 8192;
    int FLIP_VERTICAL = 16384;
    int ROTATE_90 = 90;
    int ROTATE_180 = 180;
    int ROTATE_270 = 270;

    /** Draws img at (x, y) turned counter-clockwise by 90, 180 or 270, or flipped. */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
