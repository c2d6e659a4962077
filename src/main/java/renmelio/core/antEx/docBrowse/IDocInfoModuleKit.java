/*
 * Exposes one query: how many documents there are.
 */
package renmelio.core.antEx.docBrowse;

public interface IDocInfoModuleKit {

	public int getDocumentCount();
}
