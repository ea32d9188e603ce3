package app.catalog

import outcome.Outcome

class DeleteItemUseCase(
    private val repository: CatalogRepository
) {
    /**
     * Passes straight to the repository and returns its Outcome unchanged.
     */
    suspend fun deleteItem(id: String): Outcome<Unit> = repository.deleteItem(id)
}
