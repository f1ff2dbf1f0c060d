/*
 * Common supertype for this module's view models; it adds nothing to ViewModel.
 */
package com.module.theme.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
