package com.example.llm.ui.fragment

import app.core.BaseFragment
import app.core.Event
import app.core.LLMTestResultBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.example.llm.ui.logic.LLMTestResultHelper
import com.example.llm.ui.model.viewmodel.LLMMainViewModel

/**
 * Result page of the LLM test: the stored score and its parts. "Test again" posts downloadLiveData, on which
 * LLMMainActivity switches to the start page and starts a test.
 */
class LLMTestResultFragment : BaseFragment<LLMTestResultBinding>(), View.OnClickListener {
  private val viewModel by activityViewModels<LLMMainViewModel>()

  companion object {
    @get:JvmName("getTag")
    val TAG: String = LLMTestResultFragment::class.java.simpleName

    fun newInstance(pArgs: Bundle): LLMTestResultFragment {
      return LLMTestResultFragment().apply {
        arguments = pArgs
      }
    }
  }

  override fun initView() {
    super.initView()
    binding?.retestButton?.setOnClickListener(this)
    refreshResult()
  }

  /**
   * Shows the stored result; LLMMainActivity calls it when it shows this page again.
   */
  fun refreshResult() {
    val context = context ?: return
    val binding = binding ?: return
    // getScore reloads the stored result first when a finished test left the cache stale
    LLMTestResultHelper.getScore(context)
    val result = LLMTestResultHelper.cachedResult
    binding.scoreText.text = getString(com.example.llm.R.string.score_format, result.score)
    binding.loadScoreText.text = getString(com.example.llm.R.string.load_score_format, result.loadScore)
    binding.readScoreText.text = getString(com.example.llm.R.string.read_score_format, result.aiReadScore)
    binding.choiceScoreText.text = getString(com.example.llm.R.string.choice_score_format, result.choiceScore)
    binding.summaryScoreText.text =
      getString(com.example.llm.R.string.summary_score_format, result.textSummarizationScore)
  }

  override fun onClick(v: View?) {
    if (v?.id == com.example.llm.R.id.retest_button) {
      viewModel.downloadLiveData.postValue(Event(true))
    }
  }

  override fun inflateBinding(
    pInflater: LayoutInflater,
    container: ViewGroup?
  ): LLMTestResultBinding {
    return LLMTestResultBinding.inflate(pInflater, container, false)
  }
}
