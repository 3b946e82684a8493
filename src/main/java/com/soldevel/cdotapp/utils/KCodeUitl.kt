/*
 * Decodes little-endian integers from byte arrays, with index 0 as the lowest byte; each method
 * reads fixed indices, so a shorter array throws.
 */
package com.soldevel.cdotapp.utils

class KCodeUitl{
    companion object {
        fun convertTwoSignInt(byteArray: ByteArray): Int{
           // Byte 1 is not masked and keeps its sign, giving a signed 16-bit value: {0x34, 0xFF}
           // yields -204.
           return byteArray[1].toInt() shl 8 or (byteArray[0].toInt() and 0xFF)
        }
        fun convertTwoUnSignInt(byteArray: ByteArray): Int {
            return byteArray[3].toInt() shl 24 or ((byteArray[2].toInt() and 0xFF) shl 16) or
                    ((byteArray[1].toInt() and 0xFF) shl 8) or (byteArray[0].toInt() and 0xFF)
        }

        fun convertFourUnSignInt(byteArray: ByteArray): Int{
            // Both bytes are masked, so the result runs from 0 to 65535.
            return (byteArray[1].toInt() and 0xFF) shl 8 or (byteArray[0].toInt() and 0xFF)
        }

        fun convertFourUnSignLong(byteArray: ByteArray): Long {
            // The mask keeps all four bytes unsigned: four 0xFF bytes give 4294967295, not -1.
            return (((byteArray[3].toInt() and 0xFF) shl 24)
                    or ((byteArray[2].toInt() and 0xFF) shl 16)
                    or ((byteArray[1].toInt() and 0xFF) shl 8)
                    or (byteArray[0].toInt() and 0xFF)).toLong() and 0xFFFFFFFFL
        }

    }



}
