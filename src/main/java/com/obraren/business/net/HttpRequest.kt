/*
 * Carries the settings for one network call (relative url, Volley method code, optional parameter
 * map, host, a body flag and the callback), which NetManager later sends. Instances come only from
 * Builder: its setters or chained with-methods fill the fields, and build() copies them in through
 * the private builder constructor. At send time the host and url are joined with no separator
 * added between them.
 */
package com.obraren.business.net

import com.obraren.app.StringDecoder
import com.obraren.tool.network.NetworkUtils2
import com.obraren.tool.network.response.IResponse
import com.obraren.toolutil.AppContextHolder

/**
 * 封装的网络请求类
 */
class HttpRequest<T> private constructor(
    val url: String,
    val requestType: Int,
    val params: Map<String, Any>?,
    host: String,
    bodyNeedData: Boolean,
    val response: IResponse<T>
) {

    var host: String = host
        private set

    var bodyNeedData: Boolean = bodyNeedData
        private set

    /**
     * Calls each Builder getter once. The params map is kept by reference, so later changes to
     * that map are seen by the request.
     */
    private constructor(builder: Builder<T>) : this(
        builder.getUrl(),
        builder.getRequestType(),
        builder.getParams(),
        builder.getHost(),
        builder.isBodyNeedData(),
        builder.getResponse()
    )

    override fun toString(): String {
        // Joins decoded labels with the url, method code, params, host and response. NetManager
        // logs this string before each send, and bodyNeedData is not part of it.
        return "${StringDecoder.decode("")}$url${StringDecoder.decode("")}$requestType${StringDecoder.decode("")}$params${StringDecoder.decode("")}$host${StringDecoder.decode("")}$response)"
    }

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    class Builder<T> {
        private var url: String = ""
        private var params: Map<String, Any>? = null
        /**
         * Resolved from the application context when the Builder is created, so a builder without
         * withHost or setHost uses this default.
         */
        private var host: String = NetworkUtils2.getDefaultHost(AppContextHolder.getContext())
        /**
         * Passed to Volley as the method code. The value 1 is Volley's POST, so params go in the
         * form body unless another method is chosen.
         */
        private var requestType: Int = 1
        private var bodyNeedData: Boolean = false
        /**
         * Has no default, so build() throws unless withResponse or setResponse ran first.
         */
        private lateinit var response: IResponse<T>

        fun getUrl(): String {
            return url
        }

        fun setUrl(url: String) {
            this.url = url
        }

        fun withUrl(url: String): Builder<T> {
            setUrl(url)
            return this
        }

        fun getParams(): Map<String, Any>? {
            return params
        }

        fun setParams(params: Map<String, Any>?) {
            this.params = params
        }

        fun withParams(params: Map<String, Any>): Builder<T> {
            setParams(params)
            return this
        }

        fun getHost(): String {
            return host
        }

        fun setHost(host: String) {
            this.host = host
        }

        fun withHost(host: String): Builder<T> {
            setHost(host)
            return this
        }

        fun getRequestType(): Int {
            return requestType
        }

        fun setRequestType(requestType: Int) {
            this.requestType = requestType
        }

        fun withRequestType(requestType: Int): Builder<T> {
            setRequestType(requestType)
            return this
        }

        fun getResponse(): IResponse<T> {
            return response
        }

        fun setResponse(response: IResponse<T>) {
            this.response = response
        }

        fun withResponse(response: IResponse<T>): Builder<T> {
            setResponse(response)
            return this
        }

        fun isBodyNeedData(): Boolean {
            return bodyNeedData
        }

        fun setBodyNeedData(bodyNeedData: Boolean) {
            this.bodyNeedData = bodyNeedData
        }

        fun withBodyNeedData(bodyNeedData: Boolean): Builder<T> {
            setBodyNeedData(bodyNeedData)
            return this
        }


        /**
         * Each call makes a new request from the current values, so one builder can produce
         * several requests.
         */
        fun build(): HttpRequest<T> {
            return HttpRequest<T>(this)
        }
    }
}
