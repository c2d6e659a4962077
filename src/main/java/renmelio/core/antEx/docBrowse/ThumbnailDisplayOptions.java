package renmelio.core.antEx.docBrowse;

/** How the document browser lays out its thumbnails (columns of the grid). */
public class ThumbnailDisplayOptions {

	private final int column;

	private ThumbnailDisplayOptions(Builder builder) {
		this.column = builder.column;
	}

	public int getColumn() {
		return column;
	}

	public static class Builder {
		private int column = 1;

		public Builder setColumn(int column) {
			this.column = column;
			return this;
		}

		public ThumbnailDisplayOptions build() {
			return new ThumbnailDisplayOptions(this);
		}
	}
}
