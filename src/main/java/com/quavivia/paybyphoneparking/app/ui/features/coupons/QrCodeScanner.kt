/*
 * Shows the coupon QR-code area: depending on the camera-permission state, it renders a spinner, a
 * permission card, a settings card or a live back-camera preview. The preview is dimmed except for
 * a centred square window. When a code is awaited, each frame goes through ML Kit barcode scanning
 * restricted to QR codes. The first readable value is passed to onFilled with SCAN as the entry
 * mode, and repeats of the same value are suppressed. CameraX is bound through a suspending helper
 * that waits for the process camera provider.
 */
package com.quavivia.paybyphoneparking.app.ui.features.coupons

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.CouponRedemptionCodeEntryModeEnum
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.composables.CardUI
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object QrCodeScanner {

    /**
     * Root composable: the modifier is padded and given a grey background unless permission is
     * Granted, then one of the helper composables is chosen from the permission state.
     */
    @Composable
    fun Content(permission: ApplyCouponViewModel.CameraPermission,
                onClickCameraPermission: () -> Unit,
                onClickGoToSettings: () -> Unit,
                isReadyForCode: Boolean,
                onFilled: (String, CouponRedemptionCodeEntryModeEnum) -> Unit,
                modifier: Modifier = Modifier) {
        // If camera permission not granted add padding (Granted implies a camera preview on background )
        val modifierWithPadding = when (permission) {
            ApplyCouponViewModel.CameraPermission.Granted -> modifier
            else -> modifier
                .background(colorResource(R.color.unknown_d9d9da))
                .padding(horizontal = 40.dp, vertical = 10.dp)
        }

        Box(
            modifier = modifierWithPadding,
            contentAlignment = Alignment.Center
        ) {
            // Unknown shows progress, ShowRequest asks for access, ShowSystemSettings points to
            // app settings, and Granted shows the camera; isReadyForCode and onFilled only matter
            // in the Granted branch.
            when (permission) {
                ApplyCouponViewModel.CameraPermission.Unknown -> ShowCameraPermissionUnknown()
                ApplyCouponViewModel.CameraPermission.ShowRequest -> ShowRequest(onClickCameraPermission)
                ApplyCouponViewModel.CameraPermission.ShowSystemSettings -> ShowApplicationDetailsSettings(onClickGoToSettings)
                ApplyCouponViewModel.CameraPermission.Granted -> {
                    ShowCameraPreview(
                        isReadyForCode = isReadyForCode,
                        onFilled = onFilled,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Layers a Canvas over the camera preview in a Box, so the overlay is drawn on top of the
     * preview surface.
     */
    @Composable
    fun ShowCameraPreview(
        isReadyForCode: Boolean,
        onFilled: (String, CouponRedemptionCodeEntryModeEnum) -> Unit,
        modifier: Modifier = Modifier
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            CameraPreview(
                isReadyForCode = isReadyForCode,
                onFilled = onFilled,
                modifier = modifier)
            val blackOverlay = colorResource(R.color.black_40)
            val qrCodeOutline = colorResource(R.color.qr_code_outline)
            // The window is a square with a side of 75% of the canvas height, centred on both
            // axes; for a 1080×600 px canvas the side is 450, so the top-left is ((1080-450)/2,
            // (600-450)/2) = (315, 75).
            Canvas(modifier = Modifier.fillMaxSize()) {
                val frameWidth = size.width
                val frameHeight =  size.height
                val cutOutSize = frameHeight * 0.75f
                val scale = 2f
                val cutOutRadius = 6.dp.toPx()
                val strokeWidth = 2.dp.toPx()

                val startingPointVertical = (frameHeight - cutOutSize) / scale
                val startingPointHorizontal = (frameWidth - cutOutSize) / scale

                // Dims the whole area first; the later drawing steps work on top of this layer.
                drawRect(color = blackOverlay)

                // Draws a 2 dp rounded outline around the window before the window is cleared.
                drawRoundRect(
                    color = qrCodeOutline,
                    topLeft = Offset(startingPointHorizontal, startingPointVertical),
                    size = Size(cutOutSize, cutOutSize),
                    cornerRadius = CornerRadius(cutOutRadius),
                    style = Stroke(strokeWidth),
                    alpha = 1F,
                    blendMode = BlendMode.Color
                )

                // Clear blend mode erases the dimmed overlay inside the same rounded square, so
                // the preview shows through undimmed there.
                drawRoundRect(
                    color = Color.Transparent,
                    topLeft = Offset(startingPointHorizontal, startingPointVertical),
                    size = Size(cutOutSize, cutOutSize),
                    cornerRadius = CornerRadius(cutOutRadius),
                    alpha = 0F,
                    blendMode = BlendMode.Clear
                )
            }
        }
    }

    /**
     * Binds the back camera to the composition's lifecycle, shows it in a remembered PreviewView
     * and, when isReadyForCode is true, attaches a QR analyzer whose results go to onFilled.
     */
    @Composable
    fun CameraPreview(
        isReadyForCode: Boolean,
        onFilled: (String, CouponRedemptionCodeEntryModeEnum) -> Unit,
        modifier: Modifier = Modifier
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        val context = LocalContext.current
        // Holds the last code delivered; a frame yielding the same code again is ignored, so
        // onFilled fires once per distinct code rather than once per frame.
        val isResultAlreadyFound = remember { mutableStateOf("") }
        // Remembered so the same view survives recomposition; AndroidView's factory below returns
        // this instance, and the surface provider is taken from it.
        val previewView = remember { PreviewView(context) }



        // The key is constant, so this block runs once when the composable enters composition; the
        // isReadyForCode value read here is the one at that moment.
        LaunchedEffect(key1 = 1) {
            // Create a Preview instance for use with a CameraProvider.
            val preview = Preview.Builder().build()
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build()
            val cameraProviderFuture = context.getCameraProvider()
            // Unbinds everything first so that only the use cases bound below stay attached to the
            // camera.
            cameraProviderFuture.unbindAll()
            // Only publish new data from the camera preview when a code is ready to be entered.
            if (isReadyForCode) {
                // The target resolution is taken from the view's current pixel size at the time
                // this block runs.
                val imageAnalysis = ImageAnalysis.Builder()
                    .setTargetResolution(android.util.Size(previewView.width, previewView.height))
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                // Analyzer callbacks run on the main executor, so the state write and onFilled
                // happen on the main thread.
                imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), QrCodeAnalyzer { result ->
                    if (result != isResultAlreadyFound.value) {
                        isResultAlreadyFound.value = result
                        QuaviViaLogger.debugLog(LogTag.COUPON, "QrCodeAnalyzer: code = $result")
                        onFilled(result, CouponRedemptionCodeEntryModeEnum.SCAN)
                    }
                })
                cameraProviderFuture.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
            } else {
                cameraProviderFuture.bindToLifecycle(lifecycleOwner, cameraSelector, preview)
            }
            // Connects the preview use case to the view's surface after binding; without this the
            // preview has nowhere to render.
            preview.setSurfaceProvider(previewView.surfaceProvider)
        }

        AndroidView(factory = { previewView }, modifier = modifier)
    }

    /**
     * Placeholder spinner shown while the permission state is still unknown.
     */
    @Composable
    fun ShowCameraPermissionUnknown(modifier: Modifier = Modifier) {
        CircularProgressIndicator(
            modifier = modifier
                .width(64.dp)
                .padding(top = 16.dp),
            color = colorPrimary()
        )
    }

    /**
     * Feeds each camera frame to an ML Kit scanner limited to QR codes and reports a decoded value
     * through onQrCodeScanned.
     */
    class QrCodeAnalyzer(private val onQrCodeScanned: (code: String) -> Unit) : ImageAnalysis.Analyzer {
        private val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
        private val scanner = BarcodeScanning.getClient(options)

        @OptIn(ExperimentalGetImage::class)
        override fun analyze(imageProxy: ImageProxy) {
            // If the proxy has no underlying image, nothing is analysed.
            imageProxy.image?.let { imageToAnalyze ->
                val mlInput = InputImage.fromMediaImage(
                    imageToAnalyze,
                    imageProxy.imageInfo.rotationDegrees
                )
                // Processing is asynchronous; the listeners below run when ML Kit finishes the
                // frame.
                scanner.process(mlInput)
                    .addOnSuccessListener { barcodes ->
                        if (barcodes != null && barcodes.isNotEmpty()) {
                            // Takes the first barcode with a non-null display value, e.g. values
                            // [null, "A", "B"] yield "A"; if none has one, no callback is made.
                            var rawValue: String? = null
                            for (barcode in barcodes) {
                                rawValue = barcode?.displayValue
                                if (rawValue != null) {
                                    break
                                }
                            }

                            rawValue?.let { onQrCodeScanned(it) }
                        }
                    }
                    .addOnCompleteListener {
                        // Closing on completion, whether it succeeds or fails, releases the frame
                        // so CameraX can deliver the next one.
                        imageProxy.close()
                    }
            }
        }
    }

    /**
     * Suspends until ProcessCameraProvider's future completes, then resumes with its result on the
     * main executor.
     */
    private suspend fun Context.getCameraProvider(): ProcessCameraProvider = suspendCoroutine { continuation ->
        ProcessCameraProvider.getInstance(this).also { cameraProvider ->
            cameraProvider.addListener({ continuation.resume(cameraProvider.get()) }, ContextCompat.getMainExecutor(this))
        }
    }

    /**
     * Card asking for camera access; the click is handed to the caller, which performs the
     * request.
     */
    @Composable
    fun ShowRequest(onClickBlock: () -> Unit, modifier: Modifier = Modifier) {
        CardUI.AlertCard(
            modifier = modifier,
            title = stringResource(R.string.pbp_customerCoupons_cameraAccessModal_title),
            message = stringResource(R.string.pbp_customerCoupons_cameraAccessModal_content),
            buttonText = stringResource(R.string.pbp_alert_locationDisabled_button_android),
            onClick = onClickBlock
        )
    }

    /**
     * Same card as ShowRequest but with a go-to-settings button, used when the permission has to
     * be granted from system settings.
     */
    @Composable
    fun ShowApplicationDetailsSettings(onClickBlock: () -> Unit, modifier: Modifier = Modifier) {
        CardUI.AlertCard(
            modifier = modifier,
            title = stringResource(R.string.pbp_customerCoupons_cameraAccessModal_title),
            message = stringResource(R.string.pbp_customerCoupons_cameraAccessModal_content),
            buttonText = stringResource(R.string.pbp_customerCoupons_cameraAccessModal_goToSettingsButton),
            onClick = onClickBlock
        )
    }
}
