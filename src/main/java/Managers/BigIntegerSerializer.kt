/*
 * Serializes a BigInteger as its decimal string and parses that string back, so values keep full
 * precision beyond any fixed-width number type.
 */
package Managers

import java.math.BigInteger
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.internal.SerialClassDescImpl

@Serializer(forClass = BigInteger::class)
class BigIntegerSerializer : KSerializer<BigInteger> {
    override val descriptor: SerialDescriptor = SerialClassDescImpl("java.math.BigInteger", null)

    override fun serialize(output: Encoder, obj: BigInteger) {
        output.encodeString(obj.toString())
    }

    override fun deserialize(input: Decoder): BigInteger {
        // A malformed or empty string makes the BigInteger constructor throw
        // NumberFormatException.
        return BigInteger(input.decodeString())
    }
}
