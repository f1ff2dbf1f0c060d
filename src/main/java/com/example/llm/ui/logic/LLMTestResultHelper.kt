/*
 * Computes, stores and reports the results of an on-device LLM benchmark. computeStatistics turns
 * the chats in an LLMTestResult into per-section speeds and weighted scores. saveResult keeps that
 * result in memory and writes it encrypted to a key-value table; after reset marks the cache
 * stale, getScore reloads it through loadResult. The same table holds the start and finish
 * temperatures, a success flag and an error bid. sendData builds an encrypted report from the
 * cached result and those values on an IO coroutine, and retryFailedSend resends whenever the last
 * attempt left the success flag false.
 */
package com.example.llm.ui.logic

import android.content.Context
import app.core.ApiManager
import app.core.DeviceReporter
import app.core.JsonUtils
import app.core.Logger
import app.core.ReportApi
import app.core.ThermalReader
import app.core.TidGenerator
import com.example.llm.ui.model.entity.LLMChatResult
import com.example.llm.ui.model.entity.LLMTestResult
import com.example.llm.util.LLMPlatformUtil.INSTANCE as LLMPlatformUtil
import com.example.network.entity.LLMChat
import com.module.commonutils.jni.CommonJni
import com.module.db.DBHelper
import com.module.db.entity.KeyValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LLMTestResultHelper {
    private val TAG = LLMTestResultHelper::class.java.simpleName
    /**
     * Divisor that converts the raw duration fields into the unit used for every FPS and
     * tokens-per-unit figure below; for example, a loadDuration of 2,000,000 becomes 2.0.
     */
    const val SCORE_SCALE: Int = 1000000

    /**
     * Keys for the rows this object reads and writes in the shared key-value table; the getters
     * fall back to defaults when a row is absent.
     */
    const val RESULT_KEY: String = "llm_test_result"
    const val START_TEMP_KEY: String = "llm_test_start_temp"
    const val FINISH_TEMP_KEY: String = "llm_test_finish_temp"
    const val SUCCESS_KEY: String = "llm_test_success"
    const val ERROR_BID_KEY: String = "llm_test_error_bid"

    /**
     * Only reset sets this to true; getScore then reloads from the database once, and saveResult
     * or a successful load clears it.
     */
    private var needsReload = false
    /**
     * In-memory copy of the latest result; buildReportPayload reads it, so it must be filled
     * through saveResult or loadResult before sendData runs.
     */
    var cachedResult: LLMTestResult = LLMTestResult()

    fun loadResult(context: Context) {
        try {
            val dao = DBHelper.getDatabase(context).keyValueDao
            val record = dao.query(RESULT_KEY)
            // The stored value is encrypted JSON, so it is decrypted before parsing; a null parse
            // result is replaced with an empty LLMTestResult.
            cachedResult = JsonUtils.fromJson(
                CommonJni.aesDecryptionString(record?.values),
                cachedResult.javaClass
            ) ?: LLMTestResult()
            needsReload = false
        } catch (e: Exception) {
            // Any read, decrypt or parse failure leaves an empty result and does not touch
            // needsReload.
            cachedResult = LLMTestResult()
        }
    }

    fun reset() {
        needsReload = true
        cachedResult = LLMTestResult()
    }

    fun getScore(context: Context): Long {
        if (needsReload) {
            // The flag is cleared before loading, so a load that throws is not retried on the next
            // call.
            needsReload = false
            loadResult(context)
        }
        return cachedResult.score
    }

    fun saveStartTemp(context: Context) {
        DBHelper.getDatabase(context).keyValueDao.insert(
            KeyValue(START_TEMP_KEY, ThermalReader.instance.read(context).temperature)
        )
    }

    private fun getStartTemp(context: Context): Int {
        val record = DBHelper.getDatabase(context).keyValueDao.query(START_TEMP_KEY)
        // Returns 20 when no temperature has been saved.
        return record?.valueInt ?: 20
    }

    fun saveFinishTemp(context: Context) {
        DBHelper.getDatabase(context).keyValueDao.insert(
            KeyValue(FINISH_TEMP_KEY, ThermalReader.instance.read(context).temperature)
        )
    }

    private fun getFinishTemp(context: Context): Int {
        val record = DBHelper.getDatabase(context).keyValueDao.query(FINISH_TEMP_KEY)
        return record?.valueInt ?: 20
    }

    private fun saveSuccess(context: Context, value: Boolean) {
        DBHelper.getDatabase(context).keyValueDao.insert(KeyValue(SUCCESS_KEY, value))
    }

    private fun isSuccess(context: Context): Boolean {
        val record = DBHelper.getDatabase(context).keyValueDao.query(SUCCESS_KEY)
        // Defaults to true when no flag is stored, so retryFailedSend does nothing until a send
        // has started.
        return record?.valueBoolean ?: true
    }

    private fun saveErrorBid(context: Context, value: Int = 0) {
        DBHelper.getDatabase(context).keyValueDao.insert(KeyValue(ERROR_BID_KEY, value))
    }

    private fun getErrorBid(context: Context): Int {
        val record = DBHelper.getDatabase(context).keyValueDao.query(ERROR_BID_KEY)
        return record?.valueInt ?: 0
    }

    // Tries each pattern in turn; an answer with no recognisable choice letter compares as ""
    fun isAnswerCorrect(answer: String, inputAnswer: String): Boolean {
        // Trying the patterns in this order, "B" is matched by the leading-letter pattern and
        // gives "B", while "Answer: D" reaches the standalone pattern; the A in "Answer" is
        // skipped because a letter follows it.
        val matched = LABELED_ANSWER_REGEX.find(inputAnswer)?.groups?.get(1)?.value
            ?: CORRECT_MARK_REGEX.find(inputAnswer)?.groups?.get(1)?.value
            ?: LEADING_LETTER_REGEX.find(inputAnswer)?.groups?.get(1)?.value
            ?: STANDALONE_LETTER_REGEX.find(inputAnswer)?.groups?.get(1)?.value
            ?: ""
        // Exact, case-sensitive comparison, so answer has to hold the bare uppercase letter to
        // compare equal.
        return answer == matched
    }

    /**
     * Looks for A to D after a choosing or answer label, with a lookahead that rejects the label
     * when a negation comes before the separator.
     */
    private val LABELED_ANSWER_REGEX: Regex =
        """(?:(?:选|选择|选定)[：:]?\s*|(?:答案|选项)(?![^ABCD]{0,10}?[不非][^ABCD]{0,10}?[是选为：:】])[^ABCD]{0,10}?[是选为：:】][^ABCD]{0,10}?)([ABCD])(?:选项)?(?:。|\.|，|,|．|、|A|B|C|D|$|：|:|\)|）)""".toRegex()
    /**
     * Matches a letter followed within four characters by an approving word, unless a negation
     * stands between them.
     */
    private val CORRECT_MARK_REGEX: Regex =
        """([ABCD])(?:选?项)?(?![^ABCD]{0,4}?[不非][^ABCD]{0,4}?(?:正确|对[的，。：]|符合))[^ABCD]{0,4}?(?:正确|对[的，。：]|符合)""".toRegex()
    /**
     * Accepts only a letter at the very start, optionally after an opening parenthesis, followed
     * by punctuation or the end of input.
     */
    private val LEADING_LETTER_REGEX: Regex =
        """^[(（]?([ABCD])(?:。|\)|）|\.|，|,|．|：|:|$)""".toRegex()
    /**
     * Last resort: any A to D not touching a Latin letter and not followed by '='.
     */
    private val STANDALONE_LETTER_REGEX: Regex =
        """(?<![a-zA-Z])([ABCD])(?![a-zA-Z=])""".toRegex()

    /**
     * Returns 0 inside the allowed band around answerWordsSize and otherwise the relative distance
     * outside it, capped at 1.
     */
    fun calculateScoreRatio(llmChatResult: LLMChatResult, llmChat: LLMChat): Double {
        // A positive questionSize is used as is; otherwise 196 is subtracted from the question's
        // character length.
        val actualLength = if (llmChat.questionSize > 0) llmChat.questionSize.toDouble()
                           else (llmChat.question.length - 196).toDouble()
        // With answerWordsSize 100 and deviationThreshold 0.2, the band runs from 80 to 120 words.
        val maxScoreRatioThreshold = llmChatResult.answerWordsSize * (llmChat.deviationThreshold + 1)
        val minScoreRatioThreshold = llmChatResult.answerWordsSize * (1.0 - llmChat.deviationThreshold)
        var scoreRatio = 0.0

        if (llmChatResult.answerWordsCount >= minScoreRatioThreshold && llmChatResult.answerWordsCount <= maxScoreRatioThreshold) {
            scoreRatio = 0.0
        } else if (llmChatResult.answerWordsCount > maxScoreRatioThreshold) {
            // Over the band, the excess is scaled against the room left up to actualLength: 150
            // words with actualLength 300 gives (150-120)/(300-120), about 0.167.
            scoreRatio =
                (llmChatResult.answerWordsCount - maxScoreRatioThreshold) / (actualLength - maxScoreRatioThreshold)
        } else if (llmChatResult.answerWordsCount < minScoreRatioThreshold) {
            // Under the band, the shortfall is relative to the lower bound: 60 words gives
            // (80-60)/80 = 0.25.
            scoreRatio = (minScoreRatioThreshold - llmChatResult.answerWordsCount) / minScoreRatioThreshold
        }

        // Only the upper end is clamped.
        if (scoreRatio > 1) {
            scoreRatio = 1.0
        }

        return scoreRatio
    }

    /**
     * Writes every derived field and the total score into llmTR; context and isFinalReport are not
     * read here.
     */
    fun computeStatistics(context: Context, llmTR: LLMTestResult, isFinalReport: Boolean) {
        // 计算 AI read Score
        llmTR.aiReadScore = (llmTR.aiReadSpeed * 1000 * 0.1 * 1.0 * 1.0).toLong()

        // 计算 load FPS
        llmTR.loadFPS = 1.0 / (llmTR.loadDuration * 1.0 / SCORE_SCALE) * 1000

        // 计算 load Score
        llmTR.loadScore = (llmTR.loadFPS * 1000 * 0.1 * 1.0 * 1.0).toLong()

        // 计算 选择题得分
        val choiceChats = llmTR.chats.filter { it.questionType == 1 }
        // Multiple-choice chats are those with questionType 1.
        val choiceSize = choiceChats.size
        var choiceErrorCount = 0
        var choiceAccuracySum = 0
        var choiceInputSpeedSum = 0.0
        var choiceOutputSpeedSum = 0.0
        var choiceOutputSampleCount = 0

        for (chat in choiceChats) {
            if (chat.correctness) {
                choiceAccuracySum++
            } else {
                choiceErrorCount++
            }
            // Each chat adds its own tokens-per-unit rate, so the later average is a mean of
            // rates, not total tokens over total time.
            choiceInputSpeedSum += chat.inputTokens * 1.0 /
                    (chat.inputDuration * 1.0 / SCORE_SCALE)

            // Only chats whose outputTokens is exactly 1 feed the output rate; when none do,
            // choiceOutputTPS is 0.
            if (chat.outputTokens == 1L) {
                choiceOutputSpeedSum += chat.outputTokens * 1.0 /
                        (chat.outputDuration * 1.0 / SCORE_SCALE)
                choiceOutputSampleCount++
            }
        }

        llmTR.choiceSize = choiceSize
        llmTR.choiceErrorSize = choiceErrorCount
        // 8 correct out of 10 gives 0.8, and 0.8 × 10000 × 18 × 0.7 = 100800 for the accuracy
        // score.
        llmTR.choiceAccuracy = 1.0 * choiceAccuracySum / llmTR.choiceSize
        llmTR.choiceAccuracyScore = (llmTR.choiceAccuracy * 10000 * 18 * 0.7 * 1.0).toLong()
        llmTR.choiceInputTPS = 1.0 * choiceInputSpeedSum / llmTR.choiceSize
        llmTR.choiceInputScore = (llmTR.choiceInputTPS * 1000 * 1 * 0.7 * 0.2).toLong()
        llmTR.choiceOutputTPS = if (choiceOutputSampleCount > 0) {
            1.0 * choiceOutputSpeedSum / choiceOutputSampleCount
        } else {
            0.0
        }
        llmTR.choiceOutputScore = (llmTR.choiceOutputTPS * 1000 * 9 * 0.7 * 0.6).toLong()
        // The section score is the sum of the accuracy, input-speed and output-speed parts.
        llmTR.choiceScore =
            llmTR.choiceAccuracyScore + llmTR.choiceInputScore + llmTR.choiceOutputScore

        // 计算 简答题得分
        val summaryChats = llmTR.chats.filter { it.questionType == 2 }
        val simpleAnswercount = summaryChats.size
        var summaryErrorCount = 0
        var summaryDeviationSum = 0.0
        var summarySimilaritySum = 0.0
        var summaryInputSpeedSum = 0.0
        var summaryOutputSpeedSum = 0.0

        for (chat in summaryChats) {
            // Chats below 0.1 cosine similarity count as errors and are left out of the speed
            // sums, but their similarity and deviation still enter the averages below.
            if (chat.answerCosineSimilarity < 0.1) {
                summaryErrorCount++
            } else {
                summaryInputSpeedSum += chat.inputTokens * 1.0 /
                        (chat.inputDuration * 1.0 / SCORE_SCALE)
                summaryOutputSpeedSum += chat.outputTokens * 1.0 /
                        (chat.outputDuration * 1.0 / SCORE_SCALE)
            }
            summarySimilaritySum += chat.answerCosineSimilarity
            summaryDeviationSum += chat.answerWordsDeviation
        }

        llmTR.textSummarizationSize = simpleAnswercount
        llmTR.textSummarizationErrorSize = summaryErrorCount
        llmTR.textSummarizationDeviation = summaryDeviationSum / llmTR.textSummarizationSize
        llmTR.textSummarizationAccuracy = summarySimilaritySum / llmTR.textSummarizationSize
        // Only non-error chats divide the speed sums; when all chats are errors, both TPS values
        // become 0.
        val validSummaryCount =
            llmTR.textSummarizationSize - llmTR.textSummarizationErrorSize
        // Similarity is discounted by the word deviation: accuracy 0.6 with deviation 0.2 gives
        // 0.6 × 0.8 × 261000 = 125280.
        llmTR.textSummarizationAccuracyScore = (
                llmTR.textSummarizationAccuracy * (1 - llmTR.textSummarizationDeviation) *
                        10000 * 29 * 0.3 * 3.0
                ).toLong()
        llmTR.textSummarizationInputTPS = if (validSummaryCount > 0) {
            summaryInputSpeedSum / validSummaryCount
        } else {
            0.0
        }
        llmTR.textSummarizationInputScore =
            (llmTR.textSummarizationInputTPS * 1000 * 1 * 0.3 * 0.2).toLong()
        llmTR.textSummarizationOutputTPS = if (validSummaryCount > 0) {
            summaryOutputSpeedSum / validSummaryCount
        } else {
            0.0
        }
        llmTR.textSummarizationOutputScore =
            (llmTR.textSummarizationOutputTPS * 1000 * 22 * 0.3 * 0.6).toLong()
        llmTR.textSummarizationScore = llmTR.textSummarizationAccuracyScore +
                llmTR.textSummarizationInputScore + llmTR.textSummarizationOutputScore

        // 计算最终得分
        llmTR.score = llmTR.loadScore + llmTR.aiReadScore +
                llmTR.choiceScore +
                llmTR.textSummarizationScore
    }

    /**
     * Fills a flat map of temperatures, platform details, serialized chats and every score and
     * metric from cachedResult, then hands it to DeviceReporter.
     */
    private fun buildReportPayload(
        context: Context,
        errorBid: Int = 0,
        extraFields: java.util.HashMap<String, Any>? = null
    ): String {
        val params = HashMap<String, Any>()
        params["str4"] = getStartTemp(context)
        params["str5"] = getFinishTemp(context)
        params["scoretype"] = 0
        params["errorBid"] = errorBid

        // detectPlatform is called once for the id and again for the name.
        params["llm_type"] = LLMPlatformUtil.detectPlatform(context).platformId
        params["llm_name"] = LLMPlatformUtil.detectPlatform(context).platform
        // The per-chat details travel as a JSON string in a single field.
        params["llm_details"] = JsonUtils.toJson(cachedResult.chats, false, true)
        params["score"] = cachedResult.score
        params["s1"] = cachedResult.loadScore
        params["s2"] = cachedResult.aiReadScore
        params["s3"] = cachedResult.choiceScore
        params["s4"] = cachedResult.textSummarizationScore
        params["b1"] = cachedResult.loadScore
        params["b2"] = cachedResult.aiReadScore
        params["b3"] = cachedResult.choiceAccuracyScore
        params["b4"] = cachedResult.choiceInputScore
        params["b5"] = cachedResult.choiceOutputScore
        params["b6"] = cachedResult.textSummarizationAccuracyScore
        params["b7"] = cachedResult.textSummarizationInputScore
        params["b8"] = cachedResult.textSummarizationOutputScore
        params["a1"] = cachedResult.loadFPS
        params["a2"] = cachedResult.aiReadSpeed
        params["a3"] = cachedResult.choiceAccuracy
        params["a4"] = cachedResult.choiceInputTPS
        params["a5"] = cachedResult.choiceOutputTPS
        params["a6"] = cachedResult.choiceErrorSize
        params["a7"] = cachedResult.textSummarizationAccuracy
        params["a8"] = cachedResult.textSummarizationInputTPS
        params["a9"] = cachedResult.textSummarizationOutputTPS
        params["a10"] = cachedResult.textSummarizationDeviation
        // Extra fields are copied in last, so a key already set above is overwritten.
        if (extraFields != null) {
            for (entry in extraFields) {
                params[entry.key] = entry.value
            }
        }
        return DeviceReporter.buildDeviceJsonLite(context, params)
    }

    /**
     * Updates the cache before writing, so getScore sees the new result even if the insert throws.
     */
    fun saveResult(context: Context, llmTestResult: LLMTestResult) {
        cachedResult = llmTestResult
        needsReload = false

        // Stored in the same encrypted JSON form that loadResult expects.
        val json = JsonUtils.toJson(llmTestResult)
        val encrypted = CommonJni.aesEncryptionString(json)
        DBHelper.getDatabase(context).keyValueDao.insert(KeyValue(RESULT_KEY, encrypted))
    }


    fun retryFailedSend(context: Context) {
        // Resends with the error bid stored by the failed attempt.
        if (!isSuccess(context)) {
            sendData(context, getErrorBid(context))
        }
    }

    /**
     * Returns immediately; the report is sent on a new IO coroutine scope.
     */
    fun sendData(context: Context, errorBid: Int = 0) {
        CoroutineScope(Dispatchers.IO).launch {
            // The success flag is cleared and the error bid stored before the request, so a
            // failure or an interrupted process leaves a state retryFailedSend will pick up.
            saveSuccess(context, false)
            saveErrorBid(context, errorBid)
            try {
                val retrofit = ApiManager.instance.retrofit()
                val service = retrofit.create(ReportApi::class.java)
                val reportExtraFields = java.util.HashMap<String, Any>()
                reportExtraFields["tb_name"] = "pi_android_ai_llm_history_v3"
                reportExtraFields["tid"] = TidGenerator.generate()
                val encryptedPayload =
                    CommonJni.aesEncryptionString(buildReportPayload(context, errorBid, reportExtraFields))
                val response = service.report(encryptedPayload)
                Logger.d(TAG, response.toString())
                // Only a response code of 0 marks the send as successful.
                if (response.code == 0) {
                    saveSuccess(context, true)
                }
            } catch (e: Exception) {
                // Network or encryption errors are logged only; the success flag stays false for a
                // later retry.
                Logger.e(TAG, "sendData ", e)
            }
        }
    }
}
