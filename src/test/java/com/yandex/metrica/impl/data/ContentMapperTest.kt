/*
 * Round-trip tests for the AppMetrica content mappers. The primary mapper encrypts a string under
 * the key a SyncTask supplies, and the secondary mapper decrypts it. The task's limit caps the
 * length on both sides.
 */
package com.yandex.metrica.impl.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import javax.crypto.AEADBadTagException

/** Job 15: the AppMetrica content mappers. */
class ContentMapperTest {
    private val source = object : DataSourceFactory {}

    /**
     * The key comes from a lambda, and the limit goes into SyncTask.Settings.
     */
    private fun task(key: String, limit: Int) = SyncTask({ key }, SyncTask.Settings(limit))

    @Test
    fun theSecondaryMapperDecryptsWhatThePrimaryEncryptedWithinTheLimit() {
        val encrypted = ContentMapperPrimary(source, task("key-1", 200)).apply("hello, addons") as String
        assertNotEquals("hello, addons", encrypted)
        assertEquals("hello, addons", ContentMapperSecondary(source, task("key-1", 200)).apply(encrypted))
        // A limit of 5 on decryption gives the first five characters; a limit of 10 on encryption
        // gives a 10-character output.
        assertEquals("hello", ContentMapperSecondary(source, task("key-1", 5)).apply(encrypted))
        assertEquals(10, (ContentMapperPrimary(source, task("key-1", 10)).apply("hello, addons") as String).length)
    }

    @Test(expected = AEADBadTagException::class)
    fun anotherKeyCannotDecrypt() {
        val encrypted = ContentMapperPrimary(source, task("key-1", 200)).apply("hello") as String
        ContentMapperSecondary(source, task("key-2", 200)).apply(encrypted)
    }
}
