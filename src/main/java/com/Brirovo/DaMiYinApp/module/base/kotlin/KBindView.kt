package com.Brirovo.DaMiYinApp.module.base.kotlin

import kotlin.annotation.AnnotationTarget

/**
 * Kotlin bind View
 */
@kotlin.annotation.Target(AnnotationTarget.FIELD)
annotation class KBindView(val value: Int)
