package ui

import ch.b

/**
 * Module de dépendance du package ui ; il ne déclare aucune définition.
 */
val module = b {

}
