// Stand-in for the maker's ad SDK web page (not served): loads the URL it is given in a WebView.
package com.obraren.sceneadsdk.adcore.web

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.obraren.app.StringDecoder

class CommonWebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // the extra's key is the one its callers write (a hidden string)
        intent.getStringExtra(StringDecoder.decode(""))?.let { webView.loadUrl(it) }
    }
}
