// Stand-in for the game's FishingHookRenderer, the mixin's target.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.projectile.FishingHook;

/**
 * Has no rendering methods, while the game's FishingHookRenderer draws the hook and its line in
 * methods this class lacks.
 */
public class FishingHookRenderer extends EntityRenderer<FishingHook> {
    public FishingHookRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
