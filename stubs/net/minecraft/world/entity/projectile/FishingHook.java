// Stand-in for the game's FishingHook.
package net.minecraft.world.entity.projectile;

/**
 * Empty here, while the game's FishingHook is an entity built with a world.
 */
public class FishingHook {
}
