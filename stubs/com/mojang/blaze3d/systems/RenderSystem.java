// Stand-in for the game's RenderSystem: holds the projection a host sets.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public class RenderSystem {
    private static Matrix4f projectionMatrix = new Matrix4f();

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    /**
     * Stores the caller's own matrix on any thread, while the game's RenderSystem copies it and
     * defers to the render thread.
     */
    public static void setProjectionMatrix(Matrix4f matrix) { projectionMatrix = matrix; }
}
