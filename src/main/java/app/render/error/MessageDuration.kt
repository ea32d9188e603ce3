/*
 * Lists the three lengths a shown message can last: short, long, indefinite.
 */
package app.render.error

sealed class MessageDuration {

  object ShortDuration : MessageDuration()

  object LongDuration : MessageDuration()

  object IndefiniteDuration : MessageDuration()

}
