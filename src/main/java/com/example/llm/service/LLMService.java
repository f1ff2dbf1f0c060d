/*
 * Foreground service that runs one LLM benchmark pass on a worker thread and reports to the UI
 * through two static LiveData streams. A bench-start intent stores the resource list and starts a
 * ChatThread, which runs runTest: it opens the chat screen, waits until that screen sends
 * chat-initialized, measures a read score, loads the model natively, then sends each chat question
 * through predict and scores the answer. Progress integers are posted from the worker, action
 * names are set on the main thread, and the pass ends by saving results, sending a stop or
 * finished message and stopping the service. Stop intents only set flags: the worker checks
 * chatRunning after each question and stopRequested once the chat phase is over.
 */
package com.example.llm.service;

import app.core.Event;
import kotlin.collections.CollectionsKt;
import app.core.ForegroundServiceHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.core.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.AppInfoStore;
import app.core.ServiceStateHelper;
import kotlin.jvm.internal.SourceDebugExtension;
import app.core.TextSimilarity;
import kotlin.Unit;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.IntentCompat;
import androidx.lifecycle.MutableLiveData;

import com.android.module.airead.AIReadResult;
import com.android.module.airead.JniAIRead;
import com.example.llm.jni.InputData;
import com.example.llm.jni.JniLLM;
import com.example.llm.jni.OutputData;
import com.example.llm.ui.activity.LLMChatActivity;
import com.example.llm.ui.activity.LLMMainActivity;
import com.example.llm.ui.logic.LLMTestResultHelper;
import com.example.llm.ui.model.entity.LLMChatResult;
import com.example.llm.ui.model.entity.LLMTestResult;
import com.example.llm.util.LLMPlatformUtil;
import com.example.llm.util.ModelPathHelper;
import com.example.network.entity.LLMChat;
import com.example.network.entity.LLMResourceVerify;
import com.module.commonutils.notification.NotificationUtil;
import com.module.theme.app.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.LazyKt;

