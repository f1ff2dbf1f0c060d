/*
 * Sorts FramesVerify items into ascending order of their index value.
 */
package com.example.aibenchmark.service

import com.example.ai.entity.FramesVerify

class FramesVerifyComparator : Comparator<FramesVerify> {
    override fun compare(o1: FramesVerify, o2: FramesVerify) = compareValues(o1.index, o2.index)
}
