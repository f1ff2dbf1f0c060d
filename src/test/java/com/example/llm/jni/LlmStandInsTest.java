package com.example.llm.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.module.airead.AIReadResult;
import com.android.module.airead.JniAIRead;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stand-ins for the LLM runtime (stubs/c/llm_benchmark) and the AI read probe (stubs/c/airead), through JniLLM
 * and JniAIRead as LLMService calls them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LlmStandInsTest {
    @Test
    public void loadsTheModelDirAndAnswersFromThePrompt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // where an installed app's native libraries are; Robolectric leaves it unset
        context.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        File modelDir = new File(context.getFilesDir(), "model");
        assertEquals(-2, JniLLM.instance.init(201, new InputData(context, modelDir.getAbsolutePath())));
        modelDir.mkdirs();
        Files.write(new File(modelDir, "weights.bin").toPath(), "weights".getBytes(StandardCharsets.UTF_8));
        assertEquals(-1, JniLLM.instance.init(0, new InputData(context, modelDir.getAbsolutePath())));
        assertTrue(JniLLM.instance.init(201, new InputData(context, modelDir.getAbsolutePath())) > 0);

        OutputData choice = new OutputData();
        JniLLM.instance.predict(201, "Which is water?\nA. CO2\nB. H2O\nC. NaCl\n", choice);
        assertTrue(choice.getAnswer().matches("[ABC]"));
        assertEquals(1, choice.getOutputTokens());
        assertEquals(13, choice.getInputTokens());
        assertTrue(choice.getEncodeDuration() > 0 && choice.getDecodeDuration() > 0);

        String text = "Summarize: The cat sat on the mat. The dog barked at the cat. Later the cat ran away. Everyone laughed.";
        OutputData summary = new OutputData();
        JniLLM.instance.predict(201, text, summary);
        assertTrue(text.contains(summary.getAnswer()) && !summary.getAnswer().isEmpty());
        assertTrue(summary.getOutputTokens() < summary.getInputTokens());

        JniLLM.instance.release(201);
        assertEquals(-1, JniLLM.instance.predict(201, text, new OutputData()));
    }

    @Test
    public void measuresTheReadSpeedOfTheFilesDir() {
        Context context = RuntimeEnvironment.getApplication();
        AIReadResult result = JniAIRead.INSTANCE.getAIReadScore(context.getFilesDir().getAbsolutePath(), new AIReadResult());
        assertTrue(result.getReadSpeed() > 0);
    }
}
