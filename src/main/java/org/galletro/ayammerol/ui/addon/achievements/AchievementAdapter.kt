/*
 * Binds a fixed list of add-on stats into achievement cards. Each row gets its title, rarity and
 * two formatted counters as text. Its picture is loaded by Picasso from the item's extra field,
 * with a grey placeholder.
 */
package org.galletro.ayammerol.ui.addon.achievements

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.model.addon.AddonStats
import org.galletro.ayammerol.util.CounterFormatter

class AchievementAdapter(
    val items: List<AddonStats>,
    val counterFormatter: CounterFormatter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AchievementViewHolder
        val data = items[position]
        viewHolder.binding.also {
            (it.j as TextView).text = data.title
            (it.i as TextView).text = data.rarity
            (it.k as TextView).text = counterFormatter.format(data.receivedYesterday)
            (it.h as TextView).text = counterFormatter.format(data.receivedTotal)
        }
        val url = data.extra
        // Null or empty URLs still go through Picasso with a null path, which sets only the
        // placeholder. This keeps a recycled row from showing its previous picture.
        if (url.isNullOrEmpty()) {
            Picasso.get().load(null as String?).placeholder(R.color.grey_200)
                .into(viewHolder.binding.d as ImageView, null)
        } else {
            Picasso.get().load(url)
                .placeholder(R.color.grey_200)
                .into(viewHolder.binding.d as ImageView, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_achievement,
            parent,
            false
        )
        return AchievementViewHolder(view)
    }
}
