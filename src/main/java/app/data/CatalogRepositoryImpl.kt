package app.data

import app.api.error.toAppError
import app.catalog.CatalogRepository
import app.core.DispatcherProvider
import kotlinx.coroutines.withContext
import outcome.Outcome
import uploads.Profile

/** The user's uploads on the server: fetchList lists them, deleteItem deletes one. */
class CatalogRepositoryImpl(
    private val api: ProfileApi,
    private val dispatcherProvider: DispatcherProvider,
) : CatalogRepository {

    override suspend fun deleteItem(id: String): Outcome<Unit> = call { api.deleteVideo(id) }

    override suspend fun fetchList(): Outcome<Profile> = call { api.getMyVideos() }

    private suspend fun <T> call(request: suspend () -> T): Outcome<T> =
        withContext(dispatcherProvider.io) {
            try {
                Outcome.Success(request())
            } catch (e: Throwable) {
                Outcome.Error(e.toAppError())
            }
        }
}
