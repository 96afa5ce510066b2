package com.obraren.business.net

import com.obraren.app.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EmptyCheckUtils
import com.obraren.tool.utils.LogUtils

class NetManager private constructor() {

    companion object {
        /**
         * 网络请求管理器单例
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetManager() }
    }

    /**
     * 校验数据是否为空
     * @param data 待验证的数据
     * @param response 请求回调
     * @param tag 请求日志打印头
     */
    fun <T> validateResponse(data: T, response: IResponse<T>, tag: String): Boolean {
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
