/*
 * Tests single bits of a camera-update mask: bit 0 resolution, 1 camera, 2 degree, 3 orientation
 * monitoring; for example, mask 5 means resolution and degree.
 */
package renmelio.core.video.module;

public class UpdateCameraConfig {
    public static boolean isUpdateResolution(int configure) {
        return (configure & (1)) != 0;
    }

    public static boolean isUpdateCamera(int configure) {
        return (configure & (1<<1)) != 0;
    }

    public static boolean isUpdateDegree(int configure) {
        return (configure & (1<<2)) != 0;
    }

    public static boolean isUpdateMonitorOriention(int configure) {
        return (configure & (1<<3)) != 0;
    }
}