@SourceDebugExtension("SMAP\nLLMService.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LLMService.kt\ncom/example/llm/service/LLMService\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,379:1\n12970#2,2:380\n13870#2,3:382\n1878#3,3:385\n*S KotlinDebug\n*F\n+ 1 LLMService.kt\ncom/example/llm/service/LLMService\n*L\n183#1:380,2\n184#1:382,3\n229#1:385,3\n*E\n")
public final class LLMService extends Service {
   /**
    * Passed as the foreground notification id in startForegroundNotification, where the same value
    * appears as a literal.
    */
   public static final int NOTIFICATION_ID = 1092;
   /**
    * Request code of the PendingIntent that opens the main screen from the notification.
    */
   public static final int PENDING_INTENT_REQUEST_CODE = 1365;
   @NonNull
   public static final String PACKAGE_NAME = "com.example.aibenchmark";
   @NonNull
   public static final String STOP_TEST_ACTION = "com.example.aibenchmark.action.llm.test.stop";
   @NonNull
   public static final String TEST_FINISHED_ACTION = "com.example.aibenchmark.action.llm.test.finished";
   @NonNull
   public static final String BENCH_START_ACTION = "com.example.aibenchmark.action.llm.bench.start";
   @NonNull
   public static final String BENCH_STOP_ACTION = "com.example.aibenchmark.action.llm.bench.stop";
   @NonNull
   public static final String CHAT_INITIALIZED_ACTION = "com.example.aibenchmark.action.bench.chat.initialized";
   @NonNull
   public static final String CHAT_START_ACTION = "com.example.aibenchmark.action.bench.chat.start";
   @NonNull
   public static final String CHAT_STOP_ACTION = "com.example.aibenchmark.action.bench.chat.stop";
   @NonNull
   public static final String CHAT_FINISH_ACTION = "com.example.aibenchmark.action.bench.chat.finish";
   @NonNull
   public static final String EXTRA_LLM_RESOURCE = "extra_llm_resource";
   @NonNull
   public static final String EXTRA_TEST_INTERRUPTED = "extra_test_interrupted";
   @NonNull
   public static final String EXTRA_CHAT_PROGRESS = "extra_chat_progress";
   /**
    * Default sleep of pause, used while polling for the chat screen to report that it is
    * initialized.
    */
   public static final int WAIT_INTERVAL_MS = 300;
   /**
    * Sleep length of waitForCool.
    */
   public static final int COOL_DOWN_MS = 2000;
   /**
    * Static entry point that other components use to send actions and observe this service without
    * holding an instance.
    */
   @NonNull
   public static final LLMService.ServiceControl controller = new LLMService.ServiceControl(null);
   @NonNull
   public static final String TAG;
   /**
    * Set true when a worker starts and false in stopService and onDestroy; volatile because the
    * worker, the main thread and ServiceControl.isRunning all touch it.
    */
   public static volatile boolean running;
   @NonNull
   public static final byte[] EMPTY_LOCK;
   /**
    * Static and created on first access, so every service instance and every observer share the
    * same stream; likewise for the progress stream below.
    */
   @NonNull
   public static final Lazy<MutableLiveData<Event<String>>> messageLiveData$delegate;
   @NonNull
   public static final Lazy<MutableLiveData<Event<Integer>>> progressLiveData$delegate;
   @Nullable
   public Notification notification;
   /**
    * Written by ChatThread.requestStop on the thread handling intents and read by the worker only
    * in shouldContinue.
    */
   public boolean stopRequested;
   /**
    * Set to 1 when model loading fails and handed to LLMTestResultHelper.sendData at the end of
    * runTest.
    */
   public int errorCode;
   @Nullable
   public LLMResourceVerify resourceVerify;
   /**
    * Static so a later start or stop intent can reach the worker started by an earlier one.
    */
   @Nullable
   public static ChatThread activeThread;
   /**
    * Single-slot flag array; slot 0 becomes 1 on a load failure and reportErrors reads it.
    */
   @NonNull
   public Integer[] errorFlags;
   /**
    * Cleared by a chat-stop intent; the question loop breaks when it sees it false.
    */
   public boolean chatRunning;
   /**
    * When still true at the end of runChat, statistics and saving are skipped and the flag is
    * reset.
    */
   public boolean testInterrupted;
   /**
    * Volatile so the worker's wait loop sees the value set by a chat-initialized intent on another
    * thread.
    */
   public volatile boolean initialized;

   static {
      String simpleName = LLMService.class.getSimpleName();
      Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
      TAG = simpleName;
      EMPTY_LOCK = new byte[0];
      messageLiveData$delegate = LazyKt.lazy(LLMService::messageLiveData_delegate$lambda$0);
      progressLiveData$delegate = LazyKt.lazy(LLMService::progressLiveData_delegate$lambda$1);
   }

   public LLMService() {
      this.errorFlags = new Integer[]{0};
   }

   /**
    * Runs on the ChatThread. The temp saves bracket the chat phase; if runChat returns false the
    * stop path has already called endTest, so returning here avoids sending a second end message.
    */
   public final void runTest() {
      this.stopRequested = false;
      ServiceStateHelper stateHelper = ServiceStateHelper.INSTANCE;
      stateHelper.register(this);
      LLMTestResultHelper resultHelper = LLMTestResultHelper.INSTANCE;
      resultHelper.reset();
      resultHelper.saveStartTemp(this);
      if (!this.runChat()) {
         return;
      }

      resultHelper.saveFinishTemp(this);
      this.reportErrors();
      resultHelper.sendData(this, this.errorCode);
      // Unregisters only when the state helper reports ready; endTest still runs either way.
      if (stateHelper.isReady()) {
         stateHelper.unregister(this);
      }

      this.endTest(false, 2);
   }

   /**
    * Body of ChatThread.run, so the whole test runs off the main thread.
    */
   public static final void runInBackground(LLMService service) {
      service.runTest();
   }

