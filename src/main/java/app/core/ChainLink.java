/*
 * Marker interfaces: ChainLink and its nested Link both extend ChainElement and add no methods.
 */
package app.core;

public interface ChainLink extends ChainElement {

    interface Link extends ChainElement {

    }
}
