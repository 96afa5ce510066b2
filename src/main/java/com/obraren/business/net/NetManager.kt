/*
 * Sends HttpRequest objects through one shared Volley queue and turns each reply into a typed
 * callback. The raw body goes to onBody, which finds the callback's type argument by reflection
 * and parses the text with Gson into that type. Only data that passes validateResponse reaches
 * onSuccess. Transport errors, parse errors and empty results all end in onFailure.
 */
package com.obraren.business.net

import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.obraren.app.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EmptyCheckUtils
import com.obraren.tool.utils.LogUtils
import java.lang.reflect.ParameterizedType

class NetManager private constructor() {

    companion object {
        /**
         * 网络请求管理器单例
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetManager() }
    }

    /**
     * Uses no cache and a HurlStack network. start() runs once here, when the lazy singleton is
     * first read.
     */
    private val queue = RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() }

    /**
     * 发送请求：params 放在请求体里，返回体按 response 的类型参数解析，回调在主线程
     * @param request 请求
     */
    fun <T> request(request: HttpRequest<T>) {
        val response = request.response
        LogUtils.log(request.toString())
        // On error, the HTTP status is passed as text, or null when no response came back, as
        // after a timeout. The error's message is passed with it, falling back to its toString.
        queue.add(object : StringRequest(request.requestType, request.host + request.url, { body ->
            onBody(body, request)
        }, { error ->
            response.onFailure(error.networkResponse?.statusCode?.toString(), error.message ?: error.toString())
        }) {
            // Volley reads this for POST and PUT bodies and form-encodes each value's toString().
            // For example, mapOf("page" to 2) sends page=2.
            override fun getParams(): Map<String, String>? = request.params?.mapValues { it.value.toString() }
        })
    }

    private fun <T> onBody(body: String, request: HttpRequest<T>) {
        val response = request.response
        // The response's class must directly extend a generic class with a concrete type argument,
        // such as an anonymous subclass. That first argument becomes the Gson target, and any
        // other shape throws ClassCastException here.
        val type = (response.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val data: T = try {
            Gson().fromJson(body, type)
        } catch (e: JsonParseException) {
            // A parse failure reports a null code, and the return skips validation and onSuccess.
            response.onFailure(null, e.message)
            return
        }
        if (validateResponse(data, response, request.url)) response.onSuccess(data)
    }

    /**
     * 校验数据是否为空
     * @param data 待验证的数据
     * @param response 请求回调
     * @param tag 请求日志打印头
     */
    fun <T> validateResponse(data: T, response: IResponse<T>, tag: String): Boolean {
        // Example: the body "[]" parses to an empty list and fails the first branch. The body
        // "null" makes Gson return null, which fails the else branch.
        return when (data) {
            is MutableList<*> -> {
                if (EmptyCheckUtils.isEmptyList(data)) {
                    LogUtils.log(tag + StringDecoder.decode(""))
                    response.onFailure(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    return false
                }
                return true
            }
            else -> {
                if (data == null || EmptyCheckUtils.isEmptyObject(data)) {
                    LogUtils.log(tag + StringDecoder.decode(""))
                    response.onFailure(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    return false
                }
                return true
            }
        }
    }
}