   public static final MutableLiveData progressLiveData_delegate$lambda$1() {
      return new MutableLiveData<>();
   }

   public static final MutableLiveData messageLiveData_delegate$lambda$0() {
      return new MutableLiveData<>();
   }

   public static final Lazy access$getProgressLiveData() {
      return progressLiveData$delegate;
   }

   public static final Lazy access$getMessageLiveData() {
      return messageLiveData$delegate;
   }

   public static final boolean access$isRunning() {
      return running;
   }

   public static final void access$setStopRequested(LLMService service, boolean value) {
      service.stopRequested = value;
   }

   public static final void access$setRunning(boolean value) {
      running = value;
   }

   /**
    * Bit 1 of mask replaces progress with 0; otherwise the given value is posted unchanged.
    */
   public static void postProgress$default(LLMService service, int progress, int mask, Object unused) {
      service.postProgress((mask & 1) != 0 ? 0 : progress);
   }

   /**
    * reason is only logged (runTest passes 2, shouldContinue passes 1). Either branch ends with a
    * GC request and stopService(true), so the foreground notification is removed and the service
    * stops itself.
    */
   public final void endTest(boolean stopTest, int reason) {
      if (stopTest) {
         Logger.info(TAG, "stop : " + reason);
         this.broadcast("com.example.aibenchmark.action.llm.test.stop");
      } else {
         Logger.info(TAG, "finish : " + reason);
         this.broadcast("com.example.aibenchmark.action.llm.test.finished");
      }

      System.gc();
      stopService(true);
   }

