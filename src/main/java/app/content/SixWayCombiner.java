/*
 * Combines six stream results into one ContentLists, casting positions one, two, three and six to
 * ApiResult and positions four and five to List.
 */
package app.content;

import java.util.List;

import io.reactivex.rxjava3.functions.Function6;

import org.pritetix.misc.ApiResult;

public final class SixWayCombiner implements Function6 {
  @Override
  public final Object apply(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
    return new ContentLists((ApiResult) p1,
                            (ApiResult) p2,
                            (ApiResult) p3,
                            (List) p4,
                            (List) p5,
                            (ApiResult) p6);
  }
}
