/*
 * Stand-in for RxActivityResult (com.github.VictorAlbertos:RxActivityResult, served only by
 * JitPack, not by Maven Central): starts an intent for a result through the activity's own
 * ActivityResultRegistry and emits the result once, as an RxJava 2 Observable. Only the members
 * the app calls. See README, "Stand-ins".
 */
package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public final class RxActivityResult {
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private RxActivityResult() {
    }

    /** Nothing to set up: results come back through each activity's ActivityResultRegistry. */
    public static void register(Application application) {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        @SuppressWarnings("unchecked")
        public Observable<Result<T>> startIntent(Intent intent) {
            return Observable.create(emitter -> {
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                // Only a ComponentActivity works here, because the cast fails for any other
                // Activity. The library starts the intent from its own holder activity, so any
                // Activity will do.
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                        "rx_activity_result_" + REQUESTS.incrementAndGet(),
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            launcher[0].unregister();
                            emitter.onNext(new Result<>(activity, result.getResultCode(), result.getData()));
                            emitter.onComplete();
                        });
                launcher[0].launch(intent);
            });
        }
    }
}
