// Stand-in for the Flutter engine and embedding (io.flutter, not served by the registry): only the members this project calls.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

/** The texture a FlutterView draws into; nothing is drawn here. */
public class FlutterTextureView extends TextureView {
    public FlutterTextureView(Context context) {
        super(context);
    }
}
