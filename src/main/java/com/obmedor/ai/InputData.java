/*
 * Builds the settings for running one model: input size, SDK type and model file paths. The
 * constructor stores the app's native library directory and rootDir, then picks width, height and
 * channel from the model key. It then matches HardWareUtil.resolvePlatform against the Platform
 * names to choose sdk_type and the file names under rootDir. rootDir is static, so every instance
 * reads the value from the most recent construction. An unknown model key leaves width, height and
 * channel at 0 and model_name empty; on the two HiAI branches it also leaves sdk_type null.
 */
package com.obmedor.ai;

import android.content.Context;

import com.obmedor.ai.util.HardWareUtil;

public class InputData {
    /**
     * Names are matched case-insensitively against the platform string; setName changes the
     * constant for the whole app and so changes which branch setPlatformAndModel takes.
     */
    public enum Platform {
        S_NPE("snpe"), EDEN("eden"), HI_AI0("hiai0"), HI_AI("hiai"), MTK("mtk"), TRT("trt"), TF_LITE("tflite");
        String mName;

        Platform(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }
    }

    /**
     * Each constant holds the input size and output tensor names; INCEPTION_V3 carries only a
     * scores tensor name, with the classes and locations names empty.
     */
    public enum Model {
        INCEPTION_V3("inceptionv3", 299, 299, 3, "inceptionv3_softmax", "", ""),
        MOBILE_NET_SSD("mobilenetssd", 300, 300, 3, "mobilenetssd_scores", "mobilenetssd_classes", "mobilenetssd_locations");

        private String mName;
        private int mWidth;
        private int mHeight;
        private int mChannel;
        private String mTensorScores;
        private String mTensorClasses;
        private String mTensorLocations;

        Model(String name, int width, int height, int channel,
              String tensor_scores, String tensor_classes, String tensor_locations) {
            mName = name;
            mWidth = width;
            mHeight = height;
            mChannel = channel;
            mTensorScores = tensor_scores;
            mTensorClasses = tensor_classes;
            mTensorLocations = tensor_locations;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setWidth(int width) {
            mWidth = width;
        }

        public int getHeight() {
            return mHeight;
        }

        public void setHeight(int height) {
            mHeight = height;
        }

        public int getChannel() {
            return mChannel;
        }

        public void setChannel(int channel) {
            mChannel = channel;
        }

        public String getTensorScores() {
            return mTensorScores;
        }

        public void setTensorScores(String tensor_scores) {
            mTensorScores = tensor_scores;
        }

        public String getTensorClasses() {
            return mTensorClasses;
        }

        public void setTensorClasses(String tensor_classes) {
            mTensorClasses = tensor_classes;
        }

        public String getTensorLocations() {
            return mTensorLocations;
        }

        public void setTensorLocations(String tensor_locations) {
            mTensorLocations = tensor_locations;
        }
    }

    /**
     * These start as empty strings so that the += steps below build paths from a non-null base.
     */
    public String libs_dir = "";
    public String files_dir = "";
    public String model_name = "";
    public String model_file = "";
    public String reserved_field1 = "";
    /**
     * model_type, sdk_type and the int fields stay null or 0 until setPlatformAndModel runs.
     */
    public String model_type;
    public String sdk_type;
    public int number;
    public int width;
    public int height;
    public int channel;
    /**
     * Static and shared: a later construction overwrites it for earlier instances, whose path
     * fields keep the old value.
     */
    public static String rootDir;

    public InputData(Context context, String rootDir, String model) {
        // init must run first because setPlatformAndModel builds its paths from the static rootDir
        // that init sets.
        init(context, rootDir);
        setPlatformAndModel(context, model);
    }

    private void init(Context context, String rootDir) {
        libs_dir = context.getApplicationInfo().nativeLibraryDir;
        InputData.rootDir = rootDir;
    }

