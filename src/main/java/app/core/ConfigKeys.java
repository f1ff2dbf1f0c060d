package app.core;

import androidx.annotation.NonNull;

/**
 * Names of the benchmark's score ids: the label a score is reported under, and the settings.xml tag
 * that switches the test ability of the same id on or off (0 is all abilities).
 */
public final class ConfigKeys {
    /**
     * Ability switches by index, as settings.xml names them.
     */
    private static final String[] KEYS = {
            "SID_ALL",
            "BID_ImageClassification_Speed",
            "BID_ImageClassification_Accuracy",
            "BID_ObjectDetection_Speed",
            "BID_ObjectDetection_Accuracy",
            "BID_SuperResolution_Speed",
            "BID_EnhancedSuperResolution_Speed",
            "BID_StyleTransfer_Speed"
    };

    /**
     * Ids 1 to 7 are the measured scores and share the ability keys; 100 to 104 are the test
     * totals. Any other id is the overall score.
     */
    @NonNull
    public final String getLabel(int scoreId) {
        if (scoreId >= 1 && scoreId < KEYS.length) {
            return KEYS[scoreId];
        }
        switch (scoreId) {
            case 100:
                return "SID_ImageClassification";
            case 101:
                return "SID_ObjectDetection";
            case 102:
                return "SID_SuperResolution";
            case 103:
                return "SID_EnhancedSuperResolution";
            case 104:
                return "SID_StyleTransfer";
            default:
                return KEYS[0];
        }
    }

    /**
     * The tag of ability index; null outside 0 to 7.
     */
    public final String getKey(int index) {
        return index >= 0 && index < KEYS.length ? KEYS[index] : null;
    }
}
