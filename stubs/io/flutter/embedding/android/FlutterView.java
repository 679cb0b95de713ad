// Stand-in for the Flutter engine and embedding (io.flutter, not served by the registry): only the members this project calls.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

/** The view Flutter UI appears in; it holds its texture view and shows nothing else here. */
public class FlutterView extends FrameLayout {
    public FlutterView(Context context, FlutterTextureView flutterTextureView) {
        super(context);
        addView(flutterTextureView);
    }
}
