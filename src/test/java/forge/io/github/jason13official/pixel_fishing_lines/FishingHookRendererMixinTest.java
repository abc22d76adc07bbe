/*
 * Drives ExampleHost.drawLine at three hook distances and checks the cells it reports. At 3 units
 * with GUI scale 3, the line is cancelled and drawn as 6-pixel squares on a 6-pixel grid, with no
 * repeats and no gaps. At 20 units the cells shrink below 6 pixels. When the line reaches behind
 * the camera, only cells in front of it remain.
 */
package forge.io.github.jason13official.pixel_fishing_lines;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class FishingHookRendererMixinTest {
    @Test
    void nearLineIsCancelledAndDrawnAsTouchingGridCells() throws Exception {
        List<int[]> cells = new ArrayList<>();
        assertTrue(ExampleHost.drawLine(0.3f, 0.6f, 2f, 3f, 3, cells));
        assertFalse(cells.isEmpty());
        Set<List<Integer>> seen = new HashSet<>();
        int[] last = null;
        for (int[] c : cells) {
            // floorMod keeps the grid check right for negative pixels: -3 gives 3, where % would
            // give -3.
            assertArrayEquals(new int[] {0, 0, 6, 6}, new int[] {Math.floorMod(c[0], 6), Math.floorMod(c[1], 6), c[2], c[3]});
            assertTrue(seen.add(List.of(c[0], c[1])), "drawn twice");
            // Successive cells may differ by up to 6 on both axes at once, so diagonal neighbours
            // count as touching.
            assertTrue(last == null || Math.abs(c[0] - last[0]) <= 6 && Math.abs(c[1] - last[1]) <= 6, "gap");
            last = c;
        }
    }

    @Test
    void cellsShrinkBeyondFourUnits() throws Exception {
        List<int[]> cells = new ArrayList<>();
        ExampleHost.drawLine(0.3f, 0.6f, 2f, 20f, 3, cells);
        assertFalse(cells.isEmpty());
        for (int[] c : cells) {
            assertEquals(c[2], c[3]);
            assertTrue(c[2] >= 1 && c[2] < 6);
        }
    }

    @Test
    void lineThroughCameraDrawsOnlyItsPartInFront() throws Exception {
        List<int[]> cells = new ArrayList<>();
        // A z offset of 4 from a hook at z = -2 puts the rod tip at z = 2, behind the camera,
        // which looks down -Z.
        ExampleHost.drawLine(0.3f, 0.6f, 4f, 2f, 3, cells);
        assertFalse(cells.isEmpty());
        for (int[] c : cells) assertEquals(1, c[4]);
    }
}
