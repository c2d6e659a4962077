package tb.base.cache;

public class ImageDownLoader {
}
