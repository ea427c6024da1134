/*
 * Colors a TextView from a color resource id resolved through the fragment's context;
 * requireContext throws if the fragment is detached.
 */
package org.galletro.ayammerol.ui.addon;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class AddonViews {

	public final static void setTextColor(final AddonFragment fragment, final int value, final TextView tv) {
		tv.setTextColor(ContextCompat.getColor(fragment.requireContext(), value));
	}

}
