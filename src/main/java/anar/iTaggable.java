/*
 * Tagging by Meta or name returns a Parametric, and two getters read it back.
 */
package anar;

public interface iTaggable {
	public Parametric tag(Meta theMeta);
	
	public Parametric tag(String aName);
	
	public Meta getMeta();
	
	public String tag();
}
