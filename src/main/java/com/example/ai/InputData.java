/*
 * Builds the parameter set for one benchmark run of an on-device model by combining a fixed table
 * of input sizes per model, the inference platform reported by RunTypeUtil, and device facts from
 * SystemInfo, GpuInfo, ScreenInfo and Build. The four-argument constructor drives everything in a
 * fixed order. First, init stores the native library directory, the static rootDir and the default
 * runtime and run model. Next, setPlatformAndModel fills the input shape, pretreated data path,
 * stored frame count, model file paths, bytes per channel and push size, and then the service name
 * and device fields are filled. Because setPlatformAndModel builds every path from rootDir, init
 * must run first.
 */
package com.example.ai;

import android.content.Context;
import android.os.Build;

import app.core.GpuInfo;
import app.core.ScreenInfo;
import app.core.SystemInfo;
import com.example.ai.util.RunTypeUtil;
import com.module.db.DBHelper;
import com.module.db.entity.KeyValue;

/**
 * 根据业务场景需求，筛选参数出参数
 */

public class InputData {

    /**
     * channel, height and width are copied from the Model constant whose name equals the model
     * type, and they stay 0 when no constant matches.
     */
    public int channel;
    /**
     * Read from the database entry keyed by the model name plus "_frameSize", and stays 0 when
     * that entry is absent or the model type is unknown.
     */
    public int framesSize;
    public int height;
    //模型类型(ImageClassification MobilenetSSD…)
    public String model_type;
    //模型名
    public String model_name = "";
    //模型路径
    public String model_file = "";
    // 第二个模型文件路径
    public String reserved_field1 = "";
    public String patch2_model_file = "";
    /**
     * Set by init to the application's native library directory.
     */
    public String libs_dir = "";
    /**
     * Set to rootDir by the snpe, snpe_1 to snpe_9, mtk and tflite branches, while the eden_1 and
     * eden_4 branches leave it empty.
     */
    public String files_dir = "";
    /**
     * Keeps the default 1 under mtk, eden_1, eden_4 and, in the tflite branch, for inceptionv3 and
     * mobilenetssd; each snpe model case sets 4.
     */
    public int numBytesPerChannel = 1;//1:uint8, 4:float
    /**
     * Built as rootDir + model name + ".pretreated", and stays null when the model type matches no
     * Model constant.
     */
    public String rawFilePath;
    public int width;
    /**
     * Stays 1 outside the snpe branches, where each handled model gets its own fixed value of 200,
     * 398, 60, 25 or 20.
     */
    public int pushSize = 1;
    /**
     * These defaults last only until the four-argument constructor overwrites them, together with
     * socId, with values read from SystemInfo, GpuInfo, Build and ScreenInfo.
     */
    public String cpuHardware = "default";
    public int cpuCoreCount = 4;
    public boolean isTablet = false;
    public String gpuVersion = "";
    public String buildFingerprint = "";

    public int socId = -1;
    /**
     * Despite the name, this holds the service name argument with its dots turned into slashes;
     * the path argument goes into the static rootDir instead.
     */
    public String benchmarkServicePath = "";

    /**
     * runtime and runModel are filled by init from RunTypeUtil defaults, while runLevel is not
     * assigned anywhere in this class.
     */
    public String runtime;
    public String runModel;
    public String runLevel;

    /**
     * Holds the lower-case Platform name chosen by setPlatformAndModel, for example "snpe_3", or
     * "tflite" when the detected platform has no branch of its own.
     */
    public String sdk_type;

    /**
     * Maps each compute unit to a lower-case name string. The setter changes the enum constant
     * itself, so a new name is seen by every user of that constant in the process.
     */
    public enum Runtime {
        CPU("cpu"), GPU("gpu"), NPU("npu"), DSP("dsp"), AUTO("auto");
        String mName;

        Runtime(String mName) {
            this.mName = mName;
        }

        public String getName() {
            return mName;
        }

