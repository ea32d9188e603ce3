/*
 * Turns container and screen stacks into tag lists that fit in a Bundle. It rebuilds them by
 * looking each tag up in a NavTagResolver, so only tags are stored and objects come back through
 * the resolver.
 */
package app.navigation3

import android.os.Bundle
import java.util.Stack

object NavStateSerializer {

/**
 * Stack iterates from bottom to top, so the list keeps push order; an empty stack gives an empty
 * list.
 */
fun toContainerTags(containerStack: Stack<ContainerState>): ArrayList<String> {
    return containerStack
        .takeIf { it.isNotEmpty() }
        ?.let { stack -> stack.map { container -> container.tag } }
        .orEmpty()
        .let { ArrayList(it) }
}

fun toBundle(containerScreenStackMap: Map<String, Stack<ScreenConfig>>): Bundle {
    val bundle = Bundle()
    if (containerScreenStackMap.isNotEmpty()) {
        containerScreenStackMap.forEach { (key, stack) ->
            if (stack.isNotEmpty()) {
                // Empty stacks are skipped, so their container key is absent after fromBundle.
                bundle.putStringArrayList(key, toScreenTags(stack))
            }
        }
    }
    return bundle
}

fun toContainerStack(navTagContainer: NavTagResolver, containerTags: ArrayList<String>): Stack<ContainerState> {
    val stack = Stack<ContainerState>()
    if (containerTags.isNotEmpty()) {
        // The resolver drops tags it cannot find, so the restored stack can be shorter than the
        // saved list.
        containerTags.forEach { navTag ->
            navTagContainer.findContainer(navTag)?.let(stack::add)
        }
    }
    return stack
}

fun fromBundle(navTagContainer: NavTagResolver, bundle: Bundle): Map<String, Stack<ScreenConfig>> {
    val containerSavedStateMap = mutableMapOf<String, Stack<ScreenConfig>>()
    if (!bundle.isEmpty) {
        bundle.keySet().forEach { containerTag ->
            val screenTags = bundle.getStringArrayList(containerTag) ?: return@forEach
            containerSavedStateMap[containerTag] = toScreenStack(navTagContainer, screenTags)
        }
    }
    return containerSavedStateMap
}

private fun toScreenTags(screenStack: Stack<ScreenConfig>): ArrayList<String> {
    val screenTags = ArrayList<String>()
    screenStack.forEach { entry ->
        screenTags.add(entry.tag)
    }
    return screenTags
}

private fun toScreenStack(
    navTagContainer: NavTagResolver,
    screenTags: ArrayList<String>,
): Stack<ScreenConfig> {
    val screenStack = Stack<ScreenConfig>()
    screenTags.forEach { navTag ->
        navTagContainer.findScreen(navTag)?.let(screenStack::add)
    }
    return screenStack
}
}