   /**
    * Returns false after ending the test as stopped when a bench-stop arrived; callers must then
    * not finish the test again.
    */
   public final boolean shouldContinue() {
      if (this.stopRequested) {
         Logger.log("force stop2");
         this.endTest(true, 1);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Each message is set on the main thread in the order sent, so none replaces one that its
    * observers have not yet read (postValue keeps only the last value posted before the main thread runs).
    */
   public final void broadcast(String name) {
      new Handler(Looper.getMainLooper()).post(() -> controller.getMessageLiveData().setValue(new Event<>(name)));
   }

   /**
    * Returns shouldContinue's verdict, so false means the test was already ended as stopped. The
    * chat screen is started first and the worker blocks until it reports ready; progress then goes
    * 1 (platform found), 2 (read score measured), 3 (model loaded) and up towards 100 across the
    * questions.
    */
   public final boolean runChat() {
      Intent intent = LLMChatActivity.companion.createIntent(this);
      intent.setFlags(335544320);
      this.startActivity(intent);
      Logger.info(TAG, "runLLMChat prepare");
      this.testInterrupted = false;
      this.chatRunning = true;

      // Polls every WAIT_INTERVAL_MS; only onStartCommand handling chat-initialized sets the flag
      // that lets the worker past this loop.
      while(!this.initialized) {
         pause$default(this, 0L, 1, null);
      }

      // Sent only after the chat screen is ready, so it has an observer to receive it.
      this.broadcast("com.example.aibenchmark.action.bench.chat.start");
      Context appContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
      String modelDir = ModelPathHelper.INSTANCE.getModelDir(this);
      InputData inputData = new InputData(appContext, modelDir);
      // Starts with default values; fields are filled in as the steps below complete.
      LLMTestResult testResult = new LLMTestResult(0L, 0L, 0, 0L, null, 0L, 0.0, 0L, 0.0, 0L, 0L, 0.0, 0L, 0.0, 0L, 0.0, 0L, 0, 0, 0L, 0.0, 0L, 0.0, 0L, 0.0, 0L, 0, 0, 0.0, 536870911, null);
      LLMPlatformUtil.Platform platform = LLMPlatformUtil.INSTANCE.detectPlatform(this);
      testResult.setPlatformId(platform.getPlatformId());
      String tag = TAG;
      Logger.info(tag, "runLLMChat init-> " + platform.getPlatform());
      this.postProgress(1);
      JniAIRead aiRead = JniAIRead.INSTANCE;
      String filesPath = this.getFilesDir().getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(filesPath, "getAbsolutePath(...)");
      // Read score comes from a separate native module using the app files directory, before the
      // model is loaded.
      testResult.setAiReadSpeed(aiRead.getAIReadScore(filesPath, new AIReadResult()).getReadSpeed());
      this.postProgress(2);
      // The return of init is stored as the load duration and read back below; a value above zero
      // means the model loaded.
      testResult.setLoadDuration(JniLLM.instance.init(platform.getPlatformId(), inputData));
      long loadResult = testResult.fetchLoadDuration();
      this.postProgress(3);
      if (loadResult > 0L) {
         Logger.info(tag, "runLLMChat run");
         LLMResourceVerify verify = this.resourceVerify;
         if (verify != null) {
            ArrayList<LLMChat> chats = verify.getChatList();
            if (chats != null) {
               Iterator<LLMChat> iterator = chats.iterator();
               // Position in the list, independent of the question id carried by each chat.
               int index = 0;

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  int nextIndex = index + 1;
                  // index becomes negative only after int overflow, which throwIndexOverflow
                  // reports by throwing.
                  if (index < 0) {
                     CollectionsKt.throwIndexOverflow();
                  }

                  LLMChat chat = (LLMChat)item;
                  LLMChatResult chatResult = new LLMChatResult(0, 0, 0, null, 0L, 0L, 0L, 0L, 0.0, 0L, 0L, 0.0, 0L, 0L, 0.0, false, null, null, 0, 0, 0.0, 0.0, 0.0, 8388607, null);
                  OutputData output = new OutputData();
                  // The return value is not used; all results are read from output.
                  JniLLM.instance.predict(platform.getPlatformId(), chat.getQuestion(), output);
                  chatResult.setIndex(index);
                  chatResult.setQuestionId(chat.getIndex());
                  // The expected answer is copied into the result only on debug builds.
                  if (AppInfoStore.INSTANCE.getAppInfo(this).isAppDebugBuild()) {
                     chatResult.setCorrectAnswer(chat.getAnswer());
                  }

                  chatResult.setQuestionType(chat.getType());
                  chatResult.setAnswer(output.getAnswer());
                  chatResult.setInputTokens(output.getInputTokens());
                  chatResult.setOutputTokens(output.getOutputTokens());
                  chatResult.setTotalTokens(output.getInputTokens() + output.getOutputTokens());
                  chatResult.setLoadDuration(output.getLoadDuration());
                  chatResult.setInputDuration(output.getEncodeDuration());
                  chatResult.setOutputDuration(output.getDecodeDuration());
                  chatResult.setPredictDuration(output.getPredictDuration());
                  // Total duration is encode plus decode, not the predict duration stored above.
                  chatResult.setTotalDuration(output.getDecodeDuration() + output.getEncodeDuration());
                  // Durations are in microseconds, speeds in tokens per second
                  chatResult.setInputTps(chatResult.getInputTokens() * 1.0D / ((double)chatResult.getInputDuration() * 1.0D / (double)1000000));
                  // Example: 120 output tokens over 3000000 µs give 120 / 3.0 = 40 tokens per
                  // second. These are double divisions, so a zero duration gives Infinity, or NaN
                  // with zero tokens, instead of throwing.
                  chatResult.setOutputTps((double)chatResult.getOutputTokens() * 1.0D / ((double)chatResult.getOutputDuration() * 1.0D / (double)1000000));
                  chatResult.setTotalTps((double)chatResult.getTotalTokens() * 1.0D / ((double)chatResult.getTotalDuration() * 1.0D / (double)1000000));
                  // Character length of the reference answer, not of the model's answer.
                  chatResult.setAnswerWordsSize(chat.getAnswer().length());
                  int questionType = chat.getType();
                  String reference;
                  LLMTestResultHelper helper;
                  // Type 1 is scored as right or wrong against the reference; a null answer is
                  // compared as an empty string. Types other than 1 and 2 get no score.
                  if (questionType == 1) {
                     helper = LLMTestResultHelper.INSTANCE;
                     reference = chat.getAnswer();
                     String answer = chatResult.getAnswer();
                     String safeAnswer = answer;
                     if (answer == null) {
                        safeAnswer = "";
                     }

                     chatResult.setCorrectness(helper.isAnswerCorrect(reference, safeAnswer));
                  } else if (questionType == 2) {
                     reference = chat.getAnswer();
                     String answer = chatResult.getAnswer();
                     String safeAnswer = answer;
                     if (answer == null) {
                        safeAnswer = "";
                     }

                     // Type 2 is scored by text similarity, then by length deviation twice:
                     // calculateScoreRatio reads answerWordsCount from chatResult, so it is first
                     // set to the chat's answerSize7b for the 7b deviation and then overwritten
                     // with the model answer's length for the plain deviation.
                     chatResult.setAnswerCosineSimilarity(TextSimilarity.INSTANCE.similarity(reference, safeAnswer));
                     chatResult.setAnswerWordsCount(chat.getAnswerSize7b());
                     helper = LLMTestResultHelper.INSTANCE;
                     chatResult.setAnswerWordsDeviation7b(helper.calculateScoreRatio(chatResult, chat));
                     String currentAnswer = chatResult.getAnswer();
                     int answerLength;
                     if (currentAnswer != null) {
                        answerLength = currentAnswer.length();
                     } else {
                        answerLength = 0;
                     }

                     chatResult.setAnswerWordsCount(answerLength);
                     chatResult.setAnswerWordsDeviation(helper.calculateScoreRatio(chatResult, chat));
                  }

                  // The chat is recorded before the stop check, so a stop keeps this answer.
                  testResult.fetchChats().add(chatResult);
                  // The chats fill the progress from 3 up to 100
                  int progress = (int)(((float)index / (float)chats.size() * 97.0F) + 3.0F);
                  Logger.info(TAG, "runLLMChat run -> progress = " + progress + " index = " + chatResult.getIndex() + " qType = " + chatResult.getQuestionType());
                  // Example with 10 chats: index 0 posts 3, index 5 posts (int) 51.5 = 51, index 9
                  // posts (int) 90.3 = 90; the loop itself never posts 100.
                  if (!this.chatRunning) {
                     break;
                  }

                  this.postProgress(progress);
                  index = nextIndex;
               }
            }
         }

         // Released only on the success path, after init reported a positive load duration.
         JniLLM.instance.release(platform.getPlatformId());
      } else {
         Logger.info(tag, "runLLMChat init error-> " + loadResult);
         // Records the load failure for sendData and for reportErrors.
         this.errorCode = 1;
         this.errorFlags[0] = 1;
      }

      // An interrupted run is neither summarised nor saved; the flag is cleared for the next run.
      if (this.testInterrupted) {
         Logger.info(TAG, "runLLMChat test interrupted");
         this.testInterrupted = false;
      } else {
         LLMTestResultHelper resultHelper = LLMTestResultHelper.INSTANCE;
         resultHelper.computeStatistics(this, testResult, false);
         resultHelper.saveResult(this, testResult);
      }

      Logger.info(TAG, "runLLMChat end");
      this.broadcast("com.example.aibenchmark.action.bench.chat.finish");
      System.gc();
      return this.shouldContinue();
   }

   @Override
   @Nullable
   public IBinder onBind(@NonNull Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      // Start-only service: binding is refused by returning null.
      return null;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      Logger.info(TAG, "onCreate");
      // Promotes the service to foreground as soon as it is created.
      this.startForegroundNotification();
   }

   @Override
   public void onDestroy() {
      // Keeps the shared running flag false once the service is gone, even if stopService was not
      // called.
      running = false;
      Logger.info(TAG, "onDestroy");
      super.onDestroy();
   }

   @Override
   public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
      // Repeated on every start command so the service is in foreground before any action is
      // handled.
      this.startForegroundNotification();
      if (intent != null) {
         try {
            String tag = TAG;
            String text = intent.toString();
            Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
            Logger.info(tag, text);
            String action = intent.getAction();
            if (action != null) {
               switch (action) {
                  // The worker is not interrupted; it sees the stop flag only at shouldContinue,
                  // while the service is asked to stop right away.
                  case "com.example.aibenchmark.action.llm.bench.stop": {
                     ChatThread thread = activeThread;
                     if (thread != null) {
                        thread.requestStop();
                     }

                     this.stopService(true);
                     break;
                  }
                  case "com.example.aibenchmark.action.llm.bench.start": {
                     // Starts a worker only when none is recorded or none is running; otherwise
                     // the intent and its resource extra are ignored.
                     if (activeThread == null || !running) {
                        this.resourceVerify = intent.getParcelableExtra("extra_llm_resource");
                        ChatThread thread = new ChatThread();
                        thread.start();
                        running = true;
                        activeThread = thread;
                     }
                     break;
                  }
                  case "com.example.aibenchmark.action.bench.chat.stop":
                     // Ignored unless the question loop is active; the interrupted extra defaults
                     // to false.
                     if (this.chatRunning) {
                        this.testInterrupted = intent.getBooleanExtra("extra_test_interrupted", false);
                        this.chatRunning = false;
                     }
                     break;
                  case "com.example.aibenchmark.action.bench.chat.initialized":
                     // Releases the worker's wait loop in runChat.
                     this.initialized = true;
                     break;
                  default:
                     break;
               }
            }
         } catch (Exception exception) {
            this.stopService(true);
         }
      }

      return super.onStartCommand(intent, flags, startId);
   }