    private void setPlatformAndModel(Context context, String model) {
        // Every configuration uses a count of 1.
        number = 1;
        model_type = model;

        // Example: model "mobilenetssd" gives width 300, height 300 and channel 3; an unmatched
        // key skips both branches.
        if (Model.INCEPTION_V3.getName().equals(model_type)) {
            width = Model.INCEPTION_V3.getWidth();
            height = Model.INCEPTION_V3.getHeight();
            channel = Model.INCEPTION_V3.getChannel();
        } else if (Model.MOBILE_NET_SSD.getName().equals(model_type)) {
            width = Model.MOBILE_NET_SSD.getWidth();
            height = Model.MOBILE_NET_SSD.getHeight();
            channel = Model.MOBILE_NET_SSD.getChannel();
        }

        // Example: a platform string "SNPE" with model "inceptionv3" gives model_file = rootDir +
        // "inceptionv3.dlc". Names are appended with no separator, so rootDir must end with one
        // for the file to sit inside it.
        if (HardWareUtil.resolvePlatform(context).equalsIgnoreCase(Platform.S_NPE.getName())) {
            sdk_type = Platform.S_NPE.getName();
            files_dir = rootDir;
            model_file += rootDir;
            if (Model.INCEPTION_V3.getName().equals(model_type)) {
                model_name = Model.INCEPTION_V3.getName();
                model_file += model_name + ".dlc";
            } else if (Model.MOBILE_NET_SSD.getName().equals(model_type)) {
                model_name = Model.MOBILE_NET_SSD.getName();
                model_file += model_name + ".dlc";
            }
        } else if (HardWareUtil.resolvePlatform(context).equalsIgnoreCase(Platform.HI_AI0.getName())) {
            files_dir = rootDir;
            model_file += rootDir;
            if (Model.INCEPTION_V3.getName().equals(model_type)) {
                sdk_type = Platform.HI_AI0.getName();
                model_name = Model.INCEPTION_V3.getName() + "_hiai";
                model_file += model_name + ".cambricon";
            } else if (Model.MOBILE_NET_SSD.getName().equals(model_type)) {
                sdk_type = Platform.TF_LITE.getName();
                model_name = Model.MOBILE_NET_SSD.getName();
                model_file += model_name + ".tflite";
            }
        } else if (HardWareUtil.resolvePlatform(context).equalsIgnoreCase(Platform.HI_AI.getName())) {
            files_dir = rootDir;
            model_file += rootDir;
            if (Model.INCEPTION_V3.getName().equals(model_type)) {
                sdk_type = Platform.HI_AI.getName();
                model_name = Model.INCEPTION_V3.getName() + "_hiai";
                reserved_field1 = rootDir + model_name + ".zip";
                model_file += model_name + ".info";
            } else if (Model.MOBILE_NET_SSD.getName().equals(model_type)) {
                sdk_type = Platform.TF_LITE.getName();
                model_name = Model.MOBILE_NET_SSD.getName() + ".tflite";
                model_file += model_name;
            }
        } else if (HardWareUtil.resolvePlatform(context).equalsIgnoreCase(Platform.MTK.getName())) {
            sdk_type = Platform.MTK.getName();
            files_dir = rootDir;
            model_file += rootDir;
            if (Model.INCEPTION_V3.getName().equals(model_type)) {
                model_name = Model.INCEPTION_V3.getName();
                model_file += model_name + "_mtk" + ".tflite";
            } else if (Model.MOBILE_NET_SSD.getName().equals(model_type)) {
                model_name = Model.MOBILE_NET_SSD.getName();
                model_file += model_name + "_mtk_top" + ".tflite";
                reserved_field1 = rootDir + model_name + "_mtk_bottom" + ".tflite";
            }
        } else {
            sdk_type = Platform.TF_LITE.getName();
            files_dir = rootDir;
            model_file += rootDir;
            if (Model.INCEPTION_V3.getName().equals(model_type)) {
                model_name = Model.INCEPTION_V3.getName();
                model_file += model_name + ".tflite";
            } else if (Model.MOBILE_NET_SSD.getName().equals(model_type)) {
                model_name = Model.MOBILE_NET_SSD.getName();
                model_file += model_name + ".tflite";
            }
        }
    }
}
