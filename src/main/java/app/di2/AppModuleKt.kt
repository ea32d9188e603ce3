package app.di2

import app.di.definition.DefinitionRegistry
import app.di.module.module

/**
 * Built once, when the file is initialised. Every getAppModule call returns this same registry.
 */
private val appModule = module(moduleDeclaration = ModuleDefinition)

fun getAppModule(): DefinitionRegistry = appModule
