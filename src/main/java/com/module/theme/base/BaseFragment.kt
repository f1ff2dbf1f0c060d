/*
 * Fragment base that owns a ViewBinding for the lifetime of the view and calls subclass hooks in a
 * fixed order: initFragment from onCreate, then initViews and initObservers once the view exists.
 * The lifecycle methods are final, so these hooks and createBinding are the only extension points.
 */
package com.module.theme.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.obmedor.aibenchmark.R

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    
    private var _binding: VB? = null
    /**
     * Valid only between onCreateView and onDestroyView, while _binding holds the inflated
     * binding.
     */
    val binding get() = _binding as VB
    
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    
    /**
     * Created once on first access and kept for the fragment's whole life, not only for the life
     * of its view.
     */
    val deferredValue by lazy {
        DeferredValue()
    }
    
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
    }
    
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }
    
    final override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
    
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observers, so an observer that fires at once finds them ready.
        initViews()
        initObservers()
    }
    
    /**
     * Initialize fragment-specific configurations
     */
    open fun initFragment() {
        // To be overridden by subclasses
    }
    
    /**
     * Initialize views and setup click listeners
     */
    open fun initViews() {
        // To be overridden by subclasses
    }
    
    /**
     * Initialize observers for LiveData and StateFlow
     */
    open fun initObservers() {
        // To be overridden by subclasses
    }
    
    /**
     * Get theme color from current theme, or 0 if the attribute is not resolved
     */
    fun getThemeColor(): Int {
        return run {
            val typedValue = android.util.TypedValue()
            
            // resolveRefs true follows resource references, so data holds the final color; 0 is
            // returned when the theme lacks colorSuspiciousPrimary. requireActivity throws if the
            // fragment is not attached.
            if (requireActivity().theme.resolveAttribute(
                R.attr.colorSuspiciousPrimary, 
                typedValue, 
                true
            )) typedValue.data else 0
        }
    }
}