        public void setName(String mName) {
            this.mName = mName;
        }
    }

    /**
     * A fixed per-model table holding the name matched against the model type, the input width,
     * height and channel count, and up to three tensor names, with empty strings where a model
     * lists none. setPlatformAndModel reads only the name, width, height and channel.
     */
    public enum Model {
        INCEPTION_V3("inceptionv3", 299, 299, 3, "inceptionv3_softmax", "", ""),
        MOBILE_NET_SSD("mobilenetssd", 300, 300, 3, "mobilenetssd_scores", "mobilenetssd_classes", "mobilenetssd_locations"),
        VDSR("vdsr", 256 , 256, 1, "vdsr_image", "", ""),
        ESRGAN("esrgan", 128 , 128, 3, "esrgan_input", "", ""),
        STYLE_TRANSFER("style_transfer", 384 , 384, 3, "style_transfer_input", "", "");

        private String mName;
        private int mWidth;
        private int mHeight;
        private int mChannel;
        private String mTensorScores;
        private String mTensorClasses;
        private String mTensorLocations;

        Model(String name, int width, int height, int channel, String tensorScores, String tensorClasses,
              String tensorLocations) {
            mName = name;
            mWidth = width;
            mHeight = height;
            mChannel = channel;
            mTensorScores = tensorScores;
            mTensorClasses = tensorClasses;
            mTensorLocations = tensorLocations;
        }

        public int getChannel() {
            return mChannel;
        }

        public int getHeight() {
            return mHeight;
        }

        public String getName() {
            return mName;
        }

        public String getTensorClasses() {
            return mTensorClasses;
        }

        public String getTensorLocations() {
            return mTensorLocations;
        }

        public String getTensorScores() {
            return mTensorScores;
        }

        public int getWidth() {
            return mWidth;
        }

        /**
         * Each setter mutates the shared enum constant. Changing a name or size here therefore
         * alters what setPlatformAndModel matches and copies for every InputData built afterwards.
         */
        public void setChannel(int channel) {
            mChannel = channel;
        }

        public void setHeight(int height) {
            mHeight = height;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setTensorClasses(String tensorClasses) {
            mTensorClasses = tensorClasses;
        }

        public void setTensorLocations(String tensorLocations) {
            mTensorLocations = tensorLocations;
        }

        public void setTensorScores(String tensorScores) {
            mTensorScores = tensorScores;
        }

        public void setWidth(int width) {
            mWidth = width;
        }
    }

    /**
     * These names are compared, ignoring case, with the result of RunTypeUtil.detectPlatform. Only
     * snpe, snpe_1 to snpe_9, mtk, eden_1 and eden_4 have their own branch, so eden, eden_2,
     * eden_3, hiai0, hiai, trt and tflite all reach the final branch.
     */
    public enum Platform {
        S_NPE("snpe"),
        S_NPE_1("snpe_1"),
        S_NPE_2("snpe_2"),
        S_NPE_3("snpe_3"),
        S_NPE_4("snpe_4"),
        S_NPE_5("snpe_5"),
        S_NPE_6("snpe_6"),
        S_NPE_7("snpe_7"),
        S_NPE_8("snpe_8"),
        S_NPE_9("snpe_9"),
        EDEN("eden"),
        EDEN_1("eden_1"),
        EDEN_2("eden_2"),
        EDEN_3("eden_3"),
        EDEN_4("eden_4"),
        HI_AI0("hiai0"), HI_AI("hiai"), MTK("mtk"), TRT("trt"), TF_LITE("tflite");

        String mName;

        Platform(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        /**
         * Renaming a constant changes which detectPlatform result selects its branch and what gets
         * stored in sdk_type.
         */
        public void setName(String name) {
            mName = name;
        }
    }

    /**
     * init takes runModel from RunTypeUtil rather than from these constants, so this enum only
     * supplies name strings for comparison.
     */
    public enum RunModel {
        BYTE_8("byte_8"), FLOAT_16("float_16"), FLOAT_32("float_32"), AUTO("auto");

