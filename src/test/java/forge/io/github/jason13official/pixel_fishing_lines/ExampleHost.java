// Plays the host, which can't be had here: Forge loading the mod, and the game calling the
// mixin's handlers as they run once Mixin has woven them into FishingHookRenderer.
package forge.io.github.jason13official.pixel_fishing_lines;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import forge.io.github.jason13official.pixel_fishing_lines.mixin.FishingHookRendererMixin;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Everything runs in one JVM against the shared singletons below, so each drawLine call resets the
 * window and projection before use.
 */
public class ExampleHost {
    /**
     * Window size in pixels, which is also the space cells are reported in, because screen()
     * scales normalized coordinates by these two numbers.
     */
    static final int WIDTH = 854, HEIGHT = 480;

    // Arguments: the hook-to-rod-tip offset x y z, the hook's distance in front of the camera, the GUI scale.
    public static void main(String[] args) throws Exception {
        // Defaults for the five arguments. Each given argument replaces the one at its position,
        // so fewer than five keep the rest, and a sixth throws ArrayIndexOutOfBoundsException.
        float[] in = {0.3f, 0.6f, 2f, 3f, 2f};
        for (int i = 0; i < args.length; i++) in[i] = Float.parseFloat(args[i]);

        PixelFishingLinesForge mod = new PixelFishingLinesForge(FMLJavaModLoadingContext.get());
        // Mod has RUNTIME retention, so its id can be read by reflection. Without the annotation,
        // getAnnotation gives null and this line throws.
        System.out.println("loaded mod: " + mod.getClass().getAnnotation(Mod.class).value());

        List<int[]> cells = new ArrayList<>();
        System.out.println("vanilla line cancelled: " + drawLine(in[0], in[1], in[2], in[3], in[4], cells));
        for (int[] c : cells) System.out.printf("cell x=%d y=%d size=%dx%d%n", c[0], c[1], c[2], c[3]);
        System.out.println(cells.size() + " cells drawn");
    }

    /**
     * Runs stringVertex's handler, then render's, and adds each drawn cell as its screen square
     * {x, y, width, height, 1 if in front of the camera}. Returns whether stringVertex was cancelled.
     */
    static boolean drawLine(float dx, float dy, float dz, float distance, double guiScale, List<int[]> cells)
            throws Exception {
        // The window comes from the Minecraft singleton, so these settings stay in place for the
        // handlers below and for any later call.
        Window window = Minecraft.m_91087_().m_91268_();
        window.width = WIDTH;
        window.height = HEIGHT;
        window.guiScale = guiScale;
        // Vertical field of view is 70°, and the aspect is 854/480 ≈ 1.78. The same matrix is
        // stored in RenderSystem and used by screen(), so code reading it during the handlers
        // projects exactly as this host does.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), WIDTH / (float) HEIGHT, 0.05f, 1000f);
        RenderSystem.setProjectionMatrix(projection);
        // The camera looks down -Z; the hook hangs a little below its eye.
        PoseStack poseStack = new PoseStack();
        // Only the pose's matrix moves, so recorded vertices are in view space and go straight to
        // the projection.
        poseStack.m_85850_().m_252922_().translate(0, -0.5f, -distance);

        List<Vector3f> vertices = new ArrayList<>();
        // Keeps only the positions passed to m_5483_, in call order. Calls to m_6122_ and m_5752_
        // are accepted and dropped.
        VertexConsumer recorder = new VertexConsumer() {
            public VertexConsumer m_5483_(double x, double y, double z) {
                vertices.add(new Vector3f((float) x, (float) y, (float) z));
                return this;
            }

            public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

            public void m_5752_() { }
        };

        // Cancellable, so the handler may cancel the line. Render's info below is not cancellable,
        // and Mixin throws if cancel is called on it.
        CallbackInfo ci = new CallbackInfo("stringVertex", true);
        // The handler is static, so the receiver is null. It gets the same pose and recorder as
        // render, so both write into one vertex list.
        handler("stringVertex").invoke(null, dx, dy, dz, recorder, poseStack.m_85850_(), 0f, 1f / 16, ci);
        // An empty anonymous subclass yields an instance whether or not the mixin class is
        // abstract. The null context reaches only the EntityRenderer constructor, which ignores
        // it. Every render type maps to the one recorder.
        handler("render").invoke(new FishingHookRendererMixin(null) { }, new FishingHook(), 0f, 1f, poseStack,
                (MultiBufferSource) type -> recorder, 0xF000F0, new CallbackInfo("render", false));

        // Each cell is read as four vertices, with the first and third at opposite corners. A
        // leftover of one or two vertices makes get(i + 2) throw.
        for (int i = 0; i < vertices.size(); i += 4) {
            float[] from = screen(projection, vertices.get(i)), to = screen(projection, vertices.get(i + 2));
            // Corners at (100, 200) and (106, 206) give {100, 200, 6, 6}. Y grows upward, since
            // rows are not flipped. Only the first vertex decides the in-front flag.
            cells.add(new int[] {Math.round(from[0]), Math.round(from[1]), Math.round(to[0] - from[0]),
                    Math.round(to[1] - from[1]), vertices.get(i).z < 0 ? 1 : 0});
        }
        return ci.isCancelled();
    }

    // The handlers are private; reflection is the host's way in.
    private static Method handler(String name) {
        // Matching is by name alone, so with overloads the method returned depends on the
        // unspecified order of getDeclaredMethods.
        for (Method method : FishingHookRendererMixin.class.getDeclaredMethods()) {
            if (method.getName().equals("pixel_fishing_lines$" + name)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new NoSuchMethodError(name);
    }

    // Projects a view-space point to window pixels.
    private static float[] screen(Matrix4f projection, Vector3f point) {
        Vector4f clip = projection.transform(new Vector4f(point, 1f));
        // A point on the view axis, such as (0, 0, -3), has clip x and y of 0 and lands at the
        // window centre, (427, 240).
        return new float[] {(clip.x / clip.w * 0.5f + 0.5f) * WIDTH, (clip.y / clip.w * 0.5f + 0.5f) * HEIGHT};
    }
}
