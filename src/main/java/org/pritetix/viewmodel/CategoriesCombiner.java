/*
 * Merges the five latest values of a five-source combine into one CategoriesDataWrapper by casting
 * each untyped argument, so the argument order must match the order of the sources or a cast
 * fails.
 */
package org.pritetix.viewmodel;

import io.reactivex.rxjava3.functions.Function5;

import java.util.List;

import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;

public final class CategoriesCombiner implements Function5<Object, Object, Object, Object, Object, Object> {

    @Override
    public final Object apply(Object liveData, Object showCategories, Object showsWithProgram, Object unfinished, Object bookmarks) {
        return new CategoriesDataWrapper((LiveDataWrapper) liveData, (List) showCategories, (List) showsWithProgram, (List) unfinished, (List) bookmarks);
    }
}
