/*
 * Stand-in for the addon server: serves the JSON files and pictures of this folder on 127.0.0.1,
 * at the port of the app's URL setting (R.string.addons_url). The start and the tests bring it up
 * and stop it.
 */
package addonserver

import android.content.Context

import com.sun.net.httpserver.HttpServer

import net.adopt.pet.trade.mod.R

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL

object AddonServer {
    /** This folder, seen from the project's root, where Maven runs. */
    val folder = File("stubs/addonserver")

    fun start(context: Context): HttpServer = start(URL(context.getString(R.string.addons_url)).port)

    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            val file = File(folder, exchange.requestURI.path).canonicalFile
            if (file.isFile && file.path.startsWith(folder.canonicalPath)) {
                val bytes = file.readBytes()
                exchange.responseHeaders.add("Content-Type", if (file.extension == "json") "application/json" else "image/png")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
        return server
    }
}
