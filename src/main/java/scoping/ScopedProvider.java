/*
 * An InstanceProvider subtype that declares no members of its own.
 */
package scoping;

import provision.InstanceProvider;

public interface ScopedProvider extends InstanceProvider {
}
