// Stand-in for the game's Window: a host sets its size and GUI scale.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Public here so a host can set them. In the game these fields are private and change only
     * through the window's own code.
     */
    public int width, height;
    public double guiScale;

    public int m_85441_() { return width; }

    public int m_85442_() { return height; }

    public double m_85449_() { return guiScale; }
}
