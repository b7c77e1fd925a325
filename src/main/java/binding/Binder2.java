/*
 * Maps a tag and a key to a binding; both nested types are empty.
 */
package binding;

public interface Binder2 {
    Binding bind(String tag, Key key);

    interface Key {
    }

    interface Binding {
    }
}
