package anar;

/**
 * A point derived from another through transforms, so it follows it.
 */
public class PtDER extends Pt {

	private Pt source;

	public PtDER(Pt parent) {
		source = parent;
		addParent(parent);
	}

	public PtDER(Pt parent, Transform transform) {
		this(parent);
		apply(transform);
	}

	Vertex base() {
		return source.vertex();
	}
}
