/*
 * Builds the app's module once from ModuleDefinition and exposes that single instance.
 */
package app.di2

import org.koin.core.module.Module
import app.di.module.module

private val appModule = module(moduleDeclaration = ModuleDefinition)

fun getAppModule(): Module = appModule
