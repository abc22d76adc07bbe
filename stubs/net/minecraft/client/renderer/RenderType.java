// Stand-in for the game's RenderType.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType TYPE = new RenderType();

    /**
     * Every call returns one shared object with no drawing state.
     */
    public static RenderType m_269166_() { return TYPE; }
}
