package com.welvatec.elviepump

import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import app.di.AppModule
import android.app.Application
import com.polidea.rxandroidble2.RxBleClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method
import standin.SimulatedBleClient
import standin.SimulatedPump
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.robolectric.Shadows

/**
 * The application Robolectric starts in tests (it picks `Test` + the manifest's application class):
 * PumpApplication itself, with what the device has in place first: its "AndroidKeyStore" and the
 * manifest's content providers. Robolectric has no
 * Android keystore, and the app's secure preferences (EncryptedSharedPreferences) keep their master
 * key there. The stand-in keeps AES keys in memory under their alias, as the device keystore does.
 * Its BLE client is the pump stand-in: the pumps a test puts in [pumps] advertise while a scan runs.
 */
open class TestPumpApplication : PumpApplication(), TestLifecycleApplication {

    override fun beforeTest(method: Method) = Unit
    override fun prepareTest(test: Any) = Unit

    /**
     * Android runs what is posted to the main thread; Robolectric drops it when the test ends. Compose's UI
     * dispatcher (which applies state changes for every later screen) posts once and waits for that post,
     * so a dropped one would leave it waiting in every later test of this JVM: run it first.
     */
    override fun afterTest(method: Method) = shadowOf(Looper.getMainLooper()).idle()

    override fun onCreate() {
        // A device always has a default handler for uncaught errors; a bare JVM has none, and
        // Crashlytics' handler (installed from Firebase's provider, below) then calls System.exit,
        // ending the whole test run. This one reports the error as the JVM would.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.println("Uncaught in ${thread.name}")
                error.printStackTrace()
            }
        }
        if (Security.getProvider(NAME) == null) Security.addProvider(KeyStoreProvider())
        // Robolectric hands bound services a null binder: Firebase sessions' lifecycle client then
        // fails on its first message once an activity resumes, and Crashlytics ends the process on
        // that uncaught error. Without the binding the client keeps its messages to itself. Declared
        // before Firebase starts: it binds from its own background thread, which may come first.
        Shadows.shadowOf(this).declareComponentUnbindable(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService")
        )
        // Android creates the manifest's content providers before Application.onCreate; Robolectric
        // does not by default. Firebase starts from its provider.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        super.onCreate()
    }

    override fun appModule(): AppModule {
        pumps.clear()
        return object : AppModule() {
            override fun provideRxBleClient(application: Application): RxBleClient = SimulatedBleClient(pumps)
        }
    }

    class KeyStoreProvider : Provider(NAME, "1.0", "in-memory Android keystore for tests") {
        init {
            put("KeyStore.$NAME", InMemoryKeyStore::class.java.name)
            put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
        }
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        private var alias = ""
        private var bits = 256

        override fun engineInit(random: SecureRandom?) = Unit

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) bits = spec.keySize
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) {
            bits = keysize
        }

        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(bits / 8).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    class InMemoryKeyStore : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    companion object {
        private const val NAME = "AndroidKeyStore"
        private val keys = ConcurrentHashMap<String, Key>()

        /** The simulated pumps in range of this run's app (none until a test adds one). */
        val pumps: MutableList<SimulatedPump> = CopyOnWriteArrayList()
    }
}
