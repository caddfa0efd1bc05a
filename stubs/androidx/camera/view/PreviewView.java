// Stand-in for CameraX's preview view: a dark surface that the stand-in camera's preview fills.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return () -> setBackgroundColor(Color.rgb(0x5B, 0x6C, 0x7D));
    }
}
