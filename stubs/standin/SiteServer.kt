// Stands in for the anime sites and file hosts: one proxy server the JVM is pointed at.
package standin

import java.io.File
import java.net.InetAddress
import java.net.Socket
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLSocketFactory
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONObject
import xyz.gl.animevsub.model.AnimeSource

/**
 * Answers for every host through the JVM's proxy settings (http.proxyHost, https.proxyHost): plain
 * requests arrive as proxy requests, https ones through CONNECT tunnels, with a certificate for
 * the registered hosts signed by a root that the JVM's trust store is pointed at. Each host's pages come
 * from the handler registered for it; the sources' sites are registered from stubs/standin/sites.json.
 */
object SiteServer {
    /** One host's pages: path is the request path with its query, "/x?a=b". */
    fun interface Handler {
        fun handle(path: String, request: RecordedRequest): MockResponse
    }

    private val handlers = ConcurrentHashMap<String, Handler>()
    private var started = false

    /** Registers (or replaces) the pages of a host such as "www.mp4upload.com". */
    @JvmStatic
    fun register(host: String, handler: Handler) {
        handlers[host] = handler
    }

    /** Starts the server once and points the JVM's proxies and trust store at it. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (started) return
        val data = JSONObject(File("stubs/standin/sites.json").readText())
        val catalogue = Catalogue(data)
        val api = data.getJSONArray("api").let { names -> (0 until names.length()).map { names.getString(it) } }
        AnimeSource.values().forEach { source ->
            register(URI(source.baseUrl).host, if (source.name in api) ApiSite(catalogue) else HtmlSite(catalogue))
        }
        FileHosts(catalogue).register()
        register(WallpaperSite.HOST, WallpaperSite.load())
        val root = HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in root").build()
        val plain = MockWebServer().apply { dispatcher = Dispatch(); start() }
        val tunnel = MockWebServer().apply {
            dispatcher = Dispatch()
            protocols = listOf(Protocol.HTTP_1_1)
            useHttps(HostSockets(root), true)
            start()
        }
        val trust = File.createTempFile("standin", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("standin", root.certificate)
            trust.outputStream().use { store(it, "standin".toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", trust.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        System.setProperty("http.proxyHost", plain.hostName)
        System.setProperty("http.proxyPort", plain.port.toString())
        System.setProperty("https.proxyHost", tunnel.hostName)
        System.setProperty("https.proxyPort", tunnel.port.toString())
        started = true
    }

    private class Dispatch : Dispatcher() {
        override fun peek(): MockResponse = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

        override fun dispatch(request: RecordedRequest): MockResponse {
            if (request.method == "CONNECT") return MockResponse()
            val host = request.getHeader("Host").orEmpty().substringBefore(':')
            val target = request.requestLine.split(' ')[1]
            val path = if (target.startsWith("http")) URI(target).let { it.rawPath + (it.rawQuery?.let { q -> "?$q" } ?: "") } else target
            return handlers[host]?.handle(path, request) ?: notFound()
        }
    }

    /** Serves a certificate, signed by the root, naming every host registered so far. */
    private class HostSockets(private val root: HeldCertificate) : SSLSocketFactory() {
        private var hosts = emptySet<String>()
        private lateinit var factory: SSLSocketFactory

        @Synchronized
        private fun factory(): SSLSocketFactory {
            if (hosts != handlers.keys) {
                hosts = handlers.keys.toSet()
                val held = HeldCertificate.Builder().commonName("stand-in")
                    .apply { hosts.forEach { addSubjectAlternativeName(it) } }.signedBy(root).build()
                factory = HandshakeCertificates.Builder().heldCertificate(held, root.certificate).build().sslSocketFactory()
            }
            return factory
        }

        override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
            factory().createSocket(s, host, port, autoClose)
        override fun createSocket(host: String, port: Int): Socket = factory().createSocket(host, port)
        override fun createSocket(host: String, port: Int, local: InetAddress, localPort: Int): Socket =
            factory().createSocket(host, port, local, localPort)
        override fun createSocket(host: InetAddress, port: Int): Socket = factory().createSocket(host, port)
        override fun createSocket(host: InetAddress, port: Int, local: InetAddress, localPort: Int): Socket =
            factory().createSocket(host, port, local, localPort)
        override fun getDefaultCipherSuites(): Array<String> = factory().defaultCipherSuites
        override fun getSupportedCipherSuites(): Array<String> = factory().supportedCipherSuites
    }

    @JvmStatic
    fun notFound(): MockResponse = MockResponse().setResponseCode(404)

    @JvmStatic
    fun html(body: String): MockResponse = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body)

    @JvmStatic
    fun json(body: Any): MockResponse = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    @JvmStatic
    fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")

    @JvmStatic
    fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")
}
