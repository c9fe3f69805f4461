/*
 * Base class whose protected constructor takes a ViewHolderArgs and ignores it.
 */
package unnamed;

public class ComponentBase {
    protected ComponentBase(ViewHolderArgs params) {
    }
}
