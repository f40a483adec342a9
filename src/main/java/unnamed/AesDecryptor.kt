/*
 * Turns Base64 ciphertext back into UTF-8 text from a password, a hex salt and a hex IV. deriveKey
 * stretches the password and salt into a 32-byte key, hex decodes the hex strings, and decrypt
 * runs AES-CBC with PKCS5 padding.
 */
package unnamed

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Decrypts a CryptoJS/OpenSSL passphrase payload: AES-256-CBC, key from EVP_BytesToKey (MD5). */
object AesDecryptor {

    /** ct is Base64, iv and salt are hex. */
    @JvmStatic
    fun decrypt(ct: String, password: String, iv: String, salt: String): String {
        val key = deriveKey(password.toByteArray(Charsets.UTF_8), hex(salt))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(hex(iv)))
        return String(cipher.doFinal(Base64.decode(ct, Base64.DEFAULT)), Charsets.UTF_8)
    }

    // EVP_BytesToKey with one MD5 round, 32 key bytes
    private fun deriveKey(password: ByteArray, salt: ByteArray): ByteArray {
        val md5 = MessageDigest.getInstance("MD5")
        val out = ByteArray(32)
        var block = ByteArray(0)
        var filled = 0
        while (filled < out.size) {
            md5.update(block)
            md5.update(password)
            md5.update(salt)
            block = md5.digest()
            // Each MD5 digest is 16 bytes, so two rounds fill the 32-byte key. The first round
            // hashes the password and salt; the second puts the first digest in front of them.
            val n = minOf(block.size, out.size - filled)
            System.arraycopy(block, 0, out, filled, n)
            filled += n
        }
        return out
    }

    /**
     * Each byte takes two hex digits, so "0aff" gives two bytes. An odd trailing digit is dropped
     * by the division, and a non-hex digit throws NumberFormatException.
     */
    private fun hex(s: String): ByteArray =
        ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
