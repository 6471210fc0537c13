package com.Brirovo.DaMiYinApp.module.base.kotlin

import kotlin.annotation.AnnotationTarget

/**
 * Kotlin controller onclick
 */
@kotlin.annotation.Target(AnnotationTarget.FIELD)
annotation class KBindClick
