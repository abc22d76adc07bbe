// Stand-in for Forge's FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    /**
     * Always the same instance with no mod event bus, while Forge returns the context of the mod
     * now loading.
     */
    public static FMLJavaModLoadingContext get() { return INSTANCE; }
}
