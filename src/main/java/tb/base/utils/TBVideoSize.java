/*
 * Computes display sizes for video: a fixed 4:3 box fitted into a container, or a source size
 * scaled to fit a container while keeping its aspect ratio.
 */
package tb.base.utils;

public class TBVideoSize {

    public static Size calculateSizeOfContainerSize(int containerWidth, int containerheight) {

        //比例 4:3
        int width = containerWidth, height = 0;
        // If a 4:3 height from the full width fits, the width is rounded down to a multiple of 8;
        // for example, 1085x900 gives 1080x810. Otherwise the height is kept, so 1280x720 gives
        // 960x720.
        if (width * 3 / 4 < containerheight) {
            if (width % 8 != 0) {
                width -= width % 8;
            }
            height = width * 3 / 4;
        } else {
            height = containerheight;
            width = height * 4 / 3;
        }
        return new Size(width, height);
    }


    public static Size calculateSizeOfLocalVideo(int containerWidth, int containerheight, int srcWidth, int srcHeight) {
        Size size = null;
        // If any dimension is zero, the method returns null.
        if (containerWidth != 0 && containerheight != 0 && srcWidth != 0 && srcHeight != 0) {

            float widthRatio = containerWidth * 1.0F / srcWidth;
            float heightRatio = containerheight * 1.0F / srcHeight;

            int newWidth, newheight;

            // Example: a 1920x1080 container and a 640x480 source give ratios 3 and 2.25, so the
            // height is kept and the width is 1080*640/480 = 1440; a result of zero is raised to
            // 1.
            if (widthRatio > heightRatio) { // 容器相对更宽，则以 container 的高度为准
                newWidth = containerheight * srcWidth / srcHeight;
                newheight = containerheight;
            } else { // 容器相对更高 or 两者宽高比一致，以 container 的宽度为准
                newheight = containerWidth * srcHeight / srcWidth;
                newWidth = containerWidth;
            }

            size = new Size(newWidth == 0 ? 1 : newWidth, newheight == 0 ? 1 : newheight);

        }
        return size;
    }


    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Size() {

        }

    }
}
