/*
 * Keeps a back stack of containers plus, per container tag, a back stack of screen configs, and
 * turns navigation requests into fragment transactions on the given FragmentManager. Navigating to
 * a screen goes through showScreen, which adds a fragment for a screen not yet on its container's
 * stack and otherwise hands off to activateScreen. openContainer and restoreStack reach it via a
 * container's top screen, and popScreen via the previous screen or container. The container's
 * TransitionMode decides the fragment work: SHOW_HIDE_BRING_TO_FRONT hides sibling fragments, and
 * ADD_REMOVE_BRING_TO_FRONT removes fragments of popped or non-persistent screens. Commits fall
 * back to state-loss commits, and ScreenLifecycle pause, detach and resume calls are placed around
 * them.
 */
package app.navigation3

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.analytics.AnalyticsTracker
import app.transition.TransitionMode
import app.transition.toTransition

class ScreenStackManager(
  private val fragmentManager: FragmentManager,
  private val logger: AnalyticsTracker,
  private val containerCallback: ContainerCallback,
  private val screenCreator: ScreenFragmentCreator,
  private val screenSelectListener: ((ScreenConfig) -> Unit)?
) {

  /**
   * Screen back stack per container tag; index 0 is the bottom and peek() is the current screen.
   * Only persistent screens are recorded (see computeScreensToRemove), and LinkedHashMap keeps the
   * order in which containers were first recorded.
   */
  val screenStack: MutableMap<String, java.util.Stack<ScreenConfig>> = LinkedHashMap()

  /**
   * Order in which containers were visited, with the current container on top. pushContainer moves
   * a revisited container to the top and drops everything above it, and popScreen walks this stack
   * downward to find the previous container.
   */
  val containerStack = java.util.Stack<ContainerState>()

  /**
   * Adds a new fragment to the container's view under the screen's tag within the caller's
   * transaction, without committing. The fragment must implement ScreenLifecycle or
   * NavigationException is thrown; its enter transition is popShowAnimation when going back, else
   * showAnimation.
   */
  @SuppressLint("CommitTransaction")
  private fun addFragment(
    newScreenInfo: ScreenConfig,
    containerInfo: ContainerState,
    screen: Fragment,
    fragmentTransaction: FragmentTransaction,
    goBack: Boolean
  ): FragmentTransaction {
    if (screen !is ScreenLifecycle) {
      throw NavigationException()
    }
    screen.setEnterTransition(toTransition(if (goBack) newScreenInfo.popShowAnimation else newScreenInfo.showAnimation))
    fragmentTransaction.add(containerInfo.id, screen, newScreenInfo.tag)
    // In this mode siblings are not hidden: fragments of the container's non-persistent screens
    // other than the new one are removed in the same transaction.
    if (containerInfo.transition === TransitionMode.ADD_REMOVE_BRING_TO_FRONT) {
      hideUnselectedFragments(newScreenInfo, containerInfo, fragmentTransaction, goBack)
    }
    return fragmentTransaction
  }

  /** Push the given [ContainerState] to the top of the container stack */
  private fun pushContainer(containerInfo: ContainerState) {
    if (containerStack.isEmpty()) {
      containerStack.push(containerInfo)
    } else {
      // A revisited container is popped off together with every container above it, then pushed
      // again, e.g. [A, B, C] with B becomes [A, B] and C leaves the stack. Matching uses
      // ContainerState equality, while callers compare tags before calling.
      if (containerStack.contains(containerInfo)) {
        var found = false
        while (!found) {
          val last = containerStack.pop()
          if (containerInfo == last) {
            found = true
          }
        }
        containerStack.push(containerInfo)
      } else {
        containerStack.push(containerInfo)
      }
    }
  }

  /**
   * Records the screen on its container's stack according to the container's TransitionMode and
   * returns the screens popped off above it, whose fragments the caller may remove. Only the two
   * bring-to-front modes can return a non-empty list.
   */
  private fun computeScreensToRemove(
    newScreenInfo: ScreenConfig,
    containerInfo: ContainerState,
    goBack: Boolean,
  ): List<ScreenConfig> {
    // Non-persistent screens never enter the stack, so showScreen always treats them as new.
    if (!newScreenInfo.isPersistent) return emptyList()

    // A missing stack is created here and stored into the map by each mode branch below; other
    // modes leave the map unchanged.
    val screenInfoStack = screenStack[containerInfo.tag] ?: java.util.Stack()

    if (containerInfo.transition === TransitionMode.ADD_REMOVE_BRING_TO_FRONT ||
      containerInfo.transition === TransitionMode.SHOW_HIDE_BRING_TO_FRONT
    ) {

      val toBeRemoved = mutableListOf<ScreenConfig>()

      // Pops down to the existing entry, collecting the screens above it, then pushes it again:
      // stack [S1, S2, S3] with S1 yields [S1] and returns [S3, S2]. A screen not yet in the stack
      // is simply pushed.
      if (screenInfoStack.contains(newScreenInfo)) {
        var found = false
        while (!found) {
          val last = screenInfoStack.pop()
          if (newScreenInfo == last) {
            found = true
          } else {
            toBeRemoved.add(last)
          }
        }
      }
      screenInfoStack.push(newScreenInfo)
      screenStack[containerInfo.tag] = screenInfoStack
      return toBeRemoved
    } else if (containerInfo.transition === TransitionMode.ADD_TO_TOP_REMOVE) {
      // Going back, the target is already below the top, so only the top is dropped: [S1, S2] back
      // to S1 becomes [S1], and the target itself is not pushed.
      if (goBack) {
        screenInfoStack.pop()
      } else {
        screenInfoStack.push(newScreenInfo)
      }
      screenStack[containerInfo.tag] = screenInfoStack
      return emptyList()
    } else if (containerInfo.transition === TransitionMode.ADD_REMOVE_SINGLE_TOP) {
      if (goBack) {
        screenInfoStack.pop()
      } else {
        when {
          screenInfoStack.isEmpty() -> {
            screenInfoStack.push(newScreenInfo)
          }

          // Tags are compared ignoring case, so a screen whose tag matches the current top is not
          // stacked twice.
          !screenInfoStack.last().tag.equals(newScreenInfo.tag, true) -> {
            screenInfoStack.push(newScreenInfo)
          }
        }
      }
      screenStack[containerInfo.tag] = screenInfoStack
      return emptyList()
    }
    return emptyList()
  }

  private fun findFragment(screenInfo: ScreenConfig): Fragment? {
    return fragmentManager.findFragmentByTag(screenInfo.tag)
  }

  @SuppressLint("CommitTransaction")
  private fun hideFragments(
    containerInfo: ContainerState,
    selectedScreenInfo: ScreenConfig,
    fragmentTransaction: FragmentTransaction,
    goBack: Boolean
  ): TransactionResult {
    val detachCallbacks = mutableListOf<ScreenLifecycle>()
    // Hides every other screen of the container in the caller's transaction. The hidden screens
    // are returned so onScreenDetach can run only after the commit.
    for (screenInfo in containerInfo!!.screens) {
      if (screenInfo!!.tag != selectedScreenInfo.tag) {
        // Screens with no fragment under their tag are skipped rather than treated as errors.
        val fragment = findFragment(screenInfo) ?: continue
        if (fragment !is ScreenLifecycle) {
          throw NavigationException()
        }
        detachCallbacks.add(fragment)
        fragment.onScreenPause()
        fragment.setExitTransition(
          toTransition(
            if (goBack) screenInfo!!.popRemoveAnimation else screenInfo!!.removeAnimation
          )
        )
        fragmentTransaction.hide(fragment)
      }
    }
    return TransactionResult(fragmentTransaction, detachCallbacks.toList())
  }

  private fun hasFragment(screenInfo: ScreenConfig): Boolean {
    return fragmentManager.findFragmentByTag(screenInfo.tag) != null
  }

  /**
   * Removes the fragment within the caller's transaction after pausing it, choosing
   * popRemoveAnimation when going back and removeAnimation otherwise; the caller commits.
   */
  @SuppressLint("CommitTransaction")
  private fun popFragment(
    screenInfo: ScreenConfig,
    screen: Fragment,
    fragmentTransaction: FragmentTransaction,
    goBack: Boolean
  ): FragmentTransaction {
    if (screen !is ScreenLifecycle) {
      throw NavigationException()
    }
    screen.onScreenPause()
    screen.setExitTransition(toTransition(if (goBack) screenInfo!!.popRemoveAnimation else screenInfo!!.removeAnimation))
    return fragmentTransaction.remove(screen)
  }

  /**
   * Removes, rather than hides, the fragment of each non-persistent screen listed in the container
   * except the new screen, pausing each one first; this happens within the caller's transaction,
   * and screens without a fragment are skipped.
   */
  private fun hideUnselectedFragments(
    newScreenInfo: ScreenConfig,
    containerInfo: ContainerState,
    fragmentTransaction: FragmentTransaction,
    goBack: Boolean
  ) {
    val tobeRemovedScreens = mutableListOf<ScreenConfig>()
    containerInfo!!.screens.forEach { if (!it!!.isPersistent) tobeRemovedScreens.add(it) }
    for (screenInfo in tobeRemovedScreens) {
      if (screenInfo!!.tag != newScreenInfo.tag) {
        val fragment = findFragment(screenInfo) ?: continue
        if (fragment !is ScreenLifecycle) {
          throw NavigationException()
        }
        fragment.onScreenPause()
        fragment.setExitTransition(
          toTransition(
            if (goBack) screenInfo!!.popRemoveAnimation else screenInfo!!.removeAnimation
          )
        )
        fragmentTransaction.remove(fragment)
      }
    }
  }

  /**
   * Calls onAttach on the screen, sets its enter transition (popShowAnimation when going back) and
   * adds a show to the caller's transaction; nothing is committed here.
   */
  @SuppressLint("CommitTransaction")
  private fun showFragment(
    screenInfo: ScreenConfig,
    screen: Fragment,
    fragmentTransaction: FragmentTransaction,
    goBack: Boolean
  ): FragmentTransaction {
    if (screen !is ScreenLifecycle) {
      throw NavigationException()
    }
    screen.onAttach()
    screen.setEnterTransition(toTransition(if (goBack) screenInfo!!.popShowAnimation else screenInfo!!.showAnimation))
    return fragmentTransaction.show(screen)
  }

  /**
   * Handles a screen already on its container's stack. If it is the current top, it re-shows it in
   * SHOW_HIDE_BRING_TO_FRONT containers and resumes it. Otherwise computeScreensToRemove updates
   * the stack first, and the popped or hidden siblings are dealt with according to the mode. The
   * listener is notified in every path that does not throw.
   */
  private fun activateScreen(
    containerInfo: ContainerState,
    screenInfo: ScreenConfig,
    goBack: Boolean,
    fragmentExists: Boolean
  ) {
    val screenInfoStack = screenStack[containerInfo!!.tag]
    val isTopScreen = screenInfoStack?.peek()?.tag == screenInfo!!.tag
    // A fragment under the screen's tag must exist, or this throws. showScreen recreates one and
    // commits it synchronously before calling with fragmentExists false.
    val fragment = findFragment(screenInfo)!!

    if (isTopScreen) {
      // Both branches end in onScreenResume; the show/hide transaction is built only for a
      // recreated fragment or one still added to the manager.
      if (!fragmentExists || fragment!!.isAdded) {
        if (containerInfo.transition === TransitionMode.SHOW_HIDE_BRING_TO_FRONT) {
          val tranResult =
            hideFragments(
              containerInfo,
              screenInfo,
              fragmentManager.beginTransaction(),
              goBack
            )
          // Only an added fragment gets a show; otherwise the transaction carries just the hides
          // of the siblings.
          val transaction =
            if (fragment!!.isAdded) showFragment(
              screenInfo,
              fragment,
              tranResult.transaction,
              goBack
            )
            else tranResult.transaction

          // commit throws IllegalStateException once the host's state is saved. The fallback
          // commits allowing state loss, and any further failure is swallowed so navigation
          // carries on.
          try {
            transaction.commit()
          } catch (e: IllegalStateException) {
            try {
              transaction.commitAllowingStateLoss()
            } catch (ignore: Exception) {
            }
          }
          // Detach callbacks run after the commit attempt, whether or not it succeeded.
          tranResult.screenCallbacks.forEach { it.onScreenDetach() }
        }
        (fragment as ScreenLifecycle).onScreenResume()
      } else {
        (fragment as ScreenLifecycle).onScreenResume()
      }
    } else {
      // For bring-to-front modes the screen moves to the top and the screens above it are
      // returned. For ADD_TO_TOP_REMOVE a back navigation only pops the top entry, e.g. popScreen
      // on [S1, S2] ends with [S1].
      val toBeRemoved = computeScreensToRemove(screenInfo, containerInfo, goBack)
      if (containerInfo.transition === TransitionMode.SHOW_HIDE_BRING_TO_FRONT) {
        val transaction = showFragment(screenInfo, fragment!!, fragmentManager.beginTransaction(), goBack)
        // The show and the hides share one transaction, so the switch commits as a single step.
        val tranResult = hideFragments(containerInfo, screenInfo, transaction, goBack)
        try {
          tranResult.transaction.commit()
        } catch (e: IllegalStateException) {
          try {
            tranResult.transaction.commitAllowingStateLoss()
          } catch (ignore: Exception) {
          }
        }
        tranResult.screenCallbacks.forEach { it.onScreenDetach() }

      } else if (containerInfo.transition === TransitionMode.ADD_REMOVE_BRING_TO_FRONT) {
        var transaction = fragmentManager.beginTransaction()
        // Only popped screens that still have a fragment are removed; if none do, the transaction
        // stays empty and is not committed.
        toBeRemoved.forEach { scr ->
          findFragment(scr)?.let {
            transaction = popFragment(
              scr,
              it,
              transaction,
              goBack
            )
          }
        }
        if (!transaction.isEmpty) {
          try {
            transaction.commit()
          } catch (e: IllegalStateException) {
            try {
              transaction.commitAllowingStateLoss()
            } catch (ignore: Exception) {
            }
          }
        }
      }
      (fragment as ScreenLifecycle).onScreenResume()
    }
    // Runs after the stack and fragments have been updated for this screen.
    if (screenSelectListener != null) {
      screenSelectListener!!.invoke(screenInfo)
    }
  }

  /**
   * Goes back one step: to the screen below the top in the current container, or, when that
   * container has at most one screen, to the nearest earlier container that still has screens.
   * Returns false when nothing was shown.
   */
  fun popScreen(): Boolean {
    if (containerStack.isEmpty()) return false

    if (containerStack.size == 1) {
      val topContainer = containerStack.peek()
      val screenInfoStack = screenStack[topContainer.tag]
      // Top container has only one screen. So return false
      if (screenInfoStack == null || screenInfoStack.size <= 1) {
        return false
      }
      //Top container has more than one screen. So we only clear the current screen
      val previousScreenInfo = screenInfoStack[screenInfoStack.size - 2]
      showScreen(previousScreenInfo, topContainer, null, true)
    } else {
      val topContainer = containerStack.peek()
      val screenInfoStack = screenStack[topContainer.tag]
      // Top container has only one screen. So remove it and open the closest previous container with screens
      if (screenInfoStack == null || screenInfoStack.size <= 1) {
        // A container left with a single screen has that fragment removed and its stack entry
        // dropped. This happens only if the fragment is found, and the finally block drops the
        // entry even when both commits fail.
        screenInfoStack?.let {
          if(it.size==1){
            val screenInfo = it[0]
            findFragment(screenInfo)?.let { fragment->
              popFragment(screenInfo, fragment, fragmentManager.beginTransaction(), true).apply {
                try {
                  commit()
                } catch (e: IllegalStateException) {
                  try {
                    commitAllowingStateLoss()
                  } catch (ignore: Exception) {

                  }
                } finally {
                  screenStack[topContainer.tag]?.clear()
                  screenStack.remove(topContainer.tag)
                }
              }
            }
          }
        }
        var foundSomething = false
        // Scans from the container below the top downward and opens the first one with screens as
        // a back navigation. openContainer moves it to the top, so [A, B, C] leaving C becomes [A,
        // B].
        for (i in containerStack.size-2 downTo 0) {
          screenStack[containerStack[i].tag]?.let {
            if(it.isNotEmpty()){
              openContainer(containerStack[i], null, false, true)
              foundSomething = true
              return foundSomething
            }
          }
        }
        // No earlier container has screens: nothing is opened and the container stack keeps its
        // top.
        return foundSomething
      } else { //Top container has more than one screen. So we only clear the current screen
        val previousScreenInfo = screenInfoStack[screenInfoStack.size - 2]
        showScreen(previousScreenInfo, topContainer, null, true)
      }
    }
    return true
  }


  /**
   * Replaces both stacks with the restored ones, which must be non-empty or the failure is logged
   * and a RuntimeException is thrown. It then opens the restored top container at its top screen
   * as a forward navigation.
   */
  fun restoreStack(
    restoredContainerStack: java.util.Stack<ContainerState>,
    restoredScreenStack: Map<String, java.util.Stack<ScreenConfig>>
  ) {
    if (restoredContainerStack.isEmpty() || restoredScreenStack.isEmpty()) {
      logger.logException(
        "screen_stack",
        mapOf(
          "caller" to "restoreStack",
          "data" to ("containerStackRestored.isEmpty: ${restoredContainerStack.isEmpty()} inContainerStackMapRestored.isEmpty(): ${restoredScreenStack.isEmpty()}")
        )
      )
      throw RuntimeException("You can not use #restoreStack() with empty stack states")
    }
    this.containerStack.clear()
    this.containerStack.addAll(restoredContainerStack)

    this.screenStack.clear()
    this.screenStack.putAll(restoredScreenStack)
    val selectedCont = containerStack.peek()
    openContainer(selectedCont, null, true, false)
  }

  /** Opens the given container with top screen */
  fun openContainer(
    containerInfo: ContainerState,
    extras: Bundle? = null,
    animated: Boolean = false,
    goBack: Boolean = false
  ) {
    // The callback fires on every call, even when the container is already on top.
    containerCallback.onContainerSelected(containerInfo.tag)

    // Pushing here leaves this container on top, so showScreen neither pushes it again nor repeats
    // the callback.
    if (containerStack.isEmpty() || containerStack.peek()!!.tag != containerInfo.tag) {
      pushContainer(containerInfo)
    }
    showTopScreen(containerInfo, extras, goBack)
  }

  /**
   * Shows the container's current screen, or its topScreen when no screens are recorded yet; the
   * bundle only reaches a fragment that has to be created.
   */
  private fun showTopScreen(containerInfo: ContainerState, bundle: Bundle?, goBack: Boolean) {
    val screenInfoStack = screenStack[containerInfo.tag]
    if (screenInfoStack != null && screenInfoStack.isNotEmpty()) {
      val lastScreen = screenInfoStack.peek()
      showScreen(lastScreen, containerInfo, bundle, goBack)
    } else {
      showScreen(containerInfo.topScreen, containerInfo, bundle, goBack)
    }
  }

  /** Shows the given screen in container */
  fun showScreen(
    screenInfo: ScreenConfig,
    containerInfo: ContainerState,
    bundle: Bundle? = null,
    goBack: Boolean = false
  ) {
    // Switching containers through this call pushes the container and notifies the callback before
    // any fragment work.
    if (containerStack.isEmpty() || containerStack.peek()!!.tag != containerInfo.tag) {
      pushContainer(containerInfo)
      containerCallback.onContainerSelected(containerInfo.tag)
    }
    val screenInfoStack = screenStack[containerInfo.tag]
    // A screen absent from its container's stack, including every non-persistent screen, takes the
    // creation branch; a recorded one goes to activateScreen.
    val isExistsScreen = screenInfoStack != null && screenInfoStack.contains(screenInfo)
    if (!isExistsScreen) {
      val fragment: Fragment

      var transaction = fragmentManager.beginTransaction()
      var callbacks = listOf<ScreenLifecycle  >()

      // A fragment already registered under the screen's tag is reused instead of created, so the
      // bundle is ignored in that case.
      if (!hasFragment(screenInfo)) {
        //create and add fragment
        fragment = screenCreator.createFragment(screenInfo, bundle)
        transaction =
          addFragment(screenInfo, containerInfo, fragment, transaction, goBack)

        if (containerInfo.transition === TransitionMode.SHOW_HIDE_BRING_TO_FRONT) {
          val tranResult = hideFragments(containerInfo, screenInfo, transaction, goBack)
          transaction = tranResult.transaction
          callbacks = tranResult.screenCallbacks
        }
      } else {
        fragment = findFragment(screenInfo)!!
        // In modes other than SHOW_HIDE_BRING_TO_FRONT an existing fragment gets no transaction
        // work, and the empty transaction is not committed.
        if (containerInfo.transition === TransitionMode.SHOW_HIDE_BRING_TO_FRONT) {
          transaction = showFragment(screenInfo, fragment, transaction, goBack)
          val tranResult = hideFragments(containerInfo, screenInfo, transaction, goBack)
          transaction = tranResult.transaction
          callbacks = tranResult.screenCallbacks
        }
      }
      if (!transaction.isEmpty) {
        try {
          transaction.commit()
        } catch (e: IllegalStateException) {
          try {
            transaction.commitAllowingStateLoss()
          } catch (ignore: Exception) {
          }
        }
      }
      callbacks.forEach { it.onScreenDetach() }
      (fragment as ScreenLifecycle).onScreenResume()
      if (screenSelectListener != null) {
        screenSelectListener!!.invoke(screenInfo)
      }
      // The screen is recorded only after the listener runs, so the listener still sees the
      // previous stack.
      computeScreensToRemove(screenInfo, containerInfo, goBack)
    } else {
      // The screen is recorded but its fragment is gone, so a new one is built from the bundle and
      // activateScreen is told it did not exist before.
      if (!hasFragment(screenInfo)) {
        //fragment was removed due to some reason. Re attaching it
        //create and add fragment
        val fragment = screenCreator.createFragment(screenInfo, bundle)
        val transaction = addFragment(
          screenInfo,
          containerInfo,
          fragment,
          fragmentManager.beginTransaction(),
          goBack
        )
        // Committed now, so activateScreen finds the recreated fragment by its tag.
        try {
          transaction.commitNow()
        } catch (e: IllegalStateException) {
          try {
            transaction.commitNowAllowingStateLoss()
          } catch (ignore: Exception) {
          }
        }
        activateScreen(containerInfo, screenInfo, goBack, false)
      } else {
        activateScreen(containerInfo, screenInfo, goBack, true)
      }
    }
  }

}