   public final void postProgress(int progress) {
      // Called from the worker thread; postValue hands the value to the main thread, so no Handler
      // is needed here.
      controller.getProgressLiveData().postValue(new Event<>(progress));
   }

   /**
    * Builds a notification whose tap opens the main screen and enters foreground with it. If
    * building or starting fails, the service stops without calling stopForeground.
    */
   public final void startForegroundNotification() {
      Logger.info(TAG, "startForeground begin");

      try {
         Intent intent = new Intent();
         intent.setClass(this, LLMMainActivity.class);
         intent.setFlags(536870912);
         Unit unit = Unit.INSTANCE;
         PendingIntent pendingIntent = PendingIntent.getActivity(this, 1365, intent, 201326592);
         this.notification = NotificationUtil.buildNotification(this, NotificationUtil.ChannelInfo.OBMEDOR_TEST, R.mipmap.d, R.mipmap.c, this.getString(com.example.llm.R.string.b), this.getString(R.string.j), pendingIntent, false);
         this.startForeground(1092, this.notification);
      } catch (Exception exception) {
         Logger.error(TAG, "startForeground ", exception);
         this.stopService(false);
      }

      Logger.info(TAG, "startForeground end");
   }

   /**
    * Clears running before stopping; pass true to also leave foreground state first.
    */
   public final void stopService(boolean isForeground) {
      running = false;
      if (isForeground) {
         ForegroundServiceHelper.stopForegroundCompat(this);
      }

      Logger.info(TAG, "stopService");
      this.stopSelf();
   }

