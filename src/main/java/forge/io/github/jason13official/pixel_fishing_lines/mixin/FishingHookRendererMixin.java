/*
 * Replaces the vanilla fishing line with screen-aligned square cells. A cancelled hook on
 * stringVertex keeps the line's end offset in static fields, and the render hook later reads that
 * offset in the same render call. The render hook samples a sagging curve toward the offset and
 * projects each sample to window pixels. It then walks grid cells between neighbouring samples and
 * emits one quad per cell by un-projecting the cell corners.
 */
package forge.io.github.jason13official.pixel_fishing_lines.mixin;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.FishingHookRenderer;
import net.minecraft.world.entity.projectile.FishingHook;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FishingHookRenderer.class)
public abstract class FishingHookRendererMixin extends EntityRenderer<FishingHook> {
    /**
     * Cell edge before scaling: render multiplies it by a window scale value, so a value of 3
     * gives full-size cells 6 pixels wide.
     */
    @Unique private static final int pixel_fishing_lines$PIXEL_SIZE = 2;
    /**
     * The curve is sampled at SEGMENTS + 1 evenly spaced values of t: 0, 1/32, and so on up to 1.
     */
    @Unique private static final int pixel_fishing_lines$SEGMENTS = 32;
    /**
     * Cells stay full size while clip w is at most this value and shrink as 4 / w beyond it.
     */
    @Unique private static final float pixel_fishing_lines$FULL_SIZE_DISTANCE = 4.0f;
    /**
     * Static, so every renderer instance shares the one offset that was recorded last.
     */
    @Unique private static float pixel_fishing_lines$dx;
    @Unique private static float pixel_fishing_lines$dy;
    @Unique private static float pixel_fishing_lines$dz;

    protected FishingHookRendererMixin(EntityRendererProvider.Context context) {
        super(context);
    }

