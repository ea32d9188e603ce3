/*
 * Stand-in for the app's API server (https://api.videoapp.example/ in AppEnvironmentImpl), which cannot be
 * had. A small HTTP server on the JDK's com.sun.net.httpserver that does the work of every endpoint the
 * app's Retrofit interfaces call (app.search2.VideoApi, tagger.api.TaggerApi, ei.ReportApi,
 * app.data.ProfileApi), with the paths and JSON those interfaces and their Moshi models give:
 *
 *   POST   upload/video          {tags, gender, emoji}  -> {url}: a one-time upload slot of the caller
 *   PUT    upload/{slot}         the video bytes (no Authorization: the slot is the caller's) -> empty
 *   POST   video/search          {tag}                  -> [stored tags that contain the text]
 *   POST   video/merge           {tags, gender, emoji}  -> {id, link, shareLink}
 *   GET    video/download/{id}                          -> {url} where the video is served
 *   POST   video/report          {videoShareId, reportType, action, tags, description} -> empty
 *   GET    profile/videos        -> {videos: [{id, link, thumbnail, tags, interactions}], totalVideos,
 *                                    totalInteractions} of the caller
 *   DELETE profile/videos/{id}   deletes one of the caller's uploads -> empty
 *   GET    share/{id}.mp4        the bytes of an upload or a merged video, as video/mp4
 *   GET    {id}?extension=mp4    the same bytes, at the share link (when the share base is this server)
 *
 * Everything it answers comes from what was stored; nothing is canned. Errors carry the app's error body
 * {message, errorCode}.
 *
 * The caller: the Authorization header holds the token the sign-in stand-in hands out (a "Bearer " before
 * it is dropped). The token is opaque here: the caller is the token's part before its first '.', or the whole
 * token when it has none, so a sign-in that hands out "<uid>.<serial>" keeps one caller across refreshes.
 * A missing or blank token, or one that was revoked (revoke, revokeSeenTokens: how a test makes a token
 * expire), gets a 401 on every endpoint but the upload slot and the served files.
 *
 * A merge answers the matching clips joined into one MP4 with the mp4parser muxer (the tracks of each kind
 * that all the clips have, appended in turn). When they can't be joined (a clip that isn't an MP4, or
 * clips whose tracks don't fit together) it answers a copy of the best-matching clip. A clip matches when
 * one of its tags equals one of the asked tags (ignoring case) and, when given, its gender is the asked one
 * and one of its moods is asked; clips with more matching tags come first, then the older. An upload's tags
 * text is split into tags at commas, '#' and white space. Each merge that takes in a clip counts as one interaction of
 * that clip; the same clips asked again give the same video. The server can't grab frames, so an upload's
 * thumbnail is blank.
 */
package apiserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.mp4parser.muxer.FileRandomAccessSourceImpl
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.mp4parser.muxer.tracks.AppendTrack

