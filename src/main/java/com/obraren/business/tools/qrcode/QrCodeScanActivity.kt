/*
 * Shows a full-screen barcode scanner driven by the zxing CaptureManager, using the layout's
 * DecoratedBarcodeView, a custom viewfinder and a back button that closes the screen. onCreate
 * applies optional intent extras to the viewfinder, then starts decoding. Each lifecycle callback
 * is forwarded to the CaptureManager so the camera follows the screen's state.
 */
package com.obraren.business.tools.qrcode

import android.os.Bundle
import android.widget.LinearLayout
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.tools.base.activity.BaseTransparentActivity
import com.obraren.app.StringDecoder
import com.obraren.business.R
import com.obraren.business.view.scan.CustomQrCodeScanView
import unnamed.ViewUtils

class QrCodeScanActivity : BaseTransparentActivity() {
    /***扫描相关配置****/
    private var captureManager: CaptureManager? = null
    private lateinit var mCustomQrCodeScanView: CustomQrCodeScanView
    private lateinit var mDecoratedBarcodeView: DecoratedBarcodeView
    private lateinit var mBack: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_scan)
        mCustomQrCodeScanView = findViewById(R.id.zxing_viewfinder_view)
        mBack = findViewById(R.id.ll_back)
        mDecoratedBarcodeView = findViewById(R.id.decoratedBarcodeView)
        ViewUtils.setClickFeedback(mBack)
        // Each extra, when present, must be an Int or the cast throws. The first goes to
        // loadBitmap with this activity as context, the second to setBitmap.
        if (intent?.extras?.get(StringDecoder.decode("")) != null) {
            mCustomQrCodeScanView.loadBitmap(
                this,
                intent?.extras?.get(StringDecoder.decode(""))!! as Int
            )
        }
        if (intent?.extras?.get(StringDecoder.decode("")) != null) {
            mCustomQrCodeScanView.setBitmap(
                intent?.extras?.get(StringDecoder.decode(""))!! as Int
            )
        }

        /***扫描相关配置****/
        captureManager = CaptureManager(this, mDecoratedBarcodeView)
        // Applies the scan options from the starting intent and any saved state. It must run
        // before decode(), which begins the scan.
        captureManager?.initializeFromIntent(intent, savedInstanceState)
        captureManager?.decode()
        mBack.setOnClickListener {
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    /**
     * Lets CaptureManager keep its state across recreation for initializeFromIntent to read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }
}
