/*
 * Chooses a reason code for one measured value by matching it against metrics in the cached LLM
 * test result. judgeReason finds which cached metric the value equals (read speed, then choice
 * accuracy, then summarization accuracy) and applies that metric's threshold. A value that matches
 * none of them falls through to a free-storage check. The default-argument wrapper feeds
 * judgeReason, and ReasonTypes carries the integer code of each outcome.
 */
package com.example.llm.ui.logic;

import app.core.StorageUtils;
import kotlin.enums.EnumEntries;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;

import com.example.llm.ui.model.entity.LLMTestResult;

import kotlin.enums.EnumEntriesKt;

/**
 * 测试未通过原因辅助类
 */
public final class TestFailHelper {

    @NonNull
    public static final TestFailHelper INSTANCE = new TestFailHelper();

    // 未传入 results 时按 0.0 处理
    public static ReasonTypes judgeReason$default(TestFailHelper helper, Context context, double results, int mask,
                                                  Object marker) {
        // The marker argument is ignored, and no other bit of mask is examined.
        return helper.judgeReason(context, (mask & 2) != 0 ? 0.0 : results);
    }

    @NonNull
    public final ReasonTypes judgeReason(@Nullable Context context, double results) {
        ReasonTypes result = null;
        if (context != null) {
            LLMTestResult testResult = LLMTestResultHelper.INSTANCE.getCachedResult();
            if (testResult.fetchScore() > 0) {
                // Branches use exact double equality in this order, so the first matching metric
                // wins. Example: results 0.5 with read speed and choice accuracy both 0.5 is
                // judged only against the 5000 read-speed limit.
                if (results == testResult.fetchAiReadSpeed()) {
                    result = LLMTestResultHelper.INSTANCE.getCachedResult().fetchAiReadSpeed() > 5 * 1000 ?
                            ReasonTypes.OverLimit : ReasonTypes.Normal;
                } else if (results == testResult.getChoiceAccuracy()) {
                    // Both extremes are flagged: 0.95 or 0.2 give ChoiceCheat, while 0.6 gives
                    // Normal.
                    result = testResult.getChoiceAccuracy() > 0.9 || testResult.getChoiceAccuracy() < 0.3 ?
                            ReasonTypes.ChoiceCheat : ReasonTypes.Normal;
                } else if (results == testResult.fetchTextSummarizationAccuracy()) {
                    result = (testResult.fetchTextSummarizationAccuracy() == 1.0 || testResult
                            .fetchTextSummarizationDeviation() == 0) ? ReasonTypes.TextSummarizationCheat :
                            ReasonTypes.Normal;
                } else {
                    // 剩余空间，单位 GB
                    long freeSpace = StorageUtils.getFreeSpace(context) >> 30;
                    // The shift divides by 2^30 and truncates. 6,000,000,000 gives 5, so Normal;
                    // 5,000,000,000 gives 4, so ROMAvailable.
                    result = freeSpace < 5 ? ReasonTypes.ROMAvailable : ReasonTypes.Normal;
                }
            }
        }
        // result is still null when context is null or the cached score is not positive, so those
        // cases return Normal and null is never returned.
        return result == null ? ReasonTypes.Normal : result;
    }

    public enum ReasonTypes {

        Normal(1),

        //模型不支持
        NotSupport(-1),

        //超出速度限制
        OverLimit(-10),

        //存储空间不足
        ROMAvailable(-11),

        //AI读写作弊
        AIReadCheat(-12),

        //选择题作弊
        ChoiceCheat(-13),

        //文本总结作弊
        TextSummarizationCheat(-14);

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        private int type;

        private ReasonTypes(int type) {
            this.type = type;
        }

        @NonNull
        public static EnumEntries<ReasonTypes> getEntries() {
            return $ENTRIES;
        }

        public final int getType() {
            return type;
        }

        public final void setType(int tt) {
            type = tt;
        }
    }
}
