/*
 * Sorts ObjectVerify items by score in descending order, highest score first.
 */
package com.example.aibenchmark.service

import com.example.ai.entity.ObjectVerify

class ObjectVerifyDescComparator2 : Comparator<ObjectVerify> {
    override fun compare(o1: ObjectVerify, o2: ObjectVerify) = compareValues(o2.score, o1.score)
}
