/*
 * Registers the app's own binding mapper so that lookups through the merged mapper can reach its
 * layouts.
 */
package androidx.databinding;

/** DataBindingUtil instantiates this class by name; it chains the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new org.pritetix.DataBinderMapperImpl());
    }
}
