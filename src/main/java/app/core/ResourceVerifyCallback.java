package app.core;

/**
 * Progress of the model resource check as the download screen sees it: the values arrive untyped
 * and the end is reported as onSuccess or onFailure.
 */
public interface ResourceVerifyCallback extends ProgressListener {
    void onSuccess();

    void onFailure();

    @Override
    default void onComplete() {
        onSuccess();
    }

    @Override
    default void onError() {
        onFailure();
    }
}
