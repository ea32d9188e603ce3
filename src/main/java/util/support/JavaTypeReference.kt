package util.support

import java.lang.reflect.Type

/**
 * A type that carries its type information as a [Type] instance.
 */
interface JavaTypeReference : kotlin.reflect.KType {
    /**
     * Returns the type instance that backs up this instance.
     */
    val javaType: Type
}
