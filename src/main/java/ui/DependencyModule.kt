package ui

import org.koin.dsl.module

/**
 * Module de dépendance du package ui ; il ne déclare aucune définition.
 */
val module = module {

}
