/*
 * Holds no state; its constructor takes a boolean and discards it.
 */
package unnamed;

public class FlagHolder {
    public FlagHolder(boolean initRoot){
    }

}
