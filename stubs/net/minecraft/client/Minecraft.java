// Stand-in for the game's Minecraft: the instance and its window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class Minecraft {
    /**
     * Exists once the class loads, while the game's instance is set only when its client is built.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window();

    public static Minecraft m_91087_() { return INSTANCE; }

    public Window m_91268_() { return window; }
}
