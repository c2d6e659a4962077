package tb.base.utils;

public class TBSize {
}
