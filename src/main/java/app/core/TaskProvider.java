/*
 * Supplies the primary and secondary task factories for an install executor, with
 * Api24TaskProvider as the variant for API level 24 and above. The base class returns only an
 * ExecutorTaskFactory and no secondary factories. The subclass puts Api24PrimaryTaskFactory ahead
 * of the executor factory and adds one secondary factory.
 */
package app.core;

import android.annotation.TargetApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class TaskProvider {

    @TargetApi(24)
    public static final class Api24TaskProvider extends TaskProvider {
        @Override
        public List<? extends PrimaryTask.Factory> createPrimaryTasks(@Nullable Executor executor) {
            // Arrays.asList gives a fixed-size list, and the singleton and empty lists are
            // immutable, so callers must not add to any returned list.
            return Arrays.asList(new PrimaryTask.Factory[]{new Api24PrimaryTaskFactory(), new ExecutorTaskFactory(executor)});
        }

        @Override
        public List<? extends SecondaryTask.Factory> createSecondaryTasks() {
            return Collections.singletonList(new Api24SecondaryTaskFactory());
        }
    }

    public List<? extends PrimaryTask.Factory> createPrimaryTasks(@Nullable Executor installExecutor) {
        return Collections.singletonList(new ExecutorTaskFactory(installExecutor));
    }

    public List<? extends SecondaryTask.Factory> createSecondaryTasks() {
        return Collections.EMPTY_LIST;
    }
}