   /**
    * Only a 1 in slot 0 qualifies: statistics are then computed once for an empty result with the
    * failure flag true. loadResult runs on both paths.
    */
   public final void reportErrors() {
      Integer[] flags = this.errorFlags;
      int position = 0;

      for (Integer flag : flags) {
         if (flag.intValue() == 1) {
            Integer[] allFlags = this.errorFlags;
            int length = allFlags.length;
            int flagIndex = 0;

            while (position < length) {
               Number value = allFlags[position];
               int nextFlagIndex = flagIndex + 1;
               if (value.intValue() == 1 && flagIndex == 0) {
                  LLMTestResultHelper.INSTANCE.computeStatistics(this, new LLMTestResult(0L, 0L, 0, 0L, null, 0L, 0.0, 0L, 0.0, 0L, 0L, 0.0, 0L, 0.0, 0L, 0.0, 0L, 0, 0, 0L, 0.0, 0L, 0.0, 0L, 0.0, 0L, 0, 0, 0.0, 536870911, null), true);
               }

               position++;
               flagIndex = nextFlagIndex;
            }

            LLMTestResultHelper.INSTANCE.loadResult(this);
            return;
         }
      }

      LLMTestResultHelper.INSTANCE.loadResult(this);
   }

   /**
    * Sleeps COOL_DOWN_MS; an interruption or other exception is logged and the method returns
    * early.
    */
   public final void waitForCool() {
      try {
         Thread.sleep((long)COOL_DOWN_MS);
      } catch (Exception exception) {
         Logger.error(TAG, "waitForCool ", exception);
      }

   }

