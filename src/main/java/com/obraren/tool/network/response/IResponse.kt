/*
 * Callback pair for one request. onSuccess receives the parsed body, which may be null, and
 * onFailure receives a code and a message.
 */
package com.obraren.tool.network.response

abstract class IResponse<T> {
    abstract fun onSuccess(entities: T?)

    abstract fun onFailure(code: String?, msg: String?)
}
