package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.ai.entity.FramesVerify;
import com.example.ai.entity.ObjectLabel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data of the object detection test: the MobileNet-SSD labels and the reference detections of the
 * video from the model pack, and the cache of scaled video frames waiting to be shown.
 */
public final class ObjectDetectionData {
    public static final String TAG = ObjectDetectionData.class.getSimpleName();
    /**
     * Scaled frames by frame index. The service fills it, the detection screen removes each frame
     * once drawn, and the service recycles whatever is left when the test ends.
     */
    @NonNull
    private static final ConcurrentHashMap<Integer, Bitmap> frameCache = new ConcurrentHashMap<>();

    private ObjectDetectionData() {
    }

    @NonNull
    public static ConcurrentHashMap<Integer, Bitmap> getFrameCache() {
        return frameCache;
    }

    /**
     * Labels of labels_mobilenetssd.json; null when the file is missing or unreadable.
     */
    @Nullable
    public static ArrayList<ObjectLabel> loadLabels(@NonNull Context context) {
        return readList(AiManager.INSTANCE.getMobileNetLabelsPath(context), TypeToken.getParameterized(ArrayList.class, ObjectLabel.class).getType());
    }

    /**
     * Reference detections of video_mobilenetssd.json, one entry per frame; null when the file is
     * missing or unreadable.
     */
    @Nullable
    public static ArrayList<FramesVerify> loadVerifyData(@NonNull Context context) {
        return readList(AiManager.INSTANCE.getVideoMobileNetJsonPath(context), TypeToken.getParameterized(ArrayList.class, FramesVerify.class).getType());
    }

    @Nullable
    private static <T> ArrayList<T> readList(@NonNull String path, @NonNull Type type) {
        try {
            String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, type);
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "read " + path, e);
            return null;
        }
    }
}