   public final void pause(long millis) {
      try {
         Thread.sleep(millis);
      } catch (Exception exception) {
         Logger.error(TAG, "waiting ", exception);
      }

   }

   /**
    * Bit 1 of mask replaces millis with WAIT_INTERVAL_MS, so runChat's wait loop sleeps 300 ms per
    * poll.
    */
   public static void pause$default(LLMService service, long millis, int mask, Object unused) {
      if ((mask & 1) != 0) {
         millis = (long)WAIT_INTERVAL_MS;
      }

      service.pause(millis);
   }

   /**
    * Inner thread bound to the service that created it; run hands control to runTest.
    */
   public final class ChatThread extends Thread {
      @Override
      public void run() {
         LLMService.runInBackground(LLMService.this);
      }

      /**
       * Only sets the stop flag; the thread keeps running until runChat reaches shouldContinue.
       */
      public final void requestStop() {
         LLMService.access$setStopRequested(LLMService.this, true);
      }
   }

   /**
    * Static helper for other components: sends start and stop intents to the service and exposes
    * the shared LiveData and running flag.
    */
   public static final class ServiceControl {
      public ServiceControl() {
      }

      /**
       * Bit 4 of mask marks the third argument as omitted and replaces it with null.
       */
      public static void sendAction$default(LLMService.ServiceControl control, Context context, String action, LLMResourceVerify resourceVerify, int mask, Object unused) {
         if ((mask & 4) != 0) {
            resourceVerify = null;
         }

         control.sendAction(context, action, resourceVerify);
      }

      @NonNull
      public final MutableLiveData<Event<Integer>> getProgressLiveData() {
         // First call creates the LiveData; later calls return that same instance.
         return (MutableLiveData)LLMService.access$getProgressLiveData().getValue();
      }

      @NonNull
      public final MutableLiveData<Event<String>> getMessageLiveData() {
         return (MutableLiveData)LLMService.access$getMessageLiveData().getValue();
      }

      public final boolean isRunning() {
         return LLMService.access$isRunning();
      }

      public final void setRunning(boolean value) {
         LLMService.access$setRunning(value);
      }

      /**
       * Starts the service with the given action; the resource is attached only when non-null,
       * which bench-start needs for its chat list.
       */
      public final void sendAction(@NonNull Context context, @NonNull String action, @Nullable LLMResourceVerify resourceVerify) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(action, "action");
         Intent intent = new Intent();
         intent.setClass(context, LLMService.class);
         intent.setAction(action);
         if (resourceVerify != null) {
            intent.putExtra("extra_llm_resource", resourceVerify);
         }

         ForegroundServiceHelper.startServiceCompat(context, intent);
      }

      /**
       * Sends chat-stop, which the service acts on only while the question loop is running.
       */
      public final void stopTest(@NonNull Context context, boolean interrupted) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intent intent = new Intent();
         intent.setClass(context, LLMService.class);
         intent.setAction("com.example.aibenchmark.action.bench.chat.stop");
         intent.putExtra("extra_test_interrupted", interrupted);
         ForegroundServiceHelper.startServiceCompat(context, intent);
      }

      /**
       * Delegates to the no-argument constructor; the marker is ignored.
       */
      public ServiceControl(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
