// Stand-in for CameraX's preview view: a dark surface that the stand-in camera's preview fills.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import x.n1_2;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public n1_2.d_2 getSurfaceProvider() {
        return () -> setBackgroundColor(Color.rgb(0x5B, 0x6C, 0x7D));
    }
}
