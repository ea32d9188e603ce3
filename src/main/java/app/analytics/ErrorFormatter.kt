package app.analytics

/** The same description, in the object form that the auth and download code call. */
object ErrorFormatter {
	fun describeThrowable(throwable: Throwable?): String = throwable.describeThrowable()
}

/** The same description, in the plain form that FileUriProvider and the session code call. */
@JvmName("describeThrowableOf")
fun describeThrowable(throwable: Throwable?): String = throwable.describeThrowable()

/**
 * Never throws. Any failure while formatting falls back to the class and message, and a null
 * receiver gives "Unknown Error".
 */
fun Throwable?.describeThrowable(): String =
	try {
		when {
			this?.stackTrace == null ->
				this?.let { "Throwable:${it::class.java}; Message:${it.message}" } ?: "Unknown Error"
			this.stackTrace.isEmpty() ->
				this.let { "Throwable:${it::class.java}; Message:${it.message}" }
			else -> {
				StringBuilder().apply {
					append("Message:" + this@describeThrowable.message + "\n")
					this@describeThrowable.stackTrace.forEach {
						append("${it.toString()}\n")
					}
				}.toString()
			}
		}

	} catch (exception: Exception) {
		this?.let { "Throwable:${it::class.java}; Message:${it.message}" } ?: "Unknown Error"
	}
