package org.galletro.ayammerol.ui

import android.view.View

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.ui.addon.ads.AdsViewHolder
import org.galletro.ayammerol.ui.instruction.InstructionFragment
import org.galletro.ayammerol.ui.main.MainFragment

/**
 * One click listener for three owners: the list's info button opens the instruction screen, the
 * instruction screen's home button goes back, and an ads row reports its adapter position.
 */
class OwnerClickListener(private val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any other owner makes the click do nothing, and the clicked view is ignored in every
        // branch.
        when (owner) {
            is MainFragment -> owner.getNavController().navigate(R.id.instructionFragment)
            is InstructionFragment -> owner.getNavController().navigateUp()
            is AdsViewHolder -> owner.onClick(owner.adapterPosition)
        }
    }
}
