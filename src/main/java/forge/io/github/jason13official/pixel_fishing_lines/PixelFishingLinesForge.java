/*
 * Registers the mod with Forge under its identifier. Both constructors end in the shared init
 * hook; the no-argument one fetches the loading context itself and delegates.
 */
package forge.io.github.jason13official.pixel_fishing_lines;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Constants.MOD_ID)
public class PixelFishingLinesForge {
    public PixelFishingLinesForge(FMLJavaModLoadingContext context) {
        PixelFishingLines.init();
    }
    
    @Deprecated
    public PixelFishingLinesForge() {
        this(FMLJavaModLoadingContext.get());
    }
}
