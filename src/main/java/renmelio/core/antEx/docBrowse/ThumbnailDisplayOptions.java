package renmelio.core.antEx.docBrowse;

public class ThumbnailDisplayOptions {
}
