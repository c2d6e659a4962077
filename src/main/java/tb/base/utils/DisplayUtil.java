package tb.base.utils;

public class DisplayUtil {
}
