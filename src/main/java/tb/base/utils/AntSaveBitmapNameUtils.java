/*
 * Builds a JPEG file name from three integers plus a fixed zero; for example, (2, 5, 1) gives
 * "2_5_1_0.jpg".
 */
package tb.base.utils;

import java.util.Locale;

public class AntSaveBitmapNameUtils {

    public static String toFileName(int index, int index_max, int size_index) {
        return String.format(Locale.getDefault(), "%d_%d_%d_%d.%s", index, index_max, size_index, 0, "jpg");
    }

}
