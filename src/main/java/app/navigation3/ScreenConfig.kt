/*
 * Declares a screen's tag, persistence flag, and its enter and exit transitions for forward and
 * back navigation.
 */
package app.navigation3

import app.transition.TransitionSpec

interface ScreenConfig{
  val tag:String
  val isPersistent:Boolean

  val popShowAnimation:TransitionSpec
  val popRemoveAnimation:TransitionSpec
  val showAnimation:TransitionSpec
  val removeAnimation:TransitionSpec
}
