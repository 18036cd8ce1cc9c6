// Stand-in for the ad SDK (not rebuilt): the members that SDKWrapper calls.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a native advance ad is bound to; layouts name it. */
public class NativeAdvanceContainer extends FrameLayout {
    public NativeAdvanceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
