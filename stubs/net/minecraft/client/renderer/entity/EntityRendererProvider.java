// Stand-in for the game's EntityRendererProvider.
package net.minecraft.client.renderer.entity;

/**
 * Lacks the game's create method, and its Context holds nothing.
 */
public interface EntityRendererProvider {
    class Context {
    }
}
