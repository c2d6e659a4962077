package tb.base.utils;

public class OtherUtils {
}