        String mName;

        RunModel(String name) {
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
     * Delegates with an empty service name, so benchmarkServicePath ends up as an empty string.
     */
    public InputData(Context context, String benchmarkServicePath, String modelType) {
        this(context, benchmarkServicePath, modelType, "");
    }


    /**
     * Must run before setPlatformAndModel, which builds every path from rootDir. Because rootDir
     * is static, constructing another InputData with a different path changes it for all existing
     * instances too.
     */
    private void init(Context context, String benchmarkServicePath) {
        libs_dir = context.getApplicationInfo().nativeLibraryDir;
        rootDir = benchmarkServicePath;
        // Both defaults come from RunTypeUtil using the context, and nothing later in this class
        // changes them.
        runtime = RunTypeUtil.getDefaultRuntime(context);
        runModel = RunTypeUtil.getDefaultRunModel(context);
    }

    /**
     * Shared by all instances and overwritten by each construction. Paths are joined by plain
     * concatenation, so the value must carry its own trailing separator: "/r/" gives
     * "/r/vdsr.pretreated", while "/r" would give "/rvdsr.pretreated".
     */
    public static String rootDir;
    /**
     * Runs init, then the model and platform setup, then the service name and device facts, in
     * that order. benchmarkServiceName must be non-null because String.replace is called on it.
     */
    public InputData(Context context, String benchmarkServicePath, String modelType, String benchmarkServiceName) {
        init(context, benchmarkServicePath);
        setPlatformAndModel(context, modelType);
        // Example: "a.b.Service" becomes "a/b/Service".
        this.benchmarkServicePath = benchmarkServiceName.replace(".", "/");
        // The device facts are gathered after the model setup, and none of them feeds into the
        // paths or sizes chosen above.
        cpuHardware = SystemInfo.getCpuHardware(context);
        cpuCoreCount = SystemInfo.coreCount;
        gpuVersion = GpuInfo.getVersion(context);
        buildFingerprint = Build.FINGERPRINT;
        socId = SystemInfo.getSocId(context);
        isTablet = ScreenInfo.isTablet(context);
    }

    /**
     * Makes two passes over the same modelType. The first pass copies the input shape, pretreated
     * file path and stored frame count from the Model constant with exactly that case-sensitive
     * name. The second pass picks a platform branch and, inside it, the model file suffix, bytes
     * per channel and push size. A modelType with no case leaves the shape at 0, model_name empty
     * and model_file equal to rootDir, while sdk_type is still set.
     */
    private void setPlatformAndModel(Context context, String modelType) {

        // Stored unchanged, even when it matches no Model constant.
        model_type = modelType;
        // At most one of the five checks below can match because the Model names are distinct. A
        // null modelType matches none of them, since equals is called on the constant's name.
        Model model = Model.INCEPTION_V3;
        if (model.getName().equals(modelType)) {
            width = model.getWidth();
            height = model.getHeight();
            channel = model.getChannel();
            rawFilePath = rootDir + model.getName() + ".pretreated";
            // Opens the app database through DBHelper and looks up, for example,
            // "inceptionv3_frameSize", reading its integer value only when a row comes back.
            KeyValue keyValue = DBHelper.getDatabase(context).getKeyValueDao().query(model.getName() + "_frameSize");
            if (keyValue != null) framesSize = keyValue.getIntValue();
        }

        // Repeats the same steps for mobilenetssd. The five blocks differ only in which constant
        // they check.
        model = Model.MOBILE_NET_SSD;
        if (model.getName().equals(modelType)) {
            width = model.getWidth();
            height = model.getHeight();
            channel = model.getChannel();
            rawFilePath = rootDir + model.getName() + ".pretreated";
            KeyValue keyValue = DBHelper.getDatabase(context).getKeyValueDao().query(model.getName() + "_frameSize");
            if (keyValue != null) framesSize = keyValue.getIntValue();
        }

        model = Model.VDSR;
        if (model.getName().equals(modelType)) {
            width = model.getWidth();
            height = model.getHeight();
            channel = model.getChannel();
            rawFilePath = rootDir + model.getName() + ".pretreated";
            KeyValue keyValue = DBHelper.getDatabase(context).getKeyValueDao().query(model.getName() + "_frameSize");
            if (keyValue != null) framesSize = keyValue.getIntValue();
        }

        model = Model.ESRGAN;
        if (model.getName().equals(modelType)) {
            width = model.getWidth();
            height = model.getHeight();
            channel = model.getChannel();
            rawFilePath = rootDir + model.getName() + ".pretreated";
            KeyValue keyValue = DBHelper.getDatabase(context).getKeyValueDao().query(model.getName() + "_frameSize");
            if (keyValue != null) framesSize = keyValue.getIntValue();
        }

        model = Model.STYLE_TRANSFER;
        if (model.getName().equals(modelType)) {
            width = model.getWidth();
            height = model.getHeight();
            channel = model.getChannel();
            rawFilePath = rootDir + model.getName() + ".pretreated";
            KeyValue keyValue = DBHelper.getDatabase(context).getKeyValueDao().query(model.getName() + "_frameSize");
            if (keyValue != null) framesSize = keyValue.getIntValue();
        }

        // 平台名不区分大小写比较，未匹配时使用 tflite
        if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE.getName())) {
            // Each else-if calls detectPlatform again with the same arguments, so the branch that
            // runs relies on each call giving the same answer. model_file starts empty, so
            // appending rootDir and then the file name yields a full path.
            sdk_type = Platform.S_NPE.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                // Worked example: rootDir "/r/" and modelType "inceptionv3" give model_file
                // "/r/inceptionv3.dlc", 4 bytes per channel and pushSize 200.
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 60;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                // Style transfer needs two files. The prediction model goes into model_file and
                // the transfer model into reserved_field1, which is built from rootDir directly
                // rather than from model_file.
                model_file += model_name + "_prediction.dlc";
                reserved_field1 = rootDir + model_name + "_transfer.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE_1.getName())) {
            // From snpe_1 to snpe_9 the suffix carries the branch number, so vdsr under snpe_1
            // with rootDir "/r/" gives "/r/vdsr_snpe_1.dlc". esrgan and style_transfer keep their
            // plain names in every numbered branch except snpe_9.
            sdk_type = Platform.S_NPE_1.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_1.dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_1.dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_1.dlc";
                numBytesPerChannel = 4;
                pushSize = 60;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_prediction.dlc";
                reserved_field1 = rootDir + model_name + "_transfer.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE_2.getName())) {
            // Trace for detectPlatform returning "SNPE_2" and modelType "vdsr": the first pass set
            // 256 x 256 x 1, and here sdk_type becomes "snpe_2" and files_dir and model_file
            // become rootDir. The VDSR case then appends "vdsr_snpe_2.dlc" and sets 4 bytes per
            // channel and pushSize 60.
            sdk_type = Platform.S_NPE_2.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_2.dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_2.dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_2.dlc";
                numBytesPerChannel = 4;
                pushSize = 60;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_prediction.dlc";
                reserved_field1 = rootDir + model_name + "_transfer.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE_3.getName())) {
            sdk_type = Platform.S_NPE_3.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_3.dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_3.dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_3.dlc";
                numBytesPerChannel = 4;
                pushSize = 60;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_prediction.dlc";
                reserved_field1 = rootDir + model_name + "_transfer.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE_4.getName())) {
            sdk_type = Platform.S_NPE_4.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_4.dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_4.dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_4.dlc";
                numBytesPerChannel = 4;
                pushSize = 60;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_prediction.dlc";
                reserved_field1 = rootDir + model_name + "_transfer.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE_5.getName())) {
            sdk_type = Platform.S_NPE_5.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_5.dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_5.dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_5.dlc";
                numBytesPerChannel = 4;
                pushSize = 60;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_prediction.dlc";
                reserved_field1 = rootDir + model_name + "_transfer.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE_6.getName())) {
            sdk_type = Platform.S_NPE_6.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_6.dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_6.dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_6.dlc";
                numBytesPerChannel = 4;
                pushSize = 60;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_prediction.dlc";
                reserved_field1 = rootDir + model_name + "_transfer.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE_7.getName())) {
            // This branch, like snpe_8 and snpe_9, has cases only for inceptionv3, mobilenetssd,
            // esrgan and style_transfer.
            sdk_type = Platform.S_NPE_7.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_7.dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_7.dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_prediction.dlc";
                reserved_field1 = rootDir + model_name + "_transfer.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE_8.getName())) {
            sdk_type = Platform.S_NPE_8.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_8.dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_8.dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_prediction.dlc";
                reserved_field1 = rootDir + model_name + "_transfer.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.S_NPE_9.getName())) {
            // Here esrgan and both style transfer files also get a "_9" suffix, for example
            // "/r/style_transfer_prediction_9.dlc" and "/r/style_transfer_transfer_9.dlc".
            sdk_type = Platform.S_NPE_9.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_9.dlc";
                numBytesPerChannel = 4;
                pushSize = 200;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_snpe_9.dlc";
                numBytesPerChannel = 4;
                pushSize = 398;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_9.dlc";
                numBytesPerChannel = 4;
                pushSize = 25;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_prediction_9.dlc";
                reserved_field1 = rootDir + model_name + "_transfer_9.dlc";
                numBytesPerChannel = 4;
                pushSize = 20;
            }

        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.MTK.getName())) {
            // MTK models are .tflite files read with 1 byte per channel and pushSize 1, and only
            // inceptionv3, mobilenetssd and vdsr have cases.
            sdk_type = Platform.MTK.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_mtk.tflite";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                // mobilenetssd is split in two: the top part goes into model_file and the bottom
                // part into reserved_field1.
                model_file += model_name + "_mtk_top.tflite";
                reserved_field1 = rootDir + model_name + "_mtk_bottom.tflite";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_mtk.tflite";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.EDEN_1.getName())) {
            // The eden branches leave files_dir empty and use the ".nnc" extension with the branch
            // name in the suffix, for example "/r/vdsr_eden_1.nnc".
            sdk_type = Platform.EDEN_1.getName();
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_eden_1.nnc";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_eden_1.nnc";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_eden_1.nnc";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
        } else if (RunTypeUtil.detectPlatform(context, modelType, false).equalsIgnoreCase(Platform.EDEN_4.getName())) {
            // Uses the same layout as eden_1 with an "_eden_4" suffix. esrgan and style_transfer
            // have no case here, so their model_file is just rootDir.
            sdk_type = Platform.EDEN_4.getName();
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_eden_4.nnc";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_eden_4.nnc";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
            model = Model.VDSR;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + "_eden_4.nnc";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
        } else {
            // Reached for any other detected platform name. Files are named "<name>.tflite";
            // inceptionv3 and mobilenetssd keep 1 byte per channel, esrgan and style_transfer
            // switch to 4, and pushSize stays 1 throughout.
            sdk_type = Platform.TF_LITE.getName();
            files_dir = rootDir;
            model_file += rootDir;
            model = Model.INCEPTION_V3;
            if(model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".tflite";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
            model = Model.MOBILE_NET_SSD;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".tflite";
                numBytesPerChannel = 1;
                pushSize = 1;
            }
            model = Model.ESRGAN;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".tflite";
                numBytesPerChannel = 4;
                pushSize = 1;
            }
            model = Model.STYLE_TRANSFER;
            if (model.getName().equals(modelType)) {
                model_name = model.getName();
                model_file += model_name + ".tflite";
                numBytesPerChannel = 4;
                pushSize = 1;
            }
        }
    }

}
