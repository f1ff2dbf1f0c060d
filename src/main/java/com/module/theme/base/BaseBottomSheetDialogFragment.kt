/*
 * Bottom sheet base that inflates a subclass's ViewBinding in onCreateView and drops it in
 * onDestroyView; the lifecycle overrides are final, so subclasses supply only createBinding.
 */
package com.module.theme.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base BottomSheetDialogFragment class that provides common functionality
 * for all bottom sheet dialogs using ViewBinding.
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    
    /**
     * Non-null only from onCreateView until onDestroyView, and binding must be read only in that
     * window.
     */
    private var _binding: VB? = null
    @Suppress("UNCHECKED_CAST")
    protected val binding get() = _binding as VB
    
    /**
     * Creates and returns the ViewBinding for this dialog's view.
     * This method should be implemented by subclasses.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        return _binding?.root
    }
    
    final override fun onDestroyView() {
        // Cleared before super so the fragment, which can outlive its view, keeps no reference to
        // the destroyed views.
        _binding = null
        super.onDestroyView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
