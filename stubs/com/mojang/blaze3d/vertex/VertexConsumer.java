// Stand-in for the game's VertexConsumer.
package com.mojang.blaze3d.vertex;

/**
 * Declares three methods, while the game's VertexConsumer declares many more.
 */
public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    void m_5752_();
}
