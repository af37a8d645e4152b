// Stand-in for the ad SDK's banner view, which is not served here: a plain strip that says "Ad".
// It loads and shows no ads; the game only shows and hides it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setBackgroundColor(0xFFFFFFE0);
		setTextColor(0xFF000000);
	}
}
