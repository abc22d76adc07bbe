/*
 * Provides an empty shared init hook and builds resource locations namespaced under the mod
 * identifier.
 */
package forge.io.github.jason13official.pixel_fishing_lines;

import net.minecraft.resources.ResourceLocation;

public class PixelFishingLines {
    public static void init() {

    }

    public static ResourceLocation identifier(String path) {
        return new ResourceLocation(Constants.MOD_ID, path);
    }
}
