/*
 * Wraps each backend call in a cold Flow that sends one blocking HTTP POST of a protobuf request
 * when collected and emits one parsed reply. checkForUpdate and getNotice go through call, which
 * turns a 400 into an IOException. The save methods go through save, which parses the body as an
 * ErrorResponse on both 200 and 400. All of them share post, which opens, writes, reads and
 * disconnects one connection per collection and throws on any status other than 200 or 400.
 */
package com.fenmelio.appconsent.core.repository

import ac.AcError
import ac.Api
import com.google.protobuf.MessageLite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * The consent backend: each call POSTs a protobuf message to baseUrl/<call> and reads the reply. A refused
 * request (status 400) answers an ErrorResponse with its description.
 */
class ConsentRepository(private val baseUrl: String) {

    /**
     * Collecting again sends the request again; nothing is cached.
     */
    fun checkForUpdate(appKey: String): Flow<Api.HelloReply> = flow {
        emit(call("hello", Api.HelloRequest.newBuilder().setAppKey(appKey).build(), Api.HelloReply::parseFrom))
    }

    fun getNotice(appKey: String, userId: String): Flow<Api.NoticeReply> = flow {
        emit(call("notice", Api.NoticeRequest.newBuilder().setAppKey(appKey).setUserId(userId).build(), Api.NoticeReply::parseFrom))
    }

    fun saveConsents(request: Api.SaveConsentsRequest): Flow<AcError.ErrorResponse> = save("consents", request)

    fun saveExternalIds(appKey: String, userId: String, ids: Map<String, String>): Flow<AcError.ErrorResponse> =
        save("externalIds", Api.SaveExternalIdsRequest.newBuilder().setAppKey(appKey).setUserId(userId).putAllExternalIds(ids).build())

    fun saveFloatingPurposes(appKey: String, userId: String, purposes: Map<String, Boolean>): Flow<AcError.ErrorResponse> =
        save("floatingPurposes", Api.SaveFloatingPurposesRequest.newBuilder().setAppKey(appKey).setUserId(userId).putAllFloatingPurposes(purposes).build())

    fun track(appKey: String, userId: String, event: String): Flow<AcError.ErrorResponse> =
        save("tracking", Api.TrackingRequest.newBuilder().setAppKey(appKey).setUserId(userId).setEvent(event).build())

    /**
     * The status is ignored here: a 200 body is parsed as an ErrorResponse just as a 400 body is.
     */
    private fun save(path: String, request: MessageLite): Flow<AcError.ErrorResponse> = flow {
        emit(post(path, request) { _, body -> AcError.ErrorResponse.parseFrom(body) })
    }

    /** A reply of the given kind; a refusal becomes an IOException with the backend's description. */
    private fun <T> call(path: String, request: MessageLite, parse: (InputStream) -> T): T = post(path, request) { status, body ->
        if (status != HttpURLConnection.HTTP_OK) throw IOException(AcError.ErrorResponse.parseFrom(body).description)
        parse(body)
    }

    private fun <T> post(path: String, request: MessageLite, read: (Int, InputStream) -> T): T {
        val connection = URL("$baseUrl/$path").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-protobuf")
            // The body must be written before responseCode is read, because reading responseCode
            // is what sends the request and waits for the status.
            connection.outputStream.use { request.writeTo(it) }
            val status = connection.responseCode
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_BAD_REQUEST) {
                throw IOException("consent backend answered $status")
            }
            // HttpURLConnection serves a 4xx body only through errorStream, and inputStream would
            // throw for a 400.
            val body = if (status == HttpURLConnection.HTTP_OK) connection.inputStream else connection.errorStream
            return body.use { read(status, it) }
        } finally {
            // This runs even when writing, the status check or read throws, so the connection is
            // released in every case.
            connection.disconnect()
        }
    }

}
