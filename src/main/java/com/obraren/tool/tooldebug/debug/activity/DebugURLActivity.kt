/*
 * Lets a developer type or scan a URL and open it in CommonWebViewActivity. onCreate fills the
 * edit field with the last saved URL and wires three buttons. The confirm button and a successful
 * scan result both feed startWebActivity, which writes the URL back to the field and to SpUtils
 * before checking its prefix. Only a URL starting with one of two decoded prefixes opens the web
 * page; any other URL shows the hint instead, though it is still saved.
 */
package com.obraren.tool.tooldebug.debug.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.king.zxing.CaptureActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.obraren.app.StringDecoder
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import com.obraren.tool.tooldebug.R
import com.obraren.tool.utils.SpUtils

class DebugURLActivity : AppCompatActivity() {


    /**
     * Read from SpUtils on every access, defaulting to an empty string, so it always reflects the
     * last value passed to saveUrl.
     */
    private val url: String
        get() = SpUtils.getString(StringDecoder.decode(""), "")

    private lateinit var editUrl: EditText
    private lateinit var tvHint: TextView


    private fun saveUrl(url: String) {
        SpUtils.putString(StringDecoder.decode(""), url)
    }

    private fun startWebActivity(url: String) {
        editUrl.setText(url)
        // Saving happens before the prefix check, so a rejected URL still becomes the prefilled
        // value the next time the screen opens.
        saveUrl(url)
        if (url.startsWith(StringDecoder.decode(""))
            || url.startsWith(StringDecoder.decode(""))
        ) {
            // Hides the hint again after an earlier rejected URL made it visible.
            tvHint.visibility = View.GONE
            val intent = Intent(this, CommonWebViewActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), url)
            startActivity(intent)
        } else {
            tvHint.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled scan, goes to the superclass; an empty or missing
        // scan result is ignored without touching the field.
        if (CAPTURE_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val url = data.getStringExtra(StringDecoder.decode("")) ?: ""
                if (!TextUtils.isEmpty(url)) {
                    startWebActivity(url)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.huyi_activity_debug_url)

        editUrl = findViewById(R.id.edit_url)
        editUrl.setText(url)
        tvHint = findViewById(R.id.tv_hint)

        findViewById<Button>(R.id.btn_qrcode).setOnClickListener {
            startActivityForResult(Intent(this, CaptureActivity::class.java), CAPTURE_REQUEST_CODE)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val url = editUrl.text.toString()
            // Trimmed so leading or trailing whitespace does not defeat the prefix check.
            startWebActivity(url.trim())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ImageView>(R.id.iv_exit).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    companion object {
        /**
         * Passed to startActivityForResult for the scanner so onActivityResult can tell its result
         * apart.
         */
        const val CAPTURE_REQUEST_CODE = 0x11
    }

}