class ApiServer private constructor(
    private val http: HttpServer,
    private val pool: ExecutorService,
    private val dir: File,
    shareBaseUrl: String?,
) {
    /** A stored upload. */
    class Clip(
        val id: String, val owner: String, val tags: String, val gender: Int, val emoji: List<Int>, val file: File,
    ) {
        var interactions = 0
        val tagList = tags.split(Regex("[,#\\s]+")).map { it.trim() }.filter { it.isNotEmpty() }
    }

    /** A recorded report or block, with the caller who sent it. */
    data class Report(
        val videoShareId: String,
        val reportType: Int?,
        val action: Int,
        val tags: List<String>,
        val description: String?,
        val caller: String,
    )

    private class Slot(val owner: String, val tags: String, val gender: Int, val emoji: List<Int>)

    private val host = http.address.address.hostAddress.let { if (':' in it) "[$it]" else it }
    val baseUrl = "http://$host:${http.address.port}/"
    val shareBaseUrl = shareBaseUrl ?: baseUrl
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val slots = mutableMapOf<String, Slot>()
    private val clips = mutableListOf<Clip>()
    private val files = mutableMapOf<String, File>()
    private val merges = mutableMapOf<String, String>()
    private val reports = mutableListOf<Report>()
    private val seenTokens = mutableSetOf<String>()
    private val revokedTokens = mutableSetOf<String>()

    init {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.executor = pool
        http.start()
    }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    @Synchronized fun reports(): List<Report> = reports.toList()

    @Synchronized fun clips(): List<Clip> = clips.toList()

    /** From now on the token (with or without "Bearer ") gets a 401. */
    @Synchronized fun revoke(token: String) {
        revokedTokens += token.trim().removePrefix("Bearer").trim()
    }

    /** Every token seen so far gets a 401 from now on, as when they all expire. */
    @Synchronized fun revokeSeenTokens() {
        revokedTokens += seenTokens
    }

    private class Reply(val code: Int, val body: Any? = null)

    private fun error(code: Int, errorCode: String, message: String) =
        Reply(code, mapOf("message" to message, "errorCode" to errorCode))

    private fun handle(exchange: HttpExchange) {
        val parts = exchange.requestURI.path.trim('/').split('/')
        val method = exchange.requestMethod
        if (method == "GET" && parts.size == 2 && parts[0] == "share") return serve(exchange, parts[1].substringBefore('.'))
        if (method == "GET" && parts.size == 1 && synchronized(this) { parts[0] in files }) return serve(exchange, parts[0])
        val reply = try {
            if (method == "PUT" && parts.size == 2 && parts[0] == "upload") {
                store(parts[1], exchange)
            } else {
                val caller = caller(exchange.requestHeaders.getFirst("Authorization"))
                if (caller == null) {
                    error(401, "unauthorized", "Missing or expired token")
                } else {
                    val text = exchange.requestBody.readBytes().decodeToString()
                    val body = if (text.isBlank()) emptyMap<String, Any?>() else json.fromJson(text) as? Map<*, *>
                    if (body == null) error(400, "bad_request", "A JSON object was expected") else api(method, parts, body, caller)
                }
            }
        } catch (e: Exception) {
            error(400, "bad_request", e.message ?: e.toString())
        }
        val bytes = if (reply.body == null) null else json.toJson(reply.body).encodeToByteArray()
        if (bytes != null) exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.code, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }

    @Synchronized private fun caller(header: String?): String? {
        val token = header?.trim()?.removePrefix("Bearer")?.trim()
        if (token.isNullOrEmpty() || token in revokedTokens) return null
        seenTokens += token
        return token.substringBefore('.')
    }

    @Synchronized private fun api(method: String, parts: List<String>, body: Map<*, *>, caller: String): Reply {
        val path = parts.joinToString("/")
        return when {
            method == "POST" && path == "upload/video" -> {
                val tags = body["tags"] as? String ?: return error(400, "bad_request", "tags are missing")
                val slot = newId()
                slots[slot] = Slot(caller, tags, (body["gender"] as Double).toInt(), numbers(body["emoji"]))
                Reply(200, mapOf("url" to "${baseUrl}upload/$slot"))
            }
            method == "POST" && path == "video/search" -> {
                val text = (body["tag"] as String).trim()
                val found = if (text.isEmpty()) emptyList() else
                    clips.flatMap { it.tagList }.filter { it.contains(text, ignoreCase = true) }.distinct()
                Reply(200, found.sortedWith(compareBy({ !it.startsWith(text, ignoreCase = true) }, { it.lowercase() })))
            }
            method == "POST" && path == "video/merge" -> merge(
                (body["tags"] as List<*>).map { it.toString() },
                (body["gender"] as? Double)?.toInt(),
                body["emoji"]?.let { numbers(it) },
            )
            method == "GET" && parts.size == 3 && path.startsWith("video/download/") ->
                if (parts[2] in files) Reply(200, mapOf("url" to link(parts[2])))
                else error(404, "not_found", "No video ${parts[2]}")
            method == "POST" && path == "video/report" -> {
                reports += Report(
                    body["videoShareId"] as String,
                    (body["reportType"] as? Double)?.toInt(),
                    (body["action"] as Double).toInt(),
                    (body["tags"] as List<*>).map { it.toString() },
                    body["description"] as? String,
                    caller,
                )
                Reply(200)
            }
            method == "GET" && path == "profile/videos" -> {
                val mine = clips.filter { it.owner == caller }.reversed()
                Reply(200, mapOf(
                    "videos" to mine.map {
                        mapOf(
                            "id" to it.id, "link" to link(it.id), "thumbnail" to "", "tags" to it.tags,
                            "interactions" to it.interactions,
                        )
                    },
                    "totalVideos" to mine.size,
                    "totalInteractions" to mine.sumOf { it.interactions },
                ))
            }
            method == "DELETE" && parts.size == 3 && path.startsWith("profile/videos/") -> {
                val clip = clips.find { it.id == parts[2] && it.owner == caller }
                    ?: return error(404, "not_found", "No upload ${parts[2]} of yours")
                clips -= clip
                files -= clip.id
                clip.file.delete()
                Reply(200)
            }
            else -> error(404, "not_found", "No endpoint $method /$path")
        }
    }

    private fun store(slotId: String, exchange: HttpExchange): Reply {
        val slot = synchronized(this) { slots.remove(slotId) } ?: return error(404, "not_found", "No upload slot $slotId")
        val bytes = exchange.requestBody.readBytes()
        if (bytes.isEmpty()) return error(400, "bad_request", "The video is empty")
        addClip(slot.owner, slot.tags, slot.gender, slot.emoji, bytes)
        return Reply(200)
    }

    /** Stores an upload of [owner] as its PUT does; tests may start with clips stored this way. */
    fun addClip(owner: String, tags: String, gender: Int, emoji: List<Int>, bytes: ByteArray): Clip {
        val id = newId()
        val file = File(dir, "$id.mp4").apply { writeBytes(bytes) }
        return Clip(id, owner, tags, gender, emoji, file).also { clip ->
            synchronized(this) {
                clips += clip
                files[id] = file
            }
        }
    }

    private fun merge(tags: List<String>, gender: Int?, emoji: List<Int>?): Reply {
        fun score(clip: Clip) = clip.tagList.count { tag -> tags.any { it.equals(tag, ignoreCase = true) } }
        val matching = clips
            .filter { score(it) > 0 && (gender == null || it.gender == gender) }
            .filter { clip -> emoji == null || clip.emoji.any { it in emoji } }
            .sortedByDescending { score(it) }
        if (matching.isEmpty()) return error(404, "not_found", "No video matches these tags")
        val key = matching.joinToString(",") { it.id }
        val id = merges.getOrPut(key) {
            val id = newId()
            val file = File(dir, "$id.mp4")
            if (!join(matching, file)) Files.copy(matching.first().file.toPath(), file.toPath())
            files[id] = file
            id
        }
        matching.forEach { it.interactions++ }
        return Reply(200, mapOf("id" to id, "link" to link(id), "shareLink" to "$shareBaseUrl$id?extension=mp4"))
    }

    /** Appends the clips' tracks, kind by kind, into one MP4; false when they can't be joined. */
    private fun join(clips: List<Clip>, out: File): Boolean {
        val sources = mutableListOf<RandomAccessFile>()
        return try {
            val movies = clips.map { clip ->
                val source = RandomAccessFile(clip.file, "r").also { sources += it }
                FileInputStream(clip.file).use { MovieCreator.build(it.channel, FileRandomAccessSourceImpl(source), clip.id) }
            }
            val kinds = movies.map { movie -> movie.tracks.map { it.handler }.toSet() }.reduce { a, b -> a intersect b }
            val movie = Movie()
            kinds.forEach { kind ->
                movie.addTrack(AppendTrack(*movies.map { m -> m.tracks.first { it.handler == kind } }.toTypedArray()))
            }
            if (kinds.isNotEmpty()) FileOutputStream(out).use { DefaultMp4Builder().build(movie).writeContainer(it.channel) }
            kinds.isNotEmpty()
        } catch (e: Exception) {
            out.delete()
            false
        } finally {
            sources.forEach { it.close() }
        }
    }

    private fun serve(exchange: HttpExchange, id: String) {
        val file = synchronized(this) { files[id] }
        if (file == null || !file.exists()) return exchange.sendResponseHeaders(404, -1)
        exchange.responseHeaders.set("Content-Type", "video/mp4")
        exchange.sendResponseHeaders(200, file.length())
        file.inputStream().use { it.copyTo(exchange.responseBody) }
    }

    private fun link(id: String) = "${baseUrl}share/$id.mp4"

    private fun numbers(value: Any?) = (value as? List<*>)?.map { (it as Double).toInt() } ?: emptyList()

    private fun newId() = UUID.randomUUID().toString().replace("-", "")

    companion object {
        /**
         * Starts on the port (0: a free one) of this machine's loopback; files go to [dir] (default: a new
         * temporary folder). The share links begin with [shareBaseUrl], by default the server's own URL.
         */
        fun start(port: Int = 0, shareBaseUrl: String? = null, dir: File? = null): ApiServer {
            val folder = dir ?: Files.createTempDirectory("apiserver").toFile()
            folder.mkdirs()
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val pool = Executors.newCachedThreadPool { Thread(it, "apiserver").apply { isDaemon = true } }
            return ApiServer(http, pool, folder, shareBaseUrl)
        }
    }
}

/** `--port N` (8080), `--share-base URL` (the server's own URL), `--dir FOLDER` (a temporary one). */
fun main(args: Array<String>) {
    fun arg(name: String) = args.indexOf(name).takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
    val server = ApiServer.start(arg("--port")?.toInt() ?: 8080, arg("--share-base"), arg("--dir")?.let(::File))
    println("API server stand-in at ${server.baseUrl} (share links: ${server.shareBaseUrl}); Ctrl-C stops it")
    Thread.currentThread().join()
}
