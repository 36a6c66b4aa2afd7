package proxy

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * Routes every connection directly without a proxy. A null URI throws IllegalArgumentException,
 * and reported connection failures are ignored.
 */
object DirectProxySelector : ProxySelector() {
    override fun select(uri: URI?): List<Proxy> {
        require(uri != null) { "uri must not be null" }
        return listOf(Proxy.NO_PROXY)
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
}
