package app.catalog

import outcome.Outcome

class GetItemUseCase(
    private val repository: CatalogRepository
) {
    /**
     * Passes straight to the repository and returns its Outcome unchanged.
     */
    suspend fun fetchItem(id: String): Outcome<Unit> = repository.fetchItem(id)
}
