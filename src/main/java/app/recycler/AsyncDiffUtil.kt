/*
 * Keeps a RecyclerView adapter in step with submitted lists while computing diffs off the main
 * thread. submitList posts an Insert or ClearUpdate to a conflated actor on the main dispatcher,
 * which handles one message at a time, so only the newest unhandled submission survives. The first
 * list is inserted whole; a later, different list is diffed on the default dispatcher with
 * ListDiffCallback and the result is applied back on main; null clears everything. mutableList
 * holds the last list sent to the callbacks, and currentList exposes an unmodifiable view of it.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.core.DispatcherProvider
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class AsyncDiffUtil<T>(
	adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
	private val coroutineScope: CoroutineScope,
	private val dispatcherProvider: DispatcherProvider,
	private val itemCallback: DiffUtil.ItemCallback<T>,
	private val listUpdateCallback: ListUpdateCallback =
		AdapterUpdateCallback(adapter)
) {

	/**
	 * Null means nothing is shown, which makes the actor insert the next list whole instead of
	 * diffing.
	 */
	private var mutableList: List<T>? = null
	private var readOnlyList: List<T> = emptyList()

	// Handles submitted lists one at a time; only the latest pending update is kept
	private val updateActor = coroutineScope.actor<Update<T>>(
		dispatcherProvider.main, Channel.CONFLATED
	) {
		consumeEach {
			// Once the scope is inactive the actor ends, so later sends are never handled.
			if (!coroutineScope.isActive) return@actor
			val currentList = mutableList
			when (it) {
				is Update.Insert -> {
					if (currentList == null) {
						insert(it.newList)
					} else if (it.newList != currentList) {
						update(
							it.newList,
							createDiffCallback(currentList, it.newList, itemCallback)
						)
					}
				}

				is Update.ClearUpdate -> currentList?.run {
					// With no current list a clear does nothing; otherwise all size rows from
					// position 0 are reported removed.
					clear(size)
				}
			}

		}
	}

	val currentList: List<T>
		get() = readOnlyList

	fun submitList(newList: List<T>?) {
		// trySend never suspends; on the conflated channel it replaces any update the actor has
		// not taken yet.
		if (!coroutineScope.isActive) return
		if (newList == null) {
			updateActor.trySend(Update.ClearUpdate)
		} else {
			updateActor.trySend(Update.Insert(newList))
		}
	}

	private suspend fun clear(size: Int) = withContext(dispatcherProvider.main) {
		mutableList = null
		readOnlyList = emptyList()
		listUpdateCallback.onRemoved(0, size)
	}

	private suspend fun insert(newList: List<T>) = withContext(dispatcherProvider.main) {
		mutableList = newList
		readOnlyList = Collections.unmodifiableList(newList)
		listUpdateCallback.onInserted(0, newList.size)
	}

	private suspend fun latch(
		newList: List<T>,
		result: DiffUtil.DiffResult
	) = withContext(dispatcherProvider.main) {
		mutableList = newList
		readOnlyList = Collections.unmodifiableList(newList)
		// Fields are swapped before dispatch so the adapter reads the new data when notified.
		result.dispatchUpdatesTo(listUpdateCallback)
	}

	private suspend fun update(
		newList: List<T>,
		callback: DiffUtil.Callback
	) = withContext(dispatcherProvider.default) {
		// The actor waits for this call, so the next update is handled only after this diff is
		// applied or dropped.
		val result = DiffUtil.calculateDiff(callback)
		// If the scope was cancelled during the diff, the result is dropped and the shown list
		// stays unchanged.
		if (!coroutineScope.isActive) return@withContext
		latch(newList, result)
	}

	private fun createDiffCallback(
		oldList: List<T>,
		newList: List<T>,
		callback: DiffUtil.ItemCallback<T>
	): DiffUtil.Callback {
		return ListDiffCallback(oldList, newList, callback)
	}

	sealed class Update<out T> {
		class Insert<out T>(val newList: List<T>) : Update<T>() {
			/**
			 * Equality follows list contents, so two Inserts of equal lists compare equal.
			 */
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is Insert<*>) return false

				if (newList != other.newList) return false

				return true
			}

			override fun hashCode(): Int {
				return newList.hashCode()
			}

			override fun toString(): String {
				return "Insert(newList=$newList)"
			}
		}

		object ClearUpdate : Update<Nothing>()
	}

	class AdapterUpdateCallback(
		private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
	) : ListUpdateCallback {

		override fun onMoved(fromPosition: Int, toPosition: Int) {
			adapter.notifyItemMoved(
				fromPosition,
				toPosition
			)
		}

		override fun onInserted(position: Int, count: Int) {
			adapter.notifyItemRangeInserted(
				position,
				count
			)
		}

		override fun onRemoved(position: Int, count: Int) {
			adapter.notifyItemRangeRemoved(
				position,
				count
			)
		}

		override fun onChanged(position: Int, count: Int, payload: Any?) {
			adapter.notifyItemRangeChanged(
				position,
				count,
				payload
			)
		}
	}

	class ListDiffCallback<T>(
		private val oldList: List<T>,
		private val newList: List<T>,
		private val itemCallback: DiffUtil.ItemCallback<T>
	) : DiffUtil.Callback() {

		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val oldItem = oldList[oldItemPosition]
			val newItem = newList[newItemPosition]
			return if (oldItem != null && newItem != null) {
				itemCallback.areItemsTheSame(
					oldItem,
					newItem
				)
			} else {
				// A null on only one side throws AssertionError; two nulls count as the same item.
				if (oldItem != null || newItem != null)
					throw AssertionError()
				true
			}
		}

		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val oldItem = oldList[oldItemPosition]
			val newItem = newList[newItemPosition]
			return if (oldItem != null && newItem != null) {
				itemCallback.areContentsTheSame(
					oldItem,
					newItem
				)
			} else oldItem == null && newItem == null

		}

		override fun getOldListSize(): Int = oldList.size

		override fun getNewListSize(): Int = newList.size

	}

}
