// Stand-in for the game's EntityRenderer.
package net.minecraft.client.renderer.entity;

public abstract class EntityRenderer<T> {
    /**
     * Ignores the context, which the game's constructor reads for its dispatcher and font.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }
}
