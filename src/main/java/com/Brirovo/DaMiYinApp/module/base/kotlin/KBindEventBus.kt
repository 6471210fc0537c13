package com.Brirovo.DaMiYinApp.module.base.kotlin

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

/**
 * Kotlin Eventbus
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FILE)
annotation class KBindEventBus
