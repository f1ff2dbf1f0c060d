package com.module.theme.permission

/**
 * The feature a permission request is made for; it picks the wording of the permission tip.
 */
enum class FeatureType {
    START,
    SAVE
}
