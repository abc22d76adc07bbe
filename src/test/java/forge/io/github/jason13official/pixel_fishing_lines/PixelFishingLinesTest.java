/*
 * Checks the mod's wiring as the loaders would see it. It covers the identifier helper, that the
 * @Mod id equals the modId in mods.toml, that the mod constructs with a loading context, and that
 * the first client mixin listed in the mixin config carries @Mixin aimed at FishingHookRenderer.
 * Config files are matched as text with regular expressions rather than parsed, so only the first
 * match of each pattern counts.
 */
package forge.io.github.jason13official.pixel_fishing_lines;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.renderer.entity.FishingHookRenderer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;

class PixelFishingLinesTest {
    @Test
    void identifierPlacesPathUnderModId() {
        assertEquals("pixel_fishing_lines:line", PixelFishingLines.identifier("line").toString());
    }

    @Test
    void forgeFindsConstructsAndMixesInTheMod() throws Exception {
        // find gives null when the pattern is absent, which fails this comparison rather than
        // throwing.
        assertEquals(PixelFishingLinesForge.class.getAnnotation(Mod.class).value(),
                find("/META-INF/mods.toml", "modId\\s*=\\s*\"([^\"]+)\""));
        new PixelFishingLinesForge(FMLJavaModLoadingContext.get());

        String config = "/" + Constants.MOD_ID + ".mixins.json";
        // Joins the config's package with its first client entry into a class name, which is then
        // turned into a class-file path.
        String mixin = find(config, "\"package\"\\s*:\\s*\"([^\"]+)\"") + "."
                + find(config, "\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"");
        // Mixin's annotations are kept in the class file only, so it is read as Mixin reads it.
        ClassNode node = new ClassNode();
        new ClassReader(getClass().getResourceAsStream("/" + mixin.replace('.', '/') + ".class")).accept(node, 0);
        // Mixin is not runtime-visible, so it lands in invisibleAnnotations. Only the first one is
        // checked.
        AnnotationNode annotation = node.invisibleAnnotations.get(0);
        assertEquals(Type.getDescriptor(Mixin.class), annotation.desc);
        // ASM stores values as alternating name and value, so index 1 is the value of the first
        // element written.
        assertEquals(List.of(Type.getType(FishingHookRenderer.class)), annotation.values.get(1));
    }

    private static String find(String resource, String regex) {
        // The \A delimiter makes the whole stream one token. A missing resource gives a null
        // stream, and Scanner throws NullPointerException.
        String text = new Scanner(PixelFishingLinesTest.class.getResourceAsStream(resource)).useDelimiter("\\A").next();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