    // Records the line's end offset and suppresses the vanilla line vertices.
    @Inject(
            method = "stringVertex",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void pixel_fishing_lines$stringVertex(
            float x, float y, float z,
            VertexConsumer consumer,
            PoseStack.Pose pose,
            float stringFraction, float nextStringFraction,
            CallbackInfo ci
    ) {
        pixel_fishing_lines$dx = x;
        pixel_fishing_lines$dy = y;
        pixel_fishing_lines$dz = z;
        ci.cancel();
    }

    /**
     * Emits corners in order around the square, so each group of four vertices is one cell; all
     * four share ndcZ, so the cell lies flat at that depth.
     */
    @Unique
    private static void pixel_fishing_lines$cellQuad(VertexConsumer consumer, Matrix4f invProjection,
                                         int cx, int cy, float ndcZ, float cell, float width, float height) {
        pixel_fishing_lines$corner(consumer, invProjection, cx, cy, ndcZ, cell, width, height);
        pixel_fishing_lines$corner(consumer, invProjection, cx + 1, cy, ndcZ, cell, width, height);
        pixel_fishing_lines$corner(consumer, invProjection, cx + 1, cy + 1, ndcZ, cell, width, height);
        pixel_fishing_lines$corner(consumer, invProjection, cx, cy + 1, ndcZ, cell, width, height);
    }

    // Maps a screen grid corner back through the inverse projection into view space.
    @Unique
    private static void pixel_fishing_lines$corner(VertexConsumer consumer, Matrix4f invProjection,
                                       int gx, int gy, float ndcZ, float cell, float width, float height) {
        // Inverts render's pixel mapping: grid index to pixels, then to NDC in [-1, 1]. With width
        // 1920, cell 4 and gx 240, this gives 960 px and ndcX 0.
        float ndcX = (gx * cell / width) * 2f - 1f;
        float ndcY = (gy * cell / height) * 2f - 1f;
        // Dividing by w after the inverse projection recovers the actual view-space point.
        Vector4f v = invProjection.transform(new Vector4f(ndcX, ndcY, ndcZ, 1f));
        consumer.m_5483_(v.x / v.w, v.y / v.w, v.z / v.w).m_6122_(0, 0, 0, 255).m_5752_();
    }

    // Draws the line as screen-aligned cells, shrinking them with distance.
    @Inject(
            method = "render(Lnet/minecraft/world/entity/projectile/FishingHook;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/vertex/PoseStack;popPose()V",
                    ordinal = 1
            )
    )
    private void pixel_fishing_lines$render(
            FishingHook entity,
            float entityYaw,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            CallbackInfo ci
    ) {
        // This is only the current line's offset if stringVertex already ran earlier in this
        // render call; otherwise the values left from an earlier call are used.
        final float dx = pixel_fishing_lines$dx, dy = pixel_fishing_lines$dy, dz = pixel_fishing_lines$dz;

        // JOML invert works in place, so inverting a copy keeps the forward projection intact for
        // the samples.
        Matrix4f projection = new Matrix4f(RenderSystem.getProjectionMatrix());
        Matrix4f invProjection = new Matrix4f(projection).invert();
        Matrix4f pose = poseStack.m_85850_().m_252922_();

        Window window = Minecraft.m_91087_().m_91268_();
        float width = window.m_85441_();
        float height = window.m_85442_();
        float baseCell = (float) (pixel_fishing_lines$PIXEL_SIZE * window.m_85449_());

        float[][] pts = new float[pixel_fishing_lines$SEGMENTS + 1][];
        for (int i = 0; i <= pixel_fishing_lines$SEGMENTS; i++) {
            float t = i / (float) pixel_fishing_lines$SEGMENTS;
            // Height sags from 0.25 at t = 0 to dy + 0.25 at t = 1, reaching 0.375 * dy + 0.25 at
            // t = 0.5, while x and z move linearly.
            Vector3f p = pose.transformPosition(dx * t, dy * (t * t + t) * 0.5f + 0.25f, dz * t, new Vector3f());
            Vector4f clip = projection.transform(new Vector4f(p, 1f));
            // A w near or below zero puts the point at or behind the camera, where dividing would
            // flip or blow up the coordinates; both segments touching the point are skipped.
            if (clip.w <= 0.05f) {
                pts[i] = null;
                continue;
            }
            // Maps NDC in [-1, 1] to window pixels; the entry also keeps NDC depth and w for later
            // depth interpolation and cell sizing.
            float sx = (clip.x / clip.w * 0.5f + 0.5f) * width;
            float sy = (clip.y / clip.w * 0.5f + 0.5f) * height;
            pts[i] = new float[] { sx, sy, clip.z / clip.w, clip.w };
        }

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_269166_());
        // Kept across segments so that a cell shared at a joint is drawn once; MIN_VALUE lets the
        // first cell through.
        int lastX = Integer.MIN_VALUE, lastY = Integer.MIN_VALUE;
        float lastCell = 0f;

        for (int i = 0; i < pixel_fishing_lines$SEGMENTS; i++) {
            float[] a = pts[i];
            float[] b = pts[i + 1];
            if (a == null || b == null) continue;

            // The segment's depth is the average of its endpoints' w. For example, w 8 with
            // baseCell 6 gives scale 0.5 and cell 3, and the cell never drops below 1 pixel.
            float depth = (a[3] + b[3]) * 0.5f;
            float scale = Math.min(1.0f, pixel_fishing_lines$FULL_SIZE_DISTANCE / depth);
            float cell = Math.max(1.0f, Math.round(baseCell * scale));

            int x0 = (int) Math.floor(a[0] / cell);
            int y0 = (int) Math.floor(a[1] / cell);
            int x1 = (int) Math.floor(b[0] / cell);
            int y1 = (int) Math.floor(b[1] / cell);

            // Steps along the longer axis so that consecutive cells touch; a value of 0 means both
            // ends share one cell.
            int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
            for (int s = 0; s <= steps; s++) {
                float f = steps == 0 ? 0f : s / (float) steps;
                int cx = Math.round(x0 + (x1 - x0) * f);
                int cy = Math.round(y0 + (y1 - y0) * f);
                // Comparing size too matters: after a size change the same indices refer to a
                // different grid.
                if (cx == lastX && cy == lastY && cell == lastCell) continue;
                lastX = cx; lastY = cy; lastCell = cell;

                float ndcZ = a[2] + (b[2] - a[2]) * f;
                pixel_fishing_lines$cellQuad(consumer, invProjection, cx, cy, ndcZ, cell, width, height);
            }
        }
    }
}
