/*
 * Builds a list of LLMChat on the IO dispatcher inside viewModelScope and hands the result to the
 * caller's DataListener once the background block returns.
 */
package com.example.llm.ui.model.viewmodel

import app.core.DataListener
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.network.entity.LLMChat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LLMChatViewModel : ViewModel() {

    fun getSourceChatList(context: Context, listener: DataListener<ArrayList<LLMChat>>) {
        viewModelScope.launch {
            val dataList = withContext(Dispatchers.IO) {
                val dataList = ArrayList<LLMChat>()

                dataList
            }

            // The listener runs back on viewModelScope's main dispatcher, and it is skipped if the
            // ViewModel is cleared first, because that cancels the coroutine.
            listener.onData(dataList)
        }
    }


}
